/*
 * Shows a refreshable list of orders awaiting payment, lets the user filter them, select some, and
 * either pay for or cancel the payment application of the selected ones, with a running count and
 * total of the selection. Every reload goes through payRefresh: getData starts the layout's auto
 * refresh, whose listener calls getListData, which posts the shared params map and replaces list.
 * Row checkboxes and the select-all icon flip the checked flags in list and then call computerCnt,
 * which rebuilds total and money; the commit and cancel buttons read these. Three header dropdowns
 * and a separate filter popup write into params. Payment first asks the server whether a payment
 * password exists, then shows a password dialog, then posts the order-pay request.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.MainApi;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.plugin_invoice.PwdAesCallBack;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.DialogUtil;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_invoice.PwdStatus;
import com.lansabex.hyb_wangyun_android.order.OrderDetailActivity;
import com.lansabex.hyb_wangyun_android.order.model.EventBusFilterModel;
import com.lansabex.hyb_wangyun_android.order.model.EventBus_orderSuccess;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;
import com.lansabex.hyb_wangyun_android.plugin_setting.PluginLoginForgetPayPwdActivity;
import com.lansabex.hyb_wangyun_android.utils.MainUtils;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayOrderFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.pay_refresh)
    SmartRefreshLayout payRefresh;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.pay_recycler)
    RecyclerView payRecycler;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.pay_order_filter)
    TextView payOrderFilter;
    @BindView(R.id.pay_order_type)
    TextView payOrderType;
    @BindView(R.id.pay_order_o_status)
    TextView payOrderOStatus;
    @BindView(R.id.pay_order_p_status)
    TextView payOrderPStatus;
    @BindView(R.id.iv_pay_order_type)
    ImageView ivPayOrderType;
    @BindView(R.id.iv_pay_order_o_status)
    ImageView ivPayOrderOStatus;
    @BindView(R.id.iv_pay_order_p_status)
    ImageView ivPayOrderPStatus;
    @BindView(R.id.iv_money_all)
    ImageView ivMoneyAll;
    @BindView(R.id.iv_pay_order_filter)
    ImageView ivPayOrderFilter;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.ll_pay_order_filter)
    LinearLayout llPayOrderFilter;
    @BindView(R.id.ll_pay_order_type)
    LinearLayout llPayOrderType;
    @BindView(R.id.ll_pay_order_o_status)
    LinearLayout llPayOrderOStatus;
    @BindView(R.id.ll_pay_order_p_status)
    LinearLayout llPayOrderPStatus;
    @BindView(R.id.tv_money_detail)
    TextView tv_money_detail;
    /**
     * Index of the open header dropdown: 0 for order type, 1 for order status, 2 for payment
     * status, and -1 when none is open. showOrderTypePopWindow uses it so that a second tap on the
     * same header closes the dropdown instead of reopening it.
     */
    public int currentPosition = -1;
    /**
     * Number of checked rows and the sum of their pending amounts, both rebuilt from list by
     * computerCnt. The commit and cancel handlers refuse to act while total is 0, and select-all
     * compares total with the list size.
     */
    int total = 0;
    BigDecimal money = new BigDecimal(0);
    private BaseQuickAdapter adapter;
    /**
     * Options for the three dropdowns, matched by position 0, 1 and 2 to the carriage_type, status
     * and pay_status params. Each option's selected flag lives in these lists, so the last choice
     * is still marked when a dropdown is reopened.
     */
    private List<PayNormalFilterModel> datas1 = new ArrayList<>();
    private List<PayNormalFilterModel> datas2 = new ArrayList<>();
    private List<PayNormalFilterModel> datas3 = new ArrayList<>();

    public static PayOrderFragment newInstance() {

        return new PayOrderFragment();
    }

    private class Model {
        String price;
    }

    /**
     * Rows shown by adapter, cleared and refilled on every load; each row object carries its own
     * checked and check_money flags.
     */
    private List<PayOrderModel.Model> list = new ArrayList<>();
    private FilterDialogUtil dialogUtil = new FilterDialogUtil();
    /**
     * popupWindow holds the header dropdown, while dialog holds the popup returned by dialogUtil
     * for the full filter; the two are opened and closed through different paths.
     */
    public PopupWindow popupWindow;
    private PopupWindow dialog;
    /**
     * Filter query built up from the dropdowns and the filter popup and sent with every list
     * request. Values are overwritten in place rather than removed, so an emptied filter stays as
     * an empty value.
     */
    private HttpParams params = new HttpParams();

    /**
     * Closes the header dropdown only if it is showing; its dismiss listener then resets the
     * header styling.
     */
    public void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any of the three event types reloads the list, provided the order code is non-null; getType
     * must then be non-null too, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBus_orderSuccess event) {
        if (event.getOrderCode() != null) {
            if (event.getType().equals("1")) {
                getData();
            } else if (event.getType().equals("2")) {
                getData();
            } else if (event.getType().equals("3")) {
                getData();
            }
        }
    }

    @Override
    public void initView() {
        resetStatus();
        // Registered here and unregistered in onDestroyView, so events only arrive while the
        // views are bound.
        EventBus.getDefault().register(this);
        payRefresh.setEnableLoadMore(false);
        payRefresh.setEnableRefresh(true);
        // The guard fills the three option lists only once per fragment instance, so later calls
        // keep earlier selections instead of appending duplicates. Each list starts with an entry
        // whose type code is empty and which starts selected.
        if (datas1.isEmpty()) {
        datas1.add(new PayNormalFilterModel("全部", true, ""));
        datas1.add(new PayNormalFilterModel("司机", false, "2"));
        datas1.add(new PayNormalFilterModel("承运人", false, "1"));

        datas2.add(new PayNormalFilterModel("全部", true, ""));
        datas2.add(new PayNormalFilterModel("待卸货", false, "40"));
        datas2.add(new PayNormalFilterModel("待收货", false, "50"));
        datas2.add(new PayNormalFilterModel("待评价", false, "60"));
        datas2.add(new PayNormalFilterModel("已评价", false, "70"));

        datas3.add(new PayNormalFilterModel("全部", true, ""));
        datas3.add(new PayNormalFilterModel("未支付", false, "0"));
        datas3.add(new PayNormalFilterModel("支付中", false, "2"));
        }

        // Each header opens its dropdown with its own position and option list; when
        // AntiShake.check returns true the tap is ignored.
        llPayOrderType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))
                    return;
                showOrderTypePopWindow(0, v, datas1);
            }
        });
        llPayOrderOStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))
                    return;
                showOrderTypePopWindow(1, v, datas2);
            }
        });
        llPayOrderPStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))
                    return;
                showOrderTypePopWindow(2, v, datas3);
            }
        });
        llPayOrderFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))
                    return;
                showFilterPopWindow(v);
            }
        });
        // Sends the checked order codes to getPayParams and opens PayDetailActivity with the
        // response body. computerCnt makes this link visible only while at least one row is
        // checked.
        tv_money_detail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checked codes are joined with a trailing comma that the substring cuts off: rows
                // A1 and B2 give "A1,B2," and then "A1,B2". This needs at least one checked row,
                // because substring(0, -1) on an empty builder throws
                // StringIndexOutOfBoundsException.
                StringBuilder order_code = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        order_code.append(list.get(i).getOrder_code()).append(",");
                    }
                }
                String order_codes = order_code.toString().substring(0, order_code.length() - 1);
                OkGo.<PayResultModel>post(MainApi.getPayParams).
                        params("type", "1").
                        params("order_code", order_codes).execute(new AesCallBack<PayResultModel>(getContext(), false) {
                    @Override
                    public void onStart(Request<PayResultModel, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }
                    @Override
                    public void onSuccess(Response<PayResultModel> response) {
                        super.onSuccess(response);
                        startActivity(new Intent(getContext(), PayDetailActivity.class).putExtra("extra_data",response.body()));
                    }
                });
			}
        });
        // Binds each order row: the expandable money section, the checkbox, the route, the colored
        // pending amount, driver details, the three payment parts and a status badge.
        payRecycler.setAdapter(adapter = new BaseQuickAdapter<PayOrderModel.Model, BaseViewHolder>(R.layout.item_pay_order, list) {
            @Override
            protected void convert(BaseViewHolder helper, PayOrderModel.Model item) {
                // Expanded rows show the money group, push the divider down by 14dp and leave the
                // arrow at 0 degrees. Collapsed rows hide the group, remove the margin and turn
                // the arrow 180 degrees.
                View line = helper.getView(R.id.divier_2);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) line.getLayoutParams();
                ImageView view = helper.getView(R.id.iv_money_arrow);
                Group moneyOpen = helper.getView(R.id.money_open);
                if (item.isCheck_money()) {
                    moneyOpen.setVisibility(View.VISIBLE);
                    params.topMargin = ScreenUtils.dip2px(getContext(), 14);
                    line.setLayoutParams(params);
                    view.setRotation(0);
                } else {
                    moneyOpen.setVisibility(View.GONE);
                    params.topMargin = 0;
                    line.setLayoutParams(params);
                    view.setRotation(180);
                }
                // Listeners are reattached on every bind and capture the current item. Flipping
                // check_money and calling notifyDataSetChanged rebinds all rows, so the branch
                // above redraws this one. The analytics event name follows the new state.
                helper.getView(R.id.iv_money_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v))
                            return;
                        item.setCheck_money(!item.isCheck_money());
                        MobclickAgent.onEvent(mContext,item.isCheck_money()?"Paytherecordedamount_clickrate":"Collectthepaymentrecordamount_clickrate");
                        notifyDataSetChanged();
                    }
                });
                ImageView pay_check = helper.getView(R.id.pay_check);
                if (item.isChecked()) {
                    pay_check.setImageResource(R.drawable.pay_order_checked);
                } else {
                    pay_check.setImageResource(R.drawable.pay_order_unchecked);
                }
                // Toggling a row's checkbox also calls computerCnt, so the count, the amount and
                // the select-all icon follow the change.
                pay_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v))
                            return;
                        item.setChecked(!item.isChecked());
                        notifyDataSetChanged();
                        computerCnt();
                    }
                });
                // A tap anywhere else on the row opens OrderDetailActivity with the order code
                // under extra_orderid.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v))
                            return;
                        Intent intent = new Intent();
                        intent.setClass(getContext(), OrderDetailActivity.class);
                        intent.putExtra("extra_orderid", item.getOrder_code());
                        startActivity(intent);

                    }
                });
                helper.setText(R.id.order_time, item.getApply_time());
                helper.setText(R.id.order_code, "订单号：" + item.getOrder_code());
                // A long press copies the order code through MainUtils.copy and confirms it with a
                // toast.
                helper.getView(R.id.order_code).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ToastUtils.showShort(mContext, "订单号已复制到剪切板");
                        MainUtils.copy(getContext(), item.getOrder_code());
                        return true;
                    }
                });
                // The first entries of the city, county and address lists give the start and the
                // last entries give the end, so each list must hold at least one element. More
                // than two cities shows the multi-address marker.
                List<String> cities = item.getCity();
                List<String> countys = item.getCounty();
                List<String> addresses = item.getAddress();
                helper.setText(R.id.start_address, cities.get(0)+countys.get(0));
                helper.setText(R.id.start_address_detail, addresses.get(0));
                helper.setText(R.id.end_address, cities.get(cities.size()-1)+countys.get(countys.size()-1));
                helper.setText(R.id.end_address_detail, addresses.get(addresses.size()-1));
                if (item.getCity().size() > 2) {
                    helper.getView(R.id.isMutiAddress).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.isMutiAddress).setVisibility(View.GONE);
                }
                // The color span starts at index 6, the length of the label before the amount, so
                // only the amount and unit are colored. For an amount of 88 the text is 9
                // characters long, so the span covers characters 6 to 9.
                String startMoney = "待支付金额：" + item.getPending_apply_money() + "元";
                SpannableString s = new SpannableString(startMoney);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF6F00"));
                s.setSpan(colorSpan, 6, startMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.order_money, s);
                ImageView headView = helper.getView(R.id.iv_order_head);
                if (StringUtils.isEmpty(item.getAvatar())) {
                    headView.setImageResource(R.drawable.plugin_driver_default_header);
                } else {
                    GlideHelper.displayCricleImage(mContext, item.getAvatar(), headView);
                }
                helper.setText(R.id.tv_order_name, item.getDriver_name());
                helper.setText(R.id.tv_order_car_plat_num, item.getPlate_number());
                helper.setText(R.id.tv_order_phone_num, item.getDriver_mobile());
                // Each of the three amounts is labelled by its own status field: 0 gives the
                // unpaid label and any other value the paid label.
                String ppre = "预付金额：" + item.getPrepaid_money() + "元(" + (item.getPrepaid_status() == 0 ? "未支付" : "已支付") + ")";
                String ppaid = "到付金额：" + item.getCash_on_delivery_money() + "元(" + (item.getCash_on_delivery_status() == 0 ? "未支付" : "已支付") + ")";
                String pback = "回付金额：" + item.getPay_back_money() + "元(" + (item.getPay_back_status() == 0 ? "未支付" : "已支付") + ")";
                helper.setText(R.id.tv_pay_pre, ppre);
                helper.setText(R.id.tv_pay_paid, ppaid);
                helper.setText(R.id.tv_pay_back, pback);
                AppCompatTextView tv_order_status = helper.getView(R.id.tv_order_status);
                // status must parse as a decimal integer. The loop maps 10, 20, … 130 to
                // Utils.orderStatus indexes 0 to 12, that is index status/10 - 1, so 50 reads
                // index 4. Any other value leaves the badge text empty.
                int status = Integer.parseInt(item.getStatus());
                String s1 = "";
                int i = -1;
                for (int k = 10; k <= 130; k += 10) {
                    i++;
                    if (status == k) {
                        s1 = Utils.orderStatus[i];
                    }
                }
                tv_order_status.setText(s1);
                // The branches below set the badge background and, for 10 and 110, replace the
                // text. For status 10 the text depends on is_driver_receiving: "0" gives the
                // carrier wording and any other value the driver wording.
                if (status == 10) {
                    if (item.getIs_driver_receiving().equals("0")) {
                        tv_order_status.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_carrier_receive);
                        tv_order_status.setText("待承运人接单");
                    } else {
                        tv_order_status.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_carrier_receive);
                        tv_order_status.setText("待司机接单");
                    }
                } else if (status == 120) {
                    tv_order_status.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_carrier_receive);
                } else if (status == 110) {
                    tv_order_status.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_close);
                    tv_order_status.setText("待企业分配");
                } else if (status == 130) {
                    tv_order_status.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_close);
                } else if (status == 30) {
                    tv_order_status.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_oragne);
                } else if (status == 40) {
                    tv_order_status.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_yellow);
                } else if (status == 50) {
                    tv_order_status.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_wait_receive);
                } else if (status == 60 || status == 80) {
                    tv_order_status.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_no_evalue);
                } else if (status == 70 || status == 90) {
                    tv_order_status.setBackgroundResource(R.drawable.plugin_orderlist_ic_status_has_evalue);
                }
                // Status 100 hides the badge entirely; every other status shows it.
                if (status == 100) {
                    tv_order_status.setVisibility(View.GONE);
                } else {
                    tv_order_status.setVisibility(View.VISIBLE);
                }
            }
        });
        // Select-all checks every row unless all are already checked, in which case it unchecks
        // them all. On an empty list nothing changes, and computerCnt still shows the checked icon
        // because 0 equals the list size.
        ivMoneyAll.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(getContext(),"Futuregenerations_clickrate");
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(total != list.size());
                }
                adapter.notifyDataSetChanged();
                computerCnt();

            }
        });
        // Commit first asks getPayParams whether a payment password exists and stores the answer
        // under is_password. A value of "1" opens the password dialog with the joined codes and
        // the server's pending amount; any other value asks the user to set a password first.
        btnCommit.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(getContext(),"settlement_clickrate");
                if (total == 0) {
                    ToastUtils.showShort(getActivity(), "您还没有选择要支付的订单哦~");
                    return;
                }
                // total was checked above to be greater than 0, so at least one row is checked and
                // the trailing-comma trim has a comma to remove.
                StringBuilder order_code = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        order_code.append(list.get(i).getOrder_code()).append(",");
                    }
                }
                String order_codes = order_code.toString().substring(0, order_code.length() - 1);
                OkGo.<PayResultModel>post(MainApi.getPayParams).
                        params("type", "1").
                        params("order_code", order_codes).execute(new AesCallBack<PayResultModel>(getContext(), false) {
                    @Override
                    public void onStart(Request<PayResultModel, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }
                    @Override
                    public void onSuccess(Response<PayResultModel> response) {
                        super.onSuccess(response);
                        SharedPreferencesUtil.saveData(getContext(),"is_password",response.body().is_password);
                        if ("1".equals(response.body().is_password)){
                            showPayPwdDialog(order_codes,response.body().pending_apply_money);
                        }else {
                            startSetPwdActivity();
                        }
                    }
                });
            }
        });
        // Cancel needs at least one checked row and then asks for confirmation in cancelApply.
        btnCancel.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(getContext(),"Cancellationrequest_clickrate");
                if (total == 0) {
                    ToastUtils.showShort(getActivity(), "您还没有选择要取消申请的订单哦~");
                    return;
                }
                cancelApply();
            }
        });
        // getData's autoRefresh lands in this listener, so both pull-to-refresh and every
        // programmatic reload go through getListData.
        payRefresh.setEnableLoadMore(false);
        payRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData();
            }
        });
        // Binding the adapter to the RecyclerView lets it show the inflated empty view whenever
        // list is empty.
        adapter.bindToRecyclerView(payRecycler);
        View emptyView = View.inflate(getActivity(), R.layout.plugin_orderlist_empty_view, null);
        adapter.setEmptyView(emptyView);
		// Both permissions are stored ints that default to 0, so a missing value hides the
		// matching button.
		setPayPermission((Integer) SharedPreferencesUtil.getData(getActivity(),"have_pay_power",0),(Integer) SharedPreferencesUtil.getData(getActivity(),"have_cancel_apply_power",0));
	}
	/**
	 * Asks for confirmation, then posts the checked codes to cancelApply; on success it shows a
	 * toast and reloads the list. The codes are joined the same way as in commit.
	 */
	private void cancelApply() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).
                setMessage("当前订单确定要取消申请?").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(getContext(),"determine_clickrate");
                        dialog.dismiss();
                        StringBuilder order_code = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isChecked()) {
                                order_code.append(list.get(i).getOrder_code()).append(",");
                            }
                        }
                        String order_codes = order_code.toString().substring(0, order_code.length() - 1);
                        OkGo.<List<String>>post(MainApi.cancelApply).
                                params("order_code", order_codes).execute(new AesCallBack<List<String>>(getContext(), false) {
                            @Override
                            public void onStart(Request<List<String>, ? extends Request> request) {
                                super.onStart(request);
                                onProgressStart();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                onProgressEnd();
                            }
                            @Override
                            public void onSuccess(Response<List<String>> response) {
                                super.onSuccess(response);
                                ToastUtils.showShort(getActivity(), "支付订单已取消申请成功");
                                getData();
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(getContext(),"return_clickrate");
                    }
                }).create();
        // Button colors are set after show because AlertDialog creates its buttons only when
        // shown, and getButton returns null before that.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
    }
    /**
     * The current password dialog, kept so the request callback can show error tips in it or close
     * it, and so that opening a new one first dismisses the old one.
     */
    private PwdDialog pwdDialog;

    /**
     * Shows the password dialog for the given codes and amount. When the user enters a password,
     * it is posted together with the codes to insideOrderPay.
     */
    private void showPayPwdDialog(String order_codes,String money){
        if (pwdDialog!=null){
            pwdDialog.dismiss();
        }
        pwdDialog = new PwdDialog(getActivity(), money, new DialogUtil.CheckStatusCallBack() {
            @Override
            public void success(String pwd) {
                OkGo.<PwdStatus>post(MainApi.insideOrderPay).
                        params("order_code", order_codes).
                        params("password", pwd).execute(new PwdAesCallBack<PwdStatus>(getContext(), false) {

                    @Override
                    public void onStart(Request<PwdStatus, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }

                    // is_lock "0" and "1" both keep the dialog open and show the server's tips,
                    // passing true and false respectively. Any other value counts as success: the
                    // dialog closes, the list reloads and PaySuccessActivity opens with the
                    // amount.
                    @Override
                    public void onSuccess(Response<PwdStatus> response) {
                        super.onSuccess(response);
                        if (response.body().getIs_lock().equals("0")) {
                            if (pwdDialog != null) {
                                pwdDialog.setErrorTips(response.body().getTips(), true);
                            }
                        } else if (response.body().getIs_lock().equals("1")) {
                            if (pwdDialog != null) {
                                pwdDialog.setErrorTips(response.body().getTips(), false);
                            }
                        } else {
                            if (pwdDialog != null) {
                                pwdDialog.dismiss();
                            }
                            getData();
                            MobclickAgent.onEvent(getContext(),"Payforsuccess_clickrate");
                            Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
                            intent.putExtra("money", money);
                            startActivity(intent);
                        }
                    }

                    // Errors are only logged; the progress indicator is still ended in onFinish.
                    @Override
                    public void onError(Response<PwdStatus> response) {
                        super.onError(response);
                        LogUtils.e("onError" + response.getException().getMessage());
                    }
                });
            }

            // The forgot-password link opens the same activity as startSetPwdActivity, but without
            // the from extra.
            @Override
            public void startForgetPwd() {
                startActivity(new Intent(getContext(), PluginLoginForgetPayPwdActivity.class));
            }
        });
        pwdDialog.show();
    }

    /**
     * Shown when the server reports no payment password. The confirm button opens
     * PluginLoginForgetPayPwdActivity with from set to pay.
     */
    private void startSetPwdActivity() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).
                setMessage("您还没有设置支付密码，设置成功后才能支付哦~").
                setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(getContext(),"Totravelto_clickrate");
                        dialog.dismiss();
                        Intent intent = new Intent(getContext(), PluginLoginForgetPayPwdActivity.class);
                        intent.putExtra("from","pay");
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(getContext(),"cancel_clickrate");
                    }
                }).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Starts the refresh layout's auto refresh instead of requesting directly, so the refresh
     * listener does the load and the spinner is started and finished on the same path.
     */
    private void getData() {
        payRefresh.autoRefresh();
    }

    /**
     * Posts the current filter params plus is_export=1 to the order list endpoint.
     */
    private void getListData() {
        OkGo.<PayOrderModel>post(MainApi.URL_insideOrderList).
                params(params).
                params("is_export","1").
                execute(new AesCallBack<PayOrderModel>(getActivity(), false) {
                    @Override
                    public void onStart(Request<PayOrderModel, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<PayOrderModel> response) {
                        super.onSuccess(response);
                        // The fragment's view may already be gone when the response arrives; the
                        // guard then skips all row and bar updates.
                        if (view==null){
                            return;
                        }
                        // New rows replace the old ones entirely, so selections are dropped on
                        // each reload, and computerCnt below rebuilds the totals from the new
                        // rows.
                        list.clear();
                        list.addAll(response.body().getList());
                        adapter.notifyDataSetChanged();
                        // The bottom pay bar ll_pay is shown only when there is at least one row.
                        if (list.size()!=0){
                            view.findViewById(R.id.ll_pay).setVisibility(View.VISIBLE);
                        }else {
                            view.findViewById(R.id.ll_pay).setVisibility(View.GONE);
                        }
                        computerCnt();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // ButterKnife's unbind sets bound fields back to null, so payRefresh can
                        // be null if the request finishes after onDestroyView.
                        if (payRefresh==null){
                            return;
                        }
                        payRefresh.finishRefresh();
                    }
                });
    }

    /**
     * Rebuilds total and money from the checked flags, then updates the amount text, commit label,
     * select-all icon and detail link. Each pending_apply_money must be a decimal string that
     * BigDecimal accepts. For example, checked rows with "100.50" and "20" give total 2, money
     * 120.50, "￥120.50" and "结算(2)".
     */
    private void computerCnt() {
        total = 0;
        money = new BigDecimal(0);
        for (int i = 0; i < list.size(); i++) {
            total += list.get(i).isChecked() ? 1 : 0;
            money = money.add((list.get(i).isChecked()) ? new BigDecimal(list.get(i).getPending_apply_money()) : new BigDecimal(0));
        }
        // toPlainString keeps the scale of the summed inputs and never uses exponent notation, so
        // 120.50 is shown as "120.50".
        tvMoney.setText(String.format("￥%s", money.toPlainString()));
        btnCommit.setText(String.format("结算(%d)", total));
        if (total == list.size()) {
            ivMoneyAll.setImageResource(R.drawable.pay_order_checked);
        } else {
            ivMoneyAll.setImageResource(R.drawable.pay_order_unchecked);
        }
        if (total>0){
            tv_money_detail.setVisibility(View.VISIBLE);
        }else{
            tv_money_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the filter popup and blanks every filter value except carriage_type, pay_status and
     * status, which belong to the header dropdowns. The status branch only logs, so status keeps
     * its value as well.
     */
    public void clearParams() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        for (String key : params.urlParamsMap.keySet()) {
            if ("status".equals(key)) {
                LogUtils.e("---" + key);
            } else if ("pay_status".equals(key)) {
                continue;
            } else if ("carriage_type".equals(key)) {
                continue;
            } else {
                params.put(key, "");
            }
        }
    }

    /**
     * Opening the filter popup first closes any open header dropdown, resetting currentPosition
     * and the header colors.
     */
    public void showFilterPopWindow(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            currentPosition = -1;
            resetStatus();
        }
        // The previous dialog is passed back to dialogUtil, and the popup it returns is kept.
        // change does nothing, so edits take effect only through clear or complete.
        dialog = dialogUtil.showFilterPopWindow3(dialog, getContext(), new FilterDialogUtil.changeParamsCallBack() {
            @Override
            public void change(HttpParams param) {

            }

            // clear keeps the three dropdown keys and blanks every other key, the same rule as
            // clearParams.
            @Override
            public void clear() {
                for (String key : params.urlParamsMap.keySet()) {
                    if ("status".equals(key)) {
                        LogUtils.e("---" + key);
                    } else if ("pay_status".equals(key)) {
                        continue;
                    } else if ("carriage_type".equals(key)) {
                        continue;
                    } else {
                        params.put(key, "");
                    }
                }
            }

            // isClear stays true unless some key other than the three dropdown keys has a
            // non-empty first value; each value list must hold at least one entry. The result is
            // posted as an EventBusFilterModel tagged pay, and then the popup's values are merged
            // into params and the list reloads.
            @Override
            public void complete(HttpParams param) {
                LinkedHashMap<String, List<String>> map = param.urlParamsMap;
                Set<String> set = map.keySet();
                boolean isClear = true;
                for (String key : set) {
                    if ("status".equals(key)) {
                        LogUtils.e("---" + key);
                    } else if ("pay_status".equals(key)) {
                        continue;
                    } else if ("carriage_type".equals(key)) {
                        continue;
                    } else if (!StringUtils.isEmpty(map.get(key).get(0))) {
                        isClear = false;
                        break;
                    }
                }
                EventBus.getDefault().post(new EventBusFilterModel("pay", isClear));
                params.put(param);
                getData();
            }
        });


    }

    /**
     * Returns all three headers to the gray arrow and gray text. This also runs from the
     * dropdown's dismiss listener.
     */
    private void resetStatus() {
        ivPayOrderOStatus.setImageResource(R.drawable.pay_filter_arrow_gray);
        ivPayOrderPStatus.setImageResource(R.drawable.pay_filter_arrow_gray);
        ivPayOrderType.setImageResource(R.drawable.pay_filter_arrow_gray);
        payOrderType.setTextColor(Color.parseColor("#999999"));
        payOrderOStatus.setTextColor(Color.parseColor("#999999"));
        payOrderPStatus.setTextColor(Color.parseColor("#999999"));
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    /**
     * Opens the dropdown for header position 0, 1 or 2 below the tapped view, or closes it when
     * the same header is tapped again.
     */
    private void showOrderTypePopWindow(int position, View v, List<PayNormalFilterModel> datas) {
        // dismissPop runs first so that its dismiss listener resets all headers before the new one
        // is highlighted; without it the previous highlight would remain.
        dismissPop();
        if (currentPosition == position) {
            currentPosition = -1;
            return;
        }
        currentPosition = position;
        if (position == 0) {
            ivPayOrderType.setImageResource(R.drawable.pay_filter_arrow_orange);
            payOrderType.setTextColor(Color.parseColor("#EC6700"));
        }
        if (position == 1) {
            ivPayOrderOStatus.setImageResource(R.drawable.pay_filter_arrow_orange);
            payOrderOStatus.setTextColor(Color.parseColor("#EC6700"));
        }
        if (position == 2) {
            ivPayOrderPStatus.setImageResource(R.drawable.pay_filter_arrow_orange);
            payOrderPStatus.setTextColor(Color.parseColor("#EC6700"));

        }
        View popview = View.inflate(getContext(), R.layout.pop_filter_order_type, null);
        popview.findViewById(R.id.mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))
                    return;
                dismissPop();

                setCurrentPosition(-1);
            }
        });
        RecyclerView rlv = (RecyclerView) popview.findViewById(R.id.rlv_pay);
        // Analytics names indexed first by header position and then by option position. The row
        // lengths 3, 5 and 3 match datas1, datas2 and datas3, so an option list and its row must
        // change together.
        String[][] mob = {
                {"Allordertypes_clickrate","Ordertypedriver_clickrate","Ordertypecarrier_clickrate"},
                {"Orderstatusall_clickrate","Orderstatustobeunloaded_clickrate","Orderstatusawaitingdelivery_clickrate","Orderstatustobeevaluated_clickrate","Orderstatusevaluated_clickrate"},
                {"Fullpaymentstatus_clickrate","Paymentstatusnotpaid_clickrate","Paymentstatuspaymentinprogress_clickrate"}
        };
        rlv.setAdapter(new BaseQuickAdapter<PayNormalFilterModel, BaseViewHolder>(R.layout.item_pay_normal_filter, datas) {
            @Override
            protected void convert(BaseViewHolder helper, PayNormalFilterModel item) {
                if (item.isChecked()) {
                    helper.setTextColor(R.id.filter_name, Color.parseColor("#EC6700"));
                    helper.setImageResource(R.id.fliter_status, R.drawable.host_filter_checked);
                } else {
                    helper.setTextColor(R.id.filter_name, Color.parseColor("#333333"));
                    helper.setImageResource(R.id.fliter_status, 0);
                }
                // The divider is hidden on the last option row and shown on all the others.
                if (helper.getAdapterPosition() == mData.size() - 1) {
                    helper.setGone(R.id.divider, false);
                } else {
                    helper.setGone(R.id.divider, true);
                }
                helper.setText(R.id.filter_name, item.getName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v))
                            return;
                        // Selection is single-choice: every option is cleared before the tapped
                        // one is checked. currentPosition is reset before dismissPop so that the
                        // next header tap opens a dropdown rather than being treated as a close.
                        try {
                            MobclickAgent.onEvent(getContext(),mob[position][helper.getAdapterPosition()]);
							for (int i = 0; i < getItemCount(); i++) {
								mData.get(i).setChecked(false);
							}
							mData.get(helper.getAdapterPosition()).setChecked(true);
							notifyDataSetChanged();
							currentPosition = -1;
							dismissPop();
							// position decides which param receives the option's type code; the
							// first option's empty code means no filter on that field.
							if (position == 0) {
								params.put("carriage_type", item.getType());
							}
							if (position == 1) {
								params.put("status", item.getType());
							}
							if (position == 2) {
								params.put("pay_status", item.getType());
							}
							// Inside the adapter a bare getData() is the adapter's own list getter.
							PayOrderFragment.this.getData();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Outside touches do not close the popup; the mask view in its layout does instead. The
        // height is the screen height minus 100dp minus the status bar.
        popupWindow = new PopupWindow(getContext());
        popupWindow.setAnimationStyle(R.style.pay_pop_style);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int height = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dip2px(getContext(), 100) - ScreenUtils.getStatusHeight(getContext());
        popupWindow.setHeight(height);
        popupWindow.setContentView(popview);
        popupWindow.showAsDropDown(v);
        // However the dropdown is dismissed, the headers return to gray.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetStatus();
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.fragment_pay_order;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {
        getData();
    }

    /**
     * Binds the views after BaseFragment inflates the layout and keeps the unbinder for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unregisters from EventBus before the views are unbound, pairing with the register call in
     * initView.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

	/**
	 * A value of 0 hides the button and any other value shows it. The null checks let this run
	 * while the views are not bound.
	 */
	public void setPayPermission(int pay_permission,int cancel_permission) {
		if (cancel_permission == 0) {
			if (btnCancel != null) {
				btnCancel.setVisibility(View.GONE);
			}
		}else {
			if (btnCancel != null) {
				btnCancel.setVisibility(View.VISIBLE);
			}
		}
		if (pay_permission==0){
			if (btnCommit != null) {
				btnCommit.setVisibility(View.GONE);
			}
		}else {
			if (btnCommit != null) {
				btnCommit.setVisibility(View.VISIBLE);
			}
		}
	}
}
