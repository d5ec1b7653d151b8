/*
 * Shows a bottom sheet with five LoopView wheels for year, month, day, hour and minute, and hands
 * the chosen moment to a listener as a formatted string and a number of seconds. Nothing is built
 * in the constructor; showDialog inflates the layout, fills the wheels from the current Calendar,
 * attaches listeners and then shows the window. Changing the year or month rebuilds the day wheel
 * so it matches that month's length. Finish rejects any moment later than the current minute, and
 * the overridden show pins the window to the bottom at full screen width.
 */
package com.lansabex.hyb_wangyun_android.view.TimePicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description : 时间选择
 */
public class PickerTimeDialog extends BottomSheetDialogCircle {

    private TextView mTxCancel;
    private TextView mTxFinish;
    private LoopView mLvYear;
    private LoopView mLvMonth;
    private LoopView mLvDay;
    private LoopView mLvHour;
    private LoopView mLvMinute;
    /**
     * Offset of the current year in the year list: for current year Y the list runs Y-1 through
     * Y+4 (six entries), so position 1 selects Y.
     */
    int currentYearPosition = 1;
    private int yearIndex = 0;
    private int monthIndex = 0;
    OnDateSelectedListener onDateSelectedListener;

    /**
     * Only stores the callback; the views are looked up in showDialog, so showDialog must be
     * called rather than show alone.
     */
    public PickerTimeDialog(Context context, OnDateSelectedListener onDateSelectedListener) {
        super(context);
        this.onDateSelectedListener = onDateSelectedListener;
    }


    public void showDialog() {
        setContentView(R.layout.plugin_usercar_picker_time_dialog);
        // With cancel disabled, the back key does not close the dialog; only Cancel or a
        // successful Finish dismisses it.
        setCancelable(false);
        mTxCancel = (TextView) findViewById(R.id.tx_cancel);
        mTxFinish = (TextView) findViewById(R.id.tx_finish);
        mLvYear = (LoopView) findViewById(R.id.lv_year);
        mLvMonth = (LoopView) findViewById(R.id.lv_month);
        mLvDay = (LoopView) findViewById(R.id.lv_day);
        mLvHour = (LoopView) findViewById(R.id.lv_hour);
        mLvMinute = (LoopView) findViewById(R.id.lv_minute);

        // Wheels are filled before their listeners are set, so the initial positions do not
        // trigger checkMaxDay.
        initCurrentCalendar(Calendar.getInstance());


        mLvYear.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                yearIndex = index;
                checkMaxDay();
            }
        });
        mLvMonth.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                monthIndex = index;
                checkMaxDay();
            }
        });
        mLvDay.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
            }
        });
        mTxCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTxFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a string such as "YYYY年-MM月-DD日 HH时:mm分" from the wheel labels; the next
                // line strips the unit characters, leaving "YYYY-MM-DD HH:mm".
                String time = mLvYear.getItemString() + "-" + mLvMonth.getItemString() + "-" + mLvDay.getItemString() + " " + mLvHour.getItemString() + ":" + mLvMinute.getItemString();
                time = time.replace("年", "").replace("月", "").replace("日", "").replace("时", "").replace("分", "");
                long currTime = Long.parseLong(Utils.getTime(time));
                Calendar calendar = Calendar.getInstance();
                // Zeroing seconds and milliseconds truncates now to the minute, so a pick equal to
                // the current minute still passes the check.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // The parsed value is compared with the current time divided by 1000, so it is
                // treated as seconds; a later value shows a toast and keeps the dialog open.
                if (currTime > (calendar.getTimeInMillis() / 1000)) {
                    ToastUtils.showShort(getContext(), "不能大于当前时间");
                    return;
                }
                // The listener receives the stripped string plus the seconds value, and the dialog
                // closes only after this call.
                onDateSelectedListener.onDateSelected(time, currTime);
                dismiss();
            }
        });

        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Rebuilds the day labels for the year and month currently shown on the wheels, padding single
     * digits, e.g. "01日" through "29日" for February of a leap year.
     */
    private void checkMaxDay() {
        List<String> dayItems = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // avoid rolling into the next month when today's day exceeds the selected month's length
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(mLvYear.getItemString().replace("年", "")));
        calendar.set(Calendar.MONTH, Integer.parseInt(mLvMonth.getItemString().replace("月", "")) - 1);
        // getActualMaximum is taken after year and month are set, so it reflects the selected
        // month rather than today's.
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DATE); i++) {
            if (i < 10) {
                dayItems.add("0" + i + "日");
            } else {
                dayItems.add(i + "日");
            }
        }
        mLvDay.setItems(dayItems);
    }

    /**
     * Calendar.MONTH is zero-based, which matches index 0 holding "01月"; the day position uses
     * DATE-1 because day labels start at 1, while hour and minute lists start at 0 so their values
     * are used directly as positions.
     */
    private void initCurrentCalendar(Calendar curretCalendar) {
        List<String> yearItems = new ArrayList<>();
        for (int i = curretCalendar.get(Calendar.YEAR) - currentYearPosition; i < curretCalendar.get(Calendar.YEAR) + 5; i++) {
            yearItems.add(i + "年");
        }
        mLvYear.setItems(yearItems);
        mLvYear.setCurrentPosition(currentYearPosition);

        List<String> monthItems = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthItems.add("0" + i + "月");
            } else {
                monthItems.add(i + "月");
            }
        }
        mLvMonth.setItems(monthItems);
        mLvMonth.setCurrentPosition(curretCalendar.get(Calendar.MONTH));

        List<String> dayItems = new ArrayList<>();
        // The initial day list uses the length of the current month, since no other month has been
        // selected yet.
        for (int j = 1; j <= curretCalendar.getActualMaximum(Calendar.DATE); j++) {
            if (j < 10) {
                dayItems.add("0" + String.valueOf(j) + "日");
            } else {
                dayItems.add(String.valueOf(j) + "日");
            }
        }
        mLvDay.setItems(dayItems);
        mLvDay.setCurrentPosition(curretCalendar.get(Calendar.DATE) - 1);

        List<String> hourItems = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                // The format pads single digits, e.g. 5 becomes "05时".
                hourItems.add(String.format("0%d时",i));
            } else {
                hourItems.add(i + "时");
            }
        }
        mLvHour.setItems(hourItems);
        mLvHour.setCurrentPosition(curretCalendar.get(Calendar.HOUR_OF_DAY));

        List<String> miniteItems = new ArrayList<>();
        for (int j = 0; j <= 59; j++) {
            if (j < 10) {
                miniteItems.add(String.format("0%d分",j));
            } else {
                miniteItems.add(j + "分");
            }
        }
        mLvMinute.setItems(miniteItems);
        mLvMinute.setCurrentPosition(curretCalendar.get(Calendar.MINUTE));


    }


    @Override
    public void show() {
        super.show();

        //这段代码比较重要,用了控制dialog的大小,位置
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        getWindow().setAttributes(layoutParams);
        //这句代码用了实现dialog的四周角圆形,必须后调用
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

    }


    /**
     * date is the "YYYY-MM-DD HH:mm" text and time is the same moment in seconds as checked by
     * Finish.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String date, long time);
    }


}
