/*
 * Looks up, by id under a root view, the two views RecordListActivity needs and assigns them to
 * its annotated fields; unbind later clears them.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordListActivity_ViewBinding implements Unbinder {
  private RecordListActivity target;

  public RecordListActivity_ViewBinding(RecordListActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public RecordListActivity_ViewBinding(RecordListActivity target, View source) {
    this.target = target;

    target.payRecycler = Utils.findRequiredViewAsType(source, R.id.pay_recycler, "field 'payRecycler'", RecyclerView.class);
    target.payRefresh = Utils.findRequiredViewAsType(source, R.id.pay_refresh, "field 'payRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecordListActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payRecycler = null;
    target.payRefresh = null;
  }
}
