/*
 * Shows one tab of a paged order list and keeps it in step with changes made elsewhere. loadData
 * maps the tab index to a request type, and every reload goes through getOrderListData, which
 * triggers the refresh layout so that getData posts the page, type and filter params and fills
 * totalList, the list the adapter renders. Broadcasts, EventBus events, the filter popup and the
 * row buttons either patch totalList in place or start a network action whose success reloads from
 * page 1. Broadcast and EventBus handlers first compare this fragment's isMy with
 * MianOrderFragment.isMy and return on a mismatch, so only fragments of the current mode react.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.MainApi;
import com.lansabex.hyb_wangyun_android.MianOrderFragment;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.model.AppealInfoModel;
import com.lansabex.hyb_wangyun_android.model.EnterpriseModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.order.model.EventBusFilterModel;
import com.lansabex.hyb_wangyun_android.order.model.EventBus_cancleOrder;
import com.lansabex.hyb_wangyun_android.order.model.EventBus_orderSuccess;
import com.lansabex.hyb_wangyun_android.order.model.EventBus_payFreight;
import com.lansabex.hyb_wangyun_android.order.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.order.model.OrderModel;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;
import com.lansabex.hyb_wangyun_android.pay.FilterDialogUtil;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UseCarMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarChooseDriverActivity;
import com.lansabex.hyb_wangyun_android.view.CheckLoaderUnLoaderPicDialog;
import com.lansabex.hyb_wangyun_android.view.OrderButtonLinerLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseFragment {

    @BindView(R.id.rv_orderlist)
    RecyclerView rvMessage;
    @BindView(R.id.rf_orderlist)
    SmartRefreshLayout rfMessage;
    /**
     * Built in initView over the same totalList instance, so removals and additions made on
     * totalList show up after a notify call without copying data into the adapter.
     */
    private OrderListAdapter adapter;

    public static final String EXTRA_DRIVER_ID = "extra_driver_id";
    public static final String EXTRA_ORDER_CODE = "extra_order_code";
    public static final String EXTRA_TYPE = "extra_type"; //类型


    /**
     * Sent as the "type" request field; loadData sets it to 1 through 4 for index 0 through 3, and
     * it stays 0 for any other index.
     */
    private int type = 0;
    /**
     * Tab position from the arguments; index 0 alone handles the designate and driver broadcasts,
     * reloads on add_order or modify_order events, and logs the item-click analytics event.
     */
    private int index = 0;
    /**
     * Rows currently shown; getData clears it when page 1 arrives and appends later pages, while
     * the event handlers remove or edit entries in place.
     */
    private List<OrderModel.ListBean> totalList = new ArrayList<>();
    /**
     * One-based page number sent with each list request; load more increments it before asking,
     * refresh resets it to 1, and a failed load-more rolls it back.
     */
    private int curPage = 1;
    private FilterDialogUtil dialogUtil = new FilterDialogUtil();
    /**
     * Filter criteria merged into every list request; clearing overwrites each value with an empty
     * string, so the keys are still sent but with blank values.
     */
    private HttpParams params = new HttpParams();
    /**
     * Filter popup handed back into showFilterPopWindow4 on each call; filterClearParams dismisses
     * it and drops the reference so the next call gets a fresh one.
     */
    private PopupWindow dialog;
    /**
     * Current cargo-weight dialog; modifySum replaces it, and chooseSuccess forwards picked image
     * files to whichever one is current.
     */
    private ModifyCargoWeight modifyCargiWeight;
    private String status;
    private PopupWindow popWindowModify;



    /**
     * Chooses between URL_ORDERLIST and URL_ALL_ORDERLIST in getData, and is matched against
     * MianOrderFragment.isMy before any broadcast or event is acted on.
     */
    private boolean isMy;
    /**
     * Packs type, index and isMy into the argument bundle; initView and loadData read index and
     * isMy back from it.
     */
    public static OrderListFragment newInstance(int type, int index, boolean isMy) {
        Bundle mArgs = new Bundle();
        mArgs.putInt("type", type);
        mArgs.putInt("index", index);
        mArgs.putBoolean("isMy", isMy);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(mArgs);
        return fragment;
    }


    @Override
    public int getResId() {
        return R.layout.plugin_orderlist_fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        index = getArguments().getInt("index");
        // isMy falls back to true when the bundle lacks the key.
        isMy = getArguments().getBoolean("isMy",true);

        // 初始化RecyclerView
        rvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        //创建适配器
        adapter = new OrderListAdapter(R.layout.plugin_orderlist_item_order, totalList);
        adapter.bindToRecyclerView(rvMessage);
        View emptyView = View.inflate(getActivity(), R.layout.plugin_orderlist_empty_view, null);
        adapter.setEmptyView(emptyView);
        // Opens the detail screen for the tapped row using the order code at the same position in
        // totalList, which matches because the adapter renders that list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent();
                intent.setClass(getContext(), OrderDetailActivity.class);
                intent.putExtra("extra_orderid", totalList.get(position).getOrder_code());
                startActivity(intent);
                if (OrderListFragment.this.index == 0){
                    MobclickAgent.onEvent(getContext(), "ongoing_clickrate");
                }

            }
        });
        adapter.openLoadAnimation();
        rfMessage.setEnableLoadMore(true);
        rfMessage.setEnableFooterFollowWhenLoadFinished(true);
        // With load-more disabled while the rows do not fill the screen, a short first page does
        // not trigger a second request on its own, and content touches are blocked while a load or
        // refresh runs.
        rfMessage.setEnableLoadMoreWhenContentNotFull(false);
        rfMessage.setDisableContentWhenLoading(true);
        rfMessage.setDisableContentWhenRefresh(true);
        //上拉加载
        rfMessage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                curPage++;
                getData();
            }
        });

        //下拉刷新
        rfMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                curPage = 1;
                getData();
            }
        });
        // Registration here is paired with the unregister in onDestroy; the @Subscribe handlers
        // below receive nothing until this runs.
        EventBus.getDefault().register(this);
        rvMessage.setAdapter(adapter);
        // Both actions are handled in handleReceiver; the first is for designating or changing a
        // driver, the second is filtered by its "from" extra.
        registerReceiver(new String[]{"broadcast_designate_order",
                "cn.cisom.carrier.driver"});
    }
    //处理广播
    @Override
    protected void handleReceiver(Context mContext, Intent intent) {
        super.handleReceiver(mContext, intent);
        // For this action the driver ids are copied exactly as received into a one-element list,
        // unlike the other action below, which may swap them.
        if (intent.getAction().equals("broadcast_designate_order")) {
            if(isMy != MianOrderFragment.isMy){
                return;
            }
            if (index == 0) {
                String driverId = intent.getStringExtra("driver_id");
                String orderCode = intent.getStringExtra("order_code");
                List<BatchOrderSelectedModel> list = new ArrayList<>();
                BatchOrderSelectedModel model = new BatchOrderSelectedModel();
                model.setDriver_id(driverId);
                model.setClientele_driver_id(intent.getStringExtra("clientele_driver_id"));
                model.setDriver_mobile(intent.getStringExtra("driver_mobile"));
                list.add(model);
                // change_driver_orderdetail only reloads, change_driver posts the change-driver
                // request, and any other value, including a missing "from", posts the designate
                // request.
                if (!TextUtils.isEmpty(intent.getStringExtra("from")) &&
                        (intent.getStringExtra("from").equals("change_driver")
                                || intent.getStringExtra("from").equals("change_driver_orderdetail"))) {
                    if (intent.getStringExtra("from").equals("change_driver_orderdetail")) {
                        getOrderListData(1);
                    } else {
                        getChangeDriverData(list, orderCode);
                    }
                } else {
                    getDesignateOrderData(list, orderCode);
                }
            }
        }
        if (intent.getAction().equals("cn.cisom.carrier.driver")) {
            if(isMy != MianOrderFragment.isMy){
                return;
            }
            // Only the first tab handles this action; other tabs return after the mode check.
            if (index != 0) return;
            String from = intent.getStringExtra("from");
            String orderCode = intent.getStringExtra("order_code");
            // When driver_id is empty, driver_id is taken from clientele_driver_id and the mobile
            // is copied; otherwise the two ids swap roles and the mobile is blank. Example:
            // driver_id "A", clientele_driver_id "B" gives driver_id "B", clientele_driver_id "A",
            // num "1".
            if (from.equals("reallot")) {
                String driverId1 = intent.getStringExtra("driver_id");
                BatchOrderSelectedModel model = new BatchOrderSelectedModel();
                String clientele_driver_id = intent.getStringExtra("clientele_driver_id");
                if (StringUtils.isEmpty(driverId1)) {
                    model.setDriver_id(clientele_driver_id);
                    model.setClientele_driver_id("");
                    model.setNum("1");
                    model.setDriver_mobile(intent.getStringExtra("driver_mobile"));
                } else {
                    model.setDriver_id(clientele_driver_id);
                    model.setClientele_driver_id(driverId1);
                    model.setNum("1");
                    model.setDriver_mobile("");
                }
                List<BatchOrderSelectedModel> list = new ArrayList<>();
                list.add(model);
                getDesignateOrderData(list, orderCode);

            } else if (from.equals("change_driver")) {  // 换司机
                String driverId1 = intent.getStringExtra("driver_id");
                BatchOrderSelectedModel model = new BatchOrderSelectedModel();
                String clientele_driver_id = intent.getStringExtra("clientele_driver_id");
                if (StringUtils.isEmpty(driverId1)) {
                    model.setDriver_id(clientele_driver_id);
                    model.setClientele_driver_id("");
                    model.setNum("1");
                    model.setDriver_mobile(intent.getStringExtra("driver_mobile"));
                } else {
                    model.setDriver_id(clientele_driver_id);
                    model.setClientele_driver_id(driverId1);
                    model.setNum("1");
                    model.setDriver_mobile("");
                }
                List<BatchOrderSelectedModel> list = new ArrayList<>();
                list.add(model);
                getChangeDriverData(list, orderCode);
            } else if (from.equals("change_driver_orderdetail")) {
                getOrderListData(1);
            }
        }
    }

    //清空筛选条件
    public void filterClearParams() {
        // Dismissing and nulling the popup makes the next showFilterPopWindow call build a new one
        // instead of reusing the old filter state.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        for (String key : params.urlParamsMap.keySet()) {
            params.put(key, "");
        }
    }

    //显示筛选框
    public void showFilterPopWindow(final Context context) {
        // The tab index is passed so the popup can differ per tab; the callback updates params and
        // reloads only on complete, not on clear.
        dialog = dialogUtil.showFilterPopWindow4(dialog, index, context, new FilterDialogUtil.changeParamsCallBack() {
            @Override
            public void clear() {
                // Blanks every value without reloading; the list is only refetched when the user
                // completes the filter.
                for (String key : params.urlParamsMap.keySet()) {
                    params.put(key, "");
                }
            }

            @Override
            public void complete(HttpParams httpParams) {
                LinkedHashMap<String, List<String>> urlParamsMap = httpParams.urlParamsMap;
                // isFilter stays true only when every key's first value is empty, i.e. no
                // criterion was set. Example: {a:[""], b:["x"]} stops at b and posts false.
                boolean isFilter = true;
                for (String key : urlParamsMap.keySet()) {
                    List<String> strings = urlParamsMap.get(key);
                    if (!StringUtils.isEmpty(strings.get(0))) {
                        isFilter = false;
                        break;
                    }
                }
                EventBus.getDefault().post(new EventBusFilterModel("order", isFilter));
                // Existing params are dropped and replaced by the popup's set before reloading
                // from page 1, so keys absent from the new set are no longer sent.
                params.clear();
                params.put(httpParams);
                getOrderListData(1);

            }

            @Override
            public void change(HttpParams httpParams) {

            }
        });
    }

    /**
     * 换司机
     *
     * @param orderCode
     */
    private void getChangeDriverData(List<BatchOrderSelectedModel> list, String orderCode) {
        // The driver list is serialized to JSON and sent as driver_ids; when AntiShake.check
        // returns true for this same JSON string the request is skipped. Success reloads page 1 so
        // the row shows the new driver.
        String s = new Gson().toJson(list);
        if (AntiShake.check(s)) {
            return;
        }
        PostRequest<List<String>> postRequest = OkGo.<List<String>>post(OrderListApi.URL_CHANGE_DRIVER)
                .params("driver_ids", s)
                .params("order_code", orderCode);

        postRequest.execute(new AesCallBack<List<String>>(getContext()) {
            @Override
            public void onStart(Request<List<String>, ? extends Request> request) {
                super.onStart(request);
                onProgressStart();
            }

            @Override
            public void onSuccess(Response<List<String>> response) {
                super.onSuccess(response);
                getOrderListData(1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onProgressEnd();
            }
        });
    }

    /**
     * Same flow as getChangeDriverData but posts to the designate URL; both get their input from
     * handleReceiver.
     */
    private void getDesignateOrderData(List<BatchOrderSelectedModel> list, String orderCode) {
        String s = new Gson().toJson(list);
        if (AntiShake.check(s)) {
            return;
        }
        PostRequest<List<String>> postRequest = OkGo.<List<String>>post(OrderListApi.URL_DESIGNATE_ORDER)
                .params("driver_ids", s)
                .params("order_code", orderCode);

        postRequest.execute(new AesCallBack<List<String>>(getContext()) {
            @Override
            public void onStart(Request<List<String>, ? extends Request> request) {
                super.onStart(request);
                // Progress is shown while the designation request is in flight. onSuccess then
                // reloads the list, so it reflects the new driver.
                onProgressStart();
            }

            @Override
            public void onSuccess(Response<List<String>> response) {
                super.onSuccess(response);
                getOrderListData(1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onProgressEnd();
            }
        });
    }


    @Override
    public void loadData() {
        // Derives type from index on every load, then starts a page-1 reload through the refresh
        // layout.
        index = getArguments().getInt("index");
        if (index == 0) {
            type = 1;
        } else if (index == 1) {
            type = 2;
        } else if (index == 2) {
            type = 3;
        } else if (index == 3) {
            type = 4;
        }
        curPage = 1;
        getOrderListData(1);
    }

    /**
     * Resets curPage to 1 and calls autoRefresh, which fires the OnRefreshListener set in initView
     * and thus getData; before the views are bound it does nothing.
     */
    private void getOrderListData(int page) {
        if (rfMessage != null) {
            curPage = 1;
            rfMessage.autoRefresh();
        }
    }


    private void getData() {
        PostRequest<OrderModel> postRequest ;
        // The "my orders" flag picks the endpoint; all other request fields are the same for both.
        if(isMy){
          postRequest = OkGo.<OrderModel>post(OrderListApi.URL_ORDERLIST);
        }else{
          postRequest = OkGo.<OrderModel>post(OrderListApi.URL_ALL_ORDERLIST);
        }
        // ent_id comes from shared preferences with an empty default, page size is fixed at 10,
        // and the filter params are appended last.
        postRequest.params("ent_id", (String) SharedPreferencesUtil.getData(getContext(), "ent_id", ""))
                .params("page", String.valueOf(curPage))
                .params("page_size", "10")
                .params("type", type)
                .params(params);

        postRequest.execute(new AesCallBack<OrderModel>(getContext(), false) {
            @Override
            public void onStart(Request<OrderModel, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<OrderModel> response) {
                List<OrderModel.ListBean> list = response.body().getList();
                // Page 1 clears the old rows first so a refresh replaces the list rather than
                // appending to it.
                if (curPage == 1) {
                    totalList.clear();
                }
                // An empty page ends paging and shows the footer's no-more-data state. Example:
                // pages of 10, 10 and 3 rows fill 23 rows; the request for page 4 returns none and
                // finishes with no more data.
                if (list.size() != 0) {
                    totalList.addAll(response.body().getList());
                    rfMessage.finishLoadMore(0);
                } else {
                    rfMessage.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<OrderModel> response) {
                super.onError(response);
                // Rolls back the increment made by load more, so the next attempt requests the
                // same page. Example: a failed page 3 sets curPage back to 2; page 1 is left as
                // is.
                if (curPage > 1) {
                    curPage--;
                }
                rfMessage.finishLoadMore(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closing the header in onFinish ends the refresh animation after both success and
                // error.
                rfMessage.finishRefresh(0);
            }
        });
    }


    /**
     * 取消订单
     *
     */
    private void getOrderCancleData(String orderCode) {
        // Progress is ended in both onSuccess and onError. Success posts EventBus_cancleOrder,
        // which the matching onMessageEvent handler below uses to remove the row from every
        // fragment in the current mode.
        onProgressStart();
        PostRequest<List<String>> postRequest = OkGo.<List<String>>post(OrderListApi.URL_ORDERDEL)
                .params("order_code", orderCode);

        postRequest.execute(new AesCallBack<List<String>>(getContext()) {
            @Override
            public void onSuccess(Response<List<String>> response) {
                onProgressEnd();
                EventBus.getDefault().post(new EventBus_cancleOrder(orderCode));
                MobclickAgent.onEvent(getContext(), "Canceltheorder_clickrate");
            }

            @Override
            public void onError(Response<List<String>> response) {
                super.onError(response);
                onProgressEnd();
            }
        });
    }
    /**
     * 货物已收到
     *
     */
    private void getOrderSuccess(String orderCode) {
        // Success posts EventBus_orderSuccess with type "1", which makes the handler below remove
        // this order's row.
        onProgressStart();
        PostRequest<List<String>> postRequest = OkGo.<List<String>>post(OrderListApi.URL_ORDERSUCCESS)
                .params("order_code", orderCode);

        postRequest.execute(new AesCallBack<List<String>>(getContext()) {
            @Override
            public void onSuccess(Response<List<String>> response) {
                onProgressEnd();
                EventBus.getDefault().post(new EventBus_orderSuccess(orderCode, "1"));
                MobclickAgent.onEvent(getContext(), "Confirmthegoods_clickrate");
            }

            @Override
            public void onError(Response<List<String>> response) {
                super.onError(response);
                onProgressEnd();
            }
        });
    }

    /**
     * 再次发货
     * @param orderCode
     * @param from
     */
    private void sendOrderAgain(String orderCode, String from) {
        // The "modify" case logs one analytics event; every other value logs two different ones.
        if(from.equals("modify")){
             MobclickAgent.onEvent(getContext(), "Changeorders_clickrate");
        }else{
            MobclickAgent.onEvent(getContext(), "Anotherlist_clickrate");
            MobclickAgent.onEvent(getContext(), "Again_clickrate");

        }
        onProgressStart();
        // The enterprise status decides whether the order can be sent again; only the next screen
        // depends on the order-info request nested inside.
        OkGo.<EnterpriseModel>post(MainApi.URL_ENTERPRISE_STATUS).execute(new AesCallBack<EnterpriseModel>(getContext(), false) {
            @Override
            public void onSuccess(Response<EnterpriseModel> response) {
                super.onSuccess(response);
                // 最小送取货距离
                String distance = response.body().getDistance_of_send_receive();
                // Minimum distance and the timely-arrival flag are saved to preferences before the
                // status check, so they are stored even when the status blocks the flow.
                SharedPreferencesUtil.saveData(getContext(), "minDistance", distance);

                String is_can_open_timely_arrival = response.body().getIs_can_open_timely_arrival();
                SharedPreferencesUtil.saveData(getContext(), "iscanOpenTimelyArrival", is_can_open_timely_arrival);

                int status = response.body().getStatus();
                String has_protocol = response.body().getHas_protocol();
                // Only status 1 with has_protocol "1" proceeds to fetch the order; other listed
                // statuses show a toast, and an unlisted status does nothing.
                switch (status) {
                    case 0:
                        ToastUtils.showShort(getContext(), "当前企业信息没有进行认证，快去网页版企业认证信息哦~");
                        break;
                    case 1:
                        if (has_protocol.equals("0")) {
                            ToastUtils.showShort(getContext(), "当前企业信息没有签约，快去网页版企业签约哦~");
                        } else if (has_protocol.equals("1")) {
                            // The fetched order detail is passed to UseCarMainActivity as JSON
                            // along with "from", so that screen can prefill from it.
                            PostRequest<OrderDetailModel> postRequest = OkGo.<OrderDetailModel>post(OrderListApi.URL_ORDERINFO)
                                    .params("order_code", orderCode);
                            postRequest.execute(new AesCallBack<OrderDetailModel>(getActivity(), false) {
                                @Override
                                public void onSuccess(Response<OrderDetailModel> response) {
                                    super.onSuccess(response);
                                    Intent intent = new Intent(getContext(), UseCarMainActivity.class);
                                    intent.putExtra("orderInfoModel", new Gson().toJson(response.body()));
                                    intent.putExtra("from", from);
                                    startActivity(intent);
                                }
                            });
                        }
                        break;
                    case 2:
                        ToastUtils.showShort(getContext(), "当前企业信息没有通过审核，快去网页版企业认证重新提交信息哦~");
                        break;
                    case 3:
                        ToastUtils.showShort(getContext(), "当前企业信息正在审核中，请稍后在试哦~");
                        break;
                    case 4:
                        ToastUtils.showShort(getContext(), "当前企业信息正在审核中，请稍后在试哦~");
                        break;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Progress ends when the enterprise request finishes, whether or not the nested
                // order-info request has completed.
                onProgressEnd();
            }
        });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(EventBus_cancleOrder eventBus_cancleOrder) {
        if(isMy != MianOrderFragment.isMy){
            return;
        }
        if (eventBus_cancleOrder.getOrderId() != null) {
            for (int i = 0; i < totalList.size(); i++) {
                if (totalList.get(i).getOrder_code().equals(eventBus_cancleOrder.getOrderId())) {
                    totalList.remove(i);
                    break;
                }
            }
            //更新列表
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(EventBus_receive event) {
        if(isMy != MianOrderFragment.isMy){
            return;
        }
        try {
            if(event.getOrderCode().equals("add_order") || event.getOrderCode().equals("modify_order")){
                if(index == 0){
                    getOrderListData(1);
                }
            }else if (event.getPushtype().equals("10")) {
                getOrderListData(1);
            } else if (event.getPushtype().equals("30")) {
                getOrderListData(1);
            } else if (event.getPushtype().equals("20")) {
                getOrderListData(1);
            }
        } catch (Exception e) {
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(EventBus_orderSuccess eventBus_orderSuccess) {
        if(isMy != MianOrderFragment.isMy){
            return;
        }
        if (eventBus_orderSuccess.getOrderCode() != null) {
            if (eventBus_orderSuccess.getType().equals("1")) {
                for (int i = 0; i < totalList.size(); i++) {
                    if (totalList.get(i).getOrder_code().equals(eventBus_orderSuccess.getOrderCode())) {
                        totalList.remove(i);
                        break;
                    }
                }
            }
            //更新列表
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (eventBus_orderSuccess.getType().equals("2")) {
                getOrderListData(1);
            } else if (eventBus_orderSuccess.getType().equals("3")) {
                getOrderListData(1);
            }

        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(EventBus_payFreight eventBus_payFreight) {
        if(isMy != MianOrderFragment.isMy){
            return;
        }
        if (eventBus_payFreight.getOrderCode() != null) {

            for (int i = 0; i < totalList.size(); i++) {
                if (eventBus_payFreight.getOrderCode().equals(totalList.get(i).getOrder_code())) {
                    if (Float.parseFloat(eventBus_payFreight.getType()) == 1) {
                        // 修改运费
                        totalList.get(i).setMoney(eventBus_payFreight.getMoney());
                    }
                    break;
                }
            }
            //更新列表
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * For a value shaped "YYYY-MM-DD hh:mm:ss", the current year's "YYYY-" prefix is removed and
     * the last three characters (":ss") are cut; if the rest starts with today's "MM-DD", that
     * part is removed too, leaving " hh:mm".
     */
    private String formatTime(String time) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DAY_OF_MONTH);

        // Month and day are zero-padded so they match the two-digit fields in the server string.
        String monthStr = month < 10 ? "0" + month : "" + month;
        String dateStr = date < 10 ? "0" + date : "" + date;

        if (time.startsWith(String.valueOf(year))) {
            //今年
            String formatDate = time.replace(year + "-", "");
            if (formatDate.startsWith(monthStr + "-" + dateStr)) {
                return formatDate.substring(0, formatDate.length() - 3).replace(monthStr + "-" + dateStr, "");
            } else {
                return formatDate.substring(0, formatDate.length() - 3);
            }

        } else {
            // Dates from other years keep the year and lose only the trailing seconds.
            return time.substring(0, time.length() - 3);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(OrderModel.ListBean bean) {
        if(isMy != MianOrderFragment.isMy){
            return;
        }
        if (bean.getOrder_code() != null) {
            for (int i = 0; i < totalList.size(); i++) {
                if (bean.getOrder_code().equals(totalList.get(i).getOrder_code())) {
                    //保证状态一致
                    OrderModel.ListBean listBean = totalList.get(i);
                    listBean.setOrder_code(bean.getOrder_code());
                    listBean.setIs_can_edit_money(bean.getIs_can_edit_money());
                    listBean.setPrepaid_apply_status(bean.getPrepaid_apply_status());
                    listBean.setCash_on_delivery_apply_status(bean.getCash_on_delivery_apply_status());
                    listBean.setPay_back_apply_status(bean.getPay_back_apply_status());
                    listBean.setPrepaid_money(bean.getPrepaid_money());
                    listBean.setCash_on_delivery_money(bean.getCash_on_delivery_money());
                    listBean.setPay_back_money(bean.getPay_back_money());
                    listBean.setStatus(bean.getStatus());
                    listBean.setIs_can_apply(bean.getIs_can_apply());
                    //更新列表
                    if (adapter != null) {
                        adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }


        }

    }


    /**
     * Binds each order row and routes the row's buttons to the fragment's network actions and
     * screens through the ButtonClickCallBack passed to OrderButtonLinerLayout.
     */
    public class OrderListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<OrderModel.ListBean, com.chad.library.adapter.base.BaseViewHolder> {


        public OrderListAdapter(int layoutResId, List<OrderModel.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final OrderModel.ListBean item) {
            // Status is parsed once and drives both the label lookup and the badge colour below.
            final int status = Integer.parseInt(item.getStatus());
            String[] abnormalArr = {"", "正常", "异常", "申诉中", "申诉成功", "申诉失败"};

            TextView mTvAbnormalStatus = helper.getView(R.id.tvOrderUnNormalStatus);
            // A non-empty status other than "0" shows the label with the text from abnormalArr at
            // that index. Example: "3" shows abnormalArr[3].
            if (!item.getAbnormal_status().equals("0") && !StringUtils.isEmpty(item.getAbnormal_status())) {
                mTvAbnormalStatus.setVisibility(View.VISIBLE);
                String abnormalStatus = abnormalArr[Integer.parseInt(item.getAbnormal_status())];
                mTvAbnormalStatus.setText("异常状态: " + abnormalStatus);

            } else {
                mTvAbnormalStatus.setVisibility(View.GONE);
                // The hidden case still sets the text; "0" maps to the empty first entry of
                // abnormalArr.
                String abnormalStatus = StringUtils.isEmpty(item.getAbnormal_status()) ? "" : abnormalArr[Integer.parseInt(item.getAbnormal_status())];
                mTvAbnormalStatus.setText("异常状态: " + abnormalStatus);

            }
            SpannableString spannableString = new SpannableString(mTvAbnormalStatus.getText().toString());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF4605"));
            // The colour span starts at offset 5 of the text and runs to its end, covering the
            // tail after the fixed label.
            spannableString.setSpan(foregroundColorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvAbnormalStatus.setText(spannableString);

            helper.setText(R.id.order_code, item.getOrder_code());

            TextView orderIsPay = helper.getView(R.id.order_is_pay);
            // Pay status "0", "1" or "2" sets both text and colour; any other value leaves the
            // view as it was.
            if ("0".equals(item.getPay_status())) {
                orderIsPay.setText("(未支付)");
                orderIsPay.setTextColor(Color.parseColor("#666666"));
            } else if ("1".equals(item.getPay_status())) {
                orderIsPay.setText("(已支付)");
                orderIsPay.setTextColor(Color.parseColor("#EC6700"));
            } else if ("2".equals(item.getPay_status())) {
                orderIsPay.setText("(部分支付)");
                orderIsPay.setTextColor(Color.parseColor("#EC6700"));
            }


            if (!StringUtils.isEmpty(item.getCar_type())) {
                helper.setText(R.id.order_car_type, item.getCar_type() + ":");
                // BaseViewHolder.setGone with true shows the view, and with false hides it.
                helper.setGone(R.id.order_car_type, true);
            } else {
                helper.setGone(R.id.order_car_type, false);
            }
            helper.setText(R.id.order_time, formatTime(item.getCreate_time()));
            int mImIndex = -1;
            String mBtnName = "";
            // Thirteen steps, i = 10..130, with mImIndex = (i - 10) / 10. Example: status 30
            // matches at mImIndex 2 and uses Utils.orderStatus[2]; a status that is not one of
            // these values leaves the label empty.
            for (int i = 10; i <= 130; i += 10) {
                mImIndex++;
                if (status == i) {
                    mBtnName = Utils.orderStatus[mImIndex];
                }

            }

            final OrderButtonLinerLayout orderButtonLinerLayout = helper.getView(R.id.orderButton);
            orderButtonLinerLayout.setUpData((BaseActivity) getActivity(), item, new OrderButtonLinerLayout.ButtonClickCallBack() {
                @Override
                public void sendAgain(String orderCode, String from) {
                    sendOrderAgain(orderCode, from);

                }

                @Override
                public void cancelOrder(final String orderCode, String from) {
                    // Button colours are set after show() because AlertDialog.getButton returns
                    // null until the dialog has been shown.
                    AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage("您要取消订单吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getOrderCancleData(orderCode);
                        }
                    }).setNegativeButton("取消", null).create();
                    dialog.show();
                    //修改按钮的颜色
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
                }

                @Override
                public void reAllotOrder(final String orderCode, String from) {
                    // Passes the full row, not only the code, because reAllot needs its carriage
                    // type.
                    reAllot(item, from);
                }

                @Override
                public void applyOrder(String orderCode, String from) {
                    // The result comes back to onActivityResult with the same request code, which
                    // reloads the list on RESULT_OK.
                    Intent intent = new Intent(getActivity(), ApplyPayDialog.class);
                    intent.putExtra("item", item);
                    startActivityForResult(intent, 0x111);
                }

                @Override
                public void confirmOrder(final String orderCode, String from) {
                    AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage("您要确认收货吗?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getOrderSuccess(orderCode);
                        }
                    }).setNegativeButton("取消", null).create();
                    dialog.show();
                    //修改按钮的颜色
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
                }


                @Override
                public void complainOrder(String orderCode, String from) {
                    //申诉订单
                    PostRequest<AppealInfoModel> model = OkGo.<AppealInfoModel>post(OrderListApi.URL_GET_APPEAL_INFO)
                            .params("order_code", orderCode);
                    model.execute(new AesCallBack<AppealInfoModel>(getActivity(), false) {
                        @Override
                        public void onStart(Request<AppealInfoModel, ? extends Request> request) {
                            super.onStart(request);
                            onProgressStart();
                        }

                        @Override
                        public void onSuccess(Response<AppealInfoModel> response) {
                            super.onSuccess(response);
                            Intent intent;
                            if (response.body().getAbnormal_status_reason() == 5) {
                                // 5.总重不符合
                                intent = new Intent(getContext(), OrderComplainByTotalWeightActivity.class);
                            } else {
                                intent = new Intent(getContext(), OrderComplainActivity.class);
                            }
                            intent.putExtra("order_code", item.getOrder_code());
                            intent.putExtra("type", from);
                            intent.putExtra("appealInfoModel", response.body());
                            getContext().startActivity(intent);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            onProgressEnd();
                        }
                    });

                }

                @Override
                public void evaluateOrder(String orderCode, String from) {
                    MobclickAgent.onEvent(getContext(),"Toevaluate_clickrate");
                    // Evaluation data is taken from the row; checkEvaluateOrder below adds a show
                    // flag and the fields of assess_info.
                    Intent intent = new Intent(getContext(), EvaluateActivity.class);
                    intent.putExtra("EVALUATE_HEAD", item.getDriver_pic());
                    intent.putExtra("EVALUATE_NAME", item.getDriver_name());
                    intent.putExtra("EVALUATE_CAR_NUM", item.getPlate_number());
                    intent.putExtra("EVALUATE_CAR_TYPE", item.getCar_type());
                    intent.putExtra("EVALUATE_ORDER_CODE", item.getOrder_code());
                    startActivity(intent);

                }

                @Override
                public void checkEvaluateOrder(String orderCode, String from) {
                    MobclickAgent.onEvent(getContext(),"Seetheevaluation_clickrate");
                    Intent intent = new Intent(getContext(), EvaluateActivity.class);
                    intent.putExtra("EVALUATE_SHOW", "show");
                    intent.putExtra("EVALUATE_HEAD", item.getDriver_pic());
                    intent.putExtra("EVALUATE_NAME", item.getDriver_name());
                    intent.putExtra("EVALUATE_CAR_NUM", item.getPlate_number());
                    intent.putExtra("EVALUATE_CAR_TYPE", item.getCar_type());
                    intent.putExtra("EVALUATE_ORDER_CODE", item.getOrder_code());
                    intent.putExtra("ORDER_CONTENT", item.getAssess_info().getContent());
                    intent.putExtra("LABEL", item.getAssess_info().getLabel());
                    intent.putExtra("ASSESS", item.getAssess_info().getAssess());
                    startActivity(intent);
                }

                @Override
                public void modifySum(String orderCode) {
                    // Any earlier dialog is dismissed before a new one is made, so at most one is
                    // open and chooseSuccess targets the latest.
                    if (modifyCargiWeight != null) {
                        modifyCargiWeight.dismiss();
                    }
                    modifyCargiWeight = new ModifyCargoWeight(getActivity(), orderCode);
                    modifyCargiWeight.show();
                    // Camera and gallery picks run through the fragment's pickers; the file is
                    // handed to the dialog by chooseSuccess at the end of this class.
                    modifyCargiWeight.setChooseCamera(new CheckLoaderUnLoaderPicDialog.chooseCamera() {
                        @Override
                        public void chooseByCamera() {
                            ChoosePicFromCamera(false);
                        }

                        @Override
                        public void chooseByLocal() {
                            ChoosePicFromLocal(false, 1);
                        }
                    });

                }

                @Override
                public void checkPic(String orderCode) {

                }


            });

            final AppCompatTextView orderStatus = helper.getView(R.id.order_status);
            helper.setText(R.id.order_status, mBtnName);
            // Statuses 10, 20 and 110 replace the loop's label with fixed text; the other listed
            // statuses keep the loop label and only change the background.
            if (status == 10) {
                if (item.getIs_driver_receiving().equals("0")) {//（0不接,1接）
                    orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_carrier_receive);
                    orderStatus.setText("待承运人接单");
                } else {
                    orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_carrier_receive);
                    orderStatus.setText("待司机接单");
                }

            } else if (status == 20) {
                orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_purple);
                orderStatus.setText("待承运人分配");
            } else if (status == 120) {
                orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_carrier_receive);
            } else if (status == 30) {
                orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_oragne);
            } else if (status == 40) {
                orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_yellow);
            } else if (status == 50) {
                orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_receive);
            } else if (status == 60 || status == 80) {
                orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_no_evalue);
            } else if (status == 70 || status == 90) {
                orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_has_evalue);
            }   else if (status == 110) {
                orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_blue);
                orderStatus.setText("待企业分配");
            } else if (status == 130) {
                orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_close);
            } else if (status == 100) {
                orderStatus.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_blue);
            }

            final List<String> city = item.getCity();
            final List<String> county = item.getCounty();
            final List<String> address = item.getAddress();
            // The first entries of city, county and address describe the start point and the last
            // entries the end point; with exactly two stops these are indexes 0 and 1.
            helper.setText(R.id.start_address, city.get(0) + county.get(0));
            helper.setText(R.id.start_address_detail, address.get(0));

            helper.setText(R.id.end_address, city.get(city.size() - 1) + county.get(county.size() - 1));
            helper.setText(R.id.end_address_detail, address.get(address.size() - 1));
            //多于两个地址时显示多地址标识
            if (city.size() > 2) {
                helper.getView(R.id.isMutiAddress).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.isMutiAddress).setVisibility(View.GONE);
            }


            String money = item.getMoney();
            // Amounts below 0.01, such as "0.00", show a fixed text instead of a price; "12.5"
            // shows "￥12.5".
            if (Float.parseFloat(money) < 0.01F) {
                helper.setText(R.id.order_money, "电议");
            } else {
                helper.setText(R.id.order_money, "￥" + money);
            }
        }

        /**
         * @param from 重新分配为"reallot", 换司机为"change_driver"
         */
        private void reAllot(OrderModel.ListBean item, String from) {

            if (from.equals("reallot")) {
                MobclickAgent.onEvent(getContext(),"redistribution_clickrate");

            }
            String carriage_type = item.getCarriage_type();
            if (carriage_type.equals("1") || carriage_type.equals("2") || carriage_type.equals("3") || carriage_type.equals("5")) {
                Intent intent = new Intent();
                intent.setClass(mContext, ReAllotListActivity.class);

                // The change-driver path sends plain key names with "from", while reallot uses the
                // extra_ prefixed keys, so each screen mode reads a different key set.
                if (from.equals("change_driver")) {
                    intent.putExtra("from", from);
                    intent.putExtra("order_code", item.getOrder_code());
                    intent.putExtra("carriage_type", item.getCarriage_type());
                } else {
                    intent.putExtra("extra_carriage_type", item.getCarriage_type());
                    intent.putExtra("extra_order_code", item.getOrder_code());
                }

                startActivity(intent);
            } else if (carriage_type.equals("4")) {

                Intent intent = new Intent(getActivity(), UserCarChooseDriverActivity.class);
                intent.putExtra("isOrderList", "orderlist");
                intent.putExtra("order_code", item.getOrder_code());
                intent.putExtra("from", from);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0x111 is the one used by applyOrder, so only ApplyPayDialog results trigger
        // this reload.
        if (requestCode == 0x111 && resultCode == Activity.RESULT_OK) {
            //重新从第一页加载数据
            getOrderListData(1);
        }
    }

    @Override
    protected void chooseSuccess(File file) {
        super.chooseSuccess(file);
        // A picked file is forwarded only when a cargo-weight dialog exists, together with the
        // host activity.
        if (modifyCargiWeight != null) {
            modifyCargiWeight.chooseSuccess(file, (BaseActivity) getActivity());
        }
    }
}
