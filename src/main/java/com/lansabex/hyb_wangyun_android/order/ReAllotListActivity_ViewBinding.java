/*
 * Binds ReAllotListActivity's recycler, refresh layout and tip text view from a view tree, by
 * default the activity's decor view, and clears them again in unbind. Each lookup is required, so
 * a layout missing one of these ids fails at bind time.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReAllotListActivity_ViewBinding implements Unbinder {
  private ReAllotListActivity target;

  public ReAllotListActivity_ViewBinding(ReAllotListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReAllotListActivity_ViewBinding(ReAllotListActivity target, View source) {
    this.target = target;

    target.recyclerReallot = Utils.findRequiredViewAsType(source, R.id.recycler_reallot, "field 'recyclerReallot'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvWeituoTip = Utils.findRequiredViewAsType(source, R.id.tv_weituo_tip, "field 'tvWeituoTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ReAllotListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerReallot = null;
    target.refresh = null;
    target.tvWeituoTip = null;
  }
}
