/*
 * Builds a bottom-anchored dialog with three LoopView columns that list years, months and days as
 * zero-padded numbers with unit suffixes. Builder.create fills the columns from the device clock,
 * either only up to today (isStartTime) or over a fixed span. It also adds listeners that rebuild
 * the month and day lists when a year or month is selected. Builder.year carries the chosen year
 * between create and both listeners. The finish button dismisses the dialog and passes the
 * selected values to the callback.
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
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PickerDialog extends BottomSheetDialogCircle {
    public PickerDialog(Context context) {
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
         * Year behind the year column: 0 means unset, and create substitutes the clock's year. The
         * year listener stores each selected year, and the month listener reads it.
         */
        int year = 0;

        public Builder(Context context) {
            this.context = context;
            params = new Params();
        }

        /**
         * Strips the 年, 月 and 日 suffixes from each view's item text, so 2014年, 03月 and 07日 give
         * {"2014", "03", "07"}, with the zero padding kept.
         */
        private String[] getCurrDateValues() {
            return new String[]{params.loopStartDay.getItemString().replace("年", ""), params.loopStartHour.getItemString().replace("月", ""), params.loopStartMinute.getItemString().replace("日", "")};
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener callback) {
            this.params.callback = callback;
            return this;
        }

        private boolean isStartTime;

        public void setIsStartTime(boolean isStartTime) {
            this.isStartTime = isStartTime;
        }

        public PickerDialog create() {
            final PickerDialog dialog = new PickerDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.pay_filter_picker_dialog, null);
            final LoopView loopStartDay = (LoopView) view.findViewById(R.id.loop_starday);
            final LoopView loopStartHour = (LoopView) view.findViewById(R.id.loop_starthour);
            final LoopView loopStartMinute = (LoopView) view.findViewById(R.id.loop_startMinute);
            final Calendar calendar = Calendar.getInstance();
            loopStartMinute.setNotLoop();
            // On the first create, year is still 0 and the clock's year is used. Later creates
            // keep whatever year the last year selection stored.
            if (year == 0) {
                year = calendar.get(Calendar.YEAR);
            }
            if (isStartTime) {
                // Start mode stops at today. Days run from 01 to today's day, years from 2014 to
                // year (year - 2014 + 1 items, last one selected), and months from 01 to now. The
                // month index equals the 0-based Calendar.MONTH, so MONTH 5 gives 01月..06月 with
                // 06月 selected.
                loopStartMinute.setItems(buildItems(1, calendar.get(Calendar.DAY_OF_MONTH), "日"));
                loopStartMinute.setCurrentPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
                loopStartDay.setItems(buildItems(2014, year - 2014 + 1, "年"));
                loopStartDay.setCurrentPosition(loopStartDay.getItems().size() - 1);
                loopStartHour.setItems(buildItems(1, 1 + calendar.get(Calendar.MONTH), "月"));
                loopStartHour.setCurrentPosition(calendar.get(Calendar.MONTH));
            } else {
                int current = calendar.get(Calendar.MONTH) + 1;
                if (current == 1 || current == 3 || current == 5 || current == 7 || current == 8 || current == 10 || current == 12) {
                    loopStartMinute.setItems(buildItems(1, 31, "日"));
                } else {
                    // Months without 31 days take their length from a copy of the clock moved to
                    // year. The day is set to 1 first, so a February 29 cannot roll into March
                    // when the copy lands in a non-leap year.
                    Calendar monthCal = (Calendar) calendar.clone();
                    monthCal.set(Calendar.DAY_OF_MONTH, 1);
                    monthCal.set(Calendar.YEAR, year);
                    loopStartMinute.setItems(buildItems(1, monthCal.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
                }
                loopStartMinute.setCurrentPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
                // Lists fifteen years, 2014年 to 2028年. The position year - 2014 selects the
                // current year only while year stays within that span.
                loopStartDay.setItems(buildItems(2014, 15, "年"));
                loopStartDay.setCurrentPosition(year - 2014);
                loopStartHour.setItems(buildItems(1, 12, "月"));
                loopStartHour.setCurrentPosition(calendar.get(Calendar.MONTH));
            }
            loopStartDay.setNotLoop();
            loopStartHour.setNotLoop();
            // The month index equals the 0-based month because the list always starts at 01月. Each
            // month's length comes from Builder.year, except the clock's current month in the
            // clock's year, which stops at today. The first day is selected every time.
            loopStartHour.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index, String item) {
                    Calendar cale1 = Calendar.getInstance();
                    int mouth = cale1.get(Calendar.MONTH);
                    int year = cale1.get(Calendar.YEAR);
                    if (Builder.this.year == year) {
                        if (index == mouth) {
                            loopStartMinute.setItems(buildItems(1, cale1.get(Calendar.DAY_OF_MONTH), "日"));
                            loopStartMinute.setCurrentPosition(0); //当前月
                        } else {
                            cale1.set(Calendar.MONTH, index);
                            cale1.set(Calendar.DAY_OF_MONTH, 1);
                            LogUtils.d("current--" + cale1.get(Calendar.YEAR) + "," + cale1.get(Calendar.MONTH) + "," + cale1.getActualMaximum(Calendar.DAY_OF_MONTH));
                            loopStartMinute.setItems(buildItems(1, cale1.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
                            loopStartMinute.setCurrentPosition(0);
                        }
                    } else {
                        cale1.set(Calendar.YEAR, Builder.this.year);
                        cale1.set(Calendar.MONTH, index);
                        cale1.set(Calendar.DAY_OF_MONTH, 1);
                        loopStartMinute.setItems(buildItems(1, cale1.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
                        loopStartMinute.setCurrentPosition(0);
                    }
                }
            });
            // Parses the item text into year (2014年 gives 2014). A year other than the clock's
            // gets 12 months and 31 days, whatever the month's length. The clock's year gets
            // months and days only up to today.
            loopStartDay.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index, String item) {
                    Builder.this.year = Integer.parseInt(item.replace("年", ""));
                    Calendar calendar1 = Calendar.getInstance();
                    if (calendar1.get(Calendar.YEAR) != Builder.this.year) {
                        loopStartHour.setItems(buildItems(1, 12, "月"));
                        loopStartHour.setCurrentPosition(0);
                        loopStartMinute.setItems(buildItems(1, 31, "日"));
                        loopStartMinute.setCurrentPosition(0);
                    } else {
                        calendar1.set(Calendar.YEAR, Builder.this.year);
                        loopStartHour.setItems(buildItems(1, 1 + calendar1.get(Calendar.MONTH), "月"));
                        loopStartHour.setCurrentPosition(0);
                        loopStartMinute.setItems(buildItems(1, calendar1.get(Calendar.DAY_OF_MONTH), "日"));
                        loopStartMinute.setCurrentPosition(0);
                        // Both lists were just reset to their first entry. The current month is
                        // then selected from a runnable posted 20 ms later on the month view.
                        loopStartHour.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loopStartHour.setCurrentPosition(calendar1.get(Calendar.MONTH));
                            }
                        }, 20);
                    }
                }
            });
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
            // canCancel keeps its default of true, since no Builder method changes it.
            dialog.setCanceledOnTouchOutside(params.canCancel);
            dialog.setCancelable(params.canCancel);
            // getCurrDateValues reads these views, and each create overwrites them with its own.
            this.params.loopStartDay = loopStartDay;
            this.params.loopStartHour = loopStartHour;
            this.params.loopStartMinute = loopStartMinute;
            dialog.setParams(this.params);
            return dialog;
        }

        /**
         * Builds count labels starting at startNum, each prefixed with 0 below 10 and suffixed
         * with tag: (1, 3, "日") gives 01日, 02日, 03日. A count of 0 gives an empty list, and a
         * negative count throws NegativeArraySizeException.
         */
        private static List<String> buildItems(int startNum, int count, String tag) {
            String[] result = new String[count];
            for (int i = startNum; i < startNum + count; i++) {
                result[i - startNum] = (i < 10 ? "0" : "") + i + tag;
            }
            return Arrays.asList(result);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String[] values);
    }
}
