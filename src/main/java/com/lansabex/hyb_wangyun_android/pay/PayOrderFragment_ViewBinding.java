/*
 * Binds PayOrderFragment's list screen to its layout under a root view the caller supplies; this
 * class has no activity-style one-argument constructor. It fills twenty fields: four header
 * groups, a RecyclerView with its SmartRefreshLayout, and a bottom area with a money label,
 * buttons and a detail link. unbind reverses this by nulling the same fields. It can run only once
 * per binding.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PayOrderFragment_ViewBinding implements Unbinder {
    private PayOrderFragment target;

    /**
     * Each lookup below is required: if an id is missing from the source view or has another type,
     * construction throws, naming the field. Nothing is bound partially in a way callers could
     * rely on.
     */
    public PayOrderFragment_ViewBinding(PayOrderFragment target, View source) {
        this.target = target;

        // The four header groups (type, O status, P status, filter) each follow one pattern. A
        // TextView label, an ImageView icon and their LinearLayout container are bound together,
        // so a layout change must keep all three ids per group.
        target.payOrderType = Utils.findRequiredViewAsType(source, R.id.pay_order_type, "field 'payOrderType'", TextView.class);
        target.ivPayOrderType = Utils.findRequiredViewAsType(source, R.id.iv_pay_order_type, "field 'ivPayOrderType'", ImageView.class);
        target.llPayOrderType = Utils.findRequiredViewAsType(source, R.id.ll_pay_order_type, "field 'llPayOrderType'", LinearLayout.class);
        target.payOrderOStatus = Utils.findRequiredViewAsType(source, R.id.pay_order_o_status, "field 'payOrderOStatus'", TextView.class);
        target.ivPayOrderOStatus = Utils.findRequiredViewAsType(source, R.id.iv_pay_order_o_status, "field 'ivPayOrderOStatus'", ImageView.class);
        target.llPayOrderOStatus = Utils.findRequiredViewAsType(source, R.id.ll_pay_order_o_status, "field 'llPayOrderOStatus'", LinearLayout.class);
        target.payOrderPStatus = Utils.findRequiredViewAsType(source, R.id.pay_order_p_status, "field 'payOrderPStatus'", TextView.class);
        target.ivPayOrderPStatus = Utils.findRequiredViewAsType(source, R.id.iv_pay_order_p_status, "field 'ivPayOrderPStatus'", ImageView.class);
        target.llPayOrderPStatus = Utils.findRequiredViewAsType(source, R.id.ll_pay_order_p_status, "field 'llPayOrderPStatus'", LinearLayout.class);
        target.payOrderFilter = Utils.findRequiredViewAsType(source, R.id.pay_order_filter, "field 'payOrderFilter'", TextView.class);
        target.ivPayOrderFilter = Utils.findRequiredViewAsType(source, R.id.iv_pay_order_filter, "field 'ivPayOrderFilter'", ImageView.class);
        target.llPayOrderFilter = Utils.findRequiredViewAsType(source, R.id.ll_pay_order_filter, "field 'llPayOrderFilter'", LinearLayout.class);
        // The list and its pull-to-refresh wrapper; the RecyclerView must live inside the source
        // view even if the refresh layout wraps it.
        target.payRecycler = Utils.findRequiredViewAsType(source, R.id.pay_recycler, "field 'payRecycler'", RecyclerView.class);
        target.payRefresh = Utils.findRequiredViewAsType(source, R.id.pay_refresh, "field 'payRefresh'", SmartRefreshLayout.class);
        // The money label, its companion icon and the container grouped under ll_filter make up
        // the bottom summary area.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.ivMoneyAll = Utils.findRequiredViewAsType(source, R.id.iv_money_all, "field 'ivMoneyAll'", ImageView.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        // Both buttons are typed as TextView, so the layout may use Button or any other TextView
        // subclass for them, but not a non-text view.
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
        // tv_money_detail keeps its underscore name and must match the fragment field exactly,
        // since the assignment targets that field directly.
        target.tv_money_detail = Utils.findRequiredViewAsType(source, R.id.tv_money_detail, "field 'tv_money_detail'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is read into a local and cleared first, so a repeated unbind throws
        // IllegalStateException rather than nulling fields twice.
        PayOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, in the same order. After unbind the
        // fragment holds no views, and code touching them must run before this point.
        target.payOrderType = null;
        target.ivPayOrderType = null;
        target.llPayOrderType = null;
        target.payOrderOStatus = null;
        target.ivPayOrderOStatus = null;
        target.llPayOrderOStatus = null;
        target.payOrderPStatus = null;
        target.ivPayOrderPStatus = null;
        target.llPayOrderPStatus = null;
        target.payOrderFilter = null;
        target.ivPayOrderFilter = null;
        target.llPayOrderFilter = null;
        target.payRecycler = null;
        target.payRefresh = null;
        target.tvMoney = null;
        target.ivMoneyAll = null;
        target.llFilter = null;
        target.btnCancel = null;
        target.btnCommit = null;
        target.tv_money_detail = null;
    }
}
