/*
 * Builds a bottom-sheet date picker with three wheels that, despite their names, hold years
 * (loopStartDay), months (loopStartHour) and days (loopStartMinute). create() fills them from
 * today's date in one of two modes chosen by setIsStartTime. It then wires listeners so that
 * changing the year refills months and days, and changing the month refills days. The Builder's
 * year field is shared by these listeners and tracks the chosen year. Finish dismisses the dialog
 * and passes the three wheel values, with suffixes stripped, to the OnDateSelectedListener.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.TimePicker;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.view.TimePicker.LoopView;
import com.lansabex.hyb_wangyun_android.view.TimePicker.OnItemSelectedListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PickerEndDateDialog extends BottomSheetDialogCircle {


    private Params params;

    public PickerEndDateDialog(Context context) {
        super(context);
        setCanSwipeClose(false);
    }


    private void setParams(Params params) {
        this.params = params;
    }


    public interface OnDateSelectedListener {
        void onDateSelected(String[] date);
    }

    public static class Builder {
        private final Context context;
        private final Params params;
        int year=0;
        private boolean isStartTime;
        public Builder(Context context) {
            this.context = context;
            this.params = new Params();
        }

        /**
         * Strips the 年, 月 and 日 suffixes but keeps the zero padding, so items "2024年", "03月",
         * "05日" give {"2024", "03", "05"}.
         */
        private final String[] getCurrDateValues() {
            return new String[]{params.loopStartDay.getItemString().replace("年",""),
                    (params.loopStartHour.getItemString().replace("月","")),
                    params.loopStartMinute.getItemString().replace("日","")};
        }


        public Builder setOnDateSelectedListener(OnDateSelectedListener callback) {
            params.callback = callback;
            return this;
        }

        /**
         * The flag is only read inside create(), so it must be set before create() to take effect.
         */
        public void setIsStartTime(boolean is){
            isStartTime=is;
        }


        /**
         * Each call returns a new dialog, and the callback must be set first because Finish calls
         * it directly.
         */
        public PickerEndDateDialog create() {
            final PickerEndDateDialog dialog = new PickerEndDateDialog(context);
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.invoice_filter_picker_dialog, null);
            LoopView loopStartDay = dialogView.findViewById(R.id.loop_starday);
            final LoopView loopStartHour = dialogView.findViewById(R.id.loop_starthour);
            final LoopView loopStartMinute = dialogView.findViewById(R.id.loop_startMinute);
            final Calendar c = Calendar.getInstance();
            int i=c.get(Calendar.MONTH)+1;
            loopStartMinute.setNotLoop();
            // A year of 0 means none was chosen yet, so the current year is used.
            if(year==0) {
                year = c.get(Calendar.YEAR);
            }
            // Start-time mode offers nothing after today: years 2014 through year, months up to
            // the current one and days up to today, with each wheel placed on today's value. On 15
            // March with year 2024 the wheels list 2014年–2024年, 01月–03月 and 01日–15日.
            if(isStartTime){
                List<String> minuteList=d(1, c.get(Calendar.DAY_OF_MONTH), "日");
                loopStartMinute.setItems(minuteList);
                loopStartMinute.setCurrentPosition(c.get(Calendar.DAY_OF_MONTH)-1);
                List<String> dayList=d(2014, year-2014+1, "年");
                loopStartDay.setItems(dayList);
                loopStartDay.setCurrentPosition(loopStartDay.getItems().size()-1);
                List<String> hourList=d(1,c.get(Calendar.MONTH) + 1, "月");
                loopStartHour.setItems(hourList);
                loopStartHour.setCurrentPosition(c.get(Calendar.MONTH));
            }else {
                // Otherwise the day count comes from the current month number i: 31 for the long
                // months and 30 for all others, February included. Years span 2014–2028 and all
                // twelve months are listed.
                if (i == 1 || i == 3 || i == 5 || i == 7 || i == 8 ||
                        i == 10 || i == 12) {
                    loopStartMinute.setItems(d(1, 31, "日"));
                } else {
                    loopStartMinute.setItems(d(1, 30, "日"));
                }
                loopStartMinute.setCurrentPosition(c.get(Calendar.DAY_OF_MONTH)-1);
                loopStartDay.setItems(d(2014, 15, "年"));
                // Places the year wheel at year minus 2014, so 2024 lands on index 10.
                loopStartDay.setCurrentPosition(year - 2014);
                loopStartHour.setItems(d(1, 12, "月"));
                loopStartHour.setCurrentPosition(c.get(Calendar.MONTH));
            }
            loopStartDay.setNotLoop();
            loopStartHour.setNotLoop();
            // index is zero-based like Calendar.MONTH. In the current year, the current month
            // limits days to today, and other months get their real length, as does any month in
            // another year. DAY_OF_MONTH is set to 1 after MONTH so the lenient Calendar cannot
            // roll over from the 31st into the next month. For example, index 1 in 2023 gives
            // 01日–28日, not March's 31 days. The day wheel resets to its first item.
            loopStartHour.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index, String item) {
                    int month=0;
                    Calendar calendar=Calendar.getInstance();
                    month=calendar.get(Calendar.MONTH);
                    int year2=calendar.get(Calendar.YEAR);
                    if(year==year2){
                        if(index==month){
                            List<String> minuteList=d(1, calendar.get(Calendar.DAY_OF_MONTH), "日");
                            loopStartMinute.setItems(minuteList);
                            loopStartMinute.setCurrentPosition(0);
                        }else {
                            calendar.set(Calendar.MONTH, index);
                            calendar.set(Calendar.DAY_OF_MONTH,1);
                            LogUtils.d("current--"+calendar.get(Calendar.YEAR)+","+calendar.get(Calendar.MONTH)+","+calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            List<String> minuteList=d(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日");
                            loopStartMinute.setItems(minuteList);
                            loopStartMinute.setCurrentPosition(0);
                        }
                    }else {
                        calendar.set(Calendar.YEAR,year);
                        calendar.set(Calendar.MONTH, index);
                        calendar.set(Calendar.DAY_OF_MONTH,1);
                        List<String> minuteList=d(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日");
                        loopStartMinute.setItems(minuteList);
                        loopStartMinute.setCurrentPosition(0);
                    }

                }
            });
            // Parses the year from the item text for later use by the month listener. Any year
            // other than the current one resets to twelve months and 31 days, matching January,
            // since the month wheel returns to index 0. The current year limits months and days to
            // today's. After 20 ms the month wheel moves to the current month.
            loopStartDay.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index, String item) {
                    year = Integer.parseInt(item.replace("年",""));
                    final Calendar calendar= Calendar.getInstance();
                    int year2=calendar.get(Calendar.YEAR);
                    if(year2!=year){
                        loopStartHour.setItems(d(1, 12, "月"));
                        loopStartHour.setCurrentPosition(0);
                        loopStartMinute.setItems(d(1, 31, "日"));
                        loopStartMinute.setCurrentPosition(0);
                    }else {
                        calendar.set(Calendar.YEAR,year);
                        loopStartHour.setItems(d(1,calendar.get(Calendar.MONTH) + 1, "月"));
                        loopStartHour.setCurrentPosition(0);
                        loopStartMinute.setItems(d(1, calendar.get(Calendar.DAY_OF_MONTH), "日"));
                        loopStartMinute.setCurrentPosition(0);
                        loopStartHour.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loopStartHour.setCurrentPosition(calendar.get(Calendar.MONTH));
                            }
                        },20);
                    }
                }
            });
            dialogView.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    params.callback.onDateSelected(getCurrDateValues());
                }
            });
            dialogView.findViewById(R.id.tx_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Clears the decor padding and sizes the window full width and content height, pinned
            // to the bottom.
            final Window window = dialog.getWindow();
            window.getDecorView().setPadding(0,0,0,0);
            // This local params shadows the Builder's Params field, hence the this.params
            // references below.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);

            dialog.setContentView(dialogView);
            //设置点击控件以外的地方不销毁弹窗口(true销毁)
            dialog.setCanceledOnTouchOutside(this.params.canCancel);
            //设置点击物理返回键销毁弹窗口
            dialog.setCancelable(this.params.canCancel);
            // The wheels are kept in Params so getCurrDateValues can read them when Finish is
            // tapped.
            this.params.loopStartDay=loopStartDay;
            this.params.loopStartHour=loopStartHour;
            this.params.loopStartMinute=loopStartMinute;
            dialog.setParams(this.params);
            return dialog;
        }

        /**
         * Builds count labels from min upward, zero-padding values below 10 and appending re: d(8,
         * 3, "月") gives "08月", "09月", "10月".
         */
        private static List<String> d(int min, int count, String re) {
            String[] s = new String[count];
            for (int i = min; i < min+count; i++) {
                s[i - min] = (i< 10 ? "0" : "") + i+re;
            }
            return Arrays.asList(s);
        }
    }
    /**
     * canCancel, true by default, controls both outside-touch and back-key cancelling in create().
     */
    private static final class Params {
        private boolean shadow = true;
        private boolean canCancel = true;
        private OnDateSelectedListener callback;
        private LoopView loopStartDay, loopStartHour, loopStartMinute;
    }
}
