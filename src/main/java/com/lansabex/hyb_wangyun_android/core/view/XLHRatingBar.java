package com.lansabex.hyb_wangyun_android.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;

/**
 * A star rating: a row of five CheckBoxes whose background is the star (lit when checked).
 * setCountSelected lights the first stars; while editable, a tap on a star selects up to it,
 * otherwise a tap changes nothing.
 */
public class XLHRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private int count;
    private boolean canEdit = true;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = ScreenUtils.dip2px(context, 14);
        for (int i = 0; i < STARS; i++) {
            CheckBox star = new CheckBox(context);
            star.setButtonDrawable(null);
            star.setBackgroundResource(R.drawable.core_rating_star);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = ScreenUtils.dip2px(context, 3);
            int count = i + 1;
            star.setOnClickListener(v -> setCountSelected(canEdit ? count : this.count));
            addView(star, lp);
        }
    }

    public void setCountSelected(int count) {
        this.count = count;
        for (int i = 0; i < getChildCount(); i++) {
            ((CheckBox) getChildAt(i)).setChecked(i < count);
        }
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
