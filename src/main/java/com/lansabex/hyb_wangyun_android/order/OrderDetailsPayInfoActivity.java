/*
 * Shows the payment details of one order, taken from an OrderDetailModel passed in the
 * "detailModel" serializable intent extra. initView fills a TextView with the total amount and
 * builds two lists of EvaluateAssessModel pairs, with the title in id and the value in name. The
 * first list holds settlement type, the three freight parts with paid status, service charge and
 * the instant-arrival flag. The second holds who applied for each payment and when. Each list
 * feeds a BaseQuickAdapter on its own RecyclerView, and the applicant block is hidden when it is
 * empty.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.order.model.EvaluateAssessModel;
import com.lansabex.hyb_wangyun_android.order.model.OrderDetailModel;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsPayInfoActivity extends BaseActivity {

    private OrderDetailModel detailModel;
    @Override
    public void initView() {

        getCenter_txt().setText("支付信息");
        // The rest of initView reads detailModel and its pay_info and order_desc sections without
        // null checks, so callers must supply this extra.
        detailModel = (OrderDetailModel)getIntent().getSerializableExtra("detailModel");
        RecyclerView applyInfoRecycler = findViewById(R.id.payInfoRecycler);

        List<EvaluateAssessModel> baseInfos = new ArrayList<>();

        TextView tv_order_amount = findViewById(R.id.tv_order_amount);

        tv_order_amount.setText(String.format("￥%s",detailModel.getPay_info().getMoney()));

        // An empty settlement type shows index 0, and the codes "1" and "2" select the other two
        // labels.
        String[] order_type_types = new String[]{"全部","按整车结算","按单价结算"};
        String settlement_type = detailModel.getOrder_desc().getSettlement_type();

        String settlement_type_str = "";
        if (settlement_type.equals("")) {
            settlement_type_str = order_type_types[0];
        }else{
            // The code string is used directly as an array index, e.g. "2" gives "按单价结算"; a
            // non-numeric code or one outside 0–2 throws here.
            settlement_type_str = order_type_types[Integer.parseInt(settlement_type)];
        }

        baseInfos.add(new EvaluateAssessModel("结算类型",settlement_type_str));

        String prepaid_status = detailModel.getPay_info().getPrepaid_status();
        // Status "0" marks the fee unpaid and "1" paid; any other status adds no prepaid row. The
        // two blocks below follow the same rule.
        if(prepaid_status.equals("0")){
            baseInfos.add(new EvaluateAssessModel("预付运费",detailModel.getPay_info().getPrepaid_money()+"元(未支付)"));
        }else if(prepaid_status.equals("1")){
            baseInfos.add(new EvaluateAssessModel("预付运费",detailModel.getPay_info().getPrepaid_money()+"元(已支付)"));
        }

        String cash_on_delivery_status = detailModel.getPay_info().getCash_on_delivery_status();
        if(cash_on_delivery_status.equals("0")){
            baseInfos.add(new EvaluateAssessModel("到付运费",detailModel.getPay_info().getCash_on_delivery_money()+"元(未支付)"));
        }else if(cash_on_delivery_status.equals("1")){
            baseInfos.add(new EvaluateAssessModel("到付运费",detailModel.getPay_info().getCash_on_delivery_money()+"元(已支付)"));
        }

        String pay_back_status = detailModel.getPay_info().getPay_back_status();
        if(pay_back_status.equals("0")){
            baseInfos.add(new EvaluateAssessModel("回付运费",detailModel.getPay_info().getPay_back_money()+"元(未支付)"));
        }else if(pay_back_status.equals("1")){
            baseInfos.add(new EvaluateAssessModel("回付运费",detailModel.getPay_info().getPay_back_money()+"元(已支付)"));
        }

        // The adapter matches on the "服务费" prefix of this title to show the tip icon, so changing
        // the label's start would hide it.
        baseInfos.add(new EvaluateAssessModel("服务费(运费/(1-服务费率)-运费)", detailModel.getPay_info().getService_charge_money()+"元"));

        // The instant-arrival row appears only for order types "1" and "3"; any flag other than
        // "0" is shown as on.
        if((detailModel.getOrder_desc().getOrder_type().equals("1") || detailModel.getOrder_desc().getOrder_type().equals("3"))){
            if(detailModel.getPay_info().getIs_timely_arrival().equals("0")){
                baseInfos.add(new EvaluateAssessModel("运费是否即时到账  ", "关闭"));
            }else{
                baseInfos.add(new EvaluateAssessModel("运费是否即时到账  ","开启"));
            }
        }

        applyInfoRecycler.setAdapter(new BaseQuickAdapter<EvaluateAssessModel, BaseViewHolder>(R.layout.item_order_details, baseInfos) {
            @Override
            protected void convert(BaseViewHolder helper, EvaluateAssessModel item) {

                TextView item_tv_value = helper.getView(R.id.item_tv_value);
                helper.setText(R.id.item_tv_title, item.getId());
                View item_v_divider = helper.getView(R.id.item_v_divider);

                item_tv_value.setText(item.getName());
                // The last row has no divider, e.g. with 5 rows the row at position 4 hides it.
                // The comparison uses baseInfos, the same list the adapter holds.
                if (helper.getAdapterPosition() == baseInfos.size() - 1) {
                    item_v_divider.setVisibility(View.GONE);
                } else {
                    item_v_divider.setVisibility(View.VISIBLE);
                }
                // Only this branch touches tipPop, making it visible for the service-charge row.
                if (item.getId().startsWith("服务费")) {
                    helper.getView(R.id.tipPop).setVisibility(View.VISIBLE);
                }
            }
        });


        RecyclerView applyUserRecycler = findViewById(R.id.applyInfoRecycler);

        List<EvaluateAssessModel> applyUserList = new ArrayList<>();

        // An applicant row is added only when a name is present. The name and apply time are
        // joined into the title, and the value is left empty.
        if (!TextUtils.isEmpty(detailModel.getPay_info().getPrepaid_apply_user())) {
            applyUserList.add(new EvaluateAssessModel("预付：" + detailModel.getPay_info().getPrepaid_apply_user() + " " + detailModel.getPay_info().getPrepaid_apply_time(),""));

        }

        if (!TextUtils.isEmpty(detailModel.getPay_info().getCash_on_delivery_apply_user())) {
            applyUserList.add(new EvaluateAssessModel("到付：" + detailModel.getPay_info().getCash_on_delivery_apply_user() + " " + detailModel.getPay_info().getCash_on_delivery_apply_time(),""));
        }

        if (!TextUtils.isEmpty(detailModel.getPay_info().getPay_back_apply_user())) {
            applyUserList.add(new EvaluateAssessModel("回付：" + detailModel.getPay_info().getPay_back_apply_user() + " " + detailModel.getPay_info().getPay_back_apply_time(),""));
        }

        // With no applicant rows, the whole applicant section is hidden rather than shown as an
        // empty list.
        if (applyUserList.size() == 0) {
            findViewById(R.id.ll_apply_user).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_apply_user).setVisibility(View.VISIBLE);
        }


        // Only the title text is displayed. The padding is 4dp top and bottom and 18dp on the
        // right, converted to pixels for the activity's context.
        applyUserRecycler.setAdapter(new BaseQuickAdapter<EvaluateAssessModel, BaseViewHolder>(R.layout.test_list_item, applyUserList) {
            @Override
            protected void convert(BaseViewHolder helper, EvaluateAssessModel item) {

                TextView textView = (TextView) helper.getView(R.id.text1);
                textView.setPadding(0, ScreenUtil.dip2px(OrderDetailsPayInfoActivity.this.context, 4), ScreenUtil.dip2px(OrderDetailsPayInfoActivity.this.context, 18), ScreenUtil.dip2px(OrderDetailsPayInfoActivity.this.context, 4));
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(13);

                textView.setText(item.getId());

            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.order_details_pay_info_activity;
    }

    @Override
    public BasePresenter initPresenter() {
        // The screen only shows data, so it has no presenter.
        return null;
    }
}
