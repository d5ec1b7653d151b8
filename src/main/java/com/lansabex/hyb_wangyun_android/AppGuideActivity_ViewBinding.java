/*
 * Fills the pager, background image and dot-group fields of an AppGuideActivity by looking up
 * their ids, either in a given root view or in the window's decor view, and sets all three back to
 * null on unbind.
 */
package com.lansabex.hyb_wangyun_android;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppGuideActivity_ViewBinding implements Unbinder {
  private AppGuideActivity target;

  public AppGuideActivity_ViewBinding(AppGuideActivity target) {
    // The decor view is the window's root, so it contains every view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AppGuideActivity_ViewBinding(AppGuideActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or has the wrong view type, naming the field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.slideBg = Utils.findRequiredViewAsType(source, R.id.slide_bg, "field 'slideBg'", ImageView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AppGuideActivity target = this.target;
    // Unbinding works only once: target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slideBg = null;
    target.radioGroup = null;
  }
}
