/*
 * Fills MainActivity's annotated view fields by looking up each id under a root view and casting
 * it to the declared type, then clears them again on unbind. Construction must come after the
 * layout is inflated, since the lookups require each view to exist.
 */
package com.lansabex.hyb_wangyun_android;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.lansabex.hyb_wangyun_android.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private MainActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be
   * set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong type, and its message names
   * the field.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPageMain = Utils.findRequiredViewAsType(source, R.id.viewPageMain, "field 'viewPageMain'", NoScrollViewPager.class);
    target.bottomBarItemOrderMain = Utils.findRequiredViewAsType(source, R.id.bottomBarItem_order_main, "field 'bottomBarItemOrderMain'", BottomBarItem.class);
    target.bottomBarItemHomeMain = Utils.findRequiredViewAsType(source, R.id.bottomBarItem_home_main, "field 'bottomBarItemHomeMain'", BottomBarItem.class);
    target.bottomBarItemMeMain = Utils.findRequiredViewAsType(source, R.id.bottomBarItem_me_main, "field 'bottomBarItemMeMain'", BottomBarItem.class);
    target.bottomBarLayoutMain = Utils.findRequiredViewAsType(source, R.id.bottomBarLayout_main, "field 'bottomBarLayoutMain'", BottomBarLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPageMain = null;
    target.bottomBarItemOrderMain = null;
    target.bottomBarItemHomeMain = null;
    target.bottomBarItemMeMain = null;
    target.bottomBarLayoutMain = null;
  }
}
