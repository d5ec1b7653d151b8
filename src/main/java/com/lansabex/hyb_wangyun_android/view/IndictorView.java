/*
 * Row of dot images marking the current page. setIndicatorsSize rebuilds the row inside a freshly
 * inflated layout with the first dot selected, and setSelectIndex moves the selected drawable from
 * the previous index to the new one. Only the two-argument constructor reads XML attributes and
 * inflates at once; the other two use 7 dp defaults and wait for setIndicatorsSize to inflate.
 */
package com.lansabex.hyb_wangyun_android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.apkfuns.logutils.LogUtils;
import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.lansabex.hyb_wangyun_android.R;

public class IndictorView extends LinearLayout {
    private Context context;
    private View view;
    private LinearLayout layout;
    private int count = 0;
    private int selectIndicatorResid = R.drawable.host_main_banner_sel;
    private int noSelectIndicatorResid =R.drawable.host_main_banner_unsel;
    private int indicatorWidhtDp;
    private int indictorHeightDp;
    private int indicatorWidhtDp_default = 7;
    private int indictorHeightDp_default = 7;
    private int indicatorMarginLeft_default = 3;
    private int indicatorMarginLeft;
    /**
     * Index last drawn as selected, so setSelectIndex knows which dot to switch back; rebuilding
     * resets it to 0 to match the first dot.
     */
    private int beforeSelectIndex = 0;

    public IndictorView(Context context) {
        super(context, null);
        LogUtils.e("count="+count);
        this.context = context;
        indicatorWidhtDp = ScreenUtil.dip2px(context, indicatorWidhtDp_default);
        indictorHeightDp = ScreenUtil.dip2px(context, indictorHeightDp_default);
    }

    public IndictorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // Attributes are read by position in the styleable array, and each default applies when
        // the attribute is absent; the margin defaults to 3 dp converted to pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        count = ta.getInteger(0, 0);
        selectIndicatorResid = ta.getResourceId(4, R.drawable.host_main_banner_sel);
        noSelectIndicatorResid = ta.getResourceId(3, R.drawable.host_main_banner_unsel);
        indicatorWidhtDp = ta.getDimensionPixelSize(5, LinearLayout.LayoutParams.WRAP_CONTENT);
        indictorHeightDp = ta.getDimensionPixelSize(5, LinearLayout.LayoutParams.WRAP_CONTENT);
        indicatorMarginLeft = ta.getDimensionPixelOffset(2, ScreenUtil.dip2px(context,indicatorMarginLeft_default));
        ta.recycle();
        initViews();
    }

    public IndictorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        indicatorWidhtDp = ScreenUtil.dip2px(context, indicatorWidhtDp_default);
        indictorHeightDp = ScreenUtil.dip2px(context, indictorHeightDp_default);
    }


    /**
     * Inflating with this view as the root attaches the layout straight away. The dots are built
     * only when the XML count is non-zero.
     */
    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.widget_indictor, this);
        layout = (LinearLayout) view.findViewById(R.id.widget_indicator_layout);
        if (count != 0)
            setIndicatorsSize(count);
    }

    /**
     * removeAllViews drops the old inflated layout, so initViews inflates a new container before
     * the dots are added. With size 3, dot 0 is selected and dots 1 and 2 are unselected, each
     * with the left margin. In the one- and three-argument constructors that margin stays 0.
     */
    public void setIndicatorsSize(int size) {
        removeAllViews();
        beforeSelectIndex = 0;
        initViews();
        for (int i = 0; i < size; i++) {
            ImageView img = new ImageView(context);
            img.setImageResource(selectIndicatorResid);
            layout.addView(img);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
            lp.height = indicatorWidhtDp;
            lp.width = indictorHeightDp;
            if (i != 0) {
                lp.leftMargin = indicatorMarginLeft;
                img.setImageResource(noSelectIndicatorResid);
            }
            img.setLayoutParams(lp);
        }
    }

    /**
     * getChildAt returns null for an out-of-range index, so nothing is lit, but beforeSelectIndex
     * still takes the new value. Going from 0 to 2 unselects dot 0 and selects dot 2.
     */
    public void setSelectIndex(int index){
        ImageView before = (ImageView) layout.getChildAt(beforeSelectIndex);
        ImageView now = (ImageView) layout.getChildAt(index);
        if (before!=null)
            before.setImageResource(noSelectIndicatorResid);
        if (now!=null)
            now.setImageResource(selectIndicatorResid);
        beforeSelectIndex = index;
    }
}
