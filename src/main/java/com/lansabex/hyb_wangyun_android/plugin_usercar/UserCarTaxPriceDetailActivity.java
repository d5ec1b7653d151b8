/*
 * Shows a fee breakdown: on start it posts amounts taken from the launching Intent to the
 * tax-detail endpoint, then renders the returned total with a resized currency sign and lists each
 * returned line item in a RecyclerView. The two view fields are filled by the matching view
 * binding, which onCreate triggers, and are only read inside the asynchronous response callback.
 * The last row of the list doubles as a service-fee note built from the response's service string.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.TaxItemDetailModel;
import com.lansabex.hyb_wangyun_android.view.TipPopView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 费用明细页面
 */

public class UserCarTaxPriceDetailActivity extends BaseActivity {
    /**
     * Holds the total; set once per successful response, as "￥" followed by the response title.
     */
    @BindView(R.id.statement_detail_money)
    TextView statementDetailMoney;
    /**
     * Holds the line items; a new adapter is attached on each successful response.
     */
    @BindView(R.id.statement_detail_recycler)
    RecyclerView statementDetailRecycler;

    /**
     * Sets the screen title and starts the request; nothing is rendered until the response
     * arrives.
     */
    @Override
    public void initView() {

        getCenter_txt().setText("费用明细");
        getData();
    }

    /**
     * Builds the request from Intent extras and renders the result asynchronously; the extra
     * values are forwarded as strings with no checks here.
     */
    private void getData() {

        HttpParams params = new HttpParams();
        // An "order_code" extra marks an existing order, so it is sent along with is_edit_order
        // "1"; without it only is_edit_order "0" is sent.
        if (getIntent().hasExtra("order_code")) {
            params.put("order_code", getIntent().getStringExtra("order_code"));
            params.put("is_edit_order", "1");
        } else {
            params.put("is_edit_order", "0");
        }

        // The Intent key "carriageType" is sent under the request name "carriage_type", unlike the
        // other extras, which keep their names.
        params.put("carriage_type", getIntent().getStringExtra("carriageType"));
        params.put("prepaid_money", getIntent().getStringExtra("prepaid_money"));
        params.put("cash_on_delivery_money", getIntent().getStringExtra("cash_on_delivery_money"));
        params.put("pay_back_money", getIntent().getStringExtra("pay_back_money"));

        OkGo.<TaxItemDetailModel>post(UserCarApi.URL_GET_TAX_DETAIL)
                .params(params)
                .execute(new AesCallBack<TaxItemDetailModel>(context, false) {
                    @Override
                    public void onSuccess(Response<TaxItemDetailModel> response) {
                        super.onSuccess(response);

                            String money = "￥" + response.body().getTitle();
                            SpannableString spannableString = new SpannableString(money);
                            // The size is passed with dip set to false, so the value returned by
                            // dip2px for 14 is taken as pixels.
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtils.dip2px(UserCarTaxPriceDetailActivity.this.context, 14), false);
                            // Only the range 0 to 1, the "￥" sign, gets the fixed size; for
                            // "￥128.00" the digits keep the view's own text size.
                            spannableString.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            statementDetailMoney.setText(spannableString);

                        // The rows come straight from the response list, and convert below binds
                        // each one.
                        statementDetailRecycler.setAdapter(new BaseQuickAdapter<TaxItemDetailModel.ListBean, BaseViewHolder>(R.layout.plugin_usercar_item_tax_detail,response.body().getList()) {
                            @Override
                            protected void convert(BaseViewHolder helper, TaxItemDetailModel.ListBean item) {

                                TipPopView tipPopView = helper.getView(R.id.tipView);
                                // Rows are recycled, so the tip is hidden first and only the two
                                // branches below turn it back on.
                                tipPopView.setVisibility(View.GONE);

                                helper.setText(R.id.statement_detail_title,item.getTitle());
                                ((TextView) helper.getView(R.id.statement_detail_value)).setText(item.getPrice());

                                // The divider is hidden under the last row only, so the list ends
                                // without a trailing line.
                                if (helper.getLayoutPosition() == mData.size() - 1) {
                                    helper.getView(R.id.divider).setVisibility(View.GONE);
                                } else {
                                    helper.getView(R.id.divider).setVisibility(View.VISIBLE);
                                }
                                // A row titled "服务费率" shows the tip as type 0; the last-row branch
                                // below runs afterwards and switches it to type 1 if that row is
                                // also last.
                                if (item.getTitle().equals("服务费率")){
                                    tipPopView.setVisibility(View.VISIBLE);
                                    tipPopView.setType(0);

                                }

                                // 最后一项显示服务费说明
                                if (helper.getAdapterPosition() == mData.size() - 1) {
                                    tipPopView.setVisibility(View.VISIBLE);
                                    tipPopView.setType(1);

                                    // The prefix "服务费" is three characters, so the span from index
                                    // 3 to the end greys only the appended service string; a
                                    // five-character service string gives a span from 3 to 8.
                                    String text = "服务费"+response.body().getService_str();
                                    SpannableString ss = new SpannableString(text);
                                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                                    ss.setSpan(redSpan, 3, ss.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                                    // This replaces the title set earlier, so the last row shows
                                    // the service note instead of its own title.
                                    helper.setText(R.id.statement_detail_title,ss);

                                }

                            }
                        });
                    }

                });
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_tax_price_detail_activity;
    }

    /**
     * No presenter; all loading is done directly in getData.
     */
    @Nullable
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Binds the annotated fields once super.onCreate has returned; until then they are null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
