/*
 * Binds PayOrderMoneyDetailsActivity's RecyclerView field to the layout and clears it again on
 * unbind.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class PayOrderMoneyDetailsActivity_ViewBinding implements Unbinder {
    private PayOrderMoneyDetailsActivity target;

    public PayOrderMoneyDetailsActivity_ViewBinding(PayOrderMoneyDetailsActivity target) {
        // The decor view is used as root, so the RecyclerView is searched across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public PayOrderMoneyDetailsActivity_ViewBinding(PayOrderMoneyDetailsActivity target, View source) {
        this.target = target;

        target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detailRecyclerView, "field 'detailRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PayOrderMoneyDetailsActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailRecyclerView = null;
    }
}
