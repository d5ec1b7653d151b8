/*
 * Shows a payment-success screen from the activity_pay_success layout. The amount arrives as the
 * "money" Intent extra and is drawn as "￥" plus that amount in a TextView built in code. That view
 * is inserted into the back button's parent LinearLayout, and the back button closes the screen.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;

public class PaySuccessActivity extends BaseActivity {
    private String money;
    @Override
    public void initView() {
        Button button=(Button)findViewById(R.id.btn_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen; whatever activity started it becomes visible again.
                finish();
            }
        });
        // The extra must be present, because money.length() on the span line dereferences it.
        money=getIntent().getStringExtra("money");
        SpannableString spannableString =new SpannableString("￥"+money);
        AbsoluteSizeSpan absoluteSizeSpan =new AbsoluteSizeSpan(ScreenUtils.dip2px(context,27));
        // The span runs from index 1 to length+1, so it covers only the amount digits and skips
        // the currency sign at index 0. For money "12.50" the text "￥12.50" has length 6, and the
        // span covers 1..6, drawing the digits at 27dp.
        spannableString.setSpan(absoluteSizeSpan,1,money.length()+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        LinearLayout linearLayout=(LinearLayout)button.getParent();
        TextView moneyTv=new TextView(context);
        // Sets the size used by the unspanned "￥" sign; the pixel value from dip2px is passed to
        // the single-argument setTextSize, which reads it in sp.
        moneyTv.setTextSize(ScreenUtils.dip2px(context,6));
        moneyTv.setTextColor(Color.parseColor("#333333"));
        moneyTv.setText(spannableString);
        moneyTv.setGravity(Gravity.CENTER);
        // Index 2 places the view third among the parent's children, so this depends on the order
        // of views in the layout.
        linearLayout.addView(moneyTv,2);
        // The view has LinearLayout.LayoutParams only after addView, so this must follow the
        // insert.
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)moneyTv.getLayoutParams();
        lp.gravity=Gravity.CENTER;
        lp.topMargin=ScreenUtils.dip2px(context,20);
        lp.height=ScreenUtils.dip2px(context,80);
        moneyTv.setLayoutParams(lp);

    }

    @Override
    public int getResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; this screen makes no requests.
        return null;
    }
}
