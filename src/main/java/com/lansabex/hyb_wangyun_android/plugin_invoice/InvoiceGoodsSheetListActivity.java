/*
 * Lists the goods lines of a special invoice. It posts the chosen order codes and model name to
 * getDetailedList and shows each returned line as a name, a quantity times a unit price, and an
 * amount with tax. The adapter and the callback share one list, so the reply is appended to it and
 * the adapter is then told.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.InvoiceSellGoodsModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods detail sheet of a special invoice: one line per service of the chosen orders (extra
 * ids), with the spec/model being entered (extra modelName).
 */
public class InvoiceGoodsSheetListActivity extends BaseActivity {
    /**
     * Backs the adapter directly; it starts empty, so the empty view shows until the reply
     * arrives.
     */
    private final List<InvoiceSellGoodsModel> list = new ArrayList<>();

    @Override
    public void initView() {
        getCenter_txt().setText("销货清单");
        BaseQuickAdapter<InvoiceSellGoodsModel, BaseViewHolder> adapter = new BaseQuickAdapter<InvoiceSellGoodsModel, BaseViewHolder>(R.layout.plugin_invoice_goods_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, InvoiceSellGoodsModel item) {
                helper.setText(R.id.tv_name, item.getService_name() + "  " + item.getTemplate_model());
                // E.g. num 2, unit 吨 and unit money 100 give "2吨 × 100元".
                helper.setText(R.id.tv_num, item.getNum() + item.getUnit_of_measurement() + " × " + item.getUnit_money() + "元");
                helper.setText(R.id.tv_money, "金额 " + item.getMoney() + "元  税率 " + item.getTax_rate() + "  税额 " + item.getTax_money() + "元");
            }
        };
        adapter.bindToRecyclerView((RecyclerView) findViewById(R.id.recycler));
        // The empty view also stays when the reply holds no lines.
        adapter.setEmptyView(R.layout.plugin_invoice_empty);
        // order_code comes from the extra named by InvoiceSubmitActivity.invoiceIds, and
        // template_model from modelName.
        OkGo.<List<InvoiceSellGoodsModel>>post(InvoiceApi.getDetailedList)
                .params("order_code", getIntent().getStringExtra(InvoiceSubmitActivity.invoiceIds))
                .params("template_model", getIntent().getStringExtra("modelName"))
                .execute(new AesCallBack<List<InvoiceSellGoodsModel>>(context, false) {
                    @Override
                    public void onSuccess(Response<List<InvoiceSellGoodsModel>> response) {
                        // Lets AesCallBack do its own success handling before the list is filled.
                        super.onSuccess(response);
                        list.addAll(response.body());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int getResId() {
        return R.layout.plugin_invoice_activity_list;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; the request is made here in initView.
        return null;
    }
}
