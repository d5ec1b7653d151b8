/*
 * Connects QualificationCertificateActivity's view fields to the views in its layout and releases
 * them again. The single-argument constructor looks the views up in the activity window's decor
 * view, while the two-argument one searches any given root view. Each lookup uses ButterKnife's
 * required-view helpers, which throw when an id is missing or has the wrong type, so the layout
 * and the fields must stay in step.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class QualificationCertificateActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as released.
   */
  private QualificationCertificateActivity target;

  public QualificationCertificateActivity_ViewBinding(QualificationCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualificationCertificateActivity_ViewBinding(QualificationCertificateActivity target,
      View source) {
    this.target = target;

    target.up_geren_dlysz_iv = Utils.findRequiredViewAsType(source, R.id.up_geren_dlysz_iv, "field 'up_geren_dlysz_iv'", ImageView.class);
    target.up_geren_dlysz_del = Utils.findRequiredViewAsType(source, R.id.up_geren_dlysz_del, "field 'up_geren_dlysz_del'", ImageView.class);
    target.putong_dlys_number = Utils.findRequiredViewAsType(source, R.id.putong_dlys_number, "field 'putong_dlys_number'", TextView.class);
    target.up_comit = Utils.findRequiredViewAsType(source, R.id.up_comit, "field 'up_comit'", TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    target.remark_tv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remark_tv'", TextView.class);
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    target.title_divider = Utils.findRequiredView(source, R.id.title_divider, "field 'title_divider'");
    target.kefudianhua = Utils.findRequiredViewAsType(source, R.id.kefudianhua, "field 'kefudianhua'", TextView.class);
    target.cer_refuse_reason = Utils.findRequiredViewAsType(source, R.id.cer_refuse_reason, "field 'cer_refuse_reason'", TextView.class);
  }

  @Override
  public void unbind() {
    QualificationCertificateActivity target = this.target;
    // A second unbind call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; the activity must not use
    // them after this.
    target.up_geren_dlysz_iv = null;
    target.up_geren_dlysz_del = null;
    target.putong_dlys_number = null;
    target.up_comit = null;
    target.tip2 = null;
    target.remark_tv = null;
    target.tip1 = null;
    target.title_divider = null;
    target.kefudianhua = null;
    target.cer_refuse_reason = null;
  }
}
