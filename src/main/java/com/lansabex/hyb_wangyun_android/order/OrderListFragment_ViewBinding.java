/*
 * ButterKnife binder for OrderListFragment. The constructor finds the order list RecyclerView and
 * its SmartRefreshLayout under the given root view and stores them in the fragment's fields.
 * unbind clears them and may be called only once.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_orderlist, "field 'rvMessage'", RecyclerView.class);
    target.rfMessage = Utils.findRequiredViewAsType(source, R.id.rf_orderlist, "field 'rfMessage'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessage = null;
    target.rfMessage = null;
  }
}
