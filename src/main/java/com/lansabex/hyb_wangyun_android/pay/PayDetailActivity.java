/*
 * Shows the money breakdown of one payment result. initView takes a PayResultModel that the
 * launching intent carries under EXTRA. It writes the prepaid, cash-on-delivery, pay-back and
 * service-charge amounts into four TextViews, then makes the title divider visible.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;

public class PayDetailActivity extends BaseActivity {
    /**
     * Intent key for the PayResultModel; package-private so a starter in this package can use the
     * same key.
     */
    static final String EXTRA = "extra_data";
    @BindView(R.id.ev_input_money_0)
    TextView ev_input_money_0;
    @BindView(R.id.ev_input_money_1)
    TextView ev_input_money_1;
    @BindView(R.id.ev_input_money_2)
    TextView ev_input_money_2;
    @BindView(R.id.ev_input_money_3)
    TextView ev_input_money_3;

    @Override
    public void initView() {
        getCenter_txt().setText("费用明细");
        // The intent must carry a PayResultModel under EXTRA; without it data is null and the
        // toString call below throws NullPointerException.
        PayResultModel data= (PayResultModel) getIntent().getSerializableExtra(EXTRA);
        LogUtils.e("data=====" + data.toString());
        ev_input_money_0.setText(data.getPrepaid_money());
        ev_input_money_1.setText(data.getCash_on_delivery_money());
        ev_input_money_2.setText(data.getPay_back_money());
        ev_input_money_3.setText(data.getService_charge_money());
        findViewById(R.id.title_divider).setVisibility(View.VISIBLE);
    }

    @Override
    public int getResId() {
        return R.layout.pay_detail_layout;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
