/*
 * Connects the feedback-list activity to its layout by looking up its tab layout and pager in the
 * source view and storing them in the activity's fields; unbind clears both fields and may run
 * only once. No click handlers are bound here.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.liang.widget.JTabLayout;

public class MyQuestionActivity_ViewBinding implements Unbinder {
  private MyQuestionActivity target;

  @UiThread
  public MyQuestionActivity_ViewBinding(MyQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuestionActivity_ViewBinding(MyQuestionActivity target, View source) {
    this.target = target;

    // Either lookup throws if its view is missing or of another type, so a layout mismatch fails
    // when binding.
    target.orderlistTabLayout = Utils.findRequiredViewAsType(source, R.id.allOrder_tabLayout, "field 'orderlistTabLayout'", JTabLayout.class);
    target.orderlistViewpager = Utils.findRequiredViewAsType(source, R.id.allOrder_viewpager, "field 'orderlistViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderlistTabLayout = null;
    target.orderlistViewpager = null;
  }
}
