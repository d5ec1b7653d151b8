/*
 * Connects AllOrderActivity's two view fields to views found by id, either in the activity window
 * or in a given view, and nulls them on unbind. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.liang.widget.JTabLayout;

public class AllOrderActivity_ViewBinding implements Unbinder {
  private AllOrderActivity target;

  public AllOrderActivity_ViewBinding(AllOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllOrderActivity_ViewBinding(AllOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another class; the
    // quoted text names the field in that error.
    target.orderlistTabLayout = Utils.findRequiredViewAsType(source, R.id.orderlist_tabLayout, "field 'orderlistTabLayout'", JTabLayout.class);
    target.orderlistViewpager = Utils.findRequiredViewAsType(source, R.id.orderlist_viewpager, "field 'orderlistViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AllOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderlistTabLayout = null;
    target.orderlistViewpager = null;
  }
}
