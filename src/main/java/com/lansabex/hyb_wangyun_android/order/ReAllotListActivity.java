/*
 * Shows a searchable, pull-to-refresh list of carriers or consignors for one carriage type and
 * hands the chosen one back to the caller. initView reads the carriage type and order code from
 * the launching intent, then wires up search, refresh and the add button. It then calls getData,
 * which posts the type and search keywords and refills the list that ReAllotAdapter draws. Tapping
 * a row either opens a further chooser screen or sends a broadcast with the driver details and
 * closes. The screen also closes on the carrier broadcast or on certain EventBus events; the
 * EventBus registration in initView is paired with the unregistration in onDestroy.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.MainApi;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.order.model.OrderSelectShipmentModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.PluginSearchCarrierActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarChooseCarrierWithNoRegistorActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReAllotListActivity extends BaseActivity {


    /**
     * Intent extra keys used when the launcher's "from" extra is not modify_order, change_driver
     * or change_driver_orderdetail; those callers use the plain keys "carriage_type" and
     * "order_code" instead.
     */
    public static final String EXTRA_CARRIAGE_TYPE = "extra_carriage_type";
    public static final String EXTRA_ORDER_CODE = "extra_order_code";
    /**
     * Action registered in initView; receiving it closes this screen through handleReceiver.
     */
    public static final String BROADCAST_CARRIER = "cn.cisom.carrier.driver";

    /**
     * Search text sent with every getData call. It starts empty, so the first load is unfiltered,
     * and it is updated only when the search box loses focus.
     */
    String keywords = "";
    @BindView(R.id.recycler_reallot)
    RecyclerView recyclerReallot;
    /**
     * The same list instance the adapter holds, so getData refills it in place with clear and
     * addAll instead of replacing the reference.
     */
    private List<OrderSelectShipmentModel> totalList = new ArrayList<>();
    private ReAllotAdapter adapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.tv_weituo_tip)
    TextView tvWeituoTip;

    /**
     * Carriage type sent to the server. Only "3" and "5" are accepted; any other value shows an
     * error toast and finishes the activity.
     */
    private String carriageType;

    /**
     * Order code forwarded to the chooser screen and in the designate broadcast.
     */
    private String orderCode;

    /**
     * Shows a tip dialog that back and outside touches cannot dismiss; only its close text does.
     * Its window is sized after show(): the width is screen width minus 30 dp (for example 1080
     * pixels minus 90 gives 990 on a screen where 30 dp is 90 pixels), the height wraps content,
     * and the window background is made transparent so only the layout's own drawing shows.
     */
    public static void showConsignorTipDia(Context context){
        View view = View.inflate(context,R.layout.plugin_reallot_consignor_tip_dia_layout,null);
        TextView tv_close = view.findViewById(R.id.tv_close);
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(view);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context)
                - ScreenUtils.dip2px(context, 30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Makes losing focus the one trigger for a search. The focus listener copies the text into
     * keywords and calls getData, while the keyboard search action, the done icon and the keyboard
     * closing only clear focus, each of which leads to that listener.
     */
    private void setEditAction(final EditText editAction) {
        Utils.SoftKeyBoardListener.setListener(this, new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                //EditText失去焦点的代码放在键盘收起来的回调
                editAction.clearFocus();
            }
        });
        editAction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*隐藏软键盘*/
                    Utils.closeInputMethod(context, editAction);
                    //键盘收起，EditText失去焦点
                    editAction.clearFocus();
                    return true;
                }
                return false;
            }
        });
        editAction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only focus loss runs the query; gaining focus does nothing.
                if (!b) {
                    keywords = editAction.getText().toString();
                    getData();
                }
            }
        });


        findViewById(R.id.ivSearchDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.closeInputMethod(context, editAction);
                //键盘收起，EditText失去焦点
                editAction.clearFocus();
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_re_allot_list;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Registers for BROADCAST_CARRIER so that handleReceiver can close the screen.
        registerReceiver(new String[]{BROADCAST_CARRIER});

        // Callers coming from modify_order, change_driver or change_driver_orderdetail pass the
        // values under the plain keys; all others use the EXTRA_ constants.
        if(getIntent().hasExtra("from")&&(getIntent().getStringExtra("from").equals("modify_order") || getIntent().getStringExtra("from").equals("change_driver") || getIntent().getStringExtra("from").equals("change_driver_orderdetail"))){
            carriageType = getIntent().getStringExtra("carriage_type");
            orderCode = getIntent().getStringExtra("order_code");
        }else{
            carriageType = getIntent().getStringExtra(EXTRA_CARRIAGE_TYPE);
            orderCode = getIntent().getStringExtra(EXTRA_ORDER_CODE);
        }

        // The title text is chosen by carriage type, and in both accepted cases the tip view is
        // hidden.
        if ("3".equals(carriageType)) {
            getCenter_txt().setText("会员承运人");
            tvWeituoTip.setVisibility(View.GONE);
        }else if("5".equals(carriageType)){
            getCenter_txt().setText("委托人");
            tvWeituoTip.setVisibility(View.GONE);
            tvWeituoTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShake.check(v)) {//判断是否高速点击

                        return;
                    }
                    showConsignorTipDia(context);
                }
            });
        } else {
            ToastUtils.showShort(context, "承运人类型错误！");
            finish();
        }
        EditText etSearchContractor = findViewById(R.id.etSearchContractor);
        setEditAction(etSearchContractor);
        getRight_img().setImageResource(R.drawable.plugin_driver_ic_jia);
        // The plus icon opens the carrier search screen with request code 291; onActivityResult
        // reloads the list when that screen returns.
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) {//判断是否高速点击
                    return;
                }
                Intent intent = new Intent(context,PluginSearchCarrierActivity.class);
                intent.putExtra("from","reallot");
                intent.putExtra("carriageType",carriageType);
                startActivityForResult(intent,291);

            }
        });
        // OkGo's execute is asynchronous, so the response callback, which uses adapter, runs after
        // the adapter below has been assigned.
        getData();
        recyclerReallot.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReAllotAdapter(R.layout.plugin_orderlist_recycler_item_reallot, totalList);
        recyclerReallot.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerReallot);
        View emptyView = View.inflate(context, R.layout.plugin_reallot_empty, null);

        // The adapter shows this view whenever totalList is empty, including after a search with
        // no matches.
        adapter.setEmptyView(emptyView);
        // Only pull-to-refresh is enabled; getData loads the whole list in one request with no
        // page parameter.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view)) {//判断是否高速点击

                    return;
                }
                String clienteleDriverId = "";
                String driverId = totalList.get(position).getDriver_id();
                // A row with ent type "5" whose loading-by-order status is "0" opens the
                // no-registration chooser. For modify and change-driver flows it passes on the
                // caller's own "from" value, otherwise "reallot". Every other row ends the
                // selection here with a broadcast.
                if (totalList.get(position).getEnt_type().equals("5") && totalList.get(position).getLoading_by_order_status().equals("0")) {
                    Intent intent = new Intent(context, UserCarChooseCarrierWithNoRegistorActivity.class);

                    if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("modify_order")) {
                        intent.putExtra("from","modify_order");
                    }else if(getIntent().hasExtra("from") && (getIntent().getStringExtra("from").equals("change_driver") || getIntent().getStringExtra("from").equals("change_driver_orderdetail"))){
                        intent.putExtra("from",getIntent().getStringExtra("from"));
                    } else {
                        intent.putExtra("from", "reallot");
                    }
                    intent.putExtra("consignorId",totalList.get(position).getDriver_id());

                    intent.putExtra("order_code",orderCode);
                    startActivity(intent);
                } else {

                    //判断是否是编辑订单，是则直接发广播
                    if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("modify_order")) {
                        sendBroadcast(new Intent("broadcast_modify_order_driver")
                                .putExtra("driverId", driverId)
                                .putExtra("driverName",totalList.get(position).getName())
                                .putExtra("driverMobile",totalList.get(position).getMobile()));
                        finish();
                    } else {
                        // Non-modify callers receive the driver id, an empty clientele driver id,
                        // the mobile, their own from value and the order code.
                        sendBroadcast(new Intent("broadcast_designate_order")
                                .putExtra("driver_id", driverId)
                                .putExtra("clientele_driver_id", clienteleDriverId)
                                .putExtra("driver_mobile", totalList.get(position).getMobile())
                                .putExtra("from", getIntent().getStringExtra("from"))
                                .putExtra("order_code",orderCode));
                        finish();
                    }

                }
            }
        });

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefEvent(EventBus_receive pos) {
        // Only the first space-separated token of the event type is compared. For example, "6 xyz"
        // yields "6" and closes the screen, while "8" or "56" does not.
        if (pos.getType().split(" ")[0].equals("5") || pos.getType().split(" ")[0].equals("6") || pos.getType().split(" ")[0].equals("7")
        ) {
            finish();
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Other actions still reach the base handler above and are otherwise ignored here.
        if (intent.getAction().equals(BROADCAST_CARRIER)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so the list reloads only when request 291 returns OK with a
        // data intent.
        if (data != null && requestCode == 291 && resultCode == -1) {
            getData();
        }
    }

    /**
     * 获取可选承运人列表
     */
    private void getData() {
        // The user id comes from shared preferences with an empty default and is sent as a string,
        // together with the carriage type and the current keywords.
        PostRequest<List<OrderSelectShipmentModel>> request = OkGo.<List<OrderSelectShipmentModel>>post(OrderListApi.URL_ORDER_SELECT_SHIPMENT)
                .params("id", String.valueOf(SharedPreferencesUtil.getData(context, "id", "")))
                .params("carriage_type", carriageType)
                .params("keywords", keywords)
        ;
        request.execute(new AesCallBack<List<OrderSelectShipmentModel>>(context,false){
            @Override
            public void onStart(Request<List<OrderSelectShipmentModel>, ? extends Request> request) {
                super.onStart(request);
                onProgressStart();
            }
            @Override
            public void onSuccess(Response<List<OrderSelectShipmentModel>> response) {
                super.onSuccess(response);
                List<OrderSelectShipmentModel> list = response.body();
                // Replaces the contents rather than appending, so each search or refresh shows
                // only the latest result.
                totalList.clear();
                totalList.addAll(list);
                adapter.notifyDataSetChanged();

                // Refresh is finished on both success and error, so the pull indicator stops
                // either way.
                refresh.finishRefresh();

            }
            @Override
            public void onError(Response<List<OrderSelectShipmentModel>> response) {
                super.onError(response);
                refresh.finishRefresh();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the progress display started in onStart.
                onProgressEnd();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call at the end of initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Picks one of three row layouts by ent type and sets all three visibilities every time,
     * because a recycled row may still show the layout of a previous item.
     */
    public class ReAllotAdapter extends BaseQuickAdapter<OrderSelectShipmentModel, BaseViewHolder> {

        public ReAllotAdapter(int layoutResId, List<OrderSelectShipmentModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final OrderSelectShipmentModel item) {

            // Ent type "3" rows show the enterprise name and both signing states; each sign-time
            // line is hidden when its time is empty.
            if (item.getEnt_type().equals("3")) {
                helper.getView(R.id.ll_vip_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.cl_layout).setVisibility(View.GONE);
                helper.getView(R.id.cl_order_loading_layout).setVisibility(View.GONE);
                helper.setText(R.id.item_name, item.getEnterprise_name());
                helper.setText(R.id.item_mobile, item.getMobile());
                LinearLayout epSignTimeLayout = helper.getView(R.id.ll_ep_sign_time);
                if (!TextUtils.isEmpty(item.getEnt_sign_time())) {
                    epSignTimeLayout.setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_ep_sign_time, item.getEnt_sign_time());
                } else {
                    epSignTimeLayout.setVisibility(View.GONE);
                }
                LinearLayout vipSignTimeLayout = helper.getView(R.id.ll_vip_sign_time);
                if (!TextUtils.isEmpty(item.getCarrier_sign_time())) {
                    vipSignTimeLayout.setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_vip_sign_time, item.getCarrier_sign_time());
                } else {
                    vipSignTimeLayout.setVisibility(View.GONE);
                }
                helper.setText(R.id.item_ep_sign_status, item.getEnt_has_protocol());
                helper.setText(R.id.item_vip_sign_status, item.getHas_protocol());
            } else {
                //委托人
                if (item.getEnt_type().equals("5")) {
                    helper.getView(R.id.ll_vip_layout).setVisibility(View.GONE);
                    helper.getView(R.id.cl_layout).setVisibility(View.GONE);
                    helper.getView(R.id.cl_order_loading_layout).setVisibility(View.VISIBLE);
                    helper.setText(R.id.company_name_order_loading, item.getName());
                    helper.setText(R.id.phone_order_loading, "电话:" + item.getMobile());
                    // The switch image follows the loading-by-order status: "1" shows on and
                    // anything else shows off. Tapping it sends the toggle request rather than
                    // changing the icon locally.
                    String has_protocol = item.getLoading_by_order_status();
                    ImageView img_order_loading = helper.getView(R.id.img_order_loading);
                    ImageView company_photo = helper.getView(R.id.company_photo);
                    // An empty avatar falls back to the default header drawable.
                    if (StringUtils.isEmpty(item.getAvatar())) {
                        GlideHelper.displayCricleImage(ReAllotListActivity.this.context,
                                R.drawable.plugin_driver_default_header, company_photo);
                    } else {
                        GlideHelper.displayCricleImage(ReAllotListActivity.this.context, item.getAvatar(), company_photo);
                    }

                    if (has_protocol.equals("1")) {
                        img_order_loading.setImageResource(R.drawable.plugin_driver_ic_switch_on);
                    } else {
                        img_order_loading.setImageResource(R.drawable.plugin_driver_ic_switch_off);
                    }
                    img_order_loading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AntiShake.check(v)) {//判断是否高速点击

                                return;
                            }
                            getUpdateLoadingByOrderStatus(item.getDriver_id(), item, helper.getLayoutPosition());
                        }
                    });

                } else {
                    helper.getView(R.id.ll_vip_layout).setVisibility(View.GONE);
                    helper.getView(R.id.cl_layout).setVisibility(View.VISIBLE);
                    helper.getView(R.id.cl_order_loading_layout).setVisibility(View.GONE);
                    helper.setText(R.id.company_name, item.getName());
                    helper.setText(R.id.phone, "电话:" + item.getMobile());
                    String has_protocol = item.getHas_protocol();
                    TextView tvProtocol = helper.getView(R.id.tv_protocol);
                    // The protocol badge text and colours follow the server's status text: grey
                    // for unsigned, orange for signed.
                    if (has_protocol.equals("未签约")) {
                        helper.setText(R.id.tv_protocol, "未签约");
                        tvProtocol.setTextColor(Color.parseColor("#B0BABC"));
                        tvProtocol.setBackground(getResources().getDrawable(R.drawable.plugin_driver_un_protocol_bg));
                    } else {
                        if (has_protocol.equals("已签约")) {
                            helper.setText(R.id.tv_protocol, "已签约");
                            tvProtocol.setTextColor(Color.parseColor("#FF6820"));
                            tvProtocol.setBackground(getResources().getDrawable(R.drawable.plugin_driver_has_protocol_bg));
                        }
                    }
                }
            }
        }

        // 切换委托人开关网络请求
        private void getUpdateLoadingByOrderStatus(final String carrierId, final OrderSelectShipmentModel item, final int layoutPosition) {
            // Posts only the carrier id. On success, the status the server returns is written into
            // the row's item and the whole list is redrawn, so the switch shows the server's
            // state.
            OkGo.<OrderSelectShipmentModel>post(MainApi.UPDATE_LOADING_BY_ORDER_STATUS)
                    .params("carrier_id", carrierId)
                    .execute(new AesCallBack<OrderSelectShipmentModel>(ReAllotListActivity.this.context,true){

                        @Override
                        public void onStart(Request<OrderSelectShipmentModel, ? extends Request> request) {
                            super.onStart(request);
                            onProgressStart();
                        }

                        @Override
                        public void onSuccess(Response<OrderSelectShipmentModel> response) {
                            super.onSuccess(response);
                            item.setLoading_by_order_status(response.body().getLoading_by_order_status());
                            notifyDataSetChanged();

                        }

                        @Override
                        public void onError(Response<OrderSelectShipmentModel> response) {
                            super.onError(response);
                            onProgressEnd();

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            onProgressEnd();
                        }
                    });
        }

    }


}
