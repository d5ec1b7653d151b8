/*
 * Binds the four @BindView fields of OutMainActivity by looking each id up under a root view, and
 * sets them back to null on unbind.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OutMainActivity_ViewBinding implements Unbinder {
  private OutMainActivity target;

  public OutMainActivity_ViewBinding(OutMainActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OutMainActivity_ViewBinding(OutMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
    target.mOrderListRecycler = Utils.findRequiredViewAsType(source, R.id.invoice_list_recycler, "field 'mOrderListRecycler'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
  }

  @Override
  public void unbind() {
    OutMainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_layout = null;
    target.mOrderListRecycler = null;
    target.mSwipeRefresh = null;
    target.tip = null;
  }
}
