/*
 * Connects PluginLoginMainActivity to its layout. The constructor looks up seventeen views and
 * stores each in a field of the activity. Four of them, the login-type switch, the forgot-password
 * link, the show-password icon and the login button, get debouncing listeners that all forward to
 * onViewClicked, so that method must tell them apart by view id. Those four views are kept here.
 * unbind nulls every field, detaches the four listeners and throws if called twice.
 */
package com.lansabex.hyb_wangyun_android.plugin_login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class PluginLoginMainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which blocks a second unbind.
   */
  private PluginLoginMainActivity target;

  /**
   * Kept only for detaching its click listener in unbind.
   */
  private View loginTypeView;

  private View loginForgetpwdView;

  private View tvLoginShowPwdView;

  private View btnLoginView;

  public PluginLoginMainActivity_ViewBinding(PluginLoginMainActivity target) {
    // Searches from the decor view, covering the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public PluginLoginMainActivity_ViewBinding(final PluginLoginMainActivity target, View source) {
    this.target = target;

    View view;
    target.imgLoginIcon = Utils.findRequiredViewAsType(source, R.id.img_login_icon, "field 'imgLoginIcon'", ImageView.class);
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'loginTitle'", TextView.class);
    target.evLoginPhone = Utils.findRequiredViewAsType(source, R.id.ev_login_phone, "field 'evLoginPhone'", EditText.class);
    target.clearPhone = Utils.findRequiredViewAsType(source, R.id.clear_phone, "field 'clearPhone'", ImageView.class);
    // The dividers are bound as plain View with no type cast, so any view class in the layout
    // fits.
    target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
    target.evLoginCode = Utils.findRequiredViewAsType(source, R.id.ev_login_code, "field 'evLoginCode'", EditText.class);
    target.tvLoginGetcode = Utils.findRequiredViewAsType(source, R.id.tv_login_getcode, "field 'tvLoginGetcode'", TextView.class);
    target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.divider_3, "field 'divider3'");
    target.evLoginPwd = Utils.findRequiredViewAsType(source, R.id.ev_login_pwd, "field 'evLoginPwd'", EditText.class);
    target.clearPwd = Utils.findRequiredViewAsType(source, R.id.clear_pwd, "field 'clearPwd'", ImageView.class);
    target.divider4 = Utils.findRequiredView(source, R.id.divider_4, "field 'divider4'");
    // Find, cast, keep, then attach: the listener goes on the same view that was cast into the
    // field.
    view = Utils.findRequiredView(source, R.id.login_type, "field 'loginType' and method 'onViewClicked'");
    target.loginType = Utils.castView(view, R.id.login_type, "field 'loginType'", TextView.class);
    loginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgetpwd, "field 'loginForgetpwd' and method 'onViewClicked'");
    target.loginForgetpwd = Utils.castView(view, R.id.login_forgetpwd, "field 'loginForgetpwd'", TextView.class);
    loginForgetpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_show_pwd, "field 'tvLoginShowPwd' and method 'onViewClicked'");
    target.tvLoginShowPwd = Utils.castView(view, R.id.tv_login_show_pwd, "field 'tvLoginShowPwd'", ImageView.class);
    tvLoginShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, so any click handling for it must come from the activity itself.
    target.wxYijian = Utils.findRequiredViewAsType(source, R.id.wx_yijian, "field 'wxYijian'", ImageView.class);
  }

  @Override
  public void unbind() {
    PluginLoginMainActivity target = this.target;
    // Same one-time rule: a repeated unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLoginIcon = null;
    target.loginTitle = null;
    target.evLoginPhone = null;
    target.clearPhone = null;
    target.divider1 = null;
    target.evLoginCode = null;
    target.tvLoginGetcode = null;
    target.divider2 = null;
    target.divider3 = null;
    target.evLoginPwd = null;
    target.clearPwd = null;
    target.divider4 = null;
    target.loginType = null;
    target.loginForgetpwd = null;
    target.tvLoginShowPwd = null;
    target.btnLogin = null;
    target.wxYijian = null;

    // Detaching the listeners stops later taps from reaching an activity whose fields are now
    // null.
    loginTypeView.setOnClickListener(null);
    loginTypeView = null;
    loginForgetpwdView.setOnClickListener(null);
    loginForgetpwdView = null;
    tvLoginShowPwdView.setOnClickListener(null);
    tvLoginShowPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
