/*
 * Connects the agreement activity's WebView field to the view with its id under a root view, and
 * nulls it on unbind.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class UsercarWebviewActivity_ViewBinding implements Unbinder {
  private UsercarWebviewActivity target;

  public UsercarWebviewActivity_ViewBinding(UsercarWebviewActivity target) {
    // Uses the decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UsercarWebviewActivity_ViewBinding(UsercarWebviewActivity target, View source) {
    this.target = target;

    target.webViewUsercar = Utils.findRequiredViewAsType(source, R.id.webView_usercar, "field 'webViewUsercar'", WebView.class);
  }

  @Override
  public void unbind() {
    UsercarWebviewActivity target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewUsercar = null;
  }
}
