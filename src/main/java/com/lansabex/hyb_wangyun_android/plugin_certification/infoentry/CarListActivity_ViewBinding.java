/*
 * Binds CarListActivity's RecyclerView and SmartRefreshLayout fields to their layout views by id
 * and clears them in unbind; a missing or wrongly typed view throws during construction, and a
 * second unbind throws.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarListActivity_ViewBinding implements Unbinder {
  private CarListActivity target;

  @UiThread
  public CarListActivity_ViewBinding(CarListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarListActivity_ViewBinding(CarListActivity target, View source) {
    this.target = target;

    target.mOrderListRecycler = Utils.findRequiredViewAsType(source, R.id.invoice_list_recycler, "field 'mOrderListRecycler'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListActivity target = this.target;
    // target is nulled before the fields, so only the first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderListRecycler = null;
    target.mSwipeRefresh = null;
  }
}
