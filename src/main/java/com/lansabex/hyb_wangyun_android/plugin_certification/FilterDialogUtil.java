/*
 * Builds and shows a full-screen filter popup with a mobile-number field, a start/end date range
 * with a create-or-handle date type, and a four-way type choice. Every control reports a small
 * HttpParams holding only its own change through change(). It also records that change in the
 * shared callBackParams, which confirm passes whole to complete(). Typing is debounced through the
 * shared myHandler: each edit overwrites its key and value and reposts message 0 ten milliseconds
 * later, so only the last edit in that window is sent. Passing back the returned popup reshows it
 * with its views and listeners intact, and reset blanks the controls and every stored value.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.view.TimePicker.PickerDialog;
import com.lzy.okgo.model.HttpParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FilterDialogUtil {

    /**
     * Start bound in epoch seconds, as a string; it is replaced whenever a start date is picked.
     */
    private String startTimestamp = "1546272000";
    /**
     * End bound defaults to the current time in seconds at construction. It is emptied when a new
     * start date is picked.
     */
    private String endTimestamp = System.currentTimeMillis() / 1000 + "";
    /**
     * Accumulates every filter value reported so far. Keys survive reset with empty values.
     */
    private HttpParams callBackParams=new HttpParams();

    /**
     * Inside this subclass, key, value and callBack are MyHandler's own fields. Each message
     * therefore delivers whatever the watcher last wrote there, not the value from when it was
     * posted.
     */
    private MyHandler myHandler = new MyHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            callBackParams.put(key, value);
            callBack.change(new HttpParams(key, value));
        }
    };
    /**
     * Gives a yyyy-MM-dd date as epoch seconds in string form, or "0" if it cannot be parsed.
     */
    public static String getTime(String time) {
        return String.valueOf(getTimeStamp(time));
    }

    /**
     * 时间转时间戳
     */
    public static long getTimeStamp(String time) {
        // Stays 0 when parsing fails, so bad input yields 0 instead of an exception. Parsing uses
        // the default time zone, so the result is local midnight of that day.
        long second = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date date;
        try {
            date = sdf.parse(time);
            second = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }

    /**
     * Context must be an Activity because of the casts. With a non-null pop it only reshows that
     * popup. Otherwise it builds one, wires it and shows it through setUpDialog. Callers keep the
     * returned popup to preserve filter state. type 1 shows the ll_screate section and any other
     * value shows ll_handle.
     */
    public PopupWindow showFilterPopWindow(PopupWindow pop, int type, final Context context, final changeParamsCallBack callBack) {
        // Single-element array so the anonymous listeners can change it. 1 means create time, 2
        // means handle time, and it starts at 1.
        final int[] dateType = {1};
        if (pop != null) {
            pop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
            return pop;
        } else {
            pop = new PopupWindow(context);
            // Unclipped at full width and height, the popup covers the status bar; setUpDialog
            // pads for it with a placeholder.
            pop.setClippingEnabled(false);
            pop.setFocusable(true);
            pop.setWidth(-1);
            pop.setHeight(-1);
            pop.setBackgroundDrawable(new ColorDrawable(0));
            final View view = View.inflate(context, R.layout.plugin_certification_pop_filter_all, null);
            ImageView iv_create_time = view.findViewById(R.id.iv_create_time);
            ImageView iv_handle_time = view.findViewById(R.id.iv_handle_time);

            TextView tvFilterDriverMobile = view.findViewById(R.id.filter_driver_mobile);
            if (type == 1) {
                view.findViewById(R.id.ll_screate).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_handle).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.ll_screate).setVisibility(View.GONE);
                view.findViewById(R.id.ll_handle).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.ll_screate_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dateType[0] = 1;
                    iv_create_time.setImageResource(R.drawable.plugin_certification_img_select_true);
                    iv_handle_time.setImageResource(R.drawable.plugin_certification_img_select_false);
                    // The change is sent only once date_type is already stored, that is after a
                    // range was confirmed. Before that the choice just waits in dateType and goes
                    // out with the range.
                    if (callBackParams.urlParamsMap.containsKey("date_type")) {
                        callBackParams.put("date_type", "1");
                        callBack.change(new HttpParams("date_type", "1"));
                    }
                }
            });
            view.findViewById(R.id.ll_handle_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dateType[0] = 2;
                    iv_create_time.setImageResource(R.drawable.plugin_certification_img_select_false);
                    iv_handle_time.setImageResource(R.drawable.plugin_certification_img_select_true);
                    if (callBackParams.urlParamsMap.containsKey("date_type")) {
                        callBackParams.put("date_type", "2");
                        callBack.change(new HttpParams("date_type", "2"));
                    }
                }
            });


            // Keyed "mobile"; each edit reaches the callback as a one-entry change after the
            // debounce.
            final MyTextWatcher mobileWatcher = new MyTextWatcher("mobile", callBack);



            tvFilterDriverMobile.addTextChangedListener(mobileWatcher);

            // These four check boxes are captured so reset can restore rb0 as the only checked
            // one.
            CheckBox rb3 = view.findViewById(R.id.rb3);
            LinearLayout rgPayPaidStatusRow1 = view.findViewById(R.id.rg_pay_paid_status_row1);
            CheckBox rb0 = (CheckBox) rgPayPaidStatusRow1.getChildAt(0);
            CheckBox rb1 = (CheckBox) rgPayPaidStatusRow1.getChildAt(1);
            CheckBox rb2 = (CheckBox) rgPayPaidStatusRow1.getChildAt(2);


            // Checks rb0 and attaches the exclusive-selection listeners.
            initRadioGroup(context, view, callBack);

            final TextView startTime = view.findViewById(R.id.tv_filter_time_start);//开始时间

            final TextView endTime = view.findViewById(R.id.tv_filter_time_end);//结束时间
            startTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    PickerDialog.Builder builder = new PickerDialog.Builder(context);
                    builder.setIsStartTime(true);
                    builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(String[] years) {
                            // Joins the picker's year, month and day with dashes into the form
                            // getTimeStamp parses.
                            String timeget = years[0] + "-" + years[1] + "-" + years[2];
                                // Nothing is sent to the callback for a start date alone. The
                                // range is reported only when an end date is accepted, and
                                // clearing the end here makes confirm demand a new one.
                                startTimestamp = getTime(timeget);
                                ((TextView) v).setText(timeget);
                                //开始时间改变，结束时间归零处理
                                endTime.setText("");
                                endTimestamp = "";
                        }
                    }).create().show();
                }
            });

            final View.OnClickListener endTimeListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // An end date can only be picked after a start date, so the comparison below
                    // always has a start.
                    if (startTime.getText().length()==0) {
                        ToastUtils.showShort(context, "请先选择开始时间");
                        return;
                    }
                    PickerDialog.Builder builder = new PickerDialog.Builder(context);
                    builder.setIsStartTime(false);
                    builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(String[] years) {
                            String time = years[0] + "-" + years[1] + "-" + years[2];

                            endTimestamp = getTime(time);

                            if (!TextUtils.isEmpty(startTime.getText().toString())) {
                                long timeSp1 = Long.parseLong(startTimestamp);
                                long timeSp2 = Long.parseLong(endTimestamp);
                                // Same-day start and end pass, because compareTime is false when
                                // the difference is zero. Example: start 1000 and end 900 gives
                                // -100, so the end is rejected with a toast.
                                if (compareTime(timeSp1, timeSp2)) {
                                    ToastUtils.showShort(context, "结束时间不可早于开始时间");
                                } else {
                                    ((TextView) v).setText(time);
                                    // The start, end and current date type go out together as one
                                    // change and are merged into callBackParams.
                                    HttpParams query = new HttpParams();
                                    query.put("end_time", endTimestamp);
                                    query.put("start_time", startTimestamp);
                                    if (dateType[0] == 1) {
                                        query.put("date_type", "1");
                                    } else {
                                        query.put("date_type", "2");
                                    }

                                    callBackParams.put(query);
                                    callBack.change(query);
                                }
                            } else {
                                ((TextView) v).setText(time);
                                HttpParams query = new HttpParams();
                                query.put("end_time", endTimestamp);
                                query.put("start_time", startTimestamp);
                                if (dateType[0] == 1) {
                                    query.put("date_type", "1");
                                } else {
                                    query.put("date_type", "2");
                                }
                                callBackParams.put(query);
                                callBack.change(query);
                            }

                        }
                    }).create().show();
                }
            };
            endTime.setOnClickListener(endTimeListener);

            // Reset detaches the mobile watcher before clearing the field, so the clear does not
            // post a debounced "mobile" change. It then calls clear() and empties every stored
            // value. Last, it re-runs initRadioGroup to re-check rb0.
            final View.OnClickListener reSetListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvFilterDriverMobile.removeTextChangedListener(mobileWatcher);
                    tvFilterDriverMobile.setText("");
                    startTime.setText("");
                    endTime.setText("");

                    rb0.setChecked(true);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    callBack.clear();
                    // Only values are blanked and the keys stay. The date_type checks in the
                    // date-type handlers therefore still see the key after a reset.
                    for (String key: callBackParams.urlParamsMap.keySet()){
                        callBackParams.put(key,"");
                    }
                    tvFilterDriverMobile.addTextChangedListener(mobileWatcher);
                    initRadioGroup(context, view, callBack);
                }
            };
            view.findViewById(R.id.btn_reset).setOnClickListener(reSetListener);
            setUpDialog(context, view, pop,callBack);
            return pop;
        }
    }



    /**
     * Finishes the popup: it wires confirm, sizes the status-bar placeholder, sets the animation
     * and content, and shows it at the bottom of the activity window.
     */
    private void setUpDialog(Context context, View view, PopupWindow pop, changeParamsCallBack callBack) {
        view.findViewById(R.id.btn_confirm).setOnClickListener(view1 -> {
            TextView startTimeEditText1 = view.findViewById(R.id.tv_filter_time_start);//开始时间
            TextView endTimeEditText1 = view.findViewById(R.id.tv_filter_time_end);//结束时间
            // A start date without an end date blocks confirm. An empty range, or a complete one,
            // dismisses the popup and hands over everything collected.
            if (startTimeEditText1.getText().length()!=0 && endTimeEditText1.getText().length()==0) {
                ToastUtils.showShort(context, "请选择结束时间");
                return;
            }
            pop.dismiss();
            callBack.complete(callBackParams);
        });
        View status_bar_shadow = view.findViewById(R.id.status_bar);
        // 将占位视图高度设为状态栏高度
        ViewGroup.LayoutParams layoutParams = status_bar_shadow.getLayoutParams();
        // The placeholder takes the status bar's height so the content begins below it.
        layoutParams.height = ScreenUtils.getStatusHeight(context);
        status_bar_shadow.setLayoutParams(layoutParams);
        // Looks the style up by name at run time; getIdentifier returns 0 when no such style
        // exists.
        pop.setAnimationStyle(context.getResources().getIdentifier("pay_pop_style", "style", context.getPackageName()));
        pop.setContentView(view);
        pop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
    }

    /**
     * Makes four check boxes act as one radio group. Index 0 means no type filter and is sent as
     * an empty "type". Indexes 1 to 3 are sent as "1" to "3".
     */
    private void initRadioGroup(Context context, View view, changeParamsCallBack callBack) {
        LinearLayout rgPayPaidStatusRow1 = view.findViewById(R.id.rg_pay_paid_status_row1);
        CheckBox rb0 = (CheckBox) rgPayPaidStatusRow1.getChildAt(0);
        CheckBox rb1 = (CheckBox) rgPayPaidStatusRow1.getChildAt(1);
        CheckBox rb2 = (CheckBox) rgPayPaidStatusRow1.getChildAt(2);
        CheckBox rb3 = view.findViewById(R.id.rb3);

        rb0.setChecked(true);
        final CheckBox[] rbs = {rb0, rb1, rb2, rb3};
        // Each click unchecks all four and re-checks the clicked box. This keeps exactly one
        // checked, even after a click on the checked box has toggled it off. Example: tapping rb2
        // sends type "2".
        for (int i = 0; i < rbs.length; i++) {
            final int finalI = i;
            CheckBox finalRb3 = rb3;
            rbs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb0.setChecked(false);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    finalRb3.setChecked(false);
                    rbs[finalI].setChecked(true);

                    if (finalI==0){
                        callBack.change(new HttpParams("type",""));
                        callBackParams.put("type","");
                    }else {
                        callBack.change(new HttpParams("type", finalI + ""));
                        callBackParams.put("type", finalI + "");
                    }
                }
            });
        }
    }

    /**
     * 对比时间大小
     */
    public static boolean compareTime(long timeSp1, long timeSp2) {
        // True only when the second time is earlier than the first; equal times give false.
        return (timeSp2 - timeSp1) < 0;
    }


    /**
     * Only afterTextChanged acts; the other two callbacks do nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private String key;
        private changeParamsCallBack callBack;

        public MyTextWatcher(String key,changeParamsCallBack callBack) {
            this.key = key;
            this.callBack=callBack;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // These fields are shared by every watcher. A pending edit under one key would be
            // replaced by a later edit under another before it is sent.
            myHandler.callBack = callBack;
            myHandler.key = key;
            myHandler.value = s.toString();
            // Dropping the queued message and reposting restarts the 10 ms window. Rapid typing
            // therefore sends only the final text.
            if (myHandler.hasMessages(0)) {
                myHandler.removeMessages(0);
            }
            myHandler.sendEmptyMessageDelayed(0, 10);

        }
    }

    /**
     * change gets each single edit, complete gets the accumulated params on confirm, and clear is
     * called on reset.
     */
    public interface changeParamsCallBack {
        void change(HttpParams callBackParams);
        void complete(HttpParams callBackParams);
        void clear();
    }

    /**
     * Holds the pending key, value and callback that the next delivered message reads.
     */
    private class MyHandler extends Handler {
        private static final int MSG_SEARCH_TIME_OUT = 10;
        public String key;
        public String value;
        public changeParamsCallBack callBack;
    }

}
