/*
 * Lists the cargo details of one order from the OrderDetailModel passed in the intent extra
 * "detailModel". The adapter is attached to the RecyclerView while its list is still empty. Rows
 * are then appended to that same list, and a final notifyDataSetChanged makes the view show them.
 * Which rows appear depends on order type, cargo weight type, settlement type and damage status,
 * all compared as strings. The weight type also picks the unit text appended to several values.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.order.model.EvaluateAssessModel;
import com.lansabex.hyb_wangyun_android.order.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：货物信息
 */
public class OrderDetailsGoodsInfoActivity extends BaseActivity {
    private OrderDetailModel detailModel;

    @Override
    public int getResId() {
        return R.layout.order_details_goods_info_activity;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("货物信息");
        detailModel = (OrderDetailModel) getIntent().getSerializableExtra("detailModel");
        RecyclerView otherRecycle = findViewById(R.id.recycler_others);
        List<EvaluateAssessModel> models = new ArrayList<>();
        BaseQuickAdapter<EvaluateAssessModel, BaseViewHolder> adapter = new BaseQuickAdapter<EvaluateAssessModel, BaseViewHolder>(R.layout.item_order_details, models) {
            @Override
            protected void convert(BaseViewHolder helper, EvaluateAssessModel item) {
                TextView tv = helper.getView(R.id.item_tv_value);
                helper.setText(R.id.item_tv_title, item.getId());
                View divider = helper.getView(R.id.item_v_divider);
                tv.setText(item.getName());
                // Compares against models.size(), the list filled further down, so the last row
                // has no divider.
                if (helper.getAdapterPosition() == models.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        };
        otherRecycle.setAdapter(adapter);
        // Unit labels indexed by cargo weight type: "1" gives tons, "2" cubic meters, "3" pieces,
        // and "0" an empty unit.
        String units[] = new String[]{"", "吨", "方", "件"};
        String settlementType = detailModel.getOrder_desc().getSettlement_type();
        String cargo_weight_type = detailModel.getOrder_desc().getCargo_weight_type();
        // Parsed once here; a non-numeric or out-of-range weight type throws before any row is
        // added.
        String unit = units[Integer.parseInt(cargo_weight_type)];
        models.add(new EvaluateAssessModel("货物名称", detailModel.getOrder_desc().getCargo()));
        models.add(new EvaluateAssessModel("货物类型", detailModel.getOrder_desc().getCargo_category()));
        models.add(new EvaluateAssessModel("业务类型", detailModel.getOrder_desc().getBusiness_type()));

        // The required car type is listed only for order type "2".
        if (detailModel.getOrder_desc().getOrder_type().equals("2")) {
            models.add(new EvaluateAssessModel("所需车型", Utils.getCarType(detailModel.getOrder_desc().getCar_type())));
        }
        // For weight types other than 1 the per-unit weight is shown as tons per unit; for
        // example, weight type "3" and unit weight "0.5" give "0.5吨/件".
        if (!detailModel.getOrder_desc().getCargo_weight_type().equals("1"))//1就是按重
            models.add(new EvaluateAssessModel("单位重量", detailModel.getOrder_desc().getUnit_cargo_weight() + "吨/" + unit));
        models.add(new EvaluateAssessModel("货物总量", detailModel.getOrder_desc().getCargo_weight()));
        String unit_money = detailModel.getOrder_desc().getUnit_money();
        // The unit price row is skipped for settlement type "1"; otherwise a unit money of "50"
        // with the piece unit becomes "50元/件".
        if (!settlementType.equals("1"))
            models.add(new EvaluateAssessModel("货物单价", unit_money + "元/" + unit));

        // Order type "3" adds the estimated, loaded and unloaded totals, each suffixed with the
        // unit.
        if (detailModel.getOrder_desc().getOrder_type().equals("3")) {
            models.add(new EvaluateAssessModel("预计装货总量", detailModel.getOrder_desc().getEstimated_loading_weight() + unit));
            models.add(new EvaluateAssessModel("装货总量", detailModel.getOrder_desc().getLoading_weight() + unit));
            models.add(new EvaluateAssessModel("卸货总量", detailModel.getOrder_desc().getUnloading_weight() + unit));
        }


        // Damage rows need settlement type "2", weight type "1" and damage status "1"; their units
        // are fixed to tons and yuan regardless of the units array.
        if (settlementType.equals("2") && cargo_weight_type.equals("1")) {
            if (detailModel.getOrder_desc().getCargo_damage_status().equals("1")) {//1表示有货损
                models.add(new EvaluateAssessModel("货损重量", detailModel.getOrder_desc().getCargo_damage_weight() + "吨"));
                models.add(new EvaluateAssessModel("货损单价", detailModel.getOrder_desc().getCargo_damage_unit_price() + "元/吨"));
                models.add(new EvaluateAssessModel("允许货损", detailModel.getOrder_desc().getCargo_damage_allow_weight() + "吨"));
                models.add(new EvaluateAssessModel("货损扣款", detailModel.getOrder_desc().getCargo_damage_price() + "元"));
            }
        }
        // Every row was added after setAdapter, so the adapter is told here that its list changed
        // since it was attached.
        adapter.notifyDataSetChanged();
    }

}
