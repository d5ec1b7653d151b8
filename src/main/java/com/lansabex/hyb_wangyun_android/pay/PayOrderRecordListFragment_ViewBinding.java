/*
 * Looks up the tab layout and the pager in the inflated view and assigns them to the fragment's
 * fields. unbind sets those fields back to null.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.liang.widget.JTabLayout;

public class PayOrderRecordListFragment_ViewBinding implements Unbinder {
    private PayOrderRecordListFragment target;

    public PayOrderRecordListFragment_ViewBinding(PayOrderRecordListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception that names the field if the id is absent
        // or the view is the wrong type.
        target.myPayOrderTab = Utils.findRequiredViewAsType(source, R.id.myPayOrder, "field 'myPayOrderTab'", JTabLayout.class);
        target.mPayViewPager = Utils.findRequiredViewAsType(source, R.id.mPayViewPager, "field 'mPayViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PayOrderRecordListFragment target = this.target;
        // A null target means unbind already ran, so a repeated call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myPayOrderTab = null;
        target.mPayViewPager = null;
    }
}
