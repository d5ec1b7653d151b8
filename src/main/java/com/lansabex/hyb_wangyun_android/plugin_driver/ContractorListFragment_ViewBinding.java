/*
 * Fills ContractorListFragment's three view fields by id from a root view, and unbind clears them
 * again; the fragment gets an instance through ButterKnife.bind and stores it as its unbinder.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContractorListFragment_ViewBinding implements Unbinder {
    private ContractorListFragment target;

    /**
     * findRequiredViewAsType throws when a view is missing or of the wrong type, and the message
     * names the field.
     */
    public ContractorListFragment_ViewBinding(ContractorListFragment target, View source) {
        this.target = target;

        target.recyclerDriver = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerDriver'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.tvWeituoTip = Utils.findRequiredViewAsType(source, R.id.tv_weituo_tip, "field 'tvWeituoTip'", TextView.class);
    }

    @Override
    public void unbind() {
        ContractorListFragment target = this.target;
        // target is cleared after the first call, so a second unbind throws rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerDriver = null;
        target.refresh = null;
        target.tvWeituoTip = null;
    }
}
