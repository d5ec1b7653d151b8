/*
 * Binds four views from the layout of DriverListActivity into its fields and clears them again.
 * The one-argument constructor uses the window's decor view as the root. The two-argument one
 * looks up each id under that root and fails if the view is missing or has the wrong type. The
 * fields are usable only between construction and the single allowed call to unbind.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DriverListActivity_ViewBinding implements Unbinder {
    private DriverListActivity target;

    public DriverListActivity_ViewBinding(DriverListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DriverListActivity_ViewBinding(DriverListActivity target, View source) {
        this.target = target;

        // The recycler field is filled from the invoice_list_recycler id, so the name of the id
        // and the name of the field differ.
        target.mOrderListRecycler = Utils.findRequiredViewAsType(source, R.id.invoice_list_recycler, "field 'mOrderListRecycler'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
        target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DriverListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means that a second call to unbind throws at the check above
        // instead of clearing the fields again.
        this.target = null;

        target.mOrderListRecycler = null;
        target.mSwipeRefresh = null;
        target.edittext = null;
        target.ll_tips = null;
    }
}
