/*
 * Builds a bottom-anchored three-column dialog for picking an end date between a start date and a
 * bound. setMaxEndTime must run before create: it parses the start date into start_year,
 * start_month and start_day and sets nextMonth to one month later, clamped to today. create reads
 * nextMonth into a Calendar and lists only the years, months and days between start and bound. Its
 * listeners narrow the day list when another year or month is selected. Finish passes the selected
 * values to the callback.
 */
package com.lansabex.hyb_wangyun_android.view.TimePicker;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.utils.MainUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PickerEndDateDialog extends BottomSheetDialogCircle {
    public PickerEndDateDialog(Context context) {
        super(context);
        setCanSwipeClose(false);
    }

    private Params params;

    private void setParams(Params params) {
        this.params = params;
    }

    private static final class Params {
        private OnDateSelectedListener callback;
        private boolean shadow = true;
        private boolean canCancel = true;
        private LoopView loopStartDay;
        private LoopView loopStartHour;
        private LoopView loopStartMinute;

    }

    public static class Builder {
        private final Context context;
        private final Params params;
        /**
         * Bound for the end date, built by setMaxEndTime as year-month-day text and parsed back in
         * create.
         */
        private String nextMonth;
        private int start_day;
        private int start_year;
        private int start_month;

        public Builder(Context context) {
            this.context = context;
            params = new Params();
        }

        //结束日期取开始事件 + 1个月
        public Builder setMaxEndTime(String date) {
            String start_timt = StringUtils.getDateToString(date, "yyyy-MM-dd");
            start_year = Integer.parseInt(start_timt.split("-")[0]);
            start_month = Integer.parseInt(start_timt.split("-")[1]);
            start_day = Integer.parseInt(start_timt.split("-")[2]);
            if (start_month == 1) {
                nextMonth = start_year + "-02-" + Math.min(start_day, isLeapYear(start_year) ? 29 : 28);
            } else if (start_month == 2) {
                nextMonth = start_year + "-03-" + start_day;
            } else if (start_month == 12) {
                nextMonth = (start_year + 1) + "-01-" + start_day;
            } else {
                if (start_day == 31) nextMonth = start_year + "-" + (start_month + 1) + "-" + 30;
                else nextMonth = start_year + "-" + (start_month + 1) + "-" + start_day;
            }
            // Both sides are in seconds. A bound later than now is replaced with today's date, so
            // the end never passes today.
            if (MainUtils.getTimeStamp(nextMonth) > System.currentTimeMillis() / 1000) {
                nextMonth = StringUtils.getDateToString(String.valueOf(System.currentTimeMillis() / 1000), "yyyy-MM-dd");
            }
            return this;
        }

        private String[] getCurrDateValues() {
            return new String[]{params.loopStartDay.getItemString().replace("年", ""), params.loopStartHour.getItemString().replace("月", ""), params.loopStartMinute.getItemString().replace("日", "")};
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener callback) {
            this.params.callback = callback;
            return this;
        }

        public PickerEndDateDialog create() {
            final PickerEndDateDialog dialog = new PickerEndDateDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.pay_filter_picker_dialog, null);
            final LoopView loopStartDay = (LoopView) view.findViewById(R.id.loop_starday);
            final LoopView loopStartHour = (LoopView) view.findViewById(R.id.loop_starthour);
            final LoopView loopStartMinute = (LoopView) view.findViewById(R.id.loop_startMinute);
            final Calendar calendar = Calendar.getInstance();
            // The result of MainUtils.getTime is parsed as seconds and scaled to milliseconds to
            // place the calendar on the bound.
            calendar.setTimeInMillis(Long.parseLong(MainUtils.getTime(nextMonth)) * 1000);
            // December start with a bound in the next year: the years are start_year and the next
            // one, starting on January 1 up to the bound's day.
            if (start_month == 12 && calendar.get(Calendar.YEAR) > start_year) { //年跨年了
                loopStartDay.setItems(buildItems(start_year, 2, "年"));
                loopStartHour.setItems(buildItems(1, 1, "月"));
                loopStartMinute.setItems(buildItems(1, calendar.get(Calendar.DAY_OF_MONTH), "日"));
                loopStartMinute.setCurrentPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
                loopStartMinute.setNotLoop();
                loopStartDay.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        // Start year shows December start_day..31. The next year shows January
                        // 1 up to the bound's day.
                        if (Integer.parseInt(item.replace("年", "")) == start_year) {
                            loopStartHour.setItems(buildItems(12, 1, "月"));
                            loopStartMinute.setItems(buildItems(start_day, 31 - start_day + 1, "日"));
                        } else {
                            loopStartHour.setItems(buildItems(1, 1, "月"));
                            loopStartMinute.setItems(buildItems(1, calendar.get(Calendar.DAY_OF_MONTH), "日"));
                        }
                        loopStartHour.setCurrentPosition(1);
                    }
                });
            } else {
                // Single-year case: one year (the bound's), and months from start_month through
                // the bound's month, count boundMonth - start_month + 1. A May start with a June
                // bound gives 05月 and 06月. Days run from start_day to the bound's day when both
                // share a month (start 10th, bound 20th gives 11 items); otherwise they run from
                // 01 to the bound's day.
                loopStartDay.setItems(buildItems(calendar.get(Calendar.YEAR), 1, "年"));
                loopStartHour.setItems(buildItems(start_month, calendar.get(Calendar.MONTH) + 1 - start_month + 1, "月"));
                if (start_month == calendar.get(Calendar.MONTH) + 1) {
                    loopStartMinute.setItems(buildItems(start_day, calendar.get(Calendar.DAY_OF_MONTH) - start_day + 1, "日"));
                } else {
                    loopStartMinute.setItems(buildItems(1, calendar.get(Calendar.DAY_OF_MONTH), "日"));
                }
                // The day selection ends on the first entry, because the setCurrentPosition(0)
                // below runs after this one.
                loopStartMinute.setCurrentPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
                loopStartMinute.setNotLoop();
                loopStartMinute.setNotLoop();
                loopStartMinute.setCurrentPosition(0);
            }
            // With two entries, position 1 picks the later one: the bound's year or month.
            loopStartDay.setCurrentPosition(1); //当前年
            loopStartDay.setNotLoop();
            loopStartHour.setCurrentPosition(1); //当前月
            loopStartHour.setNotLoop();
            // With two months listed, selecting the bound's month lists days 01 to the bound's
            // day. Selecting start_month lists start_day to that month's end, using 31, 30, or
            // 28/29 for February by start_year, so an April 30 start leaves only 30日. The first
            // day is selected each time. A single-month list gets no listener.
            if (loopStartHour.getItems().size() == 2) {
                loopStartHour.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        int mouth = Integer.parseInt(item.replace("月", ""));
                        if (mouth != start_month) {
                            loopStartMinute.setItems(buildItems(1, calendar.get(Calendar.DAY_OF_MONTH), "日"));
                        } else {
                            if (mouth == 1 || mouth == 3 || mouth == 5 || mouth == 7 || mouth == 8 || mouth == 10 || mouth == 12) {
                                loopStartMinute.setItems(buildItems(start_day, 31 - start_day + 1, "日"));
                            } else if (mouth == 2) {
                                loopStartMinute.setItems(buildItems(start_day, isLeapYear(start_year) ? 29 - start_day + 1 : 28 - start_day + 1, "日"));
                            } else {
                                loopStartMinute.setItems(buildItems(start_day, 30 - start_day + 1, "日"));
                            }
                        }
                        loopStartMinute.setCurrentPosition(0);
                    }
                });
            }
            // The callback is used without a null check, so setOnDateSelectedListener must be
            // called before finish is pressed.
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Builder.this.params.callback.onDateSelected(getCurrDateValues());
                }
            });
            view.findViewById(R.id.tx_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(params.canCancel);
            dialog.setCancelable(params.canCancel);
            // getCurrDateValues reads these views, and each create overwrites them.
            this.params.loopStartDay = loopStartDay;
            this.params.loopStartHour = loopStartHour;
            this.params.loopStartMinute = loopStartMinute;
            dialog.setParams(this.params);
            return dialog;
        }

        /**
         * Logs every call through LogUtils.e, then builds count labels from startNum, prefixed
         * with 0 below 10 and suffixed with tag; (12, 1, "月") gives 12月. A negative count throws
         * NegativeArraySizeException.
         */
        private static List<String> buildItems(int startNum, int count, String tag) {
            LogUtils.e("================startNum:" + startNum + ",count:" + count + ",tag:" + tag);
            String[] result = new String[count];
            for (int i = startNum; i < startNum + count; i++) {
                result[i - startNum] = (i < 10 ? "0" : "") + i + tag;
            }
            return Arrays.asList(result);
        }

        /**
         * Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so a century year is
         * leap only when divisible by 400.
         */
        private boolean isLeapYear(int year) {
            return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String[] values);
    }
}
