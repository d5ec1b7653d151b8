/*
 * Connects QuesTicklingActivity's annotated fields to views in its layout and routes clicks on the
 * submit button to onViewClicked. Each field is looked up by id under the root view and checked
 * against its declared type. unbind nulls every field, removes the click listener from the submit
 * button and marks the binding as spent, so it may be called only once.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class QuesTicklingActivity_ViewBinding implements Unbinder {
  private QuesTicklingActivity target;

  private View view2131231194;

  @UiThread
  public QuesTicklingActivity_ViewBinding(QuesTicklingActivity target) {
    // With no root given, the activity window's decor view is the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuesTicklingActivity_ViewBinding(final QuesTicklingActivity target, View source) {
    this.target = target;

    View view;
    target.tvBaseFeed = Utils.findRequiredViewAsType(source, R.id.tv_base_feed, "field 'tvBaseFeed'", RadioButton.class);
    target.tvOrderFeed = Utils.findRequiredViewAsType(source, R.id.tv_order_feed, "field 'tvOrderFeed'", RadioButton.class);
    target.tvPayFeed = Utils.findRequiredViewAsType(source, R.id.tv_pay_feed, "field 'tvPayFeed'", RadioButton.class);
    target.etContentFeed = Utils.findRequiredViewAsType(source, R.id.et_content_feed, "field 'etContentFeed'", EditText.class);
    target.etMobileFeed = Utils.findRequiredViewAsType(source, R.id.et_mobile_feed, "field 'etMobileFeed'", EditText.class);
    // The submit button is found once and used both for the field and for the click listener. It
    // is kept in view2131231194 so that unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.feed_submit, "field 'feedSubmit' and method 'onViewClicked'");
    target.feedSubmit = Utils.castView(view, R.id.feed_submit, "field 'feedSubmit'", Button.class);
    view2131231194 = view;
    // DebouncingOnClickListener ignores clicks that arrive in immediate succession, before the
    // AntiShake check in onViewClicked also runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.radioGroupFeed = Utils.findRequiredViewAsType(source, R.id.radioGroup_feed, "field 'radioGroupFeed'", RadioGroup.class);
    target.cnt = Utils.findRequiredViewAsType(source, R.id.cnt, "field 'cnt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuesTicklingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseFeed = null;
    target.tvOrderFeed = null;
    target.tvPayFeed = null;
    target.etContentFeed = null;
    target.etMobileFeed = null;
    target.feedSubmit = null;
    target.radioGroupFeed = null;
    target.cnt = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
  }
}
