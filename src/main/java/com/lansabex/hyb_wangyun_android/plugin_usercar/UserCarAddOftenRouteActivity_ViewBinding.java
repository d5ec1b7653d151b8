/*
 * Binds the four @BindView fields of UserCarAddOftenRouteActivity to their views by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails if an id is absent or of the wrong type. unbind works once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.OftenRouteEditView;

public class UserCarAddOftenRouteActivity_ViewBinding implements Unbinder {
  private UserCarAddOftenRouteActivity target;

  public UserCarAddOftenRouteActivity_ViewBinding(UserCarAddOftenRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCarAddOftenRouteActivity_ViewBinding(UserCarAddOftenRouteActivity target, View source) {
    this.target = target;

    target.routeName = Utils.findRequiredViewAsType(source, R.id.routeName, "field 'routeName'", EditText.class);
    target.routeEdit = Utils.findRequiredViewAsType(source, R.id.routeEdit, "field 'routeEdit'", OftenRouteEditView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    UserCarAddOftenRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.routeName = null;
    target.routeEdit = null;
    target.btnConfirm = null;
    target.scrollView = null;
  }
}
