/*
 * Copies 53 views out of a layout into DriverInfoEntryActivity's fields, and sets all of them back
 * to null on unbind. Binding runs in field order and stops at the first failed lookup: fields
 * before it stay set and the rest are left untouched. Several fields take ids whose names differ
 * from their own, such as next being filled from btn_commit. Renaming either a field or an id
 * therefore means changing both this class and the layout.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.hedan.textdrawablelibrary.TextViewDrawable;

/**
 * Binds 53 views of DriverInfoEntryActivity. Every lookup is required: a missing id or a view of
 * an incompatible class throws an IllegalStateException naming the field. The layout must
 * therefore contain every id listed here.
 */
public class DriverInfoEntryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private DriverInfoEntryActivity target;

  /**
   * Uses the decor view as the root for every lookup, so the activity's content layout must
   * already be set when this runs.
   */
  public DriverInfoEntryActivity_ViewBinding(DriverInfoEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any ancestor of the 53 views, because each lookup searches its subtree by id.
   */
  public DriverInfoEntryActivity_ViewBinding(DriverInfoEntryActivity target, View source) {
    this.target = target;

    // The name, id number, address and organ fields are bound as EditText, while the two card
    // dates are bound as TextView, so the layout views under those ids must match these classes.
    target.step1_persion_name = Utils.findRequiredViewAsType(source, R.id.step1_persion_name, "field 'step1_persion_name'", EditText.class);
    target.step1_persion_id_num = Utils.findRequiredViewAsType(source, R.id.step1_persion_id_num, "field 'step1_persion_id_num'", EditText.class);
    target.step1_card_address = Utils.findRequiredViewAsType(source, R.id.step1_card_address, "field 'step1_card_address'", EditText.class);
    target.step1_card_organ = Utils.findRequiredViewAsType(source, R.id.step1_card_organ, "field 'step1_card_organ'", EditText.class);
    target.step1_card_date_start = Utils.findRequiredViewAsType(source, R.id.step1_card_date_start, "field 'step1_card_date_start'", TextView.class);
    target.step1_card_date_end = Utils.findRequiredViewAsType(source, R.id.step1_card_date_end, "field 'step1_card_date_end'", TextView.class);
    // card_selectt_* and card_unsel_* come as layout and icon pairs: each layout is bound as
    // LinearLayout and each icon as ImageView.
    target.card_selectt_ll = Utils.findRequiredViewAsType(source, R.id.card_selectt_ll, "field 'card_selectt_ll'", LinearLayout.class);
    target.card_selectt_iv = Utils.findRequiredViewAsType(source, R.id.card_selectt_iv, "field 'card_selectt_iv'", ImageView.class);
    target.card_unsel_ll = Utils.findRequiredViewAsType(source, R.id.card_unsel_ll, "field 'card_unsel_ll'", LinearLayout.class);
    target.card_unsel_iv = Utils.findRequiredViewAsType(source, R.id.card_unsel_iv, "field 'card_unsel_iv'", ImageView.class);
    target.time_card_end_arrow = Utils.findRequiredViewAsType(source, R.id.time_card_end_arrow, "field 'time_card_end_arrow'", ImageView.class);
    target.time_card_start_arrow = Utils.findRequiredViewAsType(source, R.id.time_card_start_arrow, "field 'time_card_start_arrow'", ImageView.class);
    // id_f_iv, id_f_del, jsz_f_iv and jsz_f_del read ids with an up_ prefix that their field names
    // drop. up_id_b_* and up_jsz_b_* keep the prefix in both the id and the field.
    target.id_f_iv = Utils.findRequiredViewAsType(source, R.id.up_id_f_iv, "field 'id_f_iv'", ImageView.class);
    target.id_f_del = Utils.findRequiredViewAsType(source, R.id.up_id_f_del, "field 'id_f_del'", ImageView.class);
    target.up_id_b_iv = Utils.findRequiredViewAsType(source, R.id.up_id_b_iv, "field 'up_id_b_iv'", ImageView.class);
    target.up_id_b_del = Utils.findRequiredViewAsType(source, R.id.up_id_b_del, "field 'up_id_b_del'", ImageView.class);
    // remark_top and remark1 to remark4 must be TextViewDrawable views, and a plain TextView under
    // those ids fails the class check.
    target.remark_top = Utils.findRequiredViewAsType(source, R.id.remark_top, "field 'remark_top'", TextViewDrawable.class);
    target.jsz_f_iv = Utils.findRequiredViewAsType(source, R.id.up_jsz_f_iv, "field 'jsz_f_iv'", ImageView.class);
    target.jsz_f_del = Utils.findRequiredViewAsType(source, R.id.up_jsz_f_del, "field 'jsz_f_del'", ImageView.class);
    target.up_jsz_b_iv = Utils.findRequiredViewAsType(source, R.id.up_jsz_b_iv, "field 'up_jsz_b_iv'", ImageView.class);
    target.up_jsz_b_del = Utils.findRequiredViewAsType(source, R.id.up_jsz_b_del, "field 'up_jsz_b_del'", ImageView.class);
    target.id_ll = Utils.findRequiredViewAsType(source, R.id.id_ll, "field 'id_ll'", LinearLayout.class);
    target.license_ll = Utils.findRequiredViewAsType(source, R.id.license_ll, "field 'license_ll'", LinearLayout.class);
    // These two fields map to the snake-case ids tv_contact_service and et_driver_mobile.
    target.tvContactService = Utils.findRequiredViewAsType(source, R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
    target.etDriverMobile = Utils.findRequiredViewAsType(source, R.id.et_driver_mobile, "field 'etDriverMobile'", EditText.class);
    target.remark1 = Utils.findRequiredViewAsType(source, R.id.remark1, "field 'remark1'", TextViewDrawable.class);
    target.remark2 = Utils.findRequiredViewAsType(source, R.id.remark2, "field 'remark2'", TextViewDrawable.class);
    target.remark3 = Utils.findRequiredViewAsType(source, R.id.remark3, "field 'remark3'", TextViewDrawable.class);
    target.remark4 = Utils.findRequiredViewAsType(source, R.id.remark4, "field 'remark4'", TextViewDrawable.class);
    target.jujue_ll = Utils.findRequiredViewAsType(source, R.id.jujue_ll, "field 'jujue_ll'", LinearLayout.class);
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    target.t1 = Utils.findRequiredViewAsType(source, R.id.t1, "field 't1'", TextView.class);
    target.t2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 't2'", TextView.class);
    target.t3 = Utils.findRequiredViewAsType(source, R.id.t3, "field 't3'", TextView.class);
    target.t4 = Utils.findRequiredViewAsType(source, R.id.t4, "field 't4'", TextView.class);
    target.can_drive_car_type = Utils.findRequiredViewAsType(source, R.id.can_drive_car_type, "field 'can_drive_car_type'", EditText.class);
    target.license_authority = Utils.findRequiredViewAsType(source, R.id.license_authority, "field 'license_authority'", EditText.class);
    // time_start and time_end are TextView, like the card dates, and are paired with
    // time_start_arrow and time_end_arrow further down.
    target.time_start = Utils.findRequiredViewAsType(source, R.id.time_start, "field 'time_start'", TextView.class);
    target.time_end = Utils.findRequiredViewAsType(source, R.id.time_end, "field 'time_end'", TextView.class);
    // Bound as LinearLayout, so the view under this id must be a LinearLayout or a subclass of it;
    // a RadioGroup qualifies.
    target.rg_pay_pre_status = Utils.findRequiredViewAsType(source, R.id.rg_pay_pre_status, "field 'rg_pay_pre_status'", LinearLayout.class);
    target.selectt_ll = Utils.findRequiredViewAsType(source, R.id.selectt_ll, "field 'selectt_ll'", LinearLayout.class);
    target.unsel_ll = Utils.findRequiredViewAsType(source, R.id.unsel_ll, "field 'unsel_ll'", LinearLayout.class);
    target.selectt_iv = Utils.findRequiredViewAsType(source, R.id.selectt_iv, "field 'selectt_iv'", ImageView.class);
    target.unsel_iv = Utils.findRequiredViewAsType(source, R.id.unsel_iv, "field 'unsel_iv'", ImageView.class);
    target.time_end_arrow = Utils.findRequiredViewAsType(source, R.id.time_end_arrow, "field 'time_end_arrow'", ImageView.class);
    target.time_start_arrow = Utils.findRequiredViewAsType(source, R.id.time_start_arrow, "field 'time_start_arrow'", ImageView.class);
    // The four tip icons are all bound as ImageView.
    target.zhunjia_tip = Utils.findRequiredViewAsType(source, R.id.zhunjia_tip, "field 'zhunjia_tip'", ImageView.class);
    target.tip_fzjg = Utils.findRequiredViewAsType(source, R.id.tip_fzjg, "field 'tip_fzjg'", ImageView.class);
    target.tip_yxqz = Utils.findRequiredViewAsType(source, R.id.tip_yxqz, "field 'tip_yxqz'", ImageView.class);
    target.tip_yxqd = Utils.findRequiredViewAsType(source, R.id.tip_yxqd, "field 'tip_yxqd'", ImageView.class);
    // findRequiredView takes no class argument, so any View subclass is accepted under
    // title_divider.
    target.title_divider = Utils.findRequiredView(source, R.id.title_divider, "field 'title_divider'");
    // next is the only Button and is read from btn_commit. A failure message still reports "field
    // 'next'", not the id.
    target.next = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'next'", Button.class);
  }

  /**
   * target is checked and cleared before the fields are touched, so a second call throws
   * IllegalStateException rather than running again.
   */
  @Override
  public void unbind() {
    DriverInfoEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 53 fields in the same order as the constructor, dropping the activity's
    // references to its views.
    target.step1_persion_name = null;
    target.step1_persion_id_num = null;
    target.step1_card_address = null;
    target.step1_card_organ = null;
    target.step1_card_date_start = null;
    target.step1_card_date_end = null;
    target.card_selectt_ll = null;
    target.card_selectt_iv = null;
    target.card_unsel_ll = null;
    target.card_unsel_iv = null;
    target.time_card_end_arrow = null;
    target.time_card_start_arrow = null;
    target.id_f_iv = null;
    target.id_f_del = null;
    target.up_id_b_iv = null;
    target.up_id_b_del = null;
    target.remark_top = null;
    target.jsz_f_iv = null;
    target.jsz_f_del = null;
    target.up_jsz_b_iv = null;
    target.up_jsz_b_del = null;
    target.id_ll = null;
    target.license_ll = null;
    target.tvContactService = null;
    target.etDriverMobile = null;
    target.remark1 = null;
    target.remark2 = null;
    target.remark3 = null;
    target.remark4 = null;
    target.jujue_ll = null;
    target.tip1 = null;
    target.tip2 = null;
    target.t1 = null;
    target.t2 = null;
    target.t3 = null;
    target.t4 = null;
    target.can_drive_car_type = null;
    target.license_authority = null;
    target.time_start = null;
    target.time_end = null;
    target.rg_pay_pre_status = null;
    target.selectt_ll = null;
    target.unsel_ll = null;
    target.selectt_iv = null;
    target.unsel_iv = null;
    target.time_end_arrow = null;
    target.time_start_arrow = null;
    target.zhunjia_tip = null;
    target.tip_fzjg = null;
    target.tip_yxqz = null;
    target.tip_yxqd = null;
    target.title_divider = null;
    target.next = null;
  }
}
