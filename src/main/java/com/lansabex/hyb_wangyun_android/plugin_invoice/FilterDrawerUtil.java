/*
 * Builds two full-screen filter panels as PopupWindows, one for a waybill list and one for invoice
 * records, and reports the user's choices through changeParamsCallBack. Every change is sent to
 * change() as a small HttpParams holding only the changed pairs, and it is also merged into
 * callBackParams, which confirm hands whole to complete(). Text fields feed through MyTextWatcher
 * into myHandler, which delays each edit by 10 ms and keeps only the last one pending. The date
 * pickers write the shared startTimestamp and endTimestamp fields and report only once an end date
 * is chosen. Both init methods build a panel only when passed null; otherwise they re-show the
 * given window.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_invoice.TimePicker.PickerEndDateDialog;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.PayNormalFilterModel;
import com.lansabex.hyb_wangyun_android.view.TimePicker.PickerDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FilterDrawerUtil {

    /**
     * Accumulates every filter key set through either panel. Reset blanks its values instead of
     * removing keys, and this same object is passed to complete().
     */
    HttpParams callBackParams = new HttpParams();
    /**
     * Start of the date range as a seconds string; picking a start date replaces it with the
     * output of Utils.getTime.
     */
    private String startTimestamp = "1546272000";
    /**
     * Defaults to the current time in whole seconds, taken once when this object is built. Picking
     * a start date sets it to an empty string until an end date is chosen.
     */
    private String endTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
    /**
     * Review-status choices backing the list panel's adapter. The list is filled only while empty,
     * so repeated initFilter calls add no duplicates and the checked entry survives between calls.
     */
    List<PayNormalFilterModel> filterStatus = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so this
     * object must be constructed on a thread with a Looper, such as the main thread. handleMessage
     * reads key and value when the message fires, so it delivers whatever the most recent watcher
     * stored.
     */
    private MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The pair is merged into the accumulator and also sent on its own as a fresh
            // HttpParams.
            callBackParams.put(key, value);
            callBack.change(new HttpParams(key, value));
        }
    };


    /**
     * Hides the review-status list and its heading whatever type is. Any exception, such as one
     * from a null type or window, is printed and swallowed.
     */
    public void setFilterType(PopupWindow popupWindow, String type) {
        try {
            if (type.equals("2")) {

                popupWindow.getContentView().findViewById(R.id.rvInvoice).setVisibility(View.GONE);
                popupWindow.getContentView().findViewById(R.id.tv_filter_review_status).setVisibility(View.GONE);
            } else {
                popupWindow.getContentView().findViewById(R.id.rvInvoice).setVisibility(View.GONE);
                popupWindow.getContentView().findViewById(R.id.tv_filter_review_status).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 列表筛选弹窗
     */
    public PopupWindow initFilter(PopupWindow window, Context context, boolean b, changeParamsCallBack callBack) {
        // Three choices: all (empty type, checked by default), then types 0 and 1.
        if (filterStatus.size() == 0) {
            filterStatus.add(new PayNormalFilterModel("全部", true,""));
            filterStatus.add(new PayNormalFilterModel("未复审", false,"0"));
            filterStatus.add(new PayNormalFilterModel("已复审", false,"1"));
        }
        // Reuse path: the window is re-shown as it was built, so context, b and callBack from this
        // call are ignored, and the old listeners keep the first callBack.
        if (window != null) {
            // context must be an Activity, or the cast throws ClassCastException.
            window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
            return window;
        }
        View view = View.inflate(context, R.layout.invoice_filter_1, null);
        PopupWindow finalPopupWindow = new PopupWindow(context);
        finalPopupWindow.setClippingEnabled(false);
        finalPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT, so the popup covers the whole screen; with clipping disabled it may
        // also extend past the screen bounds.
        finalPopupWindow.setWidth(-1);
        finalPopupWindow.setHeight(-1);
        finalPopupWindow.setFocusable(true);
        // The style is looked up by name; getIdentifier returns 0 if it is absent, which
        // setAnimationStyle treats as no animation.
        finalPopupWindow.setAnimationStyle(context.getResources().getIdentifier(
                "pay_pop_style", "style", context.getPackageName()));
        finalPopupWindow.setContentView(view);
        finalPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
        EditText evSearch = view.findViewById(R.id.ev_search);
        EditText evName = view.findViewById(R.id.ev_name);
        evSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "Clickonthedriverswaybilltoscreentheordernumber_clickrate");
            }
        });
        evName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "Clickthedriverswaybilltoscreenthenameofthesingleperson_clickrate");
            }
        });
        // A spacer at the top is sized to the status bar height so the panel's content starts
        // below it.
        view.findViewById(R.id.drawer_status_bar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.getStatusHeight(context)));
        // Each watcher tags its field's text with a key, search or name, and that key ends up in
        // callBackParams.
        MyTextWatcher searchWatcher = new MyTextWatcher("search", callBack);
        MyTextWatcher nameWatcher = new MyTextWatcher("name", callBack);
        evSearch.addTextChangedListener(searchWatcher);
        evName.addTextChangedListener(nameWatcher);

        TextView startTime = view.findViewById(R.id.tv_filter_time_start);
        TextView endTime = view.findViewById(R.id.tv_filter_time_end);
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                MobclickAgent.onEvent(context, "Clickonthedriverswaybilltoscreenandcreatetheordertime_clickrate");
                new PickerDialog.Builder(context).setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] data) {
                        // Joins the first three picker values with dashes, so {y, m, d} becomes
                        // y-m-d for both the label and Utils.getTime.
                        String selectData = data[0] + "-" + data[1] + "-" + data[2];
                        startTimestamp = Utils.getTime(selectData);
                        ((TextView) v).setText(selectData);
                        // A new start invalidates the range: the end label and timestamp are
                        // cleared, and nothing is reported until an end date is picked.
                        endTime.setText("");
                        endTimestamp = "";
                    }
                }).create().show();
            }
        });

        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the AntiShake check, so suppressed clicks are counted
                // too.
                MobclickAgent.onEvent(context, "Clickonthedriverswaybilltoscreenandcreatetheordertime_clickrate");
                if (AntiShake.check(v)) return;
                // An end date needs a start date first; otherwise the user gets a toast and no
                // picker opens.
                if (startTime.getText().length() == 0) {
                    ToastUtils.showShort(context, "请先选择开始时间");
                    return;
                }
                PickerEndDateDialog.Builder builder = new PickerEndDateDialog.Builder(context);
                builder.setIsStartTime(true);
                builder.setOnDateSelectedListener(new PickerEndDateDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] data) {
                        String selectData = data[0] + "-" + data[1] + "-" + data[2];
                        endTimestamp = Utils.getTime(selectData);
                        ((TextView) v).setText(selectData);
                        // begin_time and end_time are always reported together, using the start
                        // value stored by the start picker.
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("end_time", endTimestamp);
                        httpParams.put("begin_time", startTimestamp);
                        callBackParams.put(httpParams);
                        callBack.change(httpParams);
                    }
                }).create().show();
            }
        });

        // Analytics event names indexed by adapter position, matching filterStatus entry for
        // entry; both must keep three items in the same order.
        final String[] mob = {"Clickonthedriverwaybilltoscreenthereviewstatusall_clickrate", "Clickthedriverswaybilltoscreenthestatusofreviewwithoutreview_clickrate", "Clickthedriverwaybilltoscreenthestatusofreviewhasbeenreviewed_clickrate"};
        RecyclerView rvInvoice = view.findViewById(R.id.rvInvoice);
        // b decides whether the review-status section is shown at all in a newly built panel.
        if (b) {
            rvInvoice.setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_filter_review_status).setVisibility(View.VISIBLE);
        } else {
            rvInvoice.setVisibility(View.GONE);
            view.findViewById(R.id.tv_filter_review_status).setVisibility(View.GONE);
        }
        // The adapter is given filterStatus itself, so checking an item changes the shared list.
        rvInvoice.setAdapter(new BaseQuickAdapter<PayNormalFilterModel, BaseViewHolder>(R.layout.item_filter_invoice_status, filterStatus) {
            @Override
            protected void convert(BaseViewHolder helper, PayNormalFilterModel item) {
                TextView view = helper.getView(R.id.tv_status);
                view.setText(item.getName());
                if (item.isChecked()) {
                    view.setTextColor(Color.parseColor("#F07615"));

                    view.setBackgroundResource(R.drawable.invoice_pay_filter_state_checked);
                } else {
                    view.setTextColor(Color.parseColor("#333333"));
                    view.setBackgroundResource(R.drawable.invoice_pay_filter_state_unchecked);
                }

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                int margin = ScreenUtils.dip2px(context, 10);
                // Row width leaves six 10dp margins. If dip2px(context, 10) is 30 on a 1080-wide
                // screen, width is 1080 - 180 = 900, and each of the three cells gets 300.
                int width = ScreenUtils.getScreenWidth(context) - margin * 2 - margin * 4;
                layoutParams.bottomMargin = margin;
                layoutParams.width = width / 3;
                helper.itemView.setLayoutParams(layoutParams);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v)) return;
                        MobclickAgent.onEvent(context, mob[helper.getAdapterPosition()]);
                        // Single choice: every entry in the adapter's data, which is filterStatus,
                        // is unchecked before the tapped one is checked.
                        for (int i = 0; i < filterStatus.size(); i++) {
                            mData.get(i).setChecked(false);
                        }
                        item.setChecked(true);
                        // Only review_status is sent to change(). The accumulator keeps it for
                        // confirm, and notifyDataSetChanged redraws the new colours.
                        callBack.change(new HttpParams("review_status", item.getType()));
                        callBackParams.put("review_status", item.getType());
                        notifyDataSetChanged();
                    }
                });

            }
        });
        view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The watchers are detached while the fields are emptied, so clearing the text
                // posts no handler messages and triggers no change() calls; they are then
                // reattached.
                evSearch.removeTextChangedListener(searchWatcher);
                evName.removeTextChangedListener(nameWatcher);
                evSearch.setText("");
                evName.setText("");
                startTime.setText("");
                endTime.setText("");
                evSearch.addTextChangedListener(searchWatcher);
                evName.addTextChangedListener(nameWatcher);
                // After clear(), every known key is set to an empty string rather than removed, so
                // a later complete() still carries the keys, blank.
                callBack.clear();
                Set<String> strings = callBackParams.urlParamsMap.keySet();
                for (String key : strings) {
                    callBackParams.put(key, "");
                }
                MobclickAgent.onEvent(context, "Clickonthedriverswaybilltoscreenandreset_clickrate");

            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            MobclickAgent.onEvent(context, "Clickonthedriverswaybilltoscreenandconfirm_clickrate");
            // A start date without an end blocks confirm. An end without a start cannot occur,
            // because picking a start clears the end.
            if (startTime.getText().length() != 0) {
                if (endTime.getText().length() == 0) {
                    ToastUtils.showShort(context, "请选择结束时间");
                    return;
                }
            }
            // Confirm closes the panel and passes the whole accumulator, not just the latest
            // change.
            finalPopupWindow.dismiss();
            callBack.complete(callBackParams);
        });
        view.findViewById(R.id.clickClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing skips complete(); values already merged into callBackParams stay and are
                // included at the next confirm.
                finalPopupWindow.dismiss();
            }
        });
        return finalPopupWindow;
    }

    /**
     * 开票记录筛选弹窗
     */
    public PopupWindow initFilterRecord(PopupWindow window, Context context, changeParamsCallBack callBack) {
        // Same reuse rule as initFilter: a non-null window is re-shown, and this call's context
        // and callBack are ignored.
        if (window != null) {
            window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
            return window;
        }
        View view = View.inflate(context, R.layout.invoice_filter_2, null);
        PopupWindow finalPopupWindow = new PopupWindow(context);
        finalPopupWindow.setClippingEnabled(false);
        finalPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        finalPopupWindow.setWidth(-1);
        finalPopupWindow.setHeight(-1);
        finalPopupWindow.setFocusable(true);
        finalPopupWindow.setAnimationStyle(context.getResources().getIdentifier(
                "pay_pop_style", "style", context.getPackageName()));
        finalPopupWindow.setContentView(view);
        finalPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
        // Logged only when the panel is built, not on the reuse path above.
        MobclickAgent.onEvent(context, "Clickbillingrecordsbillingclassificationscreening_clickrate");
        EditText evNum = view.findViewById(R.id.ev_search_num);
        EditText evNumber = view.findViewById(R.id.ev_search_number);
        evNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "Clickbillingrecordsbillingclassificationtofiltertheinvoicecode_clickrate");
            }
        });
        int statusHeight = ScreenUtils.getStatusHeight(context);
        view.findViewById(R.id.drawer_status_bar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, statusHeight));

        // The two search fields report under invoice_num and invoice_number.
        MyTextWatcher numWatcher = new MyTextWatcher("invoice_num", callBack);
        MyTextWatcher numberWatcher = new MyTextWatcher("invoice_number", callBack);
        evNum.addTextChangedListener(numWatcher);
        evNumber.addTextChangedListener(numberWatcher);
        TextView startTime = view.findViewById(R.id.tv_filter_time_start);
        TextView endTime = view.findViewById(R.id.tv_filter_time_end);
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                MobclickAgent.onEvent(context, "Clickbillingrecordbillingclassificationscreeningorderstarttime_clickrate");
                // Here the start date also uses PickerEndDateDialog, with setIsStartTime(true),
                // while the end picker below leaves that setter uncalled.
                PickerEndDateDialog.Builder builder = new PickerEndDateDialog.Builder(context);
                builder.setIsStartTime(true);
                builder.setOnDateSelectedListener(new PickerEndDateDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] data) {
                        String selectData = data[0] + "-" + data[1] + "-" + data[2];
                        startTimestamp = Utils.getTime(selectData);
                        ((TextView) v).setText(selectData);
                        endTime.setText("");
                        endTimestamp = "";
                    }
                }).create().show();
            }
        });

        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Clickbillingrecordbillingclassificationfilteringorderendtime_clickrate");
                if (AntiShake.check(v)) return;
                if (startTime.getText().length() == 0) {
                    ToastUtils.showShort(context, "请先选择开始时间");
                    return;
                }
                PickerEndDateDialog.Builder builder = new PickerEndDateDialog.Builder(context);
                builder.setOnDateSelectedListener(new PickerEndDateDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] data) {
                        String selectData = data[0] + "-" + data[1] + "-" + data[2];
                        endTimestamp = Utils.getTime(selectData);
                        ((TextView) v).setText(selectData);
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("end_time", endTimestamp);
                        httpParams.put("begin_time", startTimestamp);
                        callBackParams.put(httpParams);
                        callBack.change(httpParams);
                    }
                }).create().show();
            }
        });


        View.OnClickListener resetListener;
        view.findViewById(R.id.btn_reset).setOnClickListener(resetListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "Clickbillingrecordsbillingclassificationfilterreset_clickrate");
                evNum.removeTextChangedListener(numWatcher);
                evNumber.removeTextChangedListener(numberWatcher);
                evNum.setText("");
                evNumber.setText("");
                startTime.setText("");
                endTime.setText("");
                evNum.addTextChangedListener(numWatcher);
                evNumber.addTextChangedListener(numberWatcher);
                // Unlike initFilter's reset, this one blanks the accumulator before calling
                // callBack.clear().
                Set<String> strings = callBackParams.urlParamsMap.keySet();
                for (String key : strings) {
                    callBackParams.put(key, "");
                }
                callBack.clear();
            }
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {

            if (startTime.getText().length() != 0) {
                if (endTime.getText().length() == 0) {
                    ToastUtils.showShort(context, "请选择结束时间");
                    return;
                }
            }
            finalPopupWindow.dismiss();
            callBack.complete(callBackParams);
            // This event is logged only after a confirm that passed the date check.
            MobclickAgent.onEvent(context, "Clickbillingrecordsbillingclassificationfiltertodetermine_clickrate");

        });
        view.findViewById(R.id.clickClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalPopupWindow.dismiss();
            }
        });
        return finalPopupWindow;
    }

    /**
     * change() gets only the pairs just changed, and clear() signals a reset. complete() receives
     * callBackParams itself, which this class keeps changing after the call.
     */
    public interface changeParamsCallBack {
        void change(HttpParams changeParams);

        void clear();

        /**
         * return 全部参数
         */
        void complete(HttpParams httpParams);
    }

    /**
     * One shared slot for the pending edit: each watcher overwrites key, value and callBack before
     * posting. When two edits land within the delay, only the latest field's edit is delivered.
     */
    private class MyHandler extends Handler {

        private static final int MSG_SEARCH_TIME_OUT = 10;

        public String key;
        public String value;
        public changeParamsCallBack callBack;
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    public class MyTextWatcher implements TextWatcher {
        private String key;
        private changeParamsCallBack callBack;

        public MyTextWatcher(String key, changeParamsCallBack callBack) {
            this.key = key;
            this.callBack = callBack;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            myHandler.callBack = callBack;
            myHandler.key = key;
            myHandler.value = editable.toString();
            // Debounce: any pending message 0 is removed and a new one is posted 10 ms later.
            // Typing a and then b in quick succession therefore yields one delivery, with value
            // ab.
            if (myHandler.hasMessages(0))
                myHandler.removeMessages(0);
            myHandler.sendEmptyMessageDelayed(0, 10);

        }
    }
}
