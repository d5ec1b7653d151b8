/*
 * Builds full-screen PopupWindow filter panels for payment-record and order lists and reports what
 * the user picks through changeParamsCallBack. Each showFilterPopWindow method does one of two
 * things. If it is given an existing window, it shows that window again. If it is given null, it
 * inflates a layout, wires debounced text fields, start and end date pickers, single-choice lists
 * or radio groups and a reset button, then hands off to setUpDialog, which wires close and confirm
 * and shows the window. Every input writes into the one callBackParams held by this instance, so
 * values from any panel it built add up there. change fires as values move, complete fires on
 * confirm with the whole set, and clear fires on reset. Callers must keep the returned window and
 * pass it back to reuse the same panel and its state.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.utils.MainUtils;
import com.lansabex.hyb_wangyun_android.view.TimePicker.PickerDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Holds the state shared by every panel this instance builds: the date timestamps, the accumulated
 * params, the status options and the debounce handler. myHandler is created with the no-argument
 * Handler constructor when the instance is built, so the instance must be constructed on a thread
 * with a Looper, normally the main thread, whose queue then runs the debounced writes.
 */
public class FilterDialogUtil {


    /**
     * Options for the order-status list in showFilterPopWindow2, filled once by setUpFilterStatus.
     * The same model objects back the adapter, so checked flags survive between reopenings of that
     * panel.
     */
    List<PayNormalFilterModel> filterStatus = new ArrayList<>();
    /**
     * Unix time in seconds as a string, sent under the begin or start key when an end date is
     * accepted. Picking a start date replaces it with MainUtils.getTime's result, and
     * Long.parseLong must be able to read it when the end date is checked.
     */
    private String startTimestamp = "1546272000";
    /**
     * Seconds since the epoch at the moment this instance was built. Each start-date pick sets it
     * to "", so it holds a real value only after an end date has been picked.
     */
    private String endTimestamp = String.valueOf(System.currentTimeMillis()/1000);
    /**
     * Analytics event names used by initRadioGroup, indexed as [radio group][button index]. Rows
     * follow the key order prepaid_status, cash_on_delivery_status, pay_back_status, and columns
     * follow the three buttons. The second and third rows hold the same names, so those two groups
     * report the same events.
     */
    private String[][] mob = {
            {"Prepaidpaymentstatusinfull_clickrate",
                    "Prepaidpaymentstatusnotpaid_clickrate",
                    "Prepaidpaymentstatushasbeenpaid_clickrate"},
            {"Collectpaymentstatusall_clickrate",
                    "Paymentondeliveryisunpaid_clickrate",
                    "Thepaymentstatushasbeenpaid_clickrate"},
            {"Collectpaymentstatusall_clickrate",
                    "Paymentondeliveryisunpaid_clickrate",
                    "Thepaymentstatushasbeenpaid_clickrate"},
    };

    /**
     * The single accumulator of filter values for every panel built by this instance. Text, date,
     * list and radio inputs each put their key here, confirm hands the whole object to complete,
     * and reset keeps every key but sets its value to "".
     */
    private HttpParams callBackParams = new HttpParams();


    /**
     * Payment-record filter panel with four text fields and a date range. The text fields send
     * their values through the debounced watchers. The dates are sent as begin_time and end_time
     * only once an end date is accepted.
     */
    public PopupWindow showFilterPopWindow1(PopupWindow dialog, final Context context, final changeParamsCallBack callBack) {
        // Reuse path: the window keeps its content view, listeners and field text from the first
        // build, so it is only shown again. The Activity cast means context must be an Activity.
        if (dialog != null) {
            dialog.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, MATCH_PARENT, MATCH_PARENT);
            return dialog;
        } else {
            dialog = new PopupWindow(context);
        }

