/*
 * Rating bar whose setItemBg switches every child's background between one selector for the
 * complete state and a gray one otherwise.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.view.XLHRatingBar;

public class MyXLHRatingBar extends XLHRatingBar {

    public MyXLHRatingBar(Context context, AttributeSet attr) {
        super(context, attr);
    }


    /**
     * Every child must be a CheckBox, or the cast fails; invalidate then redraws with the new
     * backgrounds.
     */
    public void setItemBg(boolean isComplete){

        for (int i = 0; i < getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) getChildAt(i);
            if (isComplete){
                checkBox.setBackgroundResource(R.drawable.plugin_usercar_kuaiyun_ratingbar_selector);
            }else {
                checkBox.setBackgroundResource(R.drawable.plugin_usercar_kuaiyun_ratingbar_selector_gray);
            }
        }
        invalidate();
    }
}
