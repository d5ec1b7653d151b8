/*
 * Shows a refreshable list of invoice records with a running total, filtered by status and type
 * dropdowns plus a side filter drawer. The header dropdowns write into params, the drawer writes
 * into filterParams, and every change goes through refresh.autoRefresh(), whose listener calls
 * getData(). getData() merges both parameter sets into one POST and replaces the adapter's backing
 * list with the response. currentPosition records which dropdown is open (-1 none, 0 status, 1
 * type) so that tapping the same header again closes it. A main-thread EventBus subscription also
 * triggers a reload when a matching push event arrives.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.InvoiceRecordModel;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.PayNormalFilterModel;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseActivity. Views are bound by ButterKnife in onCreate, and the screen is set up in
 * initView.
 */
public class InvoiceListActivity extends BaseActivity {

    @BindView(R.id.tv_invoice_status)
    TextView tvInvoiceStatus;
    @BindView(R.id.iv_invoice_status)
    ImageView ivInvoiceStatus;
    @BindView(R.id.ll_invoice_status)
    LinearLayout llInvoiceStatus;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.iv_invoice_type)
    ImageView ivInvoiceType;
    @BindView(R.id.ll_invoice_type)
    LinearLayout llInvoiceType;
    @BindView(R.id.ll_invoice_filter)
    LinearLayout llInvoiceFilter;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Row adapter over models. It is created in initView and redrawn after each successful load.
     */
    private BaseQuickAdapter adapter;
    /**
     * Dropdown filters under the keys "status" and "type". Each key holds the code of the option
     * picked in the matching popup, and is empty for the "all" option.
     */
    private HttpParams params = new HttpParams();
    /**
     * Parameters from the filter drawer. They are replaced as a whole each time the drawer
     * completes and sent alongside params.
     */
    private HttpParams filterParams = new HttpParams();
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same list instance.
     */
    private List<InvoiceRecordModel.Model> models = new ArrayList<>();
    private List<PayNormalFilterModel> data1 = new ArrayList<>();//开票状态筛选项
    private List<PayNormalFilterModel> data2 = new ArrayList<>();//开票类型筛选项
    /**
     * Builds the side filter drawer. The PopupWindow it returns is kept in drawerLayout.
     */
    private FilterDrawerUtil filter = new FilterDrawerUtil();


    @Override
    public int getResId() {
        return R.layout.activity_invoice_list;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initActivityBefore() {
        super.initActivityBefore();
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost overlay first: the dropdown popup, then the drawer, and only
        // then the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (drawerLayout != null && drawerLayout.isShowing()) {
            drawerLayout.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBus_receive event) {
        try {
            // Only events whose push type is "40" reload the list. A null push type throws inside
            // the try and is silently ignored.
            if (event.getPushtype().equals("40")) {
                getRefreshData();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        //返回监听
        getLeft_img(true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getCenter_txt().setText("开票记录");
        // Fills data1 and data2 before any dropdown can open, because showOrderTypePopWindow
        // renders these lists directly.
        setFilterData();
        //筛选功能
        getRight_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AntiShake drops rapid repeat taps, so one tap opens the drawer only once.
                if (AntiShake.check(v)) return;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The current drawer instance is passed in and the result is stored back. Whatever
                // instance initFilterRecord returns becomes the one onBackPressed checks.
                drawerLayout = filter.initFilterRecord(drawerLayout, context, new FilterDrawerUtil.changeParamsCallBack() {
                    @Override
                    public void clear() {

                    }

                    @Override
                    public void change(HttpParams params) {

                    }

                    @Override
                    public void complete(HttpParams params) {
                        // flag stays true only if every drawer parameter's first value is empty.
                        // For example, {a:[""], b:["x"]} sets flag false and the header shows the
                        // highlighted filter icon.
                        LinkedHashMap<String, List<String>> hashMap = params.urlParamsMap;
                        Set<String> strings = hashMap.keySet();
                        boolean flag = true;
                        Iterator<String> iterator = strings.iterator();
                        while (iterator.hasNext()) {
                            String next = iterator.next();
                            List<String> list = hashMap.get(next);
                            if (!StringUtils.isEmpty(list.get(0))) {
                                flag = false;
                                break;
                            }
                        }
                        // setBounds is required because setCompoundDrawables, unlike the
                        // intrinsic-bounds variant, draws nothing for a drawable without bounds.
                        Drawable nav_up = getResources().getDrawable(R.drawable.host_pay_filter);
                        nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());

                        Drawable nav_up_checked = getResources().getDrawable(R.drawable.host_pay_filter_checked);
                        nav_up_checked.setBounds(0, 0, nav_up_checked.getIntrinsicWidth(), nav_up_checked.getIntrinsicHeight());

                        if (flag) {
                            getRight_txt().setTextColor(Color.parseColor("#999999"));
                            getRight_txt().setCompoundDrawables(null, null, nav_up, null);
                        } else {
                            getRight_txt().setTextColor(Color.parseColor("#F07615"));
                            getRight_txt().setCompoundDrawables(null, null, nav_up_checked, null);
                        }
                        // Clearing first drops keys the drawer no longer sends, so an old drawer
                        // filter does not stay in later requests.
                        filterParams.clear();
                        filterParams.put(params);
                        getRefreshData();
                    }
                });
            }
        });
        //适配器
        params.put("status", "");
        params.put("type", "");
        adapter = new BaseQuickAdapter<InvoiceRecordModel.Model, BaseViewHolder>(R.layout.plugin_invoice_record_item, models) {
            @Override
            protected void convert(BaseViewHolder helper, InvoiceRecordModel.Model item) {
                // Only the first row gets a 5dp top margin; the others keep the layout's 10dp.
                ImageView bg = helper.getView(R.id.bg);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bg.getLayoutParams();
                lp.topMargin = ScreenUtils.dip2px(mContext, helper.getAdapterPosition() == 0 ? 5 : 10);
                bg.setLayoutParams(lp);
                // Rows take every field from item. Views are recycled, so each visible property is
                // set on every bind.
                helper.setText(R.id.tv_invoice_code, "发票代码：" + item.getInvoice_num());
                // With an empty invoice number the number line is set to GONE. Otherwise it is
                // shown with its label.
                if (StringUtils.isEmpty(item.getInvoice_number())) {
                    helper.setGone(R.id.tv_invoice_real_num, false);
                } else {
                    helper.setGone(R.id.tv_invoice_real_num, true);
                    helper.setText(R.id.tv_invoice_real_num, "发票号码：" + item.getInvoice_number());
                }
                // A long press copies the invoice code to the clipboard and shows a toast. The
                // number line below does the same with the invoice number.
                helper.getView(R.id.tv_invoice_code).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ToastUtils.showShort(context, "发票代码已复制到剪切板");
                        Utils.copy(context, item.getInvoice_num());
                        return false;
                    }
                });
                helper.getView(R.id.tv_invoice_real_num).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ToastUtils.showShort(context, "发票号码已复制到剪切板");
                        Utils.copy(context, item.getInvoice_number());
                        return false;
                    }
                });
                helper.setText(R.id.tv_time, item.getCreate_time());
                helper.setText(R.id.tv_invoice_money, "开票金额：" + item.getMoney() + "元");
                // Status codes map to labels: "0" pending, "1" success, "2" failed. This is the
                // same coding that data1 sends as the status filter.
                if ("0".equals(item.getStatus())) {
                    helper.setText(R.id.tv_invoice_status, "开票状态：待开票");
                } else if ("1".equals(item.getStatus())) {
                    helper.setText(R.id.tv_invoice_status, "开票状态：开票成功");
                } else if ("2".equals(item.getStatus())) {
                    helper.setText(R.id.tv_invoice_status, "开票状态：开票失败");
                }
                // Type codes map to labels: "1" electronic, "2" paper special, "3" issued on
                // behalf. These match the codes in data2.
                if ("3".equals(item.getType())) {
                    helper.setText(R.id.tv_invoice_type, "开票类型：代开发票");
                } else if ("1".equals(item.getType())) {
                    helper.setText(R.id.tv_invoice_type, "开票类型：电子普票");
                } else if ("2".equals(item.getType())) {
                    helper.setText(R.id.tv_invoice_type, "开票类型：纸质专票");
                }
                // Opening the details screen passes the invoice id and code as intent extras.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v)) return;
                        Intent intent = new Intent(context, InvoiceDetailsActivity.class);
                        intent.putExtra("invoice_id", item.getInvoice_id());
                        intent.putExtra("invoice_num", item.getInvoice_num());
                        startActivity(intent);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        // The adapter is bound before setEmptyView(int), which inflates the empty layout against
        // the bound RecyclerView.
        adapter.bindToRecyclerView(recycler);
        adapter.setEmptyView(R.layout.plugin_invoice_empty);
        refresh.setEnableRefresh(true);
        // Load-more is off. Each request returns the whole filtered list, and getData replaces
        // models completely.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every pull or autoRefresh reaches the network only through this listener.
                getData();
            }
        });
        // Starts the first load by playing the refresh animation, which fires onRefresh and then
        // getData.
        refresh.autoRefresh();
    }

    /**
     * Each list starts with the checked "all" entry, which has an empty code. Entries are ordered
     * as shown, not by code, and the analytics arrays in showOrderTypePopWindow follow this order.
     */
    private void setFilterData() {
        data1.clear();
        data1.add(new PayNormalFilterModel("全部", true, ""));
        data1.add(new PayNormalFilterModel("开票成功", false, "1"));
        data1.add(new PayNormalFilterModel("开票失败", false, "2"));
        data1.add(new PayNormalFilterModel("待开票", false, "0"));
        data2.clear();
        data2.add(new PayNormalFilterModel("全部", true, ""));
        data2.add(new PayNormalFilterModel("纸质发票", false, "2"));
        data2.add(new PayNormalFilterModel("电子普票", false, "1"));
        data2.add(new PayNormalFilterModel("代开发票", false, "3"));
    }

    /**
     * 执行refresh刷新动画，自动获取数据
     */
    private void getRefreshData() {
        // Reloads through the refresh control so the spinner and the onRefresh path are the same
        // for every trigger.
        refresh.autoRefresh();
    }

    private void getData() {
        // params, filterParams and is_export=1 are merged into one form body, so both filter
        // sources apply at once.
        OkGo.<InvoiceRecordModel>post(InvoiceApi.entInvoiceList)
                .params(params)
                .params(filterParams)
                .params("is_export", "1")
                .execute(new AesCallBack<InvoiceRecordModel>(context, false) {
                    @Override
                    public void onStart(Request<InvoiceRecordModel, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after either success or error, so the spinner always
                        // stops.
                        refresh.finishRefresh();
                    }

                    @Override
                    public void onError(Response<InvoiceRecordModel> response) {
                        super.onError(response);
                        // On error the exception message is passed to Utils.finishToMeFragment,
                        // and the list is left unchanged.
                        Utils.finishToMeFragment(response.getException().getMessage());
                    }


                    @Override
                    public void onSuccess(Response<InvoiceRecordModel> response) {
                        super.onSuccess(response);
                        // The list is replaced rather than appended, matching the disabled
                        // load-more.
                        models.clear();
                        models.addAll(response.body().getList());
                        adapter.notifyDataSetChanged();
                        // The total comes from the response body as a whole, not from the rows,
                        // and is shown with a yuan sign.
                        tvMoney.setText("￥" + response.body().getTotal());
                    }
                });

    }

    /**
     * Reused for whichever dropdown is open. A new instance is created each time a dropdown is
     * shown.
     */
    private PopupWindow popupWindow;
    PopupWindow drawerLayout;

    /**
     * position chooses the dropdown: 0 is the status list, which writes "status", and 1 is the
     * type list, which writes "type". data is that dropdown's option list, and view anchors the
     * popup beneath it.
     */
    private void showOrderTypePopWindow(View view, List<PayNormalFilterModel> data, int position) {
        // Any open popup is dismissed first. Its dismiss listener resets currentPosition to -1,
        // and the assignment at the end then sets it to the new position.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The open header is highlighted in orange and the other is greyed, so only one header
        // looks active.
        if (position == 0) {
            ivInvoiceStatus.setImageResource(R.drawable.pay_filter_arrow_orange);
            tvInvoiceStatus.setTextColor(Color.parseColor("#EC6700"));
            ivInvoiceType.setImageResource(R.drawable.pay_filter_arrow_gray);
            tvInvoiceType.setTextColor(Color.parseColor("#666666"));
        } else {
            ivInvoiceType.setImageResource(R.drawable.pay_filter_arrow_orange);
            tvInvoiceType.setTextColor(Color.parseColor("#EC6700"));
            ivInvoiceStatus.setImageResource(R.drawable.pay_filter_arrow_gray);
            tvInvoiceStatus.setTextColor(Color.parseColor("#666666"));
        }

        View popView = View.inflate(context, R.layout.invoice_pop_filter_order_type, null);
        // The mask fills the rest of the popup. Tapping it closes the popup, because outside
        // touches are turned off below.
        View mask = popView.findViewById(R.id.mask);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        RecyclerView rlv_pay = popView.findViewById(R.id.rlv_pay);
        //开票状态、开票类型筛选项统计埋点
        String[] mob = {"Clickbillingrecordbillingstatusall_clickrate", "Clickthebillingrecordbillingstatusbillingsuccess_clickrate", "Clickthebillingrecordbillingstatusbillingfailure_clickrate", "Clickbillingrecordbillingstatustobeinvoicing_clickrate"};
        // Index i of mob names the event for data1's i-th option, and index i of mb names the
        // event for data2's. Each array has four entries, one per option.
        String[] mb = {"Clickbillingrecordsbillingclassificationall_clickrate", "Clickthe billingrecordbillingclassificationpaperspecialticket_clickrate", "Clickbillingrecordsbillingclassificationelectronicgeneralvote_clickrate", "Clickbillingrecordbillingclassificationinvoicingonbehalfof_clickrate"};
        rlv_pay.setAdapter(new BaseQuickAdapter<PayNormalFilterModel, BaseViewHolder>(R.layout.item_invoice_normal_filter, data) {
            @Override
            protected void convert(BaseViewHolder helper, PayNormalFilterModel item) {
                if (item.isChecked()) {
                    helper.setTextColor(R.id.filter_name, Color.parseColor("#EC6700"));
                    helper.setImageResource(R.id.fliter_status, R.drawable.host_filter_checked);
                } else {
                    helper.setTextColor(R.id.filter_name, Color.parseColor("#333333"));
                    helper.setImageResource(R.id.fliter_status, 0);
                }
                helper.setText(R.id.filter_name, item.getName());
                // Hides the divider under the last option only.
                if (helper.getAdapterPosition() == mData.size() - 1) {
                    helper.setVisible(R.id.divider, false);
                } else {
                    helper.setVisible(R.id.divider, true);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v)) return;
                        try {
                            // The analytics event is picked by the dropdown and the tapped row.
                            // For example, row 2 of the status list sends mob[2], the failure
                            // entry.
                            MobclickAgent.onEvent(context, position == 0 ? mob[helper.getAdapterPosition()] : mb[helper.getAdapterPosition()]);
                            // Exactly one option stays checked. Because data1 or data2 is the
                            // adapter's list itself, the choice is kept the next time this
                            // dropdown opens.
                            for (int i = 0; i < getItemCount(); i++) {
                                mData.get(i).setChecked(false);
                            }
                            mData.get(helper.getAdapterPosition()).setChecked(true);
                            notifyDataSetChanged();

                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            // For example, tapping the "failed" status option puts status="2",
                            // then reloads.
                            if (position == 0) {
                                params.put("status", item.getType());
                            } else {
                                params.put("type", item.getType());
                            }
                            getRefreshData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        popupWindow = new PopupWindow();
        // The animation style is looked up by name at runtime. getIdentifier returns 0 if no such
        // style exists.
        final int popStyle = context.getResources().getIdentifier("pay_pop_style", "style", context.getPackageName());
        popupWindow.setAnimationStyle(popStyle);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height fills the screen below the header and filter bar. For example, a 2000px
        // screen at density 3 with a 75px status bar gives about 2000 − 278 − 75 = 1647px.
        int dismiss = ScreenUtils.getScreenHeight(context);
        int height = dismiss
                - ScreenUtils.dip2px(context, 92.7f)//view 高度
                - ScreenUtils.getStatusHeight(context);//状态栏
        popupWindow.setHeight(height);
        popupWindow.setContentView(popView);
        // Drops down directly under the tapped header, across the full width.
        popupWindow.showAsDropDown(view);
        // Every dismissal, whether by mask, option, back or header tap, greys both headers and
        // clears the open-dropdown marker.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivInvoiceStatus.setImageResource(R.drawable.pay_filter_arrow_gray);
                tvInvoiceStatus.setTextColor(Color.parseColor("#666666"));
                ivInvoiceType.setImageResource(R.drawable.pay_filter_arrow_gray);
                tvInvoiceType.setTextColor(Color.parseColor("#666666"));
                //popupWindow消失以后把变量置为 -1
                currentPosition = -1;
            }
        });
        // Set after the dismiss above has already reset it, so this popup's position is the one
        // kept.
        currentPosition = position;
    }

    /**
     * -1 means no dropdown is open, 0 means status and 1 means type. onViewClicked reads it to
     * close a dropdown when its own header is tapped.
     */
    private int currentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views after
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_invoice_status, R.id.ll_invoice_type, R.id.ll_invoice_filter})
    public void onViewClicked(View view) {
        if (AntiShake.check(view)) return;
        switch (view.getId()) {
            case R.id.ll_invoice_status:
                MobclickAgent.onEvent(context, "Clickthebillingrecordbillingstatus_clickrate");
                // A second tap on the open status header only dismisses it, and the dismiss
                // listener resets currentPosition. Any other state opens the status list.
                if (currentPosition == 0) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    showOrderTypePopWindow(view, data1, 0);
                }
                break;
            case R.id.ll_invoice_type:
                MobclickAgent.onEvent(context, "Clickbillingrecordbillingclassification_clickrate");
                // Behaves like the status header but for the type dropdown, whose position is 1.
                if (currentPosition == 1) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    showOrderTypePopWindow(view, data2, 1);
                }
                break;
            case R.id.ll_invoice_filter:
                break;
        }
    }
}
