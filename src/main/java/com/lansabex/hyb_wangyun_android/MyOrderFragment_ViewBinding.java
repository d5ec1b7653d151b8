/*
 * Connects the order fragment's tab strip and pager fields to views in its layout, failing if
 * either ID is missing or has the wrong type. unbind nulls both fields and the target, so the view
 * objects can be released once the view is gone.
 */
package com.lansabex.hyb_wangyun_android;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liang.widget.JTabLayout;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.orderlistTabLayout = Utils.findRequiredViewAsType(source, R.id.myOrder_tabLayout, "field 'orderlistTabLayout'", JTabLayout.class);
    target.orderlistViewpager = Utils.findRequiredViewAsType(source, R.id.myOrder_viewpager, "field 'orderlistViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderFragment target = this.target;
    // Binding can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderlistTabLayout = null;
    target.orderlistViewpager = null;
  }
}
