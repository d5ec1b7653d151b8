/*
 * Binds the views of PluginLoginForgetPwdActivity's layout to its annotated fields, and forwards
 * clicks on the confirm button and the two eye icons to its onViewClicked(View) through debounced
 * listeners. The constructor resolves each id inside the given root view and keeps the three
 * clickable views in its own fields. unbind() nulls the activity's view fields and detaches those
 * listeners, and may run only once.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class PluginLoginForgetPwdActivity_ViewBinding implements Unbinder {
  private PluginLoginForgetPwdActivity target;

  /**
   * Kept so unbind() can remove the listener after the activity's field is nulled; the two fields
   * below serve the same purpose.
   */
  private View btnResetComfirmView;

  private View tvResetShowSetPwdView;

  private View tvResetShowConfirmPwdView;

  /**
   * Looks views up under the window decor view, so the activity's content layout must be set
   * before binding.
   */
  public PluginLoginForgetPwdActivity_ViewBinding(PluginLoginForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PluginLoginForgetPwdActivity_ViewBinding(final PluginLoginForgetPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws at bind time with the quoted field name, so
    // layout changes must keep these ids and types.
    target.tvResetPwdGetcode = Utils.findRequiredViewAsType(source, R.id.tv_reset_pwd_getcode, "field 'tvResetPwdGetcode'", TextView.class);
    target.evResetPwdSet = Utils.findRequiredViewAsType(source, R.id.ev_reset_pwd_set, "field 'evResetPwdSet'", EditText.class);
    target.evResetPwdConfirm = Utils.findRequiredViewAsType(source, R.id.ev_reset_pwd_confirm, "field 'evResetPwdConfirm'", EditText.class);
    target.evResetPwdPhone = Utils.findRequiredViewAsType(source, R.id.ev_reset_pwd_phone, "field 'evResetPwdPhone'", EditText.class);
    target.evResetPwdCode = Utils.findRequiredViewAsType(source, R.id.ev_reset_pwd_code, "field 'evResetPwdCode'", EditText.class);
    target.clearPhone = Utils.findRequiredViewAsType(source, R.id.clear_phone, "field 'clearPhone'", ImageView.class);
    target.clearPwdReset = Utils.findRequiredViewAsType(source, R.id.clear_pwd_reset, "field 'clearPwdReset'", ImageView.class);
    target.clearPwdConfirm = Utils.findRequiredViewAsType(source, R.id.clear_pwd_confirm, "field 'clearPwdConfirm'", ImageView.class);
    // Fetched once as a plain View so the same instance is cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_reset_comfirm, "field 'btnResetComfirm' and method 'onViewClicked'");
    target.btnResetComfirm = Utils.castView(view, R.id.btn_reset_comfirm, "field 'btnResetComfirm'", Button.class);
    btnResetComfirmView = view;
    // Taps that land before the debouncer's posted re-enable runs are dropped, so a fast double
    // tap on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_show_set_pwd, "field 'tvResetShowSetPwd' and method 'onViewClicked'");
    target.tvResetShowSetPwd = Utils.castView(view, R.id.tv_reset_show_set_pwd, "field 'tvResetShowSetPwd'", ImageView.class);
    tvResetShowSetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_show_confirm_pwd, "field 'tvResetShowConfirmPwd' and method 'onViewClicked'");
    target.tvResetShowConfirmPwd = Utils.castView(view, R.id.tv_reset_show_confirm_pwd, "field 'tvResetShowConfirmPwd'", ImageView.class);
    tvResetShowConfirmPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PluginLoginForgetPwdActivity target = this.target;
    // A second unbind() fails here with IllegalStateException, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResetPwdGetcode = null;
    target.evResetPwdSet = null;
    target.evResetPwdConfirm = null;
    target.evResetPwdPhone = null;
    target.evResetPwdCode = null;
    target.clearPhone = null;
    target.clearPwdReset = null;
    target.clearPwdConfirm = null;
    target.btnResetComfirm = null;
    target.tvResetShowSetPwd = null;
    target.tvResetShowConfirmPwd = null;

    // Listeners are detached through the saved references, because the activity's fields were
    // cleared just above.
    btnResetComfirmView.setOnClickListener(null);
    btnResetComfirmView = null;
    tvResetShowSetPwdView.setOnClickListener(null);
    tvResetShowSetPwdView = null;
    tvResetShowConfirmPwdView.setOnClickListener(null);
    tvResetShowConfirmPwdView = null;
  }
}
