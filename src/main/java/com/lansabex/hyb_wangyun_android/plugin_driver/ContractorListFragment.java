/*
 * Shows one category of carriers, chosen by the "index" argument, in a pull-to-refresh list. A
 * refresh calls getData, which posts the category as carrier_type and replaces the contents of
 * pushDriverModels, the list the adapter draws from. Each row uses one of three layouts picked by
 * the item's type. Rows of type "5" carry a switch that posts an update and writes the returned
 * status back into the item. A long press opens a delete dialog and a result with code 18 also
 * reloads. The views are bound in onCreateView and released in onDestroyView, and initView uses
 * them, so binding must come first.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.PushDriverModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.PushDriverModelWrap;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.ApiUtils;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.DiaUtils;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.GlideHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ContractorListFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerDriver;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_weituo_tip)
    TextView tvWeituoTip;
    /**
     * Carrier category read from the arguments in initView; getData sends it as carrier_type, and
     * the value 5 also shows the tip banner.
     */
    private int index = 0;

    /**
     * Created in initView; the getData and switch callbacks call notifyDataSetChanged on it, so
     * initView must run before any response arrives.
     */
    BaseQuickAdapter adapter;

    /**
     * The single list backing the adapter; it must be changed in place, never reassigned, or the
     * adapter keeps drawing the old object.
     */
    List<PushDriverModel> pushDriverModels = new ArrayList<>();
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    /**
     * Stores the category under "index" in the fragment arguments, which initView reads back; a
     * fragment built with a plain constructor has no arguments for that read.
     */
    public static ContractorListFragment newInstance(int index) {
        Bundle args = new Bundle();
        ContractorListFragment fragment = new ContractorListFragment();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 18 with RESULT_OK reloads the list; every other result is ignored.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }
    @Override
    public void initView() {
        index = getArguments().getInt("index");
        // convert runs for each row as it is bound, on reused holders, so every branch sets the
        // visibility of all three layouts, or a recycled row could keep the previous row's layout.
        recyclerDriver.setAdapter(adapter = new BaseQuickAdapter<PushDriverModel, BaseViewHolder>(R.layout.plugin_driver_item_choose_contractor, pushDriverModels) {

            @Override
            protected void convert(BaseViewHolder helper, final PushDriverModel item) {

                if (item.getType().equals("3")) {//平台公司
                    helper.getView(R.id.ll_vip_layout).setVisibility(View.VISIBLE);
                    helper.getView(R.id.cl_layout).setVisibility(View.GONE);
                    helper.getView(R.id.cl_order_loading_layout).setVisibility(View.GONE);
                    helper.setText(R.id.item_name, item.getEnterprise_name());
                    helper.setText(R.id.item_mobile, item.getMobile());

                    LinearLayout llEpSignTime = helper.getView(R.id.ll_ep_sign_time);
                    // Each sign-time row is shown only for a non-empty time and hidden otherwise,
                    // since the holder may still show an earlier row's time.
                    if (!TextUtils.isEmpty(item.getEnt_sign_time())) {
                        llEpSignTime.setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_ep_sign_time, item.getEnt_sign_time());
                    } else {
                        llEpSignTime.setVisibility(View.GONE);
                    }

                    LinearLayout llVipSignTime = helper.getView(R.id.ll_vip_sign_time);
                    if (!TextUtils.isEmpty(item.getCarrier_sign_time())) {
                        llVipSignTime.setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_vip_sign_time, item.getCarrier_sign_time());
                    } else {
                        llVipSignTime.setVisibility(View.GONE);
                    }
                    String ent_has_protocol = item.getEnt_has_protocol();
                    TextView tvSign = (TextView) helper.getView(R.id.tv_sign);
                    // "0" shows the sign button and its divider, and a tap opens the signing flow
                    // for this carrier; "1" hides both; any other value changes neither the status
                    // text nor the button.
                    if (ent_has_protocol.equals("0")) {//未签约
                        helper.setText(R.id.item_ep_sign_status, "未签约");
                        tvSign.setVisibility(View.VISIBLE);
                        helper.getView(R.id.v_sign).setVisibility(View.VISIBLE);
                        tvSign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When AntiShake.check returns true the tap is dropped, so rapid
                                // repeat taps do not start the flow twice.
                                if (AntiShake.check(view)) {
                                    return;
                                }
                                //进入签约页面
                                DiaUtils.getEqBUrl((BaseActivity) getActivity(), item.getCarrier_id());
                            }
                        });
                    } else if (ent_has_protocol.equals("1")) {//已签约
                        tvSign.setVisibility(View.GONE);
                        helper.getView(R.id.v_sign).setVisibility(View.GONE);
                        helper.setText(R.id.item_ep_sign_status, "已签约");
                    }
                    String has_protocol = item.getHas_protocol();
                    if (has_protocol.equals("0")) {//未签约 （平台公司）
                        helper.setText(R.id.item_vip_sign_status, "未签约");
                    } else if (has_protocol.equals("1")) {//已签约
                        helper.setText(R.id.item_vip_sign_status, "已签约");
                    }
                } else if (item.getType().equals("5")) {
                    helper.getView(R.id.ll_vip_layout).setVisibility(View.GONE);
                    helper.getView(R.id.cl_order_loading_layout).setVisibility(View.VISIBLE);
                    helper.getView(R.id.cl_layout).setVisibility(View.GONE);
                    helper.setText(R.id.company_name_order_loading, item.getEnterprise_name());
                    helper.setText(R.id.phone_order_loading, "电话：" + item.getMobile());
                    String loadingByOrderStatus = item.getLoading_by_order_status();
                    ImageView imgOrderLoading = (ImageView) helper.getView(R.id.img_order_loading);
                    if (loadingByOrderStatus.equals("1")) {
                        imgOrderLoading.setImageResource(R.drawable.plugin_driver_ic_switch_on);
                    } else {
                        imgOrderLoading.setImageResource(R.drawable.plugin_driver_ic_switch_off);
                    }
                    ImageView companyPhoto = (ImageView) helper.getView(R.id.company_photo);
                    if (StringUtils.isEmpty(item.getPic())) {
                        GlideHelper.displayCricleImage(getContext(), R.drawable.plugin_driver_default_header, companyPhoto);
                    } else {
                        GlideHelper.displayCricleImage(getContext(), item.getPic(), companyPhoto);
                    }
                    // The tap posts the change for this carrier; the captured item is the object
                    // later updated from the response.
                    imgOrderLoading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AntiShake.check(v)) {
                                return;
                            }
                            getUpdateLoadingByOrderStatus(item.getCarrier_id(), item, helper.getLayoutPosition());
                        }
                    });

                } else
                //本公司
                {
                    // Every type other than "3" and "5" uses the company layout.
                    helper.getView(R.id.ll_vip_layout).setVisibility(View.GONE);
                    helper.getView(R.id.cl_order_loading_layout).setVisibility(View.GONE);
                    helper.getView(R.id.cl_layout).setVisibility(View.VISIBLE);
                    helper.setText(R.id.company_name, item.getEnterprise_name());
                    helper.setText(R.id.phone, "电话：" + item.getMobile());
                    TextView tvProtocol = (TextView) helper.getView(R.id.tv_protocol);
                    String hasProtocol = item.getHas_protocol();
                    // Text, colour and background are set together for "0" and "1", so a recycled
                    // row cannot mix two states; other values leave all three as they were.
                    if (hasProtocol.equals("0")) {
                        helper.setText(R.id.tv_protocol, "未签约");
                        tvProtocol.setTextColor(Color.parseColor("#B0BABC"));
                        tvProtocol.setBackground(getResources().getDrawable(R.drawable.plugin_driver_un_protocol_bg));
                    } else if (hasProtocol.equals("1")) {
                        helper.setText(R.id.tv_protocol, "已签约");
                        tvProtocol.setTextColor(Color.parseColor("#FF6820"));
                        tvProtocol.setBackground(getResources().getDrawable(R.drawable.plugin_driver_has_protocol_bg));
                    }
                }

            }

            // Posts carrier_id to the update endpoint with a progress indicator, which is started
            // in onStart and ended in both onError and onFinish.
            private void getUpdateLoadingByOrderStatus(String carrier_id, PushDriverModel item, int layoutPosition) {
                ((PostRequest) OkGo.post(ApiUtils.UPDATE_LOADING_BY_ORDER_STATUS).params("carrier_id", carrier_id, new boolean[0])).execute(new AesCallBack<PushDriverModel>(getContext(), true) {
                    @Override
                    public void onStart(Request<PushDriverModel, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<PushDriverModel> response) {
                        super.onSuccess(response);
                        // The status comes from the server's response rather than being flipped
                        // locally, so the switch shows what the server returns; all rows are then
                        // redrawn.
                        item.setLoading_by_order_status(response.body().getLoading_by_order_status());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<PushDriverModel> response) {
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
        });
        // Attaches the adapter to the recycler it serves, before the empty view and listeners are
        // set up.
        adapter.bindToRecyclerView(recyclerDriver);
        // Only category 5 shows the tip banner; a tap opens the consignor tip dialog and logs a
        // MobclickAgent event.
        if (index == 5) {
            tvWeituoTip.setVisibility(View.VISIBLE);
            tvWeituoTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShake.check(v)) {
                        return;
                    }
                    DiaUtils.showConsignorTipDia((BaseActivity)getActivity());
                    MobclickAgent.onEvent( getContext(),"Switchthat_clickrate");
                }
            });
        } else {
            tvWeituoTip.setVisibility(View.GONE);
        }
        // Shown whenever the list has no entries, for example after a response with an empty list.
        View view = View.inflate(getContext(), R.layout.plugin_driver_empty, null);
        adapter.setEmptyView(view);
        // Opens the delete dialog for the pressed row's carrier and reloads the list when the
        // dialog calls back; returning true consumes the long press.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                DiaUtils.showDellCarrierDia((BaseActivity) getActivity(), pushDriverModels.get(position).getCarrier_id(), new DiaUtils.DiaCallBack() {
                    @Override
                    public void callBack(int position) {
                        refreshData();
                    }
                });

                return true;
            }
        });
        // Only pull-down refresh is enabled, because getData fetches everything in one request;
        // list input is blocked while a refresh or load runs.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        refresh.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refresh.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        // Each pull, manual or from autoRefresh, ends up in getData.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * autoRefresh plays the header animation and fires the refresh listener, so every programmatic
     * reload goes through getData and its callbacks finish the header.
     */
    public void refreshData() {
       refresh.autoRefresh();
    }

        /**
         * Sends an empty search, page "1" and page_size "1024" with the category, so one response
         * holds the whole list; entries past 1024 are never requested.
         */
        public void getData() {
            ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUtils.myCarrierList).params("search", "", new boolean[0])).params("page", "1", new boolean[0])).params("carrier_type", index, new boolean[0])).params("page_size", "1024", new boolean[0])).execute(new AesCallBack<PushDriverModelWrap>(getContext(), false) {
                @Override
                public void onStart(Request<PushDriverModelWrap, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<PushDriverModelWrap> response) {
                    super.onSuccess(response);
                    try {
                        // The list is cleared and refilled in place because the adapter holds this
                        // same list object. A null body or list keeps the current entries and ends
                        // the refresh as failed.
                        if (response.body() == null || response.body().getList() == null) {
                            refresh.finishRefresh(false);
                            return;
                        }
                        pushDriverModels.clear();
                        pushDriverModels.addAll(response.body().getList());
                        adapter.notifyDataSetChanged();
                        refresh.finishRefresh(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<PushDriverModelWrap> response) {
                    super.onError(response);
                    try {
                        // A failed request ends the refresh as failed and keeps the current
                        // entries.
                        refresh.finishRefresh(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });

    }

    /**
     * Loading is done through refreshData, so the first load shows the same refresh header as a
     * pull.
     */
    @Override
    protected void loadData() {
        refreshData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binds the annotated fields onto the view the base class creates; initView depends on
        // these fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which stay null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public int getResId() {
        // Layout holding the recycler, the refresh layout and the tip text bound above.
        return R.layout.plugin_driver_fragment_contractor;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; every request is made directly in this fragment.
        return null;
    }
}
