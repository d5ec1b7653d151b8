/*
 * Binds tabLayout and viewpager of UserCarChooseContractorActivity by id, searching the decor view
 * when no source view is given. A missing id or wrong view type makes findRequiredViewAsType fail,
 * naming the field. unbind clears both fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.R;
import com.liang.widget.JTabLayout;

public class UserCarChooseContractorActivity_ViewBinding implements Unbinder {
  private UserCarChooseContractorActivity target;

  public UserCarChooseContractorActivity_ViewBinding(UserCarChooseContractorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCarChooseContractorActivity_ViewBinding(UserCarChooseContractorActivity target,
      View source) {
    this.target = target;

    target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", JTabLayout.class);
    target.viewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserCarChooseContractorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
