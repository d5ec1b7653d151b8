/*
 * Connects QuestionDetailActivity's eight annotated view fields to the views with matching ids,
 * checking each against its declared type. No click listeners are attached, so unbind only nulls
 * the fields after checking that the binding is still live.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    // The activity's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. A layout change that drops one of these ids therefore breaks the screen at bind time.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.creat_time = Utils.findRequiredViewAsType(source, R.id.creat_time, "field 'creat_time'", TextView.class);
    target.handle_time = Utils.findRequiredViewAsType(source, R.id.handle_time, "field 'handle_time'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", TextView.class);
    target.reply_ll = Utils.findRequiredViewAsType(source, R.id.reply_ll, "field 'reply_ll'", LinearLayout.class);
    target.handle_time_ll = Utils.findRequiredViewAsType(source, R.id.handle_time_ll, "field 'handle_time_ll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.phone = null;
    target.creat_time = null;
    target.handle_time = null;
    target.des = null;
    target.reply = null;
    target.reply_ll = null;
    target.handle_time_ll = null;
  }
}
