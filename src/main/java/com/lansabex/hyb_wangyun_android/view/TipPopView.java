/*
 * Shows a bold white "?" badge that opens a popup with one of two fixed texts when tapped. The
 * text is chosen by type, which comes from the tip_view styleable at construction or from setType
 * later. The click handler reads type on every tap, so a change applies to the next tap.
 * showSpecialTips builds the popup, measures it and places it below or above the badge depending
 * on the space left.
 */
package com.lansabex.hyb_wangyun_android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;

public class TipPopView extends TextView {
    public TipPopView(Context context) {
        super(context);
        init(null);
    }

    public TipPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TipPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    String rate = "服务费率名称仅为理解与计算方便，服务费性质仍属于实际收取运费的一部分";
    String money = "服务费性质属于实际收取运费的一部分";
    /**
     * 0, the default, shows rate; any other value shows money.
     */
    int type = 0;

    public void init(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.tip_view);
            // Reads index 0 of the tip_view styleable, defaulting to 0, then recycles the
            // TypedArray.
            type = a.getInt(0, 0);
            a.recycle();
        }
        setIncludeFontPadding(false);
        setWidth(ScreenUtils.dip2px(getContext(), 15));
        setHeight(ScreenUtils.dip2px(getContext(), 15));
        setText("?");
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.refresh_dot);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AntiShake.check returns true, the tap is ignored and no popup opens.
                if (AntiShake.check(v)) return;
                showSpecialTips(getContext(), v, type == 0 ? rate : money);
            }
        });
    }

    private void showSpecialTips(Context context, View v, String textTips) {
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        TextView tv = new TextView(context);
        tv.setText(textTips);
        Drawable drawable = getResources().getDrawable(R.drawable.plugin_usercar_v3_bg_cricle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTint(Color.parseColor("#f5f5f5"));
        }
        tv.setBackground(drawable);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setMaxWidth(ScreenUtils.dip2px(context, 180));
        tv.setGravity(Gravity.LEFT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        int padding = ScreenUtils.dip2px(context, 10);
        tv.setPadding(padding, padding, padding, padding);
        // Measuring with 0 specs (MeasureSpec.UNSPECIFIED) gives the text view's natural height
        // before it is shown; the placement below depends on it.
        tv.measure(0, 0);
        popupWindow.setContentView(tv);
        int margin = ScreenUtils.dip2px(context, (float) 7.5);
        //计算偏移量
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Space below is getScreenHeight minus dip2px(60) minus the badge's y in the window. If
        // the popup fits, it drops 2 * margin, i.e. dip2px(7.5) twice, below the badge. Otherwise
        // the y offset is minus its height minus 2 * margin, putting its bottom that far above the
        // badge's bottom. Both cases shift it left by dip2px(70).
        if (ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 60) - location[1] > popupWindow.getContentView().getMeasuredHeight()) {
            popupWindow.showAsDropDown(v, -ScreenUtils.dip2px(context, 70), margin * 2);
        } else {
            popupWindow.showAsDropDown(v, -ScreenUtils.dip2px(context, 70), -tv.getMeasuredHeight() - 2 * margin);

        }
    }
}