        // Disabling clipping lets the full-screen window extend past the screen bounds. Focus is
        // needed so the EditTexts in the window can take keyboard input.
        dialog.setClippingEnabled(false);
        dialog.setFocusable(true);
        dialog.setWidth(MATCH_PARENT);
        dialog.setHeight(MATCH_PARENT);
        dialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with a null parent; setUpDialog later makes this view the window's content.
        @SuppressLint("WrongConstant") View rootview = View.inflate(context, R.layout.pop_filter_record, null);
        EditText evFollowId = (EditText) rootview.findViewById(R.id.ev_flowing_id);
        EditText evPayeeName = (EditText) rootview.findViewById(R.id.ev_payee_name);
        EditText evPlatNum = (EditText) rootview.findViewById(R.id.ev_plate_number);
        EditText evDealPeople = (EditText) rootview.findViewById(R.id.ev_deal_people);
        // Each watcher is bound to the request key it writes. The instances are kept in locals so
        // reset can detach and reattach these exact objects.
        MyTextWatcher followIdWatcher = new MyTextWatcher("flowing_id", callBack);
        MyTextWatcher payeeNameWatcher = new MyTextWatcher("payee", callBack);
        MyTextWatcher platNumWatcher = new MyTextWatcher("plate_num", callBack);
        MyTextWatcher dealPeopledWatcher = new MyTextWatcher("deal_people", callBack);
        evFollowId.addTextChangedListener(followIdWatcher);
        evPayeeName.addTextChangedListener(payeeNameWatcher);
        evPlatNum.addTextChangedListener(platNumWatcher);
        evDealPeople.addTextChangedListener(dealPeopledWatcher);
        TextView startTime = (TextView) rootview.findViewById(R.id.tv_filter_time_start);
        TextView endTime = (TextView) rootview.findViewById(R.id.tv_filter_time_end);
        // Start-date picker. Choosing a start date clears any end date, because the range is only
        // sent from the end-date handler.
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(true);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] dateStr) {
                        // Joins the picker's three parts with hyphens, in the order the picker
                        // returns them, to form both the label text and the input to
                        // MainUtils.getTime.
                        String dateTime = dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2];
                        startTimestamp =MainUtils.getTime(dateTime);
                        ((TextView) v).setText(dateTime);
                        // Blanking both the label and endTimestamp forces a fresh end pick, and
                        // that pick revalidates the range against the new start.
                        endTime.setText("");
                        endTimestamp="";

                    }
                }).create().show();

            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                // An end date may only be chosen after a start date, since the range check below
                // needs a parsed start timestamp.
                if (startTime.getText().length() == 0) {
                    ToastUtils.showShort(context, "请先选择开始时间");
                    return;
                }
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(false);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] dateStr) {
                        String dateTime = dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2];
                        endTimestamp =MainUtils.getTime(dateTime);
                        // The range is accepted unless MainUtils.compareTime returns true for
                        // (start, end). On rejection only the toast shows, and neither the label
                        // nor the params change.
                        if (TextUtils.isEmpty(startTime.getText().toString()) || !MainUtils.compareTime(Long.parseLong(startTimestamp), Long.parseLong(endTimestamp))) {
                            ((TextView) v).setText(dateTime);
                            // Both bounds are written together and the whole accumulated params
                            // object is sent, so the callback also sees the text values collected
                            // so far.
                            callBackParams.put("end_time",endTimestamp);
                            callBackParams.put("begin_time",startTimestamp);
                            callBack.change(callBackParams);
                        } else {
                            ToastUtils.showShort(context, "结束时间不可早于开始时间");
                        }
                    }
                }).create().show();
            }
        });
        // 清空筛选
        rootview.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                // Watchers are detached first so that clearing the fields does not post debounced
                // writes that would put the just-cleared keys back into callBackParams after
                // reset.
                evFollowId.removeTextChangedListener(followIdWatcher);
                evPayeeName.removeTextChangedListener(payeeNameWatcher);
                evPlatNum.removeTextChangedListener(platNumWatcher);
                evDealPeople.removeTextChangedListener(dealPeopledWatcher);
                evFollowId.setText("");
                evPayeeName.setText("");
                evPlatNum.setText("");
                evDealPeople.setText("");
                startTime.setText("");
                endTime.setText("");
                evFollowId.addTextChangedListener(followIdWatcher);
                evPayeeName.addTextChangedListener(payeeNameWatcher);
                evPlatNum.addTextChangedListener(platNumWatcher);
                evDealPeople.addTextChangedListener(dealPeopledWatcher);
                // Every key collected so far is set to "" rather than removed. Confirm after a
                // reset therefore still sends the keys, but with blank values.
                for ( String key: callBackParams.urlParamsMap.keySet()) {
                    callBackParams.put(key,"");
                }
                // Runs after the values are blanked, so a callback that rebuilds its request from
                // here no longer sees old filter values in callBackParams.
                callBack.clear();
            }
        });
        // Wires close and confirm, sets the content view and shows the window. It must run last,
        // because it reads the views inflated above.
        setUpDialog(context, rootview, dialog, callBack);
        return dialog;
    }

    /**
     * Order filter panel with five text fields, a date range and a single-choice status list. A
     * status tap sends only the status key; text and date changes send the accumulated params.
     */
    public PopupWindow showFilterPopWindow2(PopupWindow dialog, final Context context, final changeParamsCallBack callBack) {
        // Filled only while the list is empty, so repeated calls do not append the nine options
        // again.
        if (filterStatus.size() == 0) {
            setUpFilterStatus();
        }
        if (dialog != null) {
            dialog.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, MATCH_PARENT, MATCH_PARENT);
            return dialog;
        } else {
            dialog = new PopupWindow(context);
        }
        dialog.setClippingEnabled(false);
        dialog.setFocusable(true);
        dialog.setWidth(MATCH_PARENT);
        dialog.setHeight(MATCH_PARENT);
        dialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("WrongConstant") View rootview = View.inflate(context, R.layout.pop_filter_record_2, null);
        EditText evFollowId = (EditText) rootview.findViewById(R.id.ev_flowing_id);
        EditText evOrderNum = (EditText) rootview.findViewById(R.id.ev_order_num);
        EditText evDriverName = (EditText) rootview.findViewById(R.id.ev_driver_name);
        EditText evPlatNum = (EditText) rootview.findViewById(R.id.ev_plate_number);
        EditText evPayeeName = (EditText) rootview.findViewById(R.id.ev_payee_name);
        MyTextWatcher followIdWatcher = new MyTextWatcher("flowing_id", callBack);
        MyTextWatcher orderNumWatcher = new MyTextWatcher("order_code", callBack);
        MyTextWatcher driverNamWatcher = new MyTextWatcher("driver_name", callBack);
        MyTextWatcher payeeNameWatcher = new MyTextWatcher("payee", callBack);
        MyTextWatcher platNumWatcher = new MyTextWatcher("plate_num", callBack);
        evFollowId.addTextChangedListener(followIdWatcher);
        evOrderNum.addTextChangedListener(orderNumWatcher);
        evDriverName.addTextChangedListener(driverNamWatcher);
        evPlatNum.addTextChangedListener(platNumWatcher);
        evPayeeName.addTextChangedListener(payeeNameWatcher);

        TextView startTime = (TextView) rootview.findViewById(R.id.tv_filter_time_start);
        TextView endTime = (TextView) rootview.findViewById(R.id.tv_filter_time_end);
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(true);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] dateStr) {
                        String dateTime = dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2];
                        startTimestamp =MainUtils.getTime(dateTime);
                        ((TextView) v).setText(dateTime);
                        endTime.setText("");
                        endTimestamp="";

                    }
                }).create().show();

            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                if (startTime.getText().length() == 0) {
                    ToastUtils.showShort(context, "请先选择开始时间");
                    return;
                }
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(false);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] dateStr) {
                        String dateTime = dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2];
                        endTimestamp =MainUtils.getTime(dateTime);
                        if (TextUtils.isEmpty(startTime.getText().toString()) || !MainUtils.compareTime(Long.parseLong(startTimestamp), Long.parseLong(endTimestamp))) {
                            ((TextView) v).setText(dateTime);
                            callBackParams.put("end_time",endTimestamp);
                            callBackParams.put("begin_time",startTimestamp);
                            callBack.change(callBackParams);
                        } else {
                            ToastUtils.showShort(context, "结束时间不可早于开始时间");
                        }
                    }
                }).create().show();
            }
        });

        // Status chips come from filterStatus through the anonymous adapter below.
        RecyclerView statusRecycler = (RecyclerView) rootview.findViewById(R.id.rv_check_status_2);

        // The inflated layout contains this view, and this panel hides it.
        rootview.findViewById(R.id.iv_pay_pre_status).setVisibility(View.GONE);
        // 订单状态的统计事件，按列表位置对应
        final String[] mob = {
                "Orderstatusall_clickrate",
                "Clicktofilterthewaiting list_clickrate",
                "ClickFiltertoload_clickrate",
                "Orderstatustobeunloaded_clickrate",
                "Orderstatusawaitingdelivery_clickrate",
                "Orderstatustobeevaluated_clickrate",
                "Orderstatusevaluated_clickrate",
                "Clickfiltercancelled_clickrate",
                "Clickfilterturnedoff_clickrate",
        };
        // The adapter's data list is filterStatus itself, so mData and filterStatus are the same
        // list and checked flags written through either are what convert draws.
        final BaseQuickAdapter adapter = new BaseQuickAdapter<PayNormalFilterModel, BaseViewHolder>(R.layout.item_filter_2_order_status, filterStatus) {
            @Override
            protected void convert(BaseViewHolder helper, final PayNormalFilterModel item) {
                TextView status = helper.getView(R.id.tv_status);
                status.setText(item.getName());
                // Checked chips get the highlight colour and background, and unchecked ones the
                // plain pair. Both branches set both values because recycled holders keep the
                // previous item's styling.
                if (item.isChecked()) {
                    status.setTextColor(Color.parseColor("#EC6700"));
                    status.setBackgroundResource(R.drawable.host_pay_filter_state_checked);
                } else {
                    status.setTextColor(Color.parseColor("#222222"));
                    status.setBackgroundResource(R.drawable.host_pay_filter_state_unchecked);
                }
                // Fits three chips per row. With d = dip2px(10), width = (screenWidth - 2d - 4d) /
                // 3. For example, a 1080 px screen with d = 30 gives (1080 - 60 - 120) / 3 = 300
                // px per chip, plus a d bottom margin.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                int deviderWidth = ScreenUtils.dip2px(context, 10);
                int itemWidth = (ScreenUtils.getScreenWidth(context) - deviderWidth * 2 - 4 * deviderWidth) / 3;
                layoutParams.bottomMargin = deviderWidth;
                layoutParams.width = itemWidth;
                helper.itemView.setLayoutParams(layoutParams);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v)) return;
                        // Single choice: every option is unchecked, then the tapped one is
                        // checked, so exactly one chip is highlighted after the redraw.
                        for (int i = 0; i < filterStatus.size(); i++) {
                            mData.get(i).setChecked(false);
                        }
                        item.setChecked(true);
                        // The local mob array above, not the field, is indexed by adapter
                        // position. Its nine names line up with the nine entries from
                        // setUpFilterStatus, so adding an option needs a matching name at the same
                        // index.
                        MobclickAgent.onEvent(context, mob[helper.getAdapterPosition()]);
                        // The shared params keep the status for confirm, while change gets a fresh
                        // object holding only status.
                        callBackParams.put("status",item.getType());
                        callBack.change(new HttpParams("status",item.getType()));
                        notifyDataSetChanged();
                    }
                });
            }
        };
        statusRecycler.setAdapter(adapter);
        //重置按钮
        rootview.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                evFollowId.removeTextChangedListener(followIdWatcher);
                evOrderNum.removeTextChangedListener(orderNumWatcher);
                evDriverName.removeTextChangedListener(driverNamWatcher);
                evPlatNum.removeTextChangedListener(platNumWatcher);
                evPayeeName.removeTextChangedListener(payeeNameWatcher);
                evFollowId.setText("");
                evOrderNum.setText("");
                evDriverName.setText("");
                evPlatNum.setText("");
                evPayeeName.setText("");
                startTime.setText("");
                endTime.setText("");
                evFollowId.addTextChangedListener(followIdWatcher);
                evOrderNum.addTextChangedListener(orderNumWatcher);
                evDriverName.addTextChangedListener(driverNamWatcher);
                evPlatNum.addTextChangedListener(platNumWatcher);
                evPayeeName.addTextChangedListener(payeeNameWatcher);
                // Resets the single choice to index 0, the "全部" entry whose type value is "".
                for (int i = 0; i < filterStatus.size(); i++) {
                    filterStatus.get(i).setChecked(false);
                }
                filterStatus.get(0).setChecked(true);
                adapter.notifyDataSetChanged();
                // Fires while callBackParams still holds the old values, which are blanked only by
                // the loop that follows.
                callBack.clear();
                for (String key : callBackParams.urlParamsMap.keySet()) {
                    callBackParams.put(key,"");
                }
                MobclickAgent.onEvent(context, "reset_clickrate");

            }
        });
        setUpDialog(context, rootview, dialog, callBack);
        return dialog;
    }


    /**
     * Filter panel with five text fields, three three-way radio groups and an application-time
     * range. Its date keys are apply_time_begin_time and apply_time_end_time instead of begin_time
     * and end_time.
     */
    public PopupWindow showFilterPopWindow3(PopupWindow dialog
            , final Context context
            , final changeParamsCallBack callBack) {

        if (dialog != null) {
            dialog.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, MATCH_PARENT, MATCH_PARENT);
            return dialog;
        } else {
            dialog = new PopupWindow(context);
        }
        dialog.setClippingEnabled(false);
        dialog.setFocusable(true);
        dialog.setWidth(MATCH_PARENT);
        dialog.setHeight(MATCH_PARENT);
        dialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View rootview = View.inflate(context, R.layout.pop_filter_all, null);
        // Plain TextViews accept the same TextWatcher, so these fields debounce exactly like the
        // EditTexts in the other panels.
        final TextView tvFilterOrderCode = rootview.findViewById(R.id.filter_order_code);//订单编号
        final TextView tvFilterDriverName = rootview.findViewById(R.id.filter_driver_name);
        final TextView tvFilterDriverMobile = rootview.findViewById(R.id.filter_driver_mobile);
        final TextView tvFilterShipmentName = rootview.findViewById(R.id.filter_shipment_name);
        final TextView tvFilterShipmentMobile = rootview.findViewById(R.id.filter_shipment_mobile);
        MyTextWatcher orderCodeWatcher = new MyTextWatcher("order_code", callBack);
        MyTextWatcher driverNameWatcher = new MyTextWatcher("driver_name", callBack);
        MyTextWatcher mobileWatcher = new MyTextWatcher("mobile", callBack);
        MyTextWatcher shipmentNameWatcher = new MyTextWatcher("shipment_name", callBack);
        MyTextWatcher shipmentMobileWatcher = new MyTextWatcher("shipment_mobile", callBack);
        tvFilterOrderCode.addTextChangedListener(orderCodeWatcher);
        tvFilterDriverName.addTextChangedListener(driverNameWatcher);
        tvFilterDriverMobile.addTextChangedListener(mobileWatcher);
        tvFilterShipmentName.addTextChangedListener(shipmentNameWatcher);
        tvFilterShipmentMobile.addTextChangedListener(shipmentMobileWatcher);

        //预付款状态
        final RadioGroup rg_pre = rootview.findViewById(R.id.rg_pay_pre_status);
        // The groups are kept so reset can detach their listeners and check each first button
        // before initRadioGroup rewires them.
        final RadioGroup rg_paid = rootview.findViewById(R.id.rg_pay_paid_status);
        final RadioGroup rg_back = rootview.findViewById(R.id.rg_pay_back_status);
        // Checks the first button of each group and attaches the listeners that write
        // prepaid_status, cash_on_delivery_status and pay_back_status.
        initRadioGroup(context,rootview,callBack);
        TextView startTime = (TextView) rootview.findViewById(R.id.tv_filter_time_start);
        TextView endTime = (TextView) rootview.findViewById(R.id.tv_filter_time_end);
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(true);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] dateStr) {
                        String dateTime = dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2];
                        startTimestamp =MainUtils.getTime(dateTime);
                        ((TextView) v).setText(dateTime);
                        endTime.setText("");
                        endTimestamp="";
                    }
                }).create().show();

            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                if (startTime.getText().length() == 0) {
                    ToastUtils.showShort(context, "请先选择开始时间");
                    return;
                }
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(false);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] dateStr) {
                        String dateTime = dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2];
                        endTimestamp =MainUtils.getTime(dateTime);
                        if (TextUtils.isEmpty(startTime.getText().toString()) || !MainUtils.compareTime(Long.parseLong(startTimestamp), Long.parseLong(endTimestamp))) {
                            ((TextView) v).setText(dateTime);
                            // Same validation as the other panels, but the range is stored under
                            // the apply_time keys.
                            callBackParams.put("apply_time_end_time",endTimestamp);
                            callBackParams.put("apply_time_begin_time",startTimestamp);
                            callBack.change(callBackParams);
                        } else {
                            ToastUtils.showShort(context, "结束时间不可早于开始时间");
                        }
                    }
                }).create().show();
            }
        });
        // 清空筛选
        final View.OnClickListener resetListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced like the other buttons, and the reset event is logged before any state
                // changes.
                if (AntiShake.check(v)) return;
                MobclickAgent.onEvent(context, "reset_clickrate");
                tvFilterDriverName.removeTextChangedListener(driverNameWatcher);
                tvFilterOrderCode.removeTextChangedListener(orderCodeWatcher);
                tvFilterDriverMobile.removeTextChangedListener(mobileWatcher);
                tvFilterShipmentName.removeTextChangedListener(shipmentNameWatcher);
                tvFilterShipmentMobile.removeTextChangedListener(shipmentMobileWatcher);
                tvFilterOrderCode.setText("");
                tvFilterDriverName.setText("");
                tvFilterDriverMobile.setText("");
                tvFilterShipmentName.setText("");
                tvFilterShipmentMobile.setText("");
                startTime.setText("");
                endTime.setText("");
                // Each group's listener is removed before its first button is checked, so the
                // programmatic reset fires neither analytics events nor change calls;
                // initRadioGroup reattaches them below.
                rg_pre.setOnCheckedChangeListener(null);
                ((RadioButton) rg_pre.getChildAt(0)).setChecked(true);
                rg_paid.setOnCheckedChangeListener(null);
                ((RadioButton) rg_paid.getChildAt(0)).setChecked(true);
                rg_back.setOnCheckedChangeListener(null);
                ((RadioButton) rg_back.getChildAt(0)).setChecked(true);
                // Radio-group keys are not sent individually on reset; clear stands for all of
                // them.
                callBack.clear();

                tvFilterOrderCode.addTextChangedListener(orderCodeWatcher);
                tvFilterDriverName.addTextChangedListener(driverNameWatcher);
                tvFilterDriverMobile.addTextChangedListener(mobileWatcher);
                tvFilterShipmentName.addTextChangedListener(shipmentNameWatcher);
                tvFilterShipmentMobile.addTextChangedListener(shipmentMobileWatcher);

                // Reinstalls the three listeners and checks the first button again. Each listener
                // is set after its setChecked call, so the reinstall itself fires nothing.
                initRadioGroup(context,rootview,callBack);

                // Blanks the values after the radio groups are rewired, so every key, including
                // the three radio keys, ends up as "".
                for (String key : callBackParams.urlParamsMap.keySet()) {
                    callBackParams.put(key,"");
                }
            }
        };
        rootview.findViewById(R.id.btn_reset).setOnClickListener(resetListener);
        setUpDialog(context, rootview, dialog, callBack);
        return dialog;
    }

    /**
     * 订单筛选弹窗，type 决定订单状态和异常状态的可选项
     */
    public PopupWindow showFilterPopWindow4(PopupWindow dialog, int type,
                                            final Context context, final changeParamsCallBack callBack) {
        // The option lists are local to this build and captured by the adapters and the reset
        // handler below. Each list starts with a checked "全部" entry whose type value is "", and
        // reset depends on index 0 being that entry.
        List<PayNormalFilterModel> orderSettlePay = new ArrayList<>();
        List<PayNormalFilterModel> orderTypeList = new ArrayList<>();
        List<PayNormalFilterModel> orderStatusList = new ArrayList<>();
        List<PayNormalFilterModel> orderPayStatusList = new ArrayList<>();
        List<PayNormalFilterModel> orderAbnormalStatusList = new ArrayList<>();
        orderSettlePay.add(new PayNormalFilterModel("全部", true, ""));
        orderSettlePay.add(new PayNormalFilterModel("按整车", false, "1"));
        orderSettlePay.add(new PayNormalFilterModel("按单价", false, "2"));
        orderTypeList.add(new PayNormalFilterModel("全部", true, ""));
        orderTypeList.add(new PayNormalFilterModel("司机", false, "2"));
        orderTypeList.add(new PayNormalFilterModel("承运人", false, "1"));
        orderTypeList.add(new PayNormalFilterModel("专属", false, "3"));
        // type picks which status options appear: 0 gives the in-progress states, 1 the evaluation
        // states, 2 cancelled and 3 closed. Any other type leaves the status list empty.
        if (type == 0) {
            orderStatusList.add(new PayNormalFilterModel("全部", true, ""));
            orderStatusList.add(new PayNormalFilterModel("待接单", false, "10"));
            orderStatusList.add(new PayNormalFilterModel("待分配", false, "20"));
            orderStatusList.add(new PayNormalFilterModel("待装货", false, "30"));
            orderStatusList.add(new PayNormalFilterModel("待卸货", false, "40"));
            orderStatusList.add(new PayNormalFilterModel("待收货", false, "50"));
            //增加待企业分配状态
            orderStatusList.add(new PayNormalFilterModel("待企业分配", false, "110"));
        } else if (type == 1) {
            orderStatusList.add(new PayNormalFilterModel("全部", true, ""));
            orderStatusList.add(new PayNormalFilterModel("待评价", false, "60"));
            orderStatusList.add(new PayNormalFilterModel("已评价", false, "70"));
        } else if (type == 2) {
            orderStatusList.add(new PayNormalFilterModel("全部", true, ""));
            orderStatusList.add(new PayNormalFilterModel("已取消", false, "100"));
        } else if (type == 3) {
            orderStatusList.add(new PayNormalFilterModel("全部", true, ""));
            orderStatusList.add(new PayNormalFilterModel("已关闭", false, "130"));
        }
        orderPayStatusList.add(new PayNormalFilterModel("全部", true, ""));
        orderPayStatusList.add(new PayNormalFilterModel("未支付", false, "0"));
        orderPayStatusList.add(new PayNormalFilterModel("已支付", false, "1"));
        orderPayStatusList.add(new PayNormalFilterModel("支付中", false, "2"));
        // Abnormal-status options exist only for types 0 and 1. For other types the list stays
        // empty, and for 2 and 3 its section is hidden below.
        if (type == 0) {
            orderAbnormalStatusList.add(new PayNormalFilterModel("全部", true, ""));
            orderAbnormalStatusList.add(new PayNormalFilterModel("异常", false, "2"));
        } else if (type == 1) {
            orderAbnormalStatusList.add(new PayNormalFilterModel("全部", true, ""));
            orderAbnormalStatusList.add(new PayNormalFilterModel("异常", false, "2"));
            orderAbnormalStatusList.add(new PayNormalFilterModel("申诉中", false, "3"));
            orderAbnormalStatusList.add(new PayNormalFilterModel("申诉成功", false, "4"));
            orderAbnormalStatusList.add(new PayNormalFilterModel("申诉失败", false, "5"));
        }
        // On reuse the lists built above are dropped, and the existing window keeps the lists and
        // visible sections from its first build, so a different type on a later call has no
        // effect.
        if (dialog != null) {
            dialog.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, MATCH_PARENT, MATCH_PARENT);
            return dialog;
        } else {
            dialog = new PopupWindow(context);
        }
        dialog.setClippingEnabled(false);
        dialog.setFocusable(true);
        dialog.setWidth(MATCH_PARENT);
        dialog.setHeight(MATCH_PARENT);
        dialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View rootview = View.inflate(context, R.layout.pop_filter_order, null);
        EditText evFollowId = (EditText) rootview.findViewById(R.id.ev_flowing_id);
        EditText evOrderNum = (EditText) rootview.findViewById(R.id.ev_order_num);
        EditText evDriverName = (EditText) rootview.findViewById(R.id.ev_driver_name);
        EditText evDriverPhone = (EditText) rootview.findViewById(R.id.ev_driver_phone);
        EditText evPlatNum = (EditText) rootview.findViewById(R.id.ev_plate_number);
        EditText evCarrierName = (EditText) rootview.findViewById(R.id.ev_carrier_name);
        EditText evCarrierPhone = (EditText) rootview.findViewById(R.id.ev_carrier_phone);
        // Field-to-key mapping for this panel: the first field writes order_num and the plate
        // field writes plate_number, unlike plate_num in showFilterPopWindow1.
        MyTextWatcher followIdWatcher = new MyTextWatcher("order_num", callBack);
        MyTextWatcher orderNumWatcher = new MyTextWatcher("order_code", callBack);
        MyTextWatcher driverNamWatcher = new MyTextWatcher("driver_name", callBack);
        MyTextWatcher driverPhoneWatcher = new MyTextWatcher("mobile", callBack);
        MyTextWatcher platNumWatcher = new MyTextWatcher("plate_number", callBack);
        MyTextWatcher carrierNameWatcher = new MyTextWatcher("shipment_name", callBack);
        MyTextWatcher carrierPhoneWatcher = new MyTextWatcher("shipment_mobile", callBack);
        evFollowId.addTextChangedListener(followIdWatcher);
        evOrderNum.addTextChangedListener(orderNumWatcher);
        evDriverName.addTextChangedListener(driverNamWatcher);
        evDriverPhone.addTextChangedListener(driverPhoneWatcher);
        evPlatNum.addTextChangedListener(platNumWatcher);
        evCarrierName.addTextChangedListener(carrierNameWatcher);
        evCarrierPhone.addTextChangedListener(carrierPhoneWatcher);
        TextView startTime = (TextView) rootview.findViewById(R.id.tv_filter_time_start);
        TextView endTime = (TextView) rootview.findViewById(R.id.tv_filter_time_end);
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) return;
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(true);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] dateStr) {
                        String dateTime = dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2];
                        startTimestamp =MainUtils.getTime(dateTime);
                        ((TextView) view).setText(dateTime);
                        endTime.setText("");
                        endTimestamp="";
                    }
                }).create().show();

            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) return;
                if (startTime.getText().length() == 0) {
                    ToastUtils.showShort(context, "请先选择开始时间");
                    return;
                }
                PickerDialog.Builder builder = new PickerDialog.Builder(context);
                builder.setIsStartTime(false);
                builder.setOnDateSelectedListener(new PickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String[] dateStr) {
                        String dateTime = dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2];
                        endTimestamp =MainUtils.getTime(dateTime);
                        if (TextUtils.isEmpty(startTime.getText().toString()) || !MainUtils.compareTime(Long.parseLong(startTimestamp), Long.parseLong(endTimestamp))) {
                            ((TextView) view).setText(dateTime);
                            callBackParams.put("end_time",endTimestamp);
                            // This panel sends the lower bound as start_time, not begin_time.
                            callBackParams.put("start_time",startTimestamp);
                            callBack.change(callBackParams);
                        } else {
                            ToastUtils.showShort(context, "结束时间不可早于开始时间");
                        }
                    }
                }).create().show();
            }
        });
        final LinearLayout ll_order_status = (LinearLayout) rootview.findViewById(R.id.ll_order_normal_status);
        final RecyclerView rv_order_type = rootview.findViewById(R.id.rv_order_type);
        RecyclerView rv_pay_type = rootview.findViewById(R.id.rv_pay_type);
        RecyclerView rv_order_status = rootview.findViewById(R.id.rv_order_status);
        RecyclerView rv_order_settlement_type = rootview.findViewById(R.id.rv_order_settlement_type);
        RecyclerView abNormal_status = rootview.findViewById(R.id.rv_abnormal_status);
        // For types 2 and 3 the status section, the abnormal list and its divider are hidden,
        // because each of those types has only one status.
        if (type == 2 || type == 3) {//已取消，已关闭
            ll_order_status.setVisibility(View.GONE);
            abNormal_status.setVisibility(View.GONE);
            rootview.findViewById(R.id.rv_abnormal_status_divider).setVisibility(View.GONE);
        }
        final LinearLayout ll_driver_info = (LinearLayout) rootview.findViewById(R.id.ll_driver_info);
        final LinearLayout ll_carrier_info = (LinearLayout) rootview.findViewById(R.id.ll_carrier_info);
        // Each MyAdapter4 is a single-choice list whose taps write its own key: abnormal_status,
        // settlement_type, carriage, pay_status or status.
        MyAdapter4 abNormalStatusAdapter = new MyAdapter4(R.layout.item_filter_2_order_status, orderAbnormalStatusList, "abnormal_status", callBack);//异常状态
        abNormal_status.setAdapter(abNormalStatusAdapter);
        MyAdapter4 orderSettlePayAdapter = new MyAdapter4(R.layout.item_filter_2_order_status, orderSettlePay, "settlement_type", callBack);
        rv_order_settlement_type.setAdapter(orderSettlePayAdapter);
        // Wraps the caller's callback for the carriage list, so that picking a carriage type also
        // shows only the matching contact section and blanks the hidden section's values.
        MyAdapter4 orderTypeAdapter = new MyAdapter4(R.layout.item_filter_2_order_status, orderTypeList, "carriage", new changeParamsCallBack() {
            @Override
            public void change(HttpParams params) {
                // The params here are the single-key object built by MyAdapter4's click handler,
                // so carriage always has exactly one value.
                String value = params.urlParamsMap.get("carriage").get(0);
                // For carrier ("1") the driver section is hidden. Clearing those fields still
                // posts debounced writes, because their watchers stay attached. The explicit puts
                // make sure the driver keys reach the callback as "" in this same change.
                if (value.equals("1")) {//承运人
                    ll_driver_info.setVisibility(View.GONE);
                    ll_carrier_info.setVisibility(View.VISIBLE);
                    evDriverName.setText("");
                    evDriverPhone.setText("");
                    evPlatNum.setText("");
                    params.put("driver_name", "");
                    params.put("mobile", "");
                    params.put("plate_number", "");

                } else if (value.equals("2")) {
                    ll_carrier_info.setVisibility(View.GONE);
                    ll_driver_info.setVisibility(View.VISIBLE);
                    evCarrierName.setText("");
                    evCarrierPhone.setText("");
                    params.put("shipment_mobile", "");
                    params.put("shipment_name", "");
                } else {
                    ll_carrier_info.setVisibility(View.VISIBLE);
                    ll_driver_info.setVisibility(View.VISIBLE);
                }
                // Merges carriage and any blanked keys into the shared params before forwarding
                // them to the caller.
                callBackParams.put(params);
                callBack.change(params);
            }

            @Override
            public void complete(HttpParams params) {

            }

            // Only clear is forwarded. complete stays empty here because confirm calls the
            // caller's callback through setUpDialog, not through this wrapper.
            @Override
            public void clear() {
                callBack.clear();
            }
        });
        rv_order_type.setAdapter(orderTypeAdapter);
        MyAdapter4 payTypeAdapter = new MyAdapter4(R.layout.item_filter_2_order_status, orderPayStatusList, "pay_status", callBack);
        rv_pay_type.setAdapter(payTypeAdapter);
        MyAdapter4 orderStatusAdapter = new MyAdapter4(R.layout.item_filter_2_order_status, orderStatusList, "status", callBack);
        rv_order_status.setAdapter(orderStatusAdapter);
        View btnReset = rootview.findViewById(R.id.btn_reset);
        // Reset for this panel. It restores both contact sections and sets every choice list back
        // to its index-0 "全部" entry.
        btnReset.setOnClickListener(new View.OnClickListener() {//重置
            @Override
            public void onClick(View view) {
                ll_carrier_info.setVisibility(View.VISIBLE);
                ll_driver_info.setVisibility(View.VISIBLE);
                for (int i = 0; i < orderTypeList.size(); i++) {
                    orderTypeList.get(i).setChecked(false);
                }
                orderTypeList.get(0).setChecked(true);
                orderTypeAdapter.notifyDataSetChanged();

                for (int i = 0; i < orderStatusList.size(); i++) {
                    orderStatusList.get(i).setChecked(false);
                }
                orderStatusList.get(0).setChecked(true);
                // Between this loop and the next, payTypeAdapter and orderStatusAdapter are each
                // notified once, so both lists redraw after reset.
                payTypeAdapter.notifyDataSetChanged();

                for (int i = 0; i < orderPayStatusList.size(); i++) {
                    orderPayStatusList.get(i).setChecked(false);
                }
                orderPayStatusList.get(0).setChecked(true);
                orderStatusAdapter.notifyDataSetChanged();

                for (int i = 0; i < orderSettlePay.size(); i++) {
                    orderSettlePay.get(i).setChecked(false);
                }
                orderSettlePay.get(0).setChecked(true);
                orderSettlePayAdapter.notifyDataSetChanged();

                // The abnormal list is empty for types other than 0 and 1, and index 0 would not
                // exist there, so the size check guards it.
                if (orderAbnormalStatusList.size() != 0) {
                    for (int i = 0; i < orderAbnormalStatusList.size(); i++) {
                        orderAbnormalStatusList.get(i).setChecked(false);
                    }
                    orderAbnormalStatusList.get(0).setChecked(true);
                    abNormalStatusAdapter.notifyDataSetChanged();
                }
                // Same detach, clear and reattach sequence as the other panels, so clearing the
                // seven fields posts no debounced writes.
                evFollowId.removeTextChangedListener(followIdWatcher);
                evOrderNum.removeTextChangedListener(orderNumWatcher);
                evDriverName.removeTextChangedListener(driverNamWatcher);
                evDriverPhone.removeTextChangedListener(driverPhoneWatcher);
                evPlatNum.removeTextChangedListener(platNumWatcher);
                evCarrierName.removeTextChangedListener(carrierNameWatcher);
                evCarrierPhone.removeTextChangedListener(carrierPhoneWatcher);
                evFollowId.setText("");
                evOrderNum.setText("");
                evDriverName.setText("");
                evDriverPhone.setText("");
                evPlatNum.setText("");
                evCarrierName.setText("");
                evCarrierPhone.setText("");
                startTime.setText("");
                endTime.setText("");
                evFollowId.addTextChangedListener(followIdWatcher);
                evOrderNum.addTextChangedListener(orderNumWatcher);
                evDriverName.addTextChangedListener(driverNamWatcher);
                evDriverPhone.addTextChangedListener(driverPhoneWatcher);
                evPlatNum.addTextChangedListener(platNumWatcher);
                evCarrierName.addTextChangedListener(carrierNameWatcher);
                evCarrierPhone.addTextChangedListener(carrierPhoneWatcher);
                // Fires before the values are blanked, matching the order used in
                // showFilterPopWindow2.
                callBack.clear();
                for (String key : callBackParams.urlParamsMap.keySet()) {
                    callBackParams.put(key,"");
                }

                MobclickAgent.onEvent(context, "reset_clickrate");

            }
        });
        final PopupWindow finalDialog = dialog;
        View btnConfirm = rootview.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(view -> {
            finalDialog.dismiss();
            MobclickAgent.onEvent(context, "determine_clickrate");
        });
        setUpDialog(context, rootview, dialog, callBack);
        return dialog;
    }

    /**
     * Appends the nine order states each time it is called, with no check of its own, so a second
     * direct call would duplicate the options. The order must match the local mob array in
     * showFilterPopWindow2.
     */
    public void setUpFilterStatus() {
        filterStatus.add(new PayNormalFilterModel("全部", true, ""));
        filterStatus.add(new PayNormalFilterModel("待接单", false, "10"));
        filterStatus.add(new PayNormalFilterModel("待装货", false, "30"));
        filterStatus.add(new PayNormalFilterModel("待卸货", false, "40"));
        filterStatus.add(new PayNormalFilterModel("待收货", false, "50"));
        filterStatus.add(new PayNormalFilterModel("待评价", false, "60"));
        filterStatus.add(new PayNormalFilterModel("已评价", false, "70"));
        filterStatus.add(new PayNormalFilterModel("已取消", false, "100"));
        filterStatus.add(new PayNormalFilterModel("已关闭", false, "130"));
    }

    /**
     * Final setup shared by all four panels. The layout must contain a view tagged clickClose,
     * plus the views btn_confirm, tv_filter_time_start, tv_filter_time_end and status_bar;
     * findViewWithTag or findViewById returns null otherwise, and the setOnClickListener or
     * getLayoutParams call that follows fails.
     */
    private void setUpDialog(Context context,View rootview, PopupWindow dialog, changeParamsCallBack callBack) {
        View clickView = rootview.findViewWithTag("clickClose");
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        View btnConfirm = rootview.findViewById(R.id.btn_confirm);
        // Confirm blocks only the half-filled range, with a start date chosen but no end date.
        // With no dates or both dates, it dismisses first and then calls complete with the
        // accumulated params.
        btnConfirm.setOnClickListener(view -> {
            TextView tvStartTime = rootview.findViewById(R.id.tv_filter_time_start);
            TextView tvEndTime = rootview.findViewById(R.id.tv_filter_time_end);
            if (tvStartTime.getText().length() != 0 && tvEndTime.getText().length() == 0) {
                ToastUtils.showShort(context, "请选择结束时间");
                return;
            }
            dialog.dismiss();

            callBack.complete(callBackParams);

            MobclickAgent.onEvent(context, "determine_clickrate");
        });
        View v = rootview.findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // The top bar is sized to the status bar plus 52 dp. For example, a 72 px status bar with
        // dip2px giving 156 px for 52 dp yields 228 px.
        layoutParams.height = ScreenUtils.getStatusHeight(context) + ScreenUtils.dip2px(context,52);
        v.setLayoutParams(layoutParams);
        // The content view and animation are set before showAtLocation, so the first show already
        // uses this layout and style.
        dialog.setAnimationStyle(R.style.pay_pop_style);
        dialog.setContentView(rootview);
        dialog.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, MATCH_PARENT, MATCH_PARENT);
    }

    /**
     * Reusable single-choice chip list. type is the request key that each tap writes, and callBack
     * receives that key and value alone.
     */
    private class MyAdapter4 extends BaseQuickAdapter<PayNormalFilterModel, BaseViewHolder> {
        String type;
        changeParamsCallBack callBack;

        public MyAdapter4(int layoutResId, List<PayNormalFilterModel> data, String type, changeParamsCallBack callBack) {
            super(layoutResId, data);
            this.type = type;
            this.callBack = callBack;
        }

        @Override
        protected void convert(BaseViewHolder helper, final PayNormalFilterModel item) {
            TextView status = helper.getView(R.id.tv_status);
            status.setText(item.getName());
            if (item.isChecked()) {
                status.setTextColor(Color.parseColor("#EC6700"));
                status.setBackgroundResource(R.drawable.host_pay_filter_state_checked);
            } else {
                status.setTextColor(Color.parseColor("#222222"));
                status.setBackgroundResource(R.drawable.host_pay_filter_state_unchecked);
            }
            // Uses the same three-per-row sizing as the adapter in showFilterPopWindow2:
            // (screenWidth - 6 * dip2px(10)) / 3.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            int deviderWidth = ScreenUtils.dip2px(mContext, 10);
            int itemWidth = (ScreenUtils.getScreenWidth(mContext) - deviderWidth * 2 - 4 * deviderWidth) / 3;
            layoutParams.bottomMargin = deviderWidth;
            layoutParams.width = itemWidth;
            helper.itemView.setLayoutParams(layoutParams);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShake.check(v)) return;
                    // Unchecks all options and checks the tapped one, so only one chip stays
                    // highlighted.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChecked(false);
                    }
                    item.setChecked(true);
                    // change runs before the shared params are updated. The callback gets only the
                    // new single-key object, while confirm later sees the value through
                    // callBackParams.
                    callBack.change(new HttpParams(type, item.getType()));
                    callBackParams.put(type,item.getType());

                    notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Contract with the screen that opens a panel. change receives either the accumulated params
     * (text and dates) or a single-key object (list and radio taps). complete runs on confirm with
     * all values, and clear runs on reset.
     */
    public interface changeParamsCallBack {
        void change(HttpParams params);

        void complete(HttpParams params);

        void clear();
    }

    /**
     * Carries the latest key, value and callback from whichever watcher fired last. One instance
     * serves every field, so when two fields change within the delay, only the last one's key and
     * value are written.
     */
    private class MyHandler extends Handler {
        private static final int MSG_SEARCH_TIME_OUT = 10;
        public String key;
        public String value;
        public changeParamsCallBack callBack;
    }

    // 输入防抖：最后一次输入 10ms 后才写入参数并回调
    private MyHandler myHandler = new MyHandler() {
        // Runs once the 10 ms delay has passed without another keystroke.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Writes the field's text, "" included, and sends the whole accumulated params rather
            // than just this key.
            callBackParams.put(key,value);
            callBack.change(callBackParams);
        }
    };

    /**
     * Bridges one text field to the shared debounce handler, tagging its text with the request key
     * given at construction.
     */
    private class MyTextWatcher implements TextWatcher {
        private String key;
        private changeParamsCallBack callBack;

        public MyTextWatcher(String key, changeParamsCallBack callBack) {
            this.key = key;
            this.callBack = callBack;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            myHandler.callBack = callBack;
            myHandler.key = key;
            myHandler.value = s.toString();
            if (myHandler.hasMessages(0)) myHandler.removeMessages(0);
            myHandler.sendEmptyMessageDelayed(0, 10);
        }
    }

    /**
     * Wires the three payment-status radio groups. Each must have at least three RadioButton
     * children: index 0 sends "", index 1 sends "0" and index 2 sends "1", each under its group's
     * key.
     */
    private void initRadioGroup(final Context context,View rootview,changeParamsCallBack callBack){
        RadioGroup rg_pre = rootview.findViewById(R.id.rg_pay_pre_status);
        RadioGroup rg_paid = rootview.findViewById(R.id.rg_pay_paid_status);
        RadioGroup rg_back = rootview.findViewById(R.id.rg_pay_back_status);
        LinearLayout ll_pre = rootview.findViewById(R.id.ll_pay_pre_status);
        LinearLayout ll_paid = rootview.findViewById(R.id.ll_pay_paid_status);
        LinearLayout ll_back = rootview.findViewById(R.id.ll_pay_back_status);
        // rgs, key and the rows of the field mob share one index, so group i uses key[i] and the
        // event names in mob[i].
        final RadioGroup[] rgs = {rg_pre, rg_paid, rg_back};
        final String[] key = {"prepaid_status", "cash_on_delivery_status", "pay_back_status"};
        for (int i = 0; i < 3; i++) {
            final RadioButton rb1 = (RadioButton) rgs[i].getChildAt(0);
            final RadioButton rb2 = (RadioButton) rgs[i].getChildAt(1);
            // The first button is checked before the listener is set, so this default selection
            // triggers no event or change.
            rb1.setChecked(true);
            final RadioButton rb3 = (RadioButton) rgs[i].getChildAt(2);
            // A final copy of the loop index, needed for the anonymous listener to capture it.
            final int finalI = i;
            rgs[i].setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The three ids are tested separately; for any checked id, at most one branch
                    // matches. The callback gets only this group's key, while callBackParams keeps
                    // it for confirm.
                    if (checkedId == rb1.getId()) {
                        MobclickAgent.onEvent(context, mob[finalI][0]);
                        callBackParams.put(key[finalI],"");
                        callBack.change(new HttpParams(key[finalI],""));
                    }
                    if (checkedId == rb2.getId()) {
                        MobclickAgent.onEvent(context, mob[finalI][1]);
                        callBack.change(new HttpParams(key[finalI],"0"));
                        callBackParams.put(key[finalI],"0");
                    }
                    if (checkedId == rb3.getId()) {
                        MobclickAgent.onEvent(context, mob[finalI][2]);
                        callBack.change(new HttpParams(key[finalI],"1"));
                        callBackParams.put(key[finalI],"1");
                    }
                }
            });
        }


    }
}
