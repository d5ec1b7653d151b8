/*
 * Shows one of two payment-record lists in a pull-to-refresh RecyclerView, chosen by the typeId
 * argument: "1" lists payment batches under a totals header, and any other value lists per-order
 * payment records. Every refresh, whether started by the pull gesture, initView, loadData or an
 * applied filter, runs setUpData, which builds a fresh adapter over the matching model list and
 * posts that list's request. The request callbacks end the refresh, replace the shared list
 * contents in place and notify the adapter. The filter popups write their choices into params1 or
 * params2, and later requests send these along with is_export.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.MainApi;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.order.model.EventBusFilterModel;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;
import com.lansabex.hyb_wangyun_android.utils.MainUtils;
import com.lansabex.hyb_wangyun_android.view.TipPopView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PayOrderRecordListFragment_left extends BaseFragment {

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_pay_order_record_left;
    }

    /**
     * Stores typeId in the arguments Bundle, and initView reads it back from there. A fragment
     * built without this factory has no arguments, so initView would fail on getArguments().
     */
    public static PayOrderRecordListFragment_left newInstance(String typeId) {
        Bundle bundle = new Bundle();
        bundle.putString("typeId",typeId);
        PayOrderRecordListFragment_left recordListFragment = new PayOrderRecordListFragment_left();
        recordListFragment.setArguments(bundle);
        return recordListFragment;
    }


    @BindView(R.id.pay_recycler)
    RecyclerView payRecycler;
    @BindView(R.id.pay_refresh)
    SmartRefreshLayout payRefresh;
    /**
     * The adapters are built over these two lists. The callbacks clear and refill them in place,
     * so the adapter sees the new rows without being given a new list.
     */
    List<PayRecordModel.Model> modelsInsidePayList = new ArrayList<>();
    List<PayOrderRecordModel.Model> modelsInsideOrderPayList = new ArrayList<>();

    /**
     * Each field keeps the popup that FilterDialogUtil returned, so the next show call can pass it
     * back in. filterClearParams1 and filterClearParams2 dismiss it and set it to null.
     */
    private PopupWindow dialog1;
    private PopupWindow dialog2;

    private List<PayNormalFilterModel> datas1 = new ArrayList<>();
    /**
     * params1 holds the filters for the typeId "1" list and params2 holds the filters for the
     * order list; each request sends only its own set.
     */
    private HttpParams params1 = new HttpParams();
    private HttpParams params2 = new HttpParams();
    private BaseQuickAdapter adapter;

    View header;
    /**
     * Holds five totals in a fixed order: all, prepaid, cash on delivery, pay back and service
     * charge. The header click passes them to PayOrderMoneyDetailsActivity.
     */
    private List<String> money = new ArrayList<>();
    private FilterDialogUtil filterDialogUtil = new FilterDialogUtil();
    /**
     * This default is replaced in initView by the argument value.
     */
    private String typeId = "1";

    @Override
    public void initView() {
        header = view.findViewById(R.id.header);
        // The header stays hidden unless getInsidePayList shows it, so the order list never
        // displays the totals.
        header.setVisibility(View.GONE);
        typeId = getArguments().getString("typeId");
        // There is no paging, so each refresh reloads the whole list.
        payRefresh.setEnableLoadMore(false);
        payRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setUpData();
            }
        });
        // autoRefresh fires the onRefresh listener registered above, which makes the first load go
        // through setUpData.
        setRefreshData();
    }


    private void setRefreshData() {
        payRefresh.autoRefresh();//触发自动刷新
    }

    /**
     * Rebuilds the adapter on every refresh and then starts the matching request. The empty view
     * is set before the request, so it shows while the list is still empty.
     */
    private void setUpData() {


        if (typeId.equals("1")) {
            //内部支付记录
            adapter = new BaseQuickAdapter<PayRecordModel.Model, BaseViewHolder>(R.layout.item_pay_record, modelsInsidePayList) {
                @Override
                protected void convert(BaseViewHolder helper, PayRecordModel.Model item) {
                    // Formats create_time here, while the order list shows its create_time string
                    // unchanged.
                    helper.setText(R.id.tv_record_time, StringUtils.getDateToString(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
                    helper.setText(R.id.tv_record_code, "支付流水号：" + item.getFlowing_id());
                    helper.getView(R.id.tv_record_code).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            ToastUtils.showShort(mContext, "支付流水号已复制到剪切板");
                            MainUtils.copy(getContext(), item.getFlowing_id());
                            return true;
                        }
                    });
                    helper.setText(R.id.tv_record_all_money, item.getPay_money());
                    helper.setText(R.id.tv_record_pre_money, item.getPrepaid_money());
                    helper.setText(R.id.tv_record_paid_money, item.getCash_on_delivery_money());
                    helper.setText(R.id.tv_record_back_money, item.getPay_back_money());
                    helper.setText(R.id.tv_record_service_money, item.getService_charge_money());
                    helper.setText(R.id.tv_record_order_cnt, item.getOrder_num());
                    helper.setText(R.id.tv_deal_people, "操作人：" + item.getDeal_name());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap that AntiShake.check flags as a repeat is dropped, so the
                            // detail screen opens only once.
                            if (AntiShake.check(view)) {
                                return;
                            }
                            Intent intent = new Intent(getContext(), RecordListActivity.class);
                            intent.putExtra("flowing_id", item.getFlowing_id());
                            startActivity(intent);
                        }
                    });
                }
            };
            payRecycler.setAdapter(adapter);
            try {
                // Binds the adapter to the RecyclerView and attaches the empty layout. Any
                // exception in this block is printed and the request is not started.
                adapter.bindToRecyclerView(payRecycler);
                View view = View.inflate(getActivity(), R.layout.plugin_orderlist_empty_view, null);
                adapter.setEmptyView(view);
                getInsidePayList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //内部订单支付记录
            adapter = new BaseQuickAdapter<PayOrderRecordModel.Model, BaseViewHolder>(R.layout.item_pay_order_record, modelsInsideOrderPayList) {
                @Override
                protected void convert(BaseViewHolder holder, PayOrderRecordModel.Model item) {
                    holder.getView(R.id.order_code).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AntiShake.check(v)) {
                                return;
                            }
                            // Tapping either the order number or the flowing id flips this item's
                            // open flag and logs an analytics event named for the new state.
                            item.setOpen(!item.isOpen());
                            MobclickAgent.onEvent(mContext, item.isOpen() ?
                                    "Orderpaymentamountexpansion_clickrate" : "Cancelthepaymentamountoftheorder_clickrate");
                            // Redraws every row, so convert runs again and recomputes the
                            // isMutiAddress visibility from the new flag.
                            notifyDataSetChanged();
                        }
                    });
                    holder.getView(R.id.order_no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AntiShake.check(v)) {
                                return;
                            }
                            item.setOpen(!item.isOpen());
                            MobclickAgent.onEvent(mContext, item.isOpen() ?
                                    "Orderpaymentamountexpansion_clickrate" : "Cancelthepaymentamountoftheorder_clickrate");
                            notifyDataSetChanged();
                        }
                    });
                    holder.setText(R.id.order_time, item.getCreate_time());
                    holder.setText(R.id.order_no, "订单号：" + item.getOrder_code());
                    holder.setText(R.id.order_code, "支付流水号：" + item.getFlowing_id());
                    holder.getView(R.id.order_no).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            ToastUtils.showShort(mContext, "订单号已复制到剪切板");
                            MainUtils.copy(getContext(), item.getOrder_code());
                            return true;
                        }
                    });
                    holder.getView(R.id.order_code).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            ToastUtils.showShort(mContext, "支付流水号已复制到剪切板");
                            MainUtils.copy(getContext(), item.getFlowing_id());
                            return true;
                        }
                    });

                    List<String> citys = item.getCity();
                    List<String> countys = item.getCounty();
                    List<String> address = item.getAddress();

                    // The first city, county and address give the start point, and the last ones
                    // give the end point. Each of the three lists needs at least one entry, or
                    // get(0) throws.
                    holder.setText(R.id.start_address, citys.get(0) + countys.get(0));
                    holder.setText(R.id.start_address_detail, address.get(0));
                    holder.setText(R.id.end_address, citys.get(citys.size() - 1) + countys.get(countys.size() - 1));
                    holder.setText(R.id.end_address_detail, address.get(address.size() - 1));
                    // The multi-address view shows only when the item is open and has more than
                    // two cities. For example, 3 cities and open gives VISIBLE, while 2 cities
                    // gives GONE even when open.
                    if (item.getCity().size() > 2 && item.isOpen()) {
                        holder.getView(R.id.isMutiAddress).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.isMutiAddress).setVisibility(View.GONE);
                    }
                    //3*n的金额显示
                    RecyclerView rvPayMoney = holder.getView(R.id.rv_pay_money);
                    // A new three-column grid is made on every bind, so the six amounts lay out as
                    // two rows of three.
                    rvPayMoney.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    List<String> payMoneys = new ArrayList<>();
                    // The six titles line up by index with the six values added to payMoneys
                    // below, so both must keep the same order.
                    final String tvPayTitle[] = {"预付支付",
                            "到付支付",
                            "回付支付",
                            "服务税率",
                            "订单总金额",
                            "服务费支付"};

                    payMoneys.add(item.getPrepaid_money());
                    payMoneys.add(item.getCash_on_delivery_money());
                    payMoneys.add(item.getPay_back_money());
                    payMoneys.add(item.getTax_rate());
                    payMoneys.add(item.getAmount());
                    payMoneys.add(item.getService_charge_money());

                    rvPayMoney.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pay_money, payMoneys) {
                        @Override
                        protected void convert(BaseViewHolder helper, String s) {
                            helper.setText(R.id.tv_pre_pay_money, s);
                            // The title is chosen by adapter position, which stays within 0–5
                            // because payMoneys always holds six entries.
                            helper.setText(R.id.tv_pre_pay_title, tvPayTitle[helper.getAdapterPosition()]);
                            // Positions 1 and 4, the middle column of each row, are widened to 250
                            // dp.
                            if (helper.getAdapterPosition() % 3 == 1) {
                                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                                params.width = ScreenUtils.dip2px(mContext, 250);
                                helper.itemView.setLayoutParams(params);
                            }
                            TipPopView tipView = helper.getView(R.id.tipView);
                            // The tip is hidden first because view holders are reused. Only the
                            // tax-rate cell (index 3, type 0) and the service-fee cell (index 5,
                            // type 1) show it.
                            tipView.setVisibility(View.GONE);
                            if (tvPayTitle[helper.getAdapterPosition()].equals("服务税率")) {
                                tipView.setVisibility(View.VISIBLE);
                                tipView.setType(0);
                            }
                            if (tvPayTitle[helper.getAdapterPosition()].equals("服务费支付")) {
                                tipView.setVisibility(View.VISIBLE);
                                tipView.setType(1);
                            }
                        }
                    });

                    //司机头像
                    ImageView ivDriving = holder.getView(R.id.iv_head);
                    // Loads the avatar as a circle when one is given. Otherwise it shows the
                    // default driver image, which also replaces any image left from a reused row.
                    if (!StringUtils.isEmpty(item.getAvatar())) {
                        GlideHelper.displayCricleImage(PayOrderRecordListFragment_left.this.getContext(),item.getAvatar(),ivDriving);
                    } else {
                        ivDriving.setImageResource(R.drawable.plugin_driver_default_header);
                    }

                    if (StringUtils.isEmpty(item.getDriver_name())) {
                        // Writes the "--" placeholder into the model itself, so later binds see a
                        // non-empty name.
                        item.setDriver_name("--");
                    }

                    if (StringUtils.isEmpty(item.getPlate_num())) {
                        // setGone(id, false) hides the plate view, so an empty plate number takes
                        // no space.
                        holder.setGone(R.id.tv_driver_plat, false);
                    } else {
                        holder.setGone(R.id.tv_driver_plat, true);
                        holder.setText(R.id.tv_driver_plat, item.getPlate_num());
                    }

                    //司机信息

                    holder.setText(R.id.tv_driver_info, item.getDriver_name() + "");
                    holder.setText(R.id.tv_payee, "收款人：" + item.getPayee());


                    AppCompatTextView tvOrderStatus = (AppCompatTextView) holder.getView(R.id.tv_order_status);
                    String status = "";
                    // The status must be a numeric string, or parseInt throws while binding.
                    int i = Integer.parseInt(item.getStatus());

                    // 状态码从10到130，每10对应orderStatus中的一项
                    int j = -1;
                    // j counts 0 to 12 as k runs from 10 to 130. For example, status 40 matches at
                    // j = 3 and shows orderStatus[3]. A status not on the 10-step grid leaves the
                    // text empty.
                    for (int k = 10; k <= 130; k += 10) {
                        j++;
                        if (i == k) {
                            status = Utils.orderStatus[j];
                        }
                    }

                    tvOrderStatus.setText(status);
                    // Status 10 ignores the lookup text and picks its label from
                    // is_driver_receiving, where "0" gives the carrier label and anything else the
                    // driver label. Both cases use the same background.
                    if (i == 10) {
                        if (item.getIs_driver_receiving().equals("0")) {
                            tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_carrier_receive);
                            tvOrderStatus.setText("待承运人接单");
                        } else {
                            tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_carrier_receive);
                            tvOrderStatus.setText("待司机接单");
                        }
                    } else if (i == 120) {
                        tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_carrier_receive);
                    } else if (i == 30) {
                        tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_oragne);
                    } else if (i == 40) {
                        tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_yellow);
                    } else if (i == 50) {
                        tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_receive);
                    } else if (i == 60 || i == 80) {
                        tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_no_evalue);
                    } else if (i == 70 || i == 90) {
                        tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_has_evalue);
                    } else if (i == 110) {
                        tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_blue);
                        // Status 110 also replaces the looked-up text with its own label.
                        tvOrderStatus.setText("待企业分配");
                    } else if (i == 130) {
                        tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_close);
                    } else if (i == 100) {
                        tvOrderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_close);
                    }


                }

            };
            payRecycler.setAdapter(adapter);

            adapter.bindToRecyclerView(payRecycler);
            View view = View.inflate(getActivity(), R.layout.plugin_orderlist_empty_view, null);
            adapter.setEmptyView(view);
            getInsideOrderPayList();
        }


    }

    /**
     * 内部支付记录
     * 请求网络 得到list
     */
    private void getInsidePayList() {
        // Fills five "0.00" placeholders before the first response, so the header click always
        // passes five values.
        if (money.size() == 0) {
            money.addAll(Arrays.asList("0.00", "0.00", "0.00", "0.00", "0.00"));
        }
        header.setVisibility(View.VISIBLE);
        TextView tvTotalMoney = header.findViewById(R.id.tvTotalMoney);
        // Resets the total before each request, so a failed request shows 0.00 instead of an older
        // total.
        tvTotalMoney.setText("0.00");
        // is_export is added first and then every filter entry from params1.
        OkGo.<PayRecordModel>post(MainApi.URL_insidePayList)
                .params("is_export", "1")
                .params(params1)
                .execute(new AesCallBack<PayRecordModel>(getContext(), false) {
                    @Override
                    public void onStart(Request<PayRecordModel, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onError(Response<PayRecordModel> response) {
                        super.onError(response);
                        // finishRefresh(false) ends the refresh as failed and leaves the current
                        // rows as they are.
                        payRefresh.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(Response<PayRecordModel> response) {
                        super.onSuccess(response);
                        payRefresh.finishRefresh();
                        //修改列表数据
                        modelsInsidePayList.clear();
                        // Replaces the rows with the response list, and the adapter's empty view
                        // shows if that list is empty.
                        modelsInsidePayList.addAll(response.body().getList());
                        adapter.notifyDataSetChanged();
                        //更改头布局内容
                        PayRecordModel payRecordModel = response.body();
                        money.clear();
                        // Replaces the placeholders with the server totals, in the same order the
                        // details screen reads them.
                        money.addAll(Arrays.asList(payRecordModel.getAll_pay_money(), payRecordModel.getAll_prepaid_money(),
                                payRecordModel.getAll_cash_on_delivery_money(), payRecordModel.getAll_pay_back_money(), payRecordModel.getAll_service_charge_money()));
                        tvTotalMoney.setText(payRecordModel.getAll_pay_money());
                        // The listener is set again after each success. It passes the shared money
                        // list, so a tap always sends the latest totals.
                        header.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                Intent intent = new Intent(getContext(), PayOrderMoneyDetailsActivity.class);
                                intent.putStringArrayListExtra("money",(ArrayList)money);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    /**
     * 内部订单支付记录
     * 请求网络 得到list
     */
    private void getInsideOrderPayList() {
        // Hides the header, which may still be showing if typeId were "1" earlier.
        header.setVisibility(View.GONE);
        OkGo.<PayOrderRecordModel>post(MainApi.URL_insideOrderPayList)
                .params("is_export", "1")
                .params(params2)
                .execute(new AesCallBack<PayOrderRecordModel>(getActivity(), false) {
                    @Override
                    public void onStart(Request<PayOrderRecordModel, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<PayOrderRecordModel> response) {
                        super.onError(response);
                        payRefresh.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(Response<PayOrderRecordModel> response) {
                        super.onSuccess(response);
                        payRefresh.finishRefresh();
                        //修改列表数据
                        modelsInsideOrderPayList.clear();
                        modelsInsideOrderPayList.addAll(response.body().getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public void showFilterPopWindow1() {
        // Passes the previous popup back to FilterDialogUtil and keeps the popup it returns. The
        // root activity from getRootActivity serves as the popup's context.
        dialog1 = filterDialogUtil.showFilterPopWindow1(dialog1, getRootActivity(), new FilterDialogUtil.changeParamsCallBack() {
            @Override
            public void change(HttpParams params) {

            }

            @Override
            public void complete(HttpParams params) {
                // b stays true only when the first value of every filter key is empty. For
                // example, keys {a:[""], b:["5"]} give false. The posted event carries this flag.
                boolean b = true;
                LinkedHashMap<String, List<String>> map = params.urlParamsMap;
                for (String key : map.keySet()) {
                    if (!StringUtils.isEmpty(map.get(key).get(0))) {
                        b = false;
                        break;
                    }
                }
                EventBus.getDefault().post(new EventBusFilterModel("pay", b));
                // Merges the chosen filters into params1 before the refresh, so the new request
                // sends them.
                params1.put(params);
                setRefreshData();
            }

            @Override
            public void clear() {
                // The popup's clear action removes every key from params1, while
                // filterClearParams1 keeps the keys and blanks their values.
                params1.clear();
            }
        });
    }

    /**
     * Dismisses the popup and then sets every existing params1 key to an empty string. It does not
     * start a new request.
     */
    public void filterClearParams1() {
        if (dialog1 != null) {
            dialog1.dismiss();
            dialog1 = null;
        }
        Set<String> keySets = params1.urlParamsMap.keySet();
        for (String key : keySets) {
            params1.put(key, "");
        }
    }

    public void filterClearParams2() {
        if (dialog2 != null) {
            dialog2.dismiss();
            dialog2 = null;
        }
        Set<String> keySets = params2.urlParamsMap.keySet();
        for (String key : keySets) {
            params2.put(key, "");
        }
    }

    /**
     * Returns the first entry of AppUtils.activities. Any exception there is printed and turned
     * into an IllegalArgumentException.
     */
    private Context getRootActivity() {
        try {
            return AppUtils.activities.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("宿主窗体丢失");
        }
    }

    public void showFilterPopWindow2() {
        // Works like showFilterPopWindow1 but stores the popup in dialog2 and the filters in
        // params2.
        dialog2 = filterDialogUtil.showFilterPopWindow2(dialog2, getRootActivity(), new FilterDialogUtil.changeParamsCallBack() {
            @Override
            public void change(HttpParams params) {

            }

            @Override
            public void complete(HttpParams params) {
                boolean b = true;
                LinkedHashMap<String, List<String>> map = params.urlParamsMap;
                for (String key : map.keySet()) {
                    if (!StringUtils.isEmpty(map.get(key).get(0))) {
                        b = false;
                        break;
                    }
                }
                EventBus.getDefault().post(new EventBusFilterModel("pay", b));
                params2.put(params);
                setRefreshData();
            }

            @Override
            public void clear() {
                params2.clear();
            }
        });
    }

    @Override
    protected void loadData() {
        setRefreshData();
    }
}
