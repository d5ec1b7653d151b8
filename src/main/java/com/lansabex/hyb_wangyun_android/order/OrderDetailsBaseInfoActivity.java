/*
 * Shows the basic information of one order. It reads an OrderDetailModel passed in the launching
 * intent under the extra "detailModel", fills the order code and serial number text views, wires
 * two copy buttons, and builds label/value rows for a RecyclerView. Coded fields such as order
 * type, carriage type and abnormal status arrive as numeric strings and become labels by indexing
 * fixed arrays. Optional rows, such as the carrier and driver names and phones, abnormal status
 * and reason, and remark, are added only when a value is present, so the row count varies per
 * order.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.order.model.EvaluateAssessModel;
import com.lansabex.hyb_wangyun_android.order.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.utils.MainUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：基本信息
 */
public class OrderDetailsBaseInfoActivity extends BaseActivity {
    /**
     * Holds the order read from the intent; used in initView and again whenever a copy button is
     * clicked.
     */
    private OrderDetailModel detailModel;

    @Override
    public int getResId() {
        return R.layout.order_details_base_info_activity;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter: the screen only displays data already carried in the intent.
        return null;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("基本信息");
        // The cast assumes the caller stored an OrderDetailModel under this key, and every line
        // below dereferences it and its order_desc.
        detailModel = (OrderDetailModel) getIntent().getSerializableExtra("detailModel");
        String isCarriage = detailModel.getOrder_desc().getIs_carriage();
        String orderType = detailModel.getOrder_desc().getOrder_type();
        String carriageType = detailModel.getOrder_desc().getCarriage_type();
        TextView baseOrderCode = findViewById(R.id.base_order_code);
        baseOrderCode.setText(detailModel.getOrder_desc().getOrder_code());
        TextView baseOrderNum = findViewById(R.id.base_order_num);
        baseOrderNum.setText(detailModel.getOrder_desc().getOrder_num());
        findViewById(R.id.cpNumber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The getter runs at click time, so the copied text is the serial number on the
                // model when the button is pressed.
                MainUtils.copy(context, detailModel.getOrder_desc().getOrder_num());
                ToastUtils.showShort(context, "流水号已复制到剪切板");
            }
        });
        findViewById(R.id.cpCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainUtils.copy(context, detailModel.getOrder_desc().getOrder_code());
                ToastUtils.showShort(context, "订单号已复制到剪切板");
            }
        });
        RecyclerView recyclerBaseInfo = findViewById(R.id.recyclerBaseInfo);
        List<EvaluateAssessModel> baseInfos = new ArrayList<>();
        baseInfos.add(new EvaluateAssessModel("发货时间", detailModel.getOrder_desc().getSend_time()));
        // Only the exact string "1" selects the carrier label; any other value, "0" included,
        // shows the driver label.
        baseInfos.add(new EvaluateAssessModel("订单类型", isCarriage.equals("1") ? "承运人" : "司机"));
        String[] orders = new String[]{"", "指派单", "平台匹配", "专属"};
        // The order type string is parsed and used as an index, so "2" gives orders[2], the
        // platform-matching label; index 0 maps to an empty label, and a value above 3 or
        // non-numeric text throws.
        baseInfos.add(new EvaluateAssessModel("承运方式", orders[Integer.parseInt(orderType)]));
        String[] carriages = new String[]{"", "个人承运人", "企业承运人", "会员承运人", "合作司机", "委托人"};
        // Same scheme for carriage type, with valid indexes 1 to 5; for example "4" picks the
        // cooperating-driver label.
        baseInfos.add(new EvaluateAssessModel("承运人类型", carriages[Integer.parseInt(carriageType)]));
        if (!StringUtils.isEmpty(detailModel.getCarriage_info().getName()))
            baseInfos.add(new EvaluateAssessModel("承运人名称", detailModel.getCarriage_info().getName()));
        if (!StringUtils.isEmpty(detailModel.getCarriage_info().getMobile()))
            baseInfos.add(new EvaluateAssessModel("承运人电话", detailModel.getCarriage_info().getMobile()));
        if (!StringUtils.isEmpty(detailModel.getDriver_info().getName()))
            baseInfos.add(new EvaluateAssessModel("司机名称", detailModel.getDriver_info().getName()));
        if (!StringUtils.isEmpty(detailModel.getDriver_info().getMobile()))
            baseInfos.add(new EvaluateAssessModel("司机电话", detailModel.getDriver_info().getMobile()));

        String[] strings = new String[]{"", "正常", "异常", "申诉中", "申诉成功", "申诉失败"};
        // Abnormal status 0 adds no row, and 1 to 5 index the strings array, so "3" shows the
        // appeal-in-progress label.
        int status = Integer.parseInt(detailModel.getOrder_desc().getAbnormal_status());
        if (status != 0)
            baseInfos.add(new EvaluateAssessModel("异常状态", strings[status]));

        if (!StringUtils.isEmpty(detailModel.getOrder_desc().getAbnormal_status_reason()))
            baseInfos.add(new EvaluateAssessModel("异常原因", detailModel.getOrder_desc().getAbnormal_status_reason()));
        String remark = detailModel.getOther_info().getRemark();
        if (!TextUtils.isEmpty(remark))
            baseInfos.add(new EvaluateAssessModel("订单备注", remark));

        recyclerBaseInfo.setAdapter(new BaseQuickAdapter<EvaluateAssessModel, BaseViewHolder>(R.layout.item_order_details, baseInfos) {
            @Override
            protected void convert(BaseViewHolder helper, EvaluateAssessModel item) {
                TextView tv = helper.getView(R.id.item_tv_value);
                helper.setText(R.id.item_tv_title, item.getId());
                View divider = helper.getView(R.id.item_v_divider);
                tv.setText(item.getName());
                // Hides the divider on the last row only; baseInfos is the list handed to the
                // adapter, so its size equals the row count.
                if (helper.getAdapterPosition() == baseInfos.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        });
    }


}
