/*
 * Shows the payment records tied to one flowing_id taken from the launching intent. initView sets
 * up a pull-to-refresh list whose adapter renders each PayOrderRecordModel.Model: its addresses, a
 * nested three-column grid of six money values, driver details and a status badge. getData posts
 * the flowing_id to MainApi.insidePayInfo. On success it replaces the contents of the shared
 * models list and notifies the adapter, which reads that same list. A refresh gesture calls
 * getData again; paging is turned off and the request asks for page 1 with a page size of 999.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.MainApi;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;
import com.lansabex.hyb_wangyun_android.view.TipPopView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecordListActivity extends BaseActivity{
    @BindView(R.id.pay_recycler)
    RecyclerView payRecycler;
    @BindView(R.id.pay_refresh)
    SmartRefreshLayout payRefresh;

    private BaseQuickAdapter adapter;

    /**
     * Backing list handed to the adapter by reference; getData clears and refills it in place
     * rather than replacing it, so the adapter always sees the current records.
     */
    List<PayOrderRecordModel.Model> models = new ArrayList<>();

    /**
     * Read from the intent extra "flowing_id" in initView and sent with every request getData
     * makes.
     */
    String flowing_id;

    @Override
    public void initView() {
        getCenter_txt().setText("查看详情");
        flowing_id = getIntent().getStringExtra("flowing_id");
        // Each row's convert reads one model, and the click handlers close over that model, so a
        // toggle changes the row's data and a full notifyDataSetChanged redraws it.
        payRecycler.setAdapter(adapter = new BaseQuickAdapter<PayOrderRecordModel.Model, BaseViewHolder>(R.layout.item_pay_order_record, models) {
            @Override
            protected void convert(BaseViewHolder helper, PayOrderRecordModel.Model item) {
                helper.getView(R.id.order_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click that AntiShake.check flags is dropped before any state change or
                        // analytics event.
                        if (AntiShake.check(view)) {
                            return;
                        }
                        // Flips the open flag, then logs the expand event if the row is now open
                        // or the collapse event if it is now closed, and redraws every row.
                        item.setOpen(!item.isOpen());
                        MobclickAgent.onEvent(mContext, item.isOpen()? "Orderpaymentaddresstoexpand_clickrate": "Orderpaymentaddressputaway_clickrate");
                        notifyDataSetChanged();
                    }
                });
                helper.getView(R.id.order_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AntiShake.check(view)) {
                            return;
                        }
                        item.setOpen(!item.isOpen());
                        MobclickAgent.onEvent(mContext, item.isOpen()? "Orderpaymentaddresstoexpand_clickrate": "Orderpaymentaddressputaway_clickrate");
                        notifyDataSetChanged();
                    }
                });
                // order_code is hidden for every row, so of the two toggle targets only order_no
                // can be tapped.
                helper.getView(R.id.order_code).setVisibility(View.GONE);
                helper.setText(R.id.order_time, item.getCreate_time());
                helper.setText(R.id.order_no,"订单号："+item.getOrder_code());
                List<String> citis = item.getCity();
                List<String> county = item.getCounty();
                List<String> address = item.getAddress();

                // The three lists run in parallel: index 0 is the start stop and the last index is
                // the end stop, so each list needs at least one entry. With a single stop, start
                // and end show the same place.
                helper.setText(R.id.start_address, citis.get(0)+county.get(0));
                helper.setText(R.id.start_address_detail, address.get(0));

                helper.setText(R.id.end_address, citis.get(citis.size()-1)+county.get(county.size()-1));
                helper.setText(R.id.end_address_detail, address.get(address.size()-1));

                // More than two cities means intermediate stops exist; for example, three cities
                // show the multi-address marker and two do not.
                if(citis.size()>2){
                    helper.getView(R.id.isMutiAddress).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.isMutiAddress).setVisibility(View.GONE);
                }

                //运费
                RecyclerView rv = helper.getView(R.id.rv_pay_money);
                rv.setLayoutManager(new GridLayoutManager(context,3));
                List<String> payMoney = new ArrayList<>();

                // Titles line up by index with the six values added to payMoney below, so both
                // must keep the same order and length.
                String[] title = {
                        "预付支付",
                        "到付支付",
                        "回付支付",
                        "服务税率",
                        "运费总额",
                        "服务费支付"
                };

                payMoney.add(item.getPrepaid_money());
                payMoney.add(item.getCash_on_delivery_money());
                payMoney.add(item.getPay_back_money());
                payMoney.add(item.getTax_rate());
                payMoney.add(item.getAmount());
                payMoney.add(item.getService_charge_money());
                rv.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pay_money, payMoney) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(R.id.tv_pre_pay_money,item);
                        // The title is picked by adapter position, so position 3 shows the tax
                        // rate value under 服务税率.
                        helper.setText(R.id.tv_pre_pay_title,title[helper.getAdapterPosition()]);
                        TipPopView tipView = helper.getView(R.id.tipView);
                        tipView.setVisibility(View.GONE);
                        // The tip view is hidden first and re-shown only for the tax rate cell
                        // (type 0) and the service charge cell (type 1), so a recycled cell never
                        // keeps a tip it should not have.
                        if(title[helper.getAdapterPosition()].equals("服务税率")){
                            tipView.setVisibility(View.VISIBLE);
                            tipView.setType(0);
                        }
                        if(title[helper.getAdapterPosition()].equals("服务费支付")){
                            tipView.setVisibility(View.VISIBLE);
                            tipView.setType(1);
                        }
                    }
                });

                ImageView headView = helper.getView(R.id.iv_head);
                if (!StringUtils.isEmpty(item.getAvatar())) {
                    GlideHelper.displayCricleImage(context, item.getAvatar(),headView);
                } else {
                    headView.setImageResource(R.drawable.plugin_driver_default_header);
                }
                // Writes the placeholder "--" into the model itself, so later binds of this item
                // also see it.
                if (StringUtils.isEmpty(item.getDriver_name())) {
                    item.setDriver_name("--");
                }

                String plate_num = item.getPlate_num();
                String plate_number = item.getPlate_number();
                // plate_num wins over plate_number, and when both are empty the plate view is
                // hidden; setGone(id, true) shows the view and false removes it.
                if(!StringUtils.isEmpty(plate_num))
                {
                    helper.setGone(R.id.tv_driver_plat,true);
                    helper.setText(R.id.tv_driver_plat, plate_num);
                }else if(!StringUtils.isEmpty(plate_number))
                {
                    helper.setGone(R.id.tv_driver_plat,true);
                    helper.setText(R.id.tv_driver_plat, item.getPlate_number());
                }else {
                    helper.setGone(R.id.tv_driver_plat,false);
                }
                helper.setText(R.id.tv_driver_info,""+item.getDriver_name());
                helper.setText(R.id.tv_payee,"收款人：" + item.getPayee());

                AppCompatTextView tvOrderStatus = helper.getView(R.id.tv_order_status);

                // Status is parsed from a string; a non-numeric value throws NumberFormatException
                // here.
                int status = Integer.parseInt(item.getStatus());
                int pos = -1;
                String orderStatusStr = "";
                // Maps the multiples of ten from 10 to 130 onto Utils.orderStatus indices 0 to 12:
                // status 40 reaches pos 3 and uses orderStatus[3]. Any other status leaves the
                // text empty.
                for (int i = 10; i <= 130; i += 10) {
                    pos+=1;
                    if (status == i) {
                        orderStatusStr = Utils.orderStatus[pos];
                    }
                }
                tvOrderStatus.setText(orderStatusStr);

                // The cases below set the badge background and, for 10 and 110, replace the
                // looked-up text; for 10 the text depends on whether is_driver_receiving is "0".
                if (status == 10) {//待接单
                    if(item.getIs_driver_receiving().equals("0")){
                        tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_carrier_receive);
                        tvOrderStatus.setText("待承运人接单");
                    }else{
                        tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_carrier_receive);
                        tvOrderStatus.setText("待司机接单");
                    }

                } else if (status == 120) {
                    tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_carrier_receive);
                } else if (status == 30) {
                    tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_oragne);
                } else if (status == 40) {
                    tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_yellow);
                } else if (status == 50) {
                    tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_receive);
                } else if(status == 60){
                    tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_no_evalue);
                } else if(status == 80){
                    tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_no_evalue);
                }  else if(status == 70){
                    tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_has_evalue);
                } else if (status == 90) {
                    tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_has_evalue);
                } else if (status == 110) {
                    tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_blue);
                    tvOrderStatus.setText("待企业分配");
                } else if (status == 130) {
                    tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_close);
                }

                // Status 100 hides the badge entirely; every other value shows it, which also
                // undoes a hide left on a recycled row.
                if(status == 100){
                    tvOrderStatus.setVisibility(View.GONE);
                }else{
                    tvOrderStatus.setVisibility(View.VISIBLE);
                }

            }
        });

        // Load-more is off because getData always requests page 1 with page_size 999, so the list
        // is filled by a single request.
        payRefresh.setEnableLoadMore(false);
        payRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        getData();
    }

    /**
     * Runs once from initView and again on each pull-to-refresh.
     */
    private void getData() {
        OkGo.<PayOrderRecordModel>post(MainApi.insidePayInfo)
                .params("flowing_id", flowing_id)
                .params("is_export", "1")
                .params("page", 1)
                .params("page_size", "999")
                .execute(new AesCallBack<PayOrderRecordModel>(context, false) {
                    @Override
                    public void onSuccess(Response<PayOrderRecordModel> response) {
                        super.onSuccess(response);
                        payRefresh.finishRefresh();
                        // Clearing before adding makes a refresh replace the rows instead of
                        // appending duplicates.
                        models.clear();
                        models.addAll(response.body().getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding right after super.onCreate fills payRecycler and payRefresh via
        // RecordListActivity_ViewBinding; initView dereferences both.
        ButterKnife.bind(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_record_list;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; all loading happens directly in getData.
        return null;
    }
}
