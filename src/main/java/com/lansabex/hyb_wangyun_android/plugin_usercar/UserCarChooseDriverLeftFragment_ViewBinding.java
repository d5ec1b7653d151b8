/*
 * Binds the fragment's search view, name view, mobile field and confirm button by id inside the
 * given root view; the search view is bound as a plain View. unbind nulls all four fields and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.R;

public class UserCarChooseDriverLeftFragment_ViewBinding implements Unbinder {
  private UserCarChooseDriverLeftFragment target;

  public UserCarChooseDriverLeftFragment_ViewBinding(UserCarChooseDriverLeftFragment target,
      View source) {
    this.target = target;

    target.search_view = butterknife.internal.Utils.findRequiredView(source, R.id.search_view, "field 'search_view'");
    target.etDriverName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etDriverName, "field 'etDriverName'", TextView.class);
    target.etDriverMobile = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etDriverMobile, "field 'etDriverMobile'", EditText.class);
    target.tvConfirm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCarChooseDriverLeftFragment target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_view = null;
    target.etDriverName = null;
    target.etDriverMobile = null;
    target.tvConfirm = null;
  }
}
