/*
 * Connects the order screen fragment's view fields to views in its inflated layout, and clears
 * them again when asked. The constructor looks up the status bar, tab strip, filter label and
 * pager by ID and assigns them, failing if any ID is missing or has the wrong type. The unbind
 * method is the other half of that pairing: it drops the fragment reference and nulls the same
 * four fields.
 */
package com.lansabex.hyb_wangyun_android;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.view.NoScrollViewPager;
import com.liang.widget.JTabLayout;

public class MianOrderFragment_ViewBinding implements Unbinder {
  private MianOrderFragment target;

  public MianOrderFragment_ViewBinding(MianOrderFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", JTabLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MianOrderFragment target = this.target;
    // A second unbind finds the target already null and throws, so each binding is released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tabLayout = null;
    target.tvFilter = null;
    target.viewpager = null;
  }
}
