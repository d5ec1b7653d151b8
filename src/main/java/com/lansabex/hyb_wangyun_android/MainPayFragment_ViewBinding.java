/*
 * Binds MainPayFragment's four view fields from its root view. No click listeners are set, so
 * unbind only nulls the fields, and a second unbind throws.
 */
package com.lansabex.hyb_wangyun_android;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liang.widget.JTabLayout;

public class MainPayFragment_ViewBinding implements Unbinder {
  private MainPayFragment target;

  public MainPayFragment_ViewBinding(MainPayFragment target, View source) {
    this.target = target;

    target.payTabLayout = Utils.findRequiredViewAsType(source, R.id.pay_tabLayout, "field 'payTabLayout'", JTabLayout.class);
    target.payViewpager = Utils.findRequiredViewAsType(source, R.id.pay_viewpager, "field 'payViewpager'", ViewPager.class);
    // statusBar is a plain View, so it is fetched without a type check.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
  }

  @Override
  public void unbind() {
    MainPayFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTabLayout = null;
    target.payViewpager = null;
    target.statusBar = null;
    target.tvFilter = null;
  }
}
