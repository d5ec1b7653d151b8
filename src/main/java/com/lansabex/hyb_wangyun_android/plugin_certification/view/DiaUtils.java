package com.lansabex.hyb_wangyun_android.plugin_certification.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

/**
 * Dialogs of the certification screens. An empty button text leaves that button out.
 */
public class DiaUtils {

    private static AlertDialog.Builder builder(Context ctx, String titleTxt, String contentTxt, String cancelTxt, String okTxt, final CallBack callBack) {
        return new AlertDialog.Builder(ctx).setTitle(titleTxt).setMessage(contentTxt)
                .setNegativeButton(cancelTxt, (dialog, which) -> callBack.cancel())
                .setPositiveButton(okTxt, (dialog, which) -> callBack.ok());
    }

    /**
     * A two-button dialog that only its buttons close; each tells the callback.
     */
    public static void showDia(Context ctx, String titleTxt, String contentTxt, String cancelTxt, String okTxt, final CallBack callBack) {
        builder(ctx, titleTxt, contentTxt, cancelTxt, okTxt, callBack).setCancelable(false).show();
    }

    /**
     * The same for a longer text read once (rejection reasons): back or a tap outside also closes it.
     */
    public static void showDia2(Context ctx, String titleTxt, String contentTxt, String cancelTxt, String okTxt, final CallBack callBack) {
        builder(ctx, titleTxt, contentTxt, cancelTxt, okTxt, callBack).show();
    }

    /**
     * Where a value is found on the document: the tip over the example picture.
     */
    public static void showTipDia(Context ctx, String tip, int picRes) {
        ImageView pic = new ImageView(ctx);
        pic.setAdjustViewBounds(true);
        pic.setImageResource(picRes);
        new AlertDialog.Builder(ctx).setMessage(tip).setView(pic).setPositiveButton("我知道了", null).show();
    }

    /**
     * Asks before the certification is submitted; the callback runs on 确定.
     */
    public static void comitDia(Context ctx, final DiaCallBack callBack) {
        new AlertDialog.Builder(ctx).setTitle("提示").setMessage("确认提交认证信息？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> callBack.callBack())
                .show();
    }

    public interface CallBack {
        void ok();

        void cancel();
    }

    public interface DiaCallBack {
        void callBack();
    }
}
