/*
 * Binds the recycler, refresh layout and search box of OftenRouteQRProjectActivity into its fields
 * and clears them on unbind. Each view is looked up by id under a root view; a missing id or wrong
 * class throws at bind time. unbind() nulls the fields and throws if called a second time.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OftenRouteQRProjectActivity_ViewBinding implements Unbinder {
  private OftenRouteQRProjectActivity target;

  @UiThread
  public OftenRouteQRProjectActivity_ViewBinding(OftenRouteQRProjectActivity target) {
    // The one-argument form uses the window's decor view as the root, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OftenRouteQRProjectActivity_ViewBinding(OftenRouteQRProjectActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.evSearch = Utils.findRequiredViewAsType(source, R.id.evSearch, "field 'evSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OftenRouteQRProjectActivity target = this.target;
    // The bindings are cleared at most once; a second call finds `target` null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.evSearch = null;
  }
}
