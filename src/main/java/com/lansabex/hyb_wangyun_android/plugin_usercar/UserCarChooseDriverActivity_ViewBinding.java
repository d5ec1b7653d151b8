/*
 * Binds the activity's view pager and tab layout fields to their views by id. The one-argument
 * constructor searches the window's decor view. unbind nulls both fields and drops the target, so
 * a second unbind throws IllegalStateException.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.R;
import com.liang.widget.JTabLayout;

public class UserCarChooseDriverActivity_ViewBinding implements Unbinder {
  private UserCarChooseDriverActivity target;

  public UserCarChooseDriverActivity_ViewBinding(UserCarChooseDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCarChooseDriverActivity_ViewBinding(UserCarChooseDriverActivity target, View source) {
    this.target = target;

    target.chooseDriverViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.chooseDriverViewPager, "field 'chooseDriverViewPager'", ViewPager.class);
    target.chooseDriverTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.chooseDriverTabLayout, "field 'chooseDriverTabLayout'", JTabLayout.class);
  }

  @Override
  public void unbind() {
    UserCarChooseDriverActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseDriverViewPager = null;
    target.chooseDriverTabLayout = null;
  }
}
