/*
 * Binds MeMainActivity's six annotated view fields by looking up each id under a source view, and
 * clears them on unbind. Each lookup is required, so a missing id or wrong view type throws when
 * the binding is constructed.
 */
package com.lansabex.hyb_wangyun_android.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class MeMainActivity_ViewBinding implements Unbinder {
  private MeMainActivity target;

  public MeMainActivity_ViewBinding(MeMainActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MeMainActivity_ViewBinding(MeMainActivity target, View source) {
    this.target = target;

    target.head_img = Utils.findRequiredViewAsType(source, R.id.me_main_head_img, "field 'head_img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.me_main_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.me_main_phone, "field 'phone'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.me_main_company_name, "field 'company'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.me_main_department, "field 'department'", TextView.class);
    target.gonghao = Utils.findRequiredViewAsType(source, R.id.me_main_gonghao, "field 'gonghao'", TextView.class);
  }

  @Override
  public void unbind() {
    MeMainActivity target = this.target;
    // Works once; target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_img = null;
    target.name = null;
    target.phone = null;
    target.company = null;
    target.department = null;
    target.gonghao = null;
  }
}
