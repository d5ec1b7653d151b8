/*
 * Binds the activity's recycler view, refresh layout and search field to their views by id, and
 * clears them again. Each lookup uses findRequiredViewAsType, which throws if a view is missing or
 * has another type, so the layout needs all three ids. The one-argument constructor searches the
 * window's decor view.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCarOftenRouteActivity_ViewBinding implements Unbinder {
  private UserCarOftenRouteActivity target;

  public UserCarOftenRouteActivity_ViewBinding(UserCarOftenRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCarOftenRouteActivity_ViewBinding(UserCarOftenRouteActivity target, View source) {
    this.target = target;

    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.evSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.evSearch, "field 'evSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    UserCarOftenRouteActivity target = this.target;
    // Because target is cleared before the fields, unbind works once and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.evSearch = null;
  }
}
