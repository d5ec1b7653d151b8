/*
 * Fills in the fragment's payRecycler and payRefresh fields from the given root view, requiring
 * each view id to be present with the matching type. unbind sets both fields to null and drops the
 * fragment reference.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PayOrderRecordListFragment_left_ViewBinding implements Unbinder {
    private PayOrderRecordListFragment_left target;

    public PayOrderRecordListFragment_left_ViewBinding(PayOrderRecordListFragment_left target, View source) {
        this.target = target;

        target.payRecycler = Utils.findRequiredViewAsType(source, R.id.pay_recycler, "field 'payRecycler'", RecyclerView.class);
        target.payRefresh = Utils.findRequiredViewAsType(source, R.id.pay_refresh, "field 'payRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PayOrderRecordListFragment_left target = this.target;
        // A second unbind call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payRecycler = null;
        target.payRefresh = null;
    }
}
