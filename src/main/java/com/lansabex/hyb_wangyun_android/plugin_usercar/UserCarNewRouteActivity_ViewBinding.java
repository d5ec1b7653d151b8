/*
 * Binds the activity's tab layout and view pager to their views by id, and clears them again. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType throws if an
 * id is missing or has another type. unbind clears target before the fields, so a second call
 * throws IllegalStateException.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.R;
import com.liang.widget.JTabLayout;

public class UserCarNewRouteActivity_ViewBinding implements Unbinder {
  private UserCarNewRouteActivity target;

  public UserCarNewRouteActivity_ViewBinding(UserCarNewRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCarNewRouteActivity_ViewBinding(UserCarNewRouteActivity target, View source) {
    this.target = target;

    target.jTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.plugin_route_new_tab, "field 'jTabLayout'", JTabLayout.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.plugin_route_new_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserCarNewRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jTabLayout = null;
    target.viewPager = null;
  }
}
