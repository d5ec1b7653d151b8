/*
 * Shows a refreshable, checkable list of orders that can be invoiced for one carrier and invoice
 * type, and hands the chosen orders to InvoiceSubmitActivity. initView reads the arguments from
 * newInstance, builds the row adapter over the shared list and starts the first getData. getData
 * posts the stored filter params plus type, carrier_id and the optional search text, then refills
 * list and the running total. Typing in the search box, pull-to-refresh, loadData and a completed
 * filter all end in invoiceRefresh.autoRefresh(). Row checks feed computerCnt and the next button,
 * which also needs invoiceModel from a successful load.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.InvoiceModel;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class InvoiceFragmentTab extends BaseFragment {
    @BindView(R.id.invoice_recycler)
    RecyclerView invoiceRecycler;
    @BindView(R.id.invoice_refresh)
    SmartRefreshLayout invoiceRefresh;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.ev_special_order_code)
    EditText ev_special_filter_code;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.cl_money)
    CardView clMoney;
    /**
     * Filter popup built by showFilter and reused on later calls; clearParams dismisses it and
     * sets it to null so the next showFilter passes null to initFilter.
     */
    PopupWindow popFilter;
    @BindView(R.id.btn_next)
    TextView btnConfirm;
    /**
     * Last response body, set in onSuccess; the next button reads its upper limit, so it stays
     * null until the first load succeeds.
     */
    InvoiceModel invoiceModel;
    String carrier_id;

    String review_status = "";//订单审核状态
    boolean isNormal = false;//true：司机运单发起开票跳转界面 false：会员企业开票

    /**
     * Filter params kept across requests: showFilter merges completed filters in, clearParams
     * blanks them, and getData adds them to every request before the per-call values.
     */
    private HttpParams params = new HttpParams();
    private FilterDrawerUtil filterDrawer = new FilterDrawerUtil();
    @BindView(R.id.remark_top)
    TextViewDrawable remark_top;
    private String type;

    /**
     * The argument keys here must match the ones initView reads; type is a string such as "1", "2"
     * or "3" that picks the server list and several UI branches.
     */
    public static InvoiceFragmentTab newInstance(boolean isNormal, String carrier_id, String type) {
        Bundle bundle = new Bundle();
        InvoiceFragmentTab fragment = new InvoiceFragmentTab();
        bundle.putBoolean("isNormal", isNormal);
        bundle.putString("carrier_id", carrier_id);
        bundle.putString("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form, so add(0.1, 0.2) gives 0.3
        // rather than the binary sum 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.add(b2).doubleValue();
    }


    @Override
    public void initView() {
        // getArguments() is only non-null when the fragment came from newInstance or had arguments
        // set some other way.
        carrier_id = getArguments().getString("carrier_id");
        type = getArguments().getString("type");
        isNormal = getArguments().getBoolean("isNormal");

        // Only the non-driver mode gets the search box behaviour; in driver mode the divider view
        // with id ll_special_divider is hidden instead.
        if (!isNormal) {
            ev_special_filter_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getContext(), "Clickonthemembercarrierbillofladinglistsearch_clickrate");
                }
            });
            ev_special_filter_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //延迟查询
                    if (mHandlers.hasMessages(0)) {
                        mHandlers.removeMessages(0);
                    }
                    mHandlers.sendEmptyMessageDelayed(0, 300);
                }
            });

        } else {
            view.findViewById(R.id.ll_special_divider).setVisibility(View.GONE);
        }
        clMoney.setVisibility(View.GONE);
        // Paging is off; every load replaces the whole list, so pull-to-refresh is the only reload
        // gesture.
        invoiceRefresh.setEnableLoadMore(false);
        invoiceRefresh.setEnableRefresh(true);
        invoiceRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                getData();
            }
        });
        ev_special_filter_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        // Each bind re-reads the item's flags and re-attaches click listeners that capture that
        // item, so a toggle changes the model and then calls notifyDataSetChanged to redraw every
        // row from it.
        adapter = new BaseQuickAdapter<InvoiceModel.Model, BaseViewHolder>(R.layout.item_invoice_order, list) {
            @Override
            protected void convert(BaseViewHolder helper, InvoiceModel.Model item) {
                // Only the first row gets a 5 dp top margin above its background; the others keep
                // the layout's 10 dp.
                ImageView bg = helper.getView(R.id.bg);
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) bg.getLayoutParams();
                layoutParams1.topMargin = ScreenUtils.dip2px(mContext, helper.getAdapterPosition() == 0 ? 5 : 10);
                bg.setLayoutParams(layoutParams1);

                View divider = helper.getView(R.id.divider);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
                ImageView iv_address_arrow = helper.getView(R.id.iv_address_arrow);
                ImageView iv_money_arrow = helper.getView(R.id.iv_money_arrow);
                Group group_address_open = helper.getView(R.id.address_open);
                Group group_money_open = helper.getView(R.id.money_open);

                // Expanded address: the group shows, the divider gets a 14 dp top margin and the
                // arrow points at 0 degrees; collapsed sets the margin to 0 and turns the arrow
                // 180 degrees.
                if (item.isCheck_address()) {
                    group_address_open.setVisibility(View.VISIBLE);
                    //设置margin
                    layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 14);
                    divider.setLayoutParams(layoutParams);
                    iv_address_arrow.setRotation(0);
                } else {
                    group_address_open.setVisibility(View.GONE);
                    layoutParams.topMargin = 0;
                    divider.setLayoutParams(layoutParams);
                    iv_address_arrow.setRotation(180);
                }

                if (item.isCheck_money()) {
                    group_money_open.setVisibility(View.VISIBLE);
                    iv_money_arrow.setRotation(0);
                } else {
                    group_money_open.setVisibility(View.GONE);
                    iv_money_arrow.setRotation(180);

                }

                helper.getView(R.id.iv_money_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped before the event name is picked, so the event logged
                        // matches the new state.
                        item.setCheck_money(!item.isCheck_money());
                        MobclickAgent.onEvent(mContext,
                                item.isCheck_money() ? "Paytherecordedamount_clickrate" : "Collectthepaymentrecordamount_clickrate");
                        notifyDataSetChanged();
                    }
                });
                helper.getView(R.id.iv_address_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setCheck_address(!item.isCheck_address());
                        MobclickAgent.onEvent(mContext,
                                item.isCheck_address() ? "Paymentrecordaddressexpansion_clickrate" : "Putawaytheaddressofpaymentrecord_clickrate");
                        notifyDataSetChanged();
                    }
                });
                ImageView check = helper.getView(R.id.pay_check);
                if (item.isChecked()) {
                    check.setImageResource(R.drawable.pay_order_checked);
                } else {
                    check.setImageResource(R.drawable.pay_order_unchecked);
                }
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When AntiShake.check(v) returns true the tap is dropped and the check
                        // state stays as it was.
                        if (AntiShake.check(v)) return;

                        item.setChecked(!item.isChecked());
                        notifyDataSetChanged();

                        // Recomputes the total and the select-all icon after the row's state
                        // changes.
                        computerCnt();
                    }
                });
                helper.setText(R.id.order_time, item.getCreate_time());
                helper.setText(R.id.order_code, "订单号：" + item.getOrder_code());
                helper.getView(R.id.order_code).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ToastUtils.showShort(mContext, "订单号已复制到剪切板");
                        //复制到剪切板
                        Utils.copy(mContext, item.getOrder_code());
                        return true;
                    }
                });

                // The first entry of each list is used as the start point and the last as the end;
                // with a single entry both lines show the same place, and an empty list would
                // throw on get(0).
                List<String> cities = item.getCity();
                List<String> counties = item.getCounty();
                List<String> adresses = item.getAddress();

                helper.setText(R.id.start_address, cities.get(0) + counties.get(0));
                helper.setText(R.id.start_address_detail, adresses.get(0));
                helper.setText(R.id.end_address, cities.get(cities.size() - 1) + counties.get(counties.size() - 1));
                helper.setText(R.id.end_address_detail, adresses.get(adresses.size() - 1));

                // The multi-address marker needs more than two cities and an expanded address
                // section, so a route with exactly two points never shows it.
                if (item.getCity().size() > 2 && item.isCheck_address()) {
                    helper.getView(R.id.isMutiAddress).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.isMutiAddress).setVisibility(View.GONE);
                }

                String moneyValue = "可开票金额：" + item.getMoney() + "元";
                SpannableString spannableString2 = new SpannableString(moneyValue);
                ForegroundColorSpan greenSpan2 = new ForegroundColorSpan(
                        Color.parseColor("#E42B00"));
                // The span starts at index 6, the length of the label "可开票金额：", so only the amount
                // and "元" are coloured.
                spannableString2.setSpan(greenSpan2, 6, moneyValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.order_money, spannableString2);

                String str = "下单人：" + item.getMobile();
                item.getReview_status().equals("0");
                item.getTruck_review_status().equals("0");

                helper.setText(R.id.tv_reason, item.getReason());
                String type = InvoiceFragmentTab.this.type;
                // Reason visibility: expanded shows it for types "3" and "2" and hides it for "1";
                // collapsed shows it only for "2". An expanded row of any other type leaves the
                // views as they were, which on a recycled holder is the previous row's state.
                if (item.isCheck_money()) {
                    if ("3".equals(type)) {
                        helper.getView(R.id.tv_reason).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_reason_title).setVisibility(View.VISIBLE);
                    } else if ("2".equals(type)) {
                        helper.getView(R.id.tv_reason).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_reason_title).setVisibility(View.VISIBLE);
                    } else if ("1".equals(type)) {
                        helper.getView(R.id.tv_reason_title).setVisibility(View.GONE);
                        helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                    }
                } else {
                    if ("2".equals(type)) {
                        helper.getView(R.id.tv_reason).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_reason_title).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                        helper.getView(R.id.tv_reason_title).setVisibility(View.GONE);
                    }
                }

                helper.setText(R.id.tv_pay_back, str);
            }
        };
        invoiceRecycler.setAdapter(adapter);
        // bindToRecyclerView lets the adapter attach the empty view set on the next line, which
        // shows while list is empty.
        adapter.bindToRecyclerView(invoiceRecycler);
        adapter.setEmptyView(R.layout.plugin_invoice_empty);
        getData();
    }

    private void getRefreshData() {
        // autoRefresh starts the refresh animation and fires the OnRefreshListener set in
        // initView, which calls getData; this is the single path every reload trigger below goes
        // through.
        invoiceRefresh.autoRefresh();
    }

    private BaseQuickAdapter adapter;
    /**
     * Any message, whatever its what, triggers a refresh; the text watcher only ever posts what 0.
     * The no-argument Handler uses the looper of the thread that builds the fragment.
     */
    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getRefreshData();//查询方法
        }
    };
    /**
     * Backing list shared by the adapter, computerCnt and the click handler; getData clears and
     * refills it in place so the adapter keeps the same reference.
     */
    private List<InvoiceModel.Model> list = new ArrayList<>();

    @Override
    public int getResId() {
        return R.layout.plugin_invoice_fragment_tab_item;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    public void showFilter() {
        // Only complete acts on the filter; change and clear do nothing here.
        popFilter = filterDrawer.initFilter(popFilter, getContext(), false, new FilterDrawerUtil.changeParamsCallBack() {
            @Override
            public void change(HttpParams params) {

            }

            @Override
            public void clear() {

            }

            @Override
            public void complete(HttpParams httpParams) {
                // The filter counts as empty when every key's first value is empty; each key must
                // hold at least one value or get(0) throws.
                boolean isEmpty = true;
                LinkedHashMap<String, List<String>> urlParamsMap = httpParams.urlParamsMap;
                for (String key : urlParamsMap.keySet()) {
                    if (!StringUtils.isEmpty(urlParamsMap.get(key).get(0))) {
                        isEmpty = false;
                        break;
                    }
                }
                Drawable drawable;
                Drawable drawables;
                drawable = getResources().getDrawable(R.drawable.host_pay_filter);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                drawables = getResources().getDrawable(R.drawable.host_pay_filter_checked);
                drawables.setBounds(0, 0, drawables.getIntrinsicWidth(),
                        drawables.getIntrinsicHeight());
                // Empty filters show the plain grey icon on the host activity's right text, active
                // ones the checked icon and accent colour; the host must be a BaseActivity or the
                // cast fails.
                if (isEmpty) {
                    ((BaseActivity) getActivity()).getRight_txt().setTextColor(Color.parseColor("#999999"));
                    ((BaseActivity) getActivity()).getRight_txt().setCompoundDrawables(null, null, drawable, null);
                } else {
                    ((BaseActivity) getActivity()).getRight_txt().setTextColor(Color.parseColor("#F07615"));
                    ((BaseActivity) getActivity()).getRight_txt().setCompoundDrawables(null, null, drawables, null);
                }
                // Merges the completed filter into the kept params, then reloads through
                // autoRefresh so the request carries them.
                params.put(httpParams);
                getRefreshData();
            }
        });
        filterDrawer.setFilterType(popFilter, type);
    }

    public void clearParams() {
        if (popFilter != null) {
            popFilter.dismiss();
            popFilter = null;
        }

        // Keys are set to "" rather than removed, so later requests still send them blank and
        // isEmptyParams reports true.
        for (String key : params.urlParamsMap.keySet()) {
            params.put(key, "");

        }
    }

    public boolean isEmptyParams() {
        // Same rule as the filter's complete callback: true when no key's first value is
        // non-empty, and also true when there are no keys.
        boolean emptyState = true;

        LinkedHashMap<String, List<String>> urlParamsMap = params.urlParamsMap;
        for (String key : urlParamsMap.keySet()) {
            if (!StringUtils.isEmpty(urlParamsMap.get(key).get(0))) {
                emptyState = false;
                break;
            }
        }
        return emptyState;
    }

    private void getData() {
        // This local shadows the params field; the field holds the filters, the local holds the
        // per-call values.
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("carrier_id", carrier_id);
        // The search text is sent only in non-driver mode, the only mode whose search box has a
        // listener.
        if (!isNormal)
            params.put("search", ev_special_filter_code.getText().toString());
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.<InvoiceModel>post(InvoiceApi.entTaxOrder)
                .params(
                        this.params))
                .params(params))
                .params("is_export", "1"))
                .execute(new AesCallBack<InvoiceModel>(getContext(), false) {
                    @Override
                    public void onStart(Request<InvoiceModel, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<InvoiceModel> response) {
                        super.onSuccess(response);
                        // The old rows are dropped before the new body is read, so a reload never
                        // shows duplicates.
                        list.clear();
                        invoiceModel = response.body();
                        int freeMoney = response.body().getFree_money();
                        // free_money is stored in shared preferences under "free_money" as well as
                        // shown in the remark below.
                        SharedPreferencesUtil.saveData(getContext(), "free_money", freeMoney);
                        list.addAll(response.body().getList());
                        adapter.notifyDataSetChanged();

                        // The total card shows only when there is at least one row.
                        if (list.size() == 0) {
                            clMoney.setVisibility(View.GONE);
                        } else {
                            clMoney.setVisibility(View.VISIBLE);
                        }
                        computerCnt();
                        // Only type "1" can submit: the next button becomes visible and enabled
                        // and the remark shows the free-shipping threshold and upper limit; other
                        // types hide both and disable the button.
                        if ("1".equals(type)) {
                            btnConfirm.setBackgroundResource(R.drawable.core_btn_theme_bg_enable);
                            btnConfirm.setEnabled(true);
                            btnConfirm.setVisibility(View.VISIBLE);
                            remark_top.setVisibility(View.VISIBLE);
                            remark_top.setText(String.format("纸质发票满%d元包邮，开票最大金额为%s元",
                                    invoiceModel.getFree_money(), invoiceModel.getUpper_limit()));
                        } else {
                            remark_top.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            btnConfirm.setEnabled(false);
                            btnConfirm.setBackgroundResource(R.drawable.core_btn_theme_bg_disable);
                        }
                    }

                    @Override
                    public void onError(Response<InvoiceModel> response) {
                        super.onError(response);
                        // The exception's message is handed to Utils.finishToMeFragment.
                        Utils.finishToMeFragment(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // Called after success or error, so the pull-to-refresh spinner always
                        // stops.
                        invoiceRefresh.finishRefresh();
                    }
                });


    }

    /**
     * Sums the money of checked rows with BigDecimal and sets the select-all icon. Example: rows
     * of 100.5 (checked) and 20 (checked) give 120.5 with the icon checked; unchecking 20 gives
     * 100.5 and an unchecked icon. An empty list counts as all checked. Type "1" labels the sum as
     * invoiceable, any other type as not invoiceable.
     */
    private void computerCnt() {
        BigDecimal invoiceMoney = new BigDecimal(0);
        boolean isCheckAll = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked())
                invoiceMoney = invoiceMoney.add(new BigDecimal(list.get(i).getMoney()));

            if (!list.get(i).isChecked()) {
                isCheckAll = false;
            }
        }
        if (isCheckAll) {
            ivAll.setImageResource(R.drawable.pay_order_checked);
        } else {
            ivAll.setImageResource(R.drawable.pay_order_unchecked);
        }
        if (!type.equals("1")) {
            tvMoney.setText(String.format("不可开票金额：¥ %s", invoiceMoney.toPlainString()));

        } else {
            tvMoney.setText(String.format("可开票金额：¥ %s", invoiceMoney.toPlainString()));
        }
    }

    @OnClick({R.id.iv_all, R.id.btn_next, R.id.btn_all})
    public void onViewClicked(View v) {
        if (AntiShake.check(v)) return;
        switch (v.getId()) {
            case R.id.iv_all:
            case R.id.btn_all:
                if (isNormal)
                    MobclickAgent.onEvent(getContext(), "Clickonthedriverswaybillforfullselection_clickrate");
                else
                    MobclickAgent.onEvent(getContext(), "Clickthemembercarrierinvoicelistbutton_clickrate");


                // If every row is already checked the tap unchecks all, otherwise it checks all;
                // an empty list changes nothing.
                boolean isCheckAll = true;
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isChecked()) {
                        isCheckAll = false;
                        break;
                    }
                }

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(!isCheckAll);
                }
                adapter.notifyDataSetChanged();
                computerCnt();
                break;
            case R.id.btn_next:
                if (isNormal)
                    MobclickAgent.onEvent(getContext(), "Clickonthedriverswaybilltoissuetheinvoicenext_clickrate");
                else
                    MobclickAgent.onEvent(getContext(), "Clickthenextbuttononthemembercarrierbillofladinglist_clickrate");

                // Collects the checked order codes with a trailing comma each and sums their
                // money, e.g. A1 and B2 give "A1,B2,".
                BigDecimal invoiceMoney = new BigDecimal(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        sb.append(list.get(i).getOrder_code()).append(",");
                        invoiceMoney = invoiceMoney.add(new BigDecimal(list.get(i).getMoney()));
                    }
                }

                // A zero total is treated as nothing selected, which also covers checked rows
                // whose amounts are all zero; passing this check means at least one row was
                // appended, so the substring below has a comma to trim.
                if (invoiceMoney.signum() == 0) {
                    ToastUtils.showShort(getActivity(), "您还没有选择要开票的订单哦~");
                    return;
                }
                // Selections above the server's upper limit are refused; this reads invoiceModel
                // and so relies on a completed load.
                if (invoiceMoney.compareTo(new BigDecimal(invoiceModel.getUpper_limit())) > 0) {
                    ToastUtils.showShort(getActivity(), "所选订单已超出可开票金额最大范围值~");
                    return;
                }
                // Drops the final comma, turning "A1,B2," into "A1,B2".
                String order_id = sb.toString().substring(0, sb.length() - 1);
                Intent it = new Intent(getContext(), InvoiceSubmitActivity.class);
                // The extra named "type" carries the isNormal boolean, not the fragment's type
                // string.
                it.putExtra("type", isNormal);
                it.putExtra("ids", order_id);
                it.putExtra("invoiceMoney", invoiceMoney.toPlainString());
                startActivity(it);
                break;
        }
    }

    @Override
    protected void loadData() {
        getRefreshData();
    }
}
