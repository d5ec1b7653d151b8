/*
 * Shows a bottom sheet with five wheel pickers for year, month, day, hour and minute, and offers
 * only times from now onward. The first entry of each wheel is the current value, so the starting
 * lists begin at the present minute. Picking a year, month or day rebuilds the wheels below it
 * through initCurrentCalendar, scrollYear, scrollMonth or scrollDay. yearIndex and monthIndex
 * carry the upper selections into the lower listeners. Finish joins the chosen labels, removes the
 * unit characters and turns the text into a timestamp with Utils.getTime. Past times are rejected;
 * any other time goes to the listener.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view.TimePicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_usercar.Utils;
import com.lansabex.hyb_wangyun_android.view.TimePicker.LoopView;
import com.lansabex.hyb_wangyun_android.view.TimePicker.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PickerDialog extends BottomSheetDialogCircle {

    private TextView mTxCancel;
    private TextView mTxFinish;
    private LoopView mLvYear;
    private LoopView mLvMonth;
    private LoopView mLvDay;
    private LoopView mLvHour;
    private LoopView mLvMinute;


    /**
     * Called only from the finish handler, once a time that is not in the past is confirmed; it is
     * not null-checked, so the constructor needs a non-null listener.
     */
    OnDateSelectedListener onDateSelectedListener;

    /**
     * The year wheel starts at the current year, so yearIndex is the offset in years from now. The
     * day listener reads both fields.
     */
    private int yearIndex = 0;
    private int monthIndex = 0;

    public PickerDialog(Context context, OnDateSelectedListener onDateSelectedListener) {
        super(context);
        this.onDateSelectedListener = onDateSelectedListener;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_usercar_picker_dialog);
        // Back press and outside taps don't close the dialog, so only the cancel and finish
        // buttons dismiss it.
        setCancelable(false);

        mTxCancel = findViewById(R.id.tx_cancel);
        mTxFinish = findViewById(R.id.tx_finish);
        mLvYear = findViewById(R.id.lv_year);
        mLvMonth = findViewById(R.id.lv_month);
        mLvDay = findViewById(R.id.lv_day);
        mLvHour = findViewById(R.id.lv_hour);
        mLvMinute = findViewById(R.id.lv_minute);

        // Every wheel starts at the present, so no earlier year, month, day, hour or minute is
        // offered at first.
        initCurrentCalendar(Calendar.getInstance());

        mLvYear.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                yearIndex = index;
                // Index 0 is the current year, so the lists are rebuilt from now. Any later year
                // starts at January 1, 00:00, which gives full month, day, hour and minute lists.
                if (index == 0) {
                    Calendar c = Calendar.getInstance();
                    initCurrentCalendar(c);
                } else {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, c.get(Calendar.YEAR) + index);
                    c.set(Calendar.MONTH, Calendar.JANUARY);
                    c.set(Calendar.DATE, 1);
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    scrollYear(c);
                }
            }
        });
        mLvMonth.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                monthIndex = index;
                Log.e("mLvMonth->INDEX--->", index + "");
                // Lower wheels start at the present only for the first month of the first year,
                // which is the current month. Any other month starts at its first day, 00:00.
                if (yearIndex == 0 && index == 0) {
                    Calendar c = Calendar.getInstance();
                    initCurrentCalendar(c);
                } else {
                    Calendar cTo = Calendar.getInstance();
                    String getItemString = mLvMonth.getItemString();
                    // The label is turned back into a number before parsing: "03月" becomes "3",
                    // which sets Calendar month 2.
                    String monthStr = getItemString.replace("月", "").replace("0", "");
                    // Sets day 1, 00:00 of the chosen month in the current year plus yearIndex, so
                    // scrollMonth lists days from 1 up to that month's length.
                    cTo.set(cTo.get(Calendar.YEAR) + yearIndex, Integer.parseInt(monthStr) - 1, 1, 0, 0);
                    scrollMonth(cTo);
                }
            }
        });
        mLvDay.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                if (yearIndex == 0 && monthIndex == 0 && index == 0) {
                    Calendar c = Calendar.getInstance();
                    initCurrentCalendar(c);
                } else {
                    Calendar c = Calendar.getInstance();
                    int currentYear = c.get(Calendar.YEAR);
                    // scrollDay reads only HOUR_OF_DAY and MINUTE from this calendar, and both are
                    // 0, so a later day always offers hours 00–23 and minutes 00–59.
                    c.set(currentYear + yearIndex, monthIndex, index, 0, 0);
                    scrollDay(c);
                }
            }
        });
        mLvHour.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // Minutes start at the current minute only for the current hour of today, else at 00.
                Calendar c = Calendar.getInstance();
                // Each wheel label is parsed after its unit character is removed; Integer.parseInt
                // accepts the leading zero, so "07时" gives 7.
                boolean isNow = Integer.parseInt(mLvYear.getItemString().replace("年", "")) == c.get(Calendar.YEAR)
                        && Integer.parseInt(mLvMonth.getItemString().replace("月", "")) == c.get(Calendar.MONTH) + 1
                        && Integer.parseInt(mLvDay.getItemString().replace("日", "")) == c.get(Calendar.DAY_OF_MONTH)
                        && Integer.parseInt(mLvHour.getItemString().replace("时", "")) == c.get(Calendar.HOUR_OF_DAY);
                List<String> dataMinute = new ArrayList<>();
                for (int i = isNow ? c.get(Calendar.MINUTE) : 0; i <= 59; i++) {
                    if (i < 10) {
                        dataMinute.add(String.format("0%d分", i));
                    } else {
                        dataMinute.add(i + "分");
                    }
                }
                mLvMinute.setItems(dataMinute);
                // The minute list was replaced, so its wheel goes back to the first entry.
                mLvMinute.setCurrentPosition(0);
            }
        });


        mTxCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTxFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AntiShake.check returns true, the click is dropped, so a quick repeat tap
                // can't report the same time twice.
                if (AntiShake.check(v)) {
                    return;
                }
                String str = mLvYear.getItemString() + "-" + mLvMonth.getItemString() + "-" + mLvDay.getItemString() +
                        " " + mLvHour.getItemString()
                        + ":" + mLvMinute.getItemString();
                // The labels become a plain string such as "YYYY-MM-DD HH:mm", for example "年-月-日
                // 时:分" order joined with "-", " " and ":".
                String time = str.replace("年", "")
                        .replace("月", "")
                        .replace("日", "")
                        .replace("时", "")
                        .replace("分", "");
                // The result of Utils.getTime is parsed as a long and compared with the current
                // time divided by 1000, so it is taken as whole seconds.
                long timestamp = Long.parseLong(Utils.getTime(time));
                Calendar c = Calendar.getInstance();
                // Seconds and milliseconds are zeroed and the test is a strict "<", so choosing
                // the current minute still passes.
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                if(timestamp < c.getTimeInMillis()/1000) {
                    ToastUtils.showShort(getContext(), "不能选择过去的时间");
                    return ;
                }
                onDateSelectedListener.onDateSelected(time, timestamp);
                dismiss();
            }
        });
    }

    /**
     * Builds all five lists from the calendar's own fields to the end of each range and resets
     * every wheel to position 0. Years run from this year through four more (5 entries). Months
     * run from this month to 12, days from today to the month's actual maximum, hours to 23 and
     * minutes to 59. Values under 10 are padded, as in "05月".
     */
    private void initCurrentCalendar(Calendar calendar) {
        List<String> dataYear = new ArrayList<>();
        for (int i = calendar.get(Calendar.YEAR); i < calendar.get(Calendar.YEAR) + 5; i++) {
            dataYear.add(i + "年");
        }
        mLvYear.setItems(dataYear);
        mLvYear.setCurrentPosition(0);

        List<String> dataMonth = new ArrayList<>();
        for (int i = calendar.get(Calendar.MONTH) + 1; i <= 12; i++) {
            if (i < 10) {
                dataMonth.add("0" + i + "月");
            } else {
                dataMonth.add(i + "月");
            }
        }
        mLvMonth.setItems(dataMonth);
        mLvMonth.setCurrentPosition(0);

        List<String> dataDay = new ArrayList<>();
        //获取当前时间是本月的第几天
        for (int i = calendar.get(Calendar.DAY_OF_MONTH); i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            if (i < 10) {
                dataDay.add("0" + i + "日");
            } else {
                dataDay.add(i + "日");
            }
        }
        mLvDay.setItems(dataDay);
        mLvDay.setCurrentPosition(0);


        List<String> dataHour = new ArrayList<>();
        for (int i = calendar.get(Calendar.HOUR_OF_DAY); i <= 23; i++) {
            if (i < 10) {
                dataHour.add(String.format("0%d时", i));
            } else {
                dataHour.add(i + "时");
            }
        }
        mLvHour.setItems(dataHour);
        mLvHour.setCurrentPosition(0);


        List<String> dataMinute = new ArrayList<>();
        for (int i = calendar.get(Calendar.MINUTE); i <= 59; i++) {
            if (i < 10) {
                dataMinute.add(String.format("0%d分", i));
            } else {
                dataMinute.add(i + "分");
            }
        }
        mLvMinute.setItems(dataMinute);
        mLvMinute.setCurrentPosition(0);
    }

    /**
     * cTo is January 1, 00:00 of a later year. Months therefore run 01–12, days 01–31, hours 00–23
     * and minutes 00–59.
     */
    private void scrollYear(Calendar cTo) {
        Log.e("scrollYear", "time is ->" + StringUtils.getInstantTime(cTo.getTime().getTime() / 1000));

        List<String> dataMonth = new ArrayList<>();
        for (int i = cTo.get(Calendar.MONTH) + 1; i <= 12; i++) {
            if (i < 10) {
                dataMonth.add("0" + i + "月");
            } else {
                dataMonth.add(i + "月");
            }
        }
        mLvMonth.setItems(dataMonth);
        // The month wheel is reset and smooth-scrolled 20 ms later through the view's message
        // queue. The other wheels are reset at once.
        mLvMonth.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLvMonth.setCurrentPosition(0);
                mLvMonth.smoothScroll(LoopView.ACTION.CLICK);
            }
        }, 20);


        List<String> dataDay = new ArrayList<>();
        // Days count from 1 because a later year never starts in the middle of a month;
        // getActualMaximum gives 31 for January.
        for (int i = 1; i <= cTo.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            if (i < 10) {
                dataDay.add("0" + i + "日");
            } else {
                dataDay.add(i + "日");
            }
        }
        mLvDay.setItems(dataDay);
        mLvDay.setCurrentPosition(0);


        List<String> dataHour = new ArrayList<>();
        for (int i = cTo.get(Calendar.HOUR_OF_DAY); i <= 23; i++) {
            if (i < 10) {
                dataHour.add(String.format("0%d时", i));
            } else {
                dataHour.add(i + "时");
            }
        }
        mLvHour.setItems(dataHour);
        mLvHour.setCurrentPosition(0);


        List<String> dataMinute = new ArrayList<>();
        for (int i = cTo.get(Calendar.MINUTE); i <= 59; i++) {
            if (i < 10) {
                dataMinute.add(String.format("0%d分", i));
            } else {
                dataMinute.add(i + "分");
            }
        }
        mLvMinute.setItems(dataMinute);
        mLvMinute.setCurrentPosition(0);

    }

    /**
     * Rebuilds days, hours and minutes from cTo. Days run 1 to the month's actual length (29 for
     * February in a leap year); cTo is at 00:00, so hours and minutes are full.
     */
    private void scrollMonth(Calendar cTo) {
        List<String> dataDay = new ArrayList<>();
        for (int i = 1; i <= cTo.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            if (i < 10) {
                dataDay.add("0" + i + "日");
            } else {
                dataDay.add(i + "日");
            }
        }
        mLvDay.setItems(dataDay);
        mLvDay.setCurrentPosition(0);


        List<String> dataHour = new ArrayList<>();
        for (int i = cTo.get(Calendar.HOUR_OF_DAY); i <= 23; i++) {
            if (i < 10) {
                dataHour.add(String.format("0%d时", i));
            } else {
                dataHour.add(i + "时");
            }
        }
        mLvHour.setItems(dataHour);
        mLvHour.setCurrentPosition(0);


        List<String> dataMinute = new ArrayList<>();
        for (int i = cTo.get(Calendar.MINUTE); i <= 59; i++) {
            if (i < 10) {
                dataMinute.add(String.format("0%d分", i));
            } else {
                dataMinute.add(i + "分");
            }
        }
        mLvMinute.setItems(dataMinute);
        mLvMinute.setCurrentPosition(0);
    }


    /**
     * Only hours and minutes depend on the chosen day; both start at cTo's hour and minute.
     */
    private void scrollDay(Calendar cTo) {
        List<String> dataHour = new ArrayList<>();
        for (int i = cTo.get(Calendar.HOUR_OF_DAY); i <= 23; i++) {
            if (i < 10) {
                dataHour.add(String.format("0%d时", i));
            } else {
                dataHour.add(i + "时");
            }
        }
        mLvHour.setItems(dataHour);
        mLvHour.setCurrentPosition(0);


        List<String> dataMinute = new ArrayList<>();
        for (int i = cTo.get(Calendar.MINUTE); i <= 59; i++) {
            if (i < 10) {
                dataMinute.add(String.format("0%d分", i));
            } else {
                dataMinute.add(i + "分");
            }
        }
        mLvMinute.setItems(dataMinute);
        mLvMinute.setCurrentPosition(0);
    }

    @Override
    public void show() {
        super.show();
        // The window exists only after super.show(), so its attributes are changed here. The sheet
        // is pinned to the bottom at full screen width.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtils.getScreenWidth(getContext());
        getWindow().setAttributes(params);
        // A ColorDrawable of colour 0 is fully transparent, so only the layout's own drawing
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public interface OnDateSelectedListener {
        /**
         * timeStr is the selection with unit characters removed; timeStamp is the value from
         * Utils.getTime that passed the past-time check.
         */
        void onDateSelected(String timeStr, long timeStamp);
    }

}
