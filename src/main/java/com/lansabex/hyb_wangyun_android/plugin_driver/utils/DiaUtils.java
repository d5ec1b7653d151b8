/*
 * Builds and shows the modal dialogs used to manage drivers and carriers: a generic two-button
 * prompt, an add-driver entry form, delete confirmations, an add-carrier confirmation and an
 * information tip. Each dialog method inflates a layout, fills in texts, wires click listeners,
 * then calls show() and resizes the window. Confirm buttons post to endpoints from ApiUtils
 * through OkGo with an AesCallBack. The host activity's onProgressStart/onProgressEnd bracket each
 * request, and the outcome goes back through the small callback interfaces declared here. Adding a
 * carrier can chain into getEqBUrl, which fetches a signing URL and opens a sign screen looked up
 * by class name.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_driver.OutMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.MyDriverModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.Serializable;
import java.util.List;

/**
 * 创建dia的工具类
 */

public class DiaUtils {

    /**
     * 普通的dialog对话框
     * @param ctx
     * @param titleTxt
     * @param contentTxt
     * @param cancelTxt
     * @param okTxt
     * @param callBack
     */
    public static void showDia(Context ctx, String titleTxt, String contentTxt, String cancelTxt, String okTxt, final CallBack callBack) {
        // The shared layout supplies a default title, content text and button labels. Each
        // non-empty argument replaces one of them, and an empty okTxt or cancelTxt hides that
        // button completely, so passing both empty leaves no way to close the dialog.
        View layout = View.inflate(ctx, R.layout.plugin_driver_add_bm_dia_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // Back presses and outside taps cannot close this dialog, so the only exits are the two
        // buttons, and each of them reports to callBack.
        builder.setCancelable(false);
        builder.setView(layout);
        final Dialog dialog = builder.create();
        TextView textView = (TextView)layout.findViewById(R.id.bumen_name);
        if (!StringUtils.isEmpty(contentTxt)){
            textView.setText(contentTxt);
        }
        TextView tv_title = (TextView)layout.findViewById(R.id.title);

        TextView tv_cancel = (TextView)layout.findViewById(R.id.bumen_cancel);
        TextView tv_ok = (TextView)layout.findViewById(R.id.bumen_ok);

        if(!StringUtils.isEmpty(titleTxt)){
            tv_title.setText(titleTxt);
        }
        if(!StringUtils.isEmpty(okTxt)){
            tv_ok.setText(okTxt);
        }else {
            tv_ok.setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(cancelTxt)){
            tv_cancel.setText(cancelTxt);
        }else {
            tv_cancel.setVisibility(View.GONE);
        }
        // callBack must be non-null, because both buttons call it; cancel() or ok() runs first and
        // the dialog is dismissed only afterwards.
        layout.findViewById(R.id.bumen_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancel();
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bumen_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.ok();
                dialog.dismiss();
            }
        });
        // Sizing runs after show(). The width becomes the screen width minus 30dp: if dip2px
        // returns 90 on a 1080px-wide screen, the dialog is 990px wide. The height wraps the
        // content, and the transparent window background lets the layout's own drawable show.
        // Every dialog in this class ends with this same block.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(ctx)
                - ScreenUtils.dip2px(ctx, 30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 取消和确定按钮的回调
     */
    public interface CallBack{
        /**
         * Runs when the cancel button is tapped, before the dialog is dismissed.
         */
        void cancel();
        /**
         * Runs when the OK button is tapped, before the dialog is dismissed.
         */
        void ok();
    }

    /**
     * 推送consignor 完善资料 专用
     * @param ctx
     * @param tag
     * @param myDriverHashmap
     * @param callBAck:校验成功后回调所选类型(0 左侧,1 右侧)和司机手机号
     */
    public static void showSijiDia(final BaseActivity ctx, final int tag, final List<String> myDriverHashmap,final DiaAddDriverCallBack callBAck){
        // Reuses the add-driver layout. The length filter caps the phone input at 11 characters,
        // so any longer typed or pasted text is cut off.
        View layout = View.inflate(ctx, R.layout.plugin_driver_add_deriver_dia_layout_1, null);
        final Dialog dialog = new Dialog(ctx);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        final EditText name = (EditText) layout.findViewById(R.id.bumen_name);
        name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        ((TextView)layout.findViewById(R.id.bumen_title)).setText("添加司机");
        final TextView textView1 = (TextView) layout.findViewById(R.id.cb_txt_left);
        final TextView textView2 = (TextView) layout.findViewById(R.id.cb_txt_right);
        final CheckBox cb_left = (CheckBox)layout.findViewById(R.id.cb_left);
        final CheckBox cb_right = (CheckBox)layout.findViewById(R.id.cb_right);
        // The row with id checkbox_layout is hidden. The selection is still kept in cb_left and
        // cb_right, and it decides the kind sent to the server.
        layout.findViewById(R.id.checkbox_layout).setVisibility(View.GONE);
        // Each side's listener checks its own box, clears the other one and swaps the label
        // colours, so the two boxes are never checked together.
        layout.findViewById(R.id.checkbox_layout_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView1.setTextColor(Color.parseColor("#FF6820"));
                cb_left.setChecked(true);
                textView2.setTextColor(Color.parseColor("#333333"));
                cb_right.setChecked(false);
            }
        });
        layout.findViewById(R.id.checkbox_layout_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView1.setTextColor(Color.parseColor("#333333"));
                cb_left.setChecked(false);
                textView2.setTextColor(Color.parseColor("#FF6820"));
                cb_right.setChecked(true);
            }
        });
        layout.findViewById(R.id.bumen_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A tag of 0 preselects the left option, and any other value selects the right one. That
        // state later becomes kind "1" or "2" in the request, and type 0 or 1 in the callback.
        if (tag == 0) {
            textView1.setTextColor(Color.parseColor("#FF6820"));
            cb_left.setChecked(true);
            textView2.setTextColor(Color.parseColor("#333333"));
            cb_right.setChecked(false);
        } else {
            textView1.setTextColor(Color.parseColor("#333333"));
            cb_left.setChecked(false);
            textView2.setTextColor(Color.parseColor("#FF6820"));
            cb_right.setChecked(true);
        }
        // Focus and the soft keyboard are requested 100 ms after the dialog appears, through a
        // post on the activity's decor view. If the input method service is unavailable, the step
        // is skipped.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ctx.getWindow().getDecorView().postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            name.requestFocus();
                            imm.showSoftInput(name, 0);
                        }
                    }
                }, 100L);
            }
        });
        layout.findViewById(R.id.bumen_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before any network work. Empty input shows a toast and keeps the
                // dialog open. So does a number already in myDriverHashmap, matched as an exact
                // string with no trimming.
                if(name.getText().toString().equals("")){
                    ToastUtils.show(ctx,"请输入手机号",2000);
                    return;
                }
                if(myDriverHashmap.contains(name.getText().toString())){
                    ToastUtils.show(ctx,"请不要重复添加",2000);
                    return;
                }
                // Progress starts here and ends in onFinish, which OkGo runs after either success
                // or error, so the indicator is cleared both ways.
                ctx.onProgressStart();
                PostRequest request1 = (PostRequest) OkGo.post(ApiUtils.checkCollectDriver)
                        .params("mobile",name.getText().toString())
                        .params("kind",cb_left.isChecked()?"1":"2");
                // Only onSuccess dismisses, so if the check fails the dialog stays open for
                // another try. The mobile passed to callBAck is read again from the field, which
                // is the value that was just checked.
                request1.execute(new AesCallBack<List<String>>(ctx, false) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ctx.onProgressEnd();
                    }

                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        dialog.dismiss();
                        callBAck.callBack(cb_left.isChecked()?0:1,name.getText().toString());
                        LogUtils.e("添加成功");
                    }
                });
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(ctx)
                - ScreenUtils.dip2px(ctx, 30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * 回调所选类型(0 左侧,1 右侧)和司机手机号
     */
    public interface DiaAddDriverCallBack{
        /**
         * mobile is the field text exactly as it was validated and accepted by the server check,
         * at most 11 characters.
         */
        void callBack(int type, String mobile);
    }

    /**
     * 确认删除吗的对话框
     * @param ctx
     * @param driverId
     * @param callBAck:删除成功时回调0
     */
    public static void showDellSijiDia(final OutMainActivity ctx, final String driverId,final DiaCallBack callBAck){
        // Uses the same layout as the add-driver dialog, turned into a yes/no confirmation. The
        // input is disabled, stripped of its background and filled with the question text.
        View layout = View.inflate(ctx, R.layout.plugin_driver_add_deriver_dia_layout_1, null);
        final TextView textView1 = (TextView) layout.findViewById(R.id.cb_txt_left);
        final TextView textView2 = (TextView) layout.findViewById(R.id.cb_txt_right);
        final CheckBox cb_left = (CheckBox)layout.findViewById(R.id.cb_left);
        final CheckBox cb_right = (CheckBox)layout.findViewById(R.id.cb_right);
        final Dialog dialog = new Dialog(ctx);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        EditText name = (EditText) layout.findViewById(R.id.bumen_name);
        name.setEnabled(false);
        name.setBackgroundResource(0);
        name.setText("是否删除该司机");
        name.setGravity(Gravity.CENTER);
        TextView tvOk = ((TextView)layout.findViewById(R.id.bumen_ok));
        tvOk.setText("确认");
        layout.findViewById(R.id.bumen_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bumen_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AntiShake.check(v) returns true, the tap is ignored and no delete request
                // is sent.
                if (AntiShake.check(v)) return;
                ctx.onProgressStart();
                PostRequest request1 = (PostRequest) OkGo.post(ApiUtils.del_collectDriverList)
                        .params("driver_id",driverId);
                // Here onFinish dismisses the dialog, so it closes after either outcome. callBAck
                // hears only 0, on success, and is never called on failure.
                request1.execute(new AesCallBack<List<String>>(ctx,true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ctx.onProgressEnd();
                        dialog.dismiss();
                    }
                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        callBAck.callBack(0);
                    }
                });
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(ctx)
                - ScreenUtils.dip2px(ctx, 30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 回调结果:0 成功,1 失败
     */
    public interface DiaCallBack{
        /**
         * The driver-delete dialog only ever sends 0, while the two carrier dialogs send 0 or 1.
         */
        void callBack(int result);
    }

    /**
     * 是否添加车队
     * @param ctx
     * @param id
     * @param type 身份的类型
     * @param callBAck:回调到 传回的是0 成功,1 失败
     */
    public static void showCarrierDia(final BaseActivity ctx, final String id, final String type, final DiaCallBack callBAck){
        // Confirms adding the carrier given by id. Only a type of "3" relabels the confirm button
        // and can lead on to the signing flow; every other type takes the plain add path.
        View layout = View.inflate(ctx, R.layout.plugin_driver_add_deriver_dia_layout_1, null);
        final Dialog dialog = new Dialog(ctx);
        dialog.setCancelable(false);
        dialog.setContentView(layout);

        if(type.equals("3")){
            ((TextView)layout.findViewById(R.id.bumen_ok)).setText("去签约");
        }else {
            ((TextView)layout.findViewById(R.id.bumen_ok)).setText("添加");
        }
        EditText name2 = (EditText) layout.findViewById(R.id.bumen_name);//手机号输入框的控件
        name2.setGravity(Gravity.CENTER);
        name2.setEnabled(false);
        name2.setBackgroundResource(0);
        name2.setText("是否添加该承运人?");
        ((TextView)layout.findViewById(R.id.bumen_title)).setText("添加承运人");
        layout.findViewById(R.id.bumen_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.bumen_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps filtered out by AntiShake return before progress starts or any request is
                // made.
                if (AntiShake.check(v)) return;
                ctx.onProgressStart();
                PostRequest request1 = (PostRequest) OkGo.post(ApiUtils.addMyCarrier)
                        .params("carrier_id",id);
                request1.execute(new AesCallBack<MyDriverModel>(ctx,false) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The progress ended here may start again at once in getEqBUrl's onStart
                        // when the signing flow is chained.
                        ctx.onProgressEnd();
                    }

                    @Override
                    public void onSuccess(Response<MyDriverModel> response) {
                        super.onSuccess(response);
                        // Signing is chained only when type is "3" and the response's redirect
                        // flag equals "1". The dialog is handed to getEqBUrl, so it stays open
                        // until the sign screen has been started. Otherwise the add is complete: a
                        // toast, callback 0, then dismiss.
                        if(type.equals("3") &&  response.body().getRedirect_to_eqb().equals("1")){//去签约
                           getEqBUrl(ctx,id,callBAck,dialog);
                        }else {
                            ToastUtils.showShort(ctx,"添加成功");
                            callBAck.callBack(0);
                            LogUtils.e("添加成功");
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<MyDriverModel> response) {
                        // A failed add reports 1 and closes the dialog.
                        super.onError(response);
                        callBAck.callBack(1);
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(ctx)
                - ScreenUtils.dip2px(ctx, 30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 跳转到签约界面
     * @param baseActivity
     */
    public static void getEqBUrl(final BaseActivity baseActivity, String id, final DiaCallBack callBack, final Dialog dialog){
        // Requests the signing URL with the fixed type "10" and the carrier id. Because this
        // method runs after the caller's own progress has ended, it brackets progress itself in
        // onStart and onFinish.
        PostRequest request1 = (PostRequest) OkGo.post(ApiUtils.getEqbUrl).params("type", "10").params("carrier_id",id);
        request1.execute(new AesCallBack<EqbUrl>(baseActivity,false) {
            @Override
            public void onStart(Request<EqbUrl, ? extends Request> request) {
                super.onStart(request);
                baseActivity.onProgressStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                baseActivity.onProgressEnd();
            }

            @Override
            public void onSuccess(Response<EqbUrl> response) {
                super.onSuccess(response);
                try {
                    // SignActivity is looked up by name through the activity's class loader, so
                    // this class needs no compile-time reference to it. The returned url goes into
                    // the "url" extra. Callback 0 and dismissal follow only after startActivity.
                    // If the class cannot be found, only a stack trace is printed, and the dialog
                    // stays open with the callback never called.
                    ClassLoader cl = baseActivity.getClassLoader();
                    Class<?> activityClass = cl.loadClass("com.lansabex.hyb_wangyun_android.sign.SignActivity");
                    String url = response.body().url;
                    Intent intent = new Intent(baseActivity,activityClass);
                    intent.putExtra("url",url);
                    baseActivity.startActivity(intent);
                    callBack.callBack(0);
                    dialog.dismiss();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Request code passed by the two-argument getEqBUrl to startActivityForResult. The host
     * activity receives it again in onActivityResult when the sign screen returns.
     */
    public static final int EQB_RESULT = 18;

    /**
     * 跳转到签约界面
     * @param baseActivity
     */
    public static void getEqBUrl(final BaseActivity baseActivity, String id){
        // Sends the same request as the dialog version, for callers that have no dialog or
        // callback. The outcome comes back through the activity's result handling under EQB_RESULT
        // instead.
        PostRequest request1 = (PostRequest) OkGo.post(ApiUtils.getEqbUrl).params("type", "10").params("carrier_id",id);
        request1.execute(new AesCallBack<EqbUrl>(baseActivity,false) {
            @Override
            public void onStart(Request<EqbUrl, ? extends Request> request) {
                super.onStart(request);
                baseActivity.onProgressStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                baseActivity.onProgressEnd();
            }

            @Override
            public void onSuccess(Response<EqbUrl> response) {
                super.onSuccess(response);
                try {
                    ClassLoader cl = baseActivity.getClassLoader();
                    Class<?> activityClass = cl.loadClass("com.lansabex.hyb_wangyun_android.sign.SignActivity");
                    String url = response.body().url;
                    Intent intent = new Intent(baseActivity,activityClass);
                    intent.putExtra("url",url);
                    baseActivity.startActivityForResult(intent,EQB_RESULT);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Body type of the signing-URL response; only url is read, and it is passed straight into the
     * intent extra.
     */
    private class EqbUrl implements Serializable{
        String url;
    }

    /**
     * 确认删除承运人
     * @param ctx
     * @param id
     * @param callBAck:回调到 传回的是0 成功,1 失败
     */
    public static void showDellCarrierDia(final BaseActivity ctx, final String id, final DiaCallBack callBAck){
        // Confirmation dialog for removing a carrier. It is built like the driver-delete dialog
        // but has separate success and failure paths.
        View layout = View.inflate(ctx, R.layout.plugin_driver_add_deriver_dia_layout_1, null);
        final TextView textView1 = (TextView) layout.findViewById(R.id.cb_txt_left);
        final TextView textView2 = (TextView) layout.findViewById(R.id.cb_txt_right);
        final CheckBox cb_left = (CheckBox)layout.findViewById(R.id.cb_left);
        final CheckBox cb_right = (CheckBox)layout.findViewById(R.id.cb_right);
        final Dialog dialog = new Dialog(ctx);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        EditText name = (EditText) layout.findViewById(R.id.bumen_name);
        name.setEnabled(false);
        name.setBackgroundResource(0);
        name.setText("是否删除该承运人");
        name.setGravity(Gravity.CENTER);
        TextView tvOk = ((TextView)layout.findViewById(R.id.bumen_ok));
        tvOk.setText("确认");
        layout.findViewById(R.id.bumen_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bumen_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps rejected by AntiShake.check return before any progress or request.
                if (AntiShake.check(v))return;
                ctx.onProgressStart();
                PostRequest request1 = (PostRequest) OkGo.post(ApiUtils.deleteMyCarrier).params("carrier_id",id);
                request1.execute(new AesCallBack<List<String>>(ctx,true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ctx.onProgressEnd();
                    }

                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        // Success reports 0 and then closes the dialog.
                        callBAck.callBack(0);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Response<List<String>> response) {
                        // Failure reports 1 but does not dismiss, so the dialog stays open for a
                        // retry or a cancel.
                        super.onError(response);
                        callBAck.callBack(1);
                    }
                });
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(ctx)
                - ScreenUtils.dip2px(ctx, 30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 承运人信息提示
     * @param baseActivity
     */
    public static void showConsignorTipDia(final BaseActivity baseActivity) {
        // Information-only dialog. Back presses and outside taps cannot close it, so the close
        // text view is its only exit.
        View layout = View.inflate(baseActivity, R.layout.plugin_driver_consignor_tip_dia_layout, null);
        TextView textView = (TextView)layout.findViewById(R.id.tv_close_driver);
        final Dialog dialog = new Dialog(baseActivity);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(baseActivity)
                - ScreenUtils.dip2px(baseActivity, 30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

}
