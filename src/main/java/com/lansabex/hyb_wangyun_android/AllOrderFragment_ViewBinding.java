/*
 * Fills the tab strip and pager fields of an AllOrderFragment by looking up their ids in a given
 * root view, and sets both back to null on unbind.
 */
package com.lansabex.hyb_wangyun_android;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liang.widget.JTabLayout;

public class AllOrderFragment_ViewBinding implements Unbinder {
  private AllOrderFragment target;

  public AllOrderFragment_ViewBinding(AllOrderFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing from the root or the view has a different type,
    // naming the field in the message.
    target.orderlistTabLayout = Utils.findRequiredViewAsType(source, R.id.allOrder_tabLayout, "field 'orderlistTabLayout'", JTabLayout.class);
    target.orderlistViewpager = Utils.findRequiredViewAsType(source, R.id.allOrder_viewpager, "field 'orderlistViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AllOrderFragment target = this.target;
    // Unbinding works only once: target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderlistTabLayout = null;
    target.orderlistViewpager = null;
  }
}
