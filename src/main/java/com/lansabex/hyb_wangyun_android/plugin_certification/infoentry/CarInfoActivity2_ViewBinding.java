/*
 * Connects CarInfoActivity2 to its layout by finding each view field by resource id and assigning
 * it onto the activity, then clearing every one of those fields in unbind. The single-argument
 * constructor searches from the window's decor view, so it can only succeed after the activity's
 * content view has been set. Each lookup throws an exception naming the field when the id is
 * absent or the view has another class, so one missing view stops the whole binding. unbind works
 * once; a second call throws.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.LicensePlateView;
import com.hedan.textdrawablelibrary.TextViewDrawable;

/**
 * Any added view field needs a matching lookup in the constructor and a matching null assignment
 * in unbind, or the field stays unbound or keeps its view after unbind.
 */
public class CarInfoActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that unbind has already run.
   */
  private CarInfoActivity2 target;

  /**
   * The whole window is the search root, so views anywhere in the activity's hierarchy can be
   * found.
   */
  @UiThread
  public CarInfoActivity2_ViewBinding(CarInfoActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view can be passed, but every id below must exist somewhere under source or
   * construction fails.
   */
  @UiThread
  public CarInfoActivity2_ViewBinding(CarInfoActivity2 target, View source) {
    this.target = target;

    // The class argument is checked against the found view, so changing a widget's class in the
    // layout without changing the field type (for example LinearLayout to RelativeLayout) makes
    // this line throw; a subclass of the given type passes.
    target.mStep2CarColor = Utils.findRequiredViewAsType(source, R.id.step2_car_color, "field 'mStep2CarColor'", LinearLayout.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.up_xsz_f_del = Utils.findRequiredViewAsType(source, R.id.up_xsz_f_del, "field 'up_xsz_f_del'", ImageView.class);
    target.up_xsz_b_del = Utils.findRequiredViewAsType(source, R.id.up_xsz_b_del, "field 'up_xsz_b_del'", ImageView.class);
    target.remark_top = Utils.findRequiredViewAsType(source, R.id.remark_top, "field 'remark_top'", TextViewDrawable.class);
    target.step2_car_num_ber_txt = Utils.findRequiredViewAsType(source, R.id.step2_car_num_ber_txt, "field 'step2_car_num_ber_txt'", EditText.class);
    target.daoluyunshuzheng_ll = Utils.findRequiredViewAsType(source, R.id.daoluyunshuzheng_ll, "field 'daoluyunshuzheng_ll'", LinearLayout.class);
    target.mStep2CarColorTxt = Utils.findRequiredViewAsType(source, R.id.step2_car_color_txt, "field 'mStep2CarColorTxt'", TextView.class);
    target.mStep2CarType = Utils.findRequiredViewAsType(source, R.id.step2_car_type, "field 'mStep2CarType'", LinearLayout.class);
    target.out_layout = Utils.findRequiredViewAsType(source, R.id.out_layout, "field 'out_layout'", RelativeLayout.class);
    target.step2_car_syr_txt = Utils.findRequiredViewAsType(source, R.id.step2_car_syr_txt, "field 'step2_car_syr_txt'", EditText.class);
    target.mStep2CarTypeTxt = Utils.findRequiredViewAsType(source, R.id.step2_car_type_txt, "field 'mStep2CarTypeTxt'", TextView.class);
    // These three field names differ from the ids they are bound to, so trace them in the layout
    // by id, not by field name.
    target.mCarXingshizheng = Utils.findRequiredViewAsType(source, R.id.car_xsz, "field 'mCarXingshizheng'", ImageView.class);
    target.mCarXingshizheng_fu = Utils.findRequiredViewAsType(source, R.id.car_xsz_b, "field 'mCarXingshizheng_fu'", ImageView.class);
    target.mCarDaoluyunshuzheng2 = Utils.findRequiredViewAsType(source, R.id.car_daoluyunshuzheng, "field 'mCarDaoluyunshuzheng2'", ImageView.class);
    target.color_arrow = Utils.findRequiredViewAsType(source, R.id.color_arrow, "field 'color_arrow'", ImageView.class);
    target.type_arrow = Utils.findRequiredViewAsType(source, R.id.type_arrow, "field 'type_arrow'", ImageView.class);
    // next is bound to the register_next id, not to an id named next.
    target.next = Utils.findRequiredViewAsType(source, R.id.register_next, "field 'next'", Button.class);
    target.remark1 = Utils.findRequiredViewAsType(source, R.id.remark1, "field 'remark1'", TextView.class);
    target.remark2 = Utils.findRequiredViewAsType(source, R.id.remark2, "field 'remark2'", TextView.class);
    target.remark3 = Utils.findRequiredViewAsType(source, R.id.remark3, "field 'remark3'", TextView.class);
    target.step2_car_zzl_txt = Utils.findRequiredViewAsType(source, R.id.step2_car_zzl_txt, "field 'step2_car_zzl_txt'", EditText.class);
    target.step2_car_cheshen_color_txt = Utils.findRequiredViewAsType(source, R.id.step2_car_cheshen_color_txt, "field 'step2_car_cheshen_color_txt'", TextView.class);
    target.up_dlysz_del2 = Utils.findRequiredViewAsType(source, R.id.up_dlysz_del2, "field 'up_dlysz_del2'", ImageView.class);
    target.step2_car_use_type_tip = Utils.findRequiredViewAsType(source, R.id.step2_car_use_type_tip, "field 'step2_car_use_type_tip'", ImageView.class);
    target.step2_cardistinguish_num_tip = Utils.findRequiredViewAsType(source, R.id.step2_cardistinguish_num_tip, "field 'step2_cardistinguish_num_tip'", ImageView.class);
    target.step2_car_send_place_tip = Utils.findRequiredViewAsType(source, R.id.step2_car_send_place_tip, "field 'step2_car_send_place_tip'", ImageView.class);
    target.step2_car_use_type_txt = Utils.findRequiredViewAsType(source, R.id.step2_car_use_type_txt, "field 'step2_car_use_type_txt'", EditText.class);
    target.step2_car_distinguish_num_txt = Utils.findRequiredViewAsType(source, R.id.step2_car_distinguish_num_txt, "field 'step2_car_distinguish_num_txt'", EditText.class);
    target.step2_car_send_place_txt = Utils.findRequiredViewAsType(source, R.id.step2_car_send_place_txt, "field 'step2_car_send_place_txt'", EditText.class);
    target.tvContactService = Utils.findRequiredViewAsType(source, R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
    target.step2_car_energy_type_txt = Utils.findRequiredViewAsType(source, R.id.step2_car_energy_type_txt, "field 'step2_car_energy_type_txt'", TextView.class);
    target.step2_car_register_date_txt = Utils.findRequiredViewAsType(source, R.id.step2_car_register_date_txt, "field 'step2_car_register_date_txt'", TextView.class);
    target.step2_car_send_date_txt = Utils.findRequiredViewAsType(source, R.id.step2_car_send_date_txt, "field 'step2_car_send_date_txt'", TextView.class);
    target.step2_car_heding_txt = Utils.findRequiredViewAsType(source, R.id.step2_car_heding_txt, "field 'step2_car_heding_txt'", EditText.class);
    target.time_zhuce_arrow = Utils.findRequiredViewAsType(source, R.id.time_zhuce_arrow, "field 'time_zhuce_arrow'", ImageView.class);
    target.time_fazheng_arrow = Utils.findRequiredViewAsType(source, R.id.time_fazheng_arrow, "field 'time_fazheng_arrow'", ImageView.class);
    target.step2_car_energy_type_arrow = Utils.findRequiredViewAsType(source, R.id.step2_car_energy_type_arrow, "field 'step2_car_energy_type_arrow'", ImageView.class);
    // sv must be a NestedScrollView or a subclass of it in the layout.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    target.step2_road_txt = Utils.findRequiredViewAsType(source, R.id.step2_road_txt, "field 'step2_road_txt'", EditText.class);
    target.step2_jyxkz_txt = Utils.findRequiredViewAsType(source, R.id.step2_jyxkz_txt, "field 'step2_jyxkz_txt'", EditText.class);
    // The layout must declare LicensePlateView or a subclass here for the type check to pass.
    target.activity_lpv = Utils.findRequiredViewAsType(source, R.id.activity_lpv, "field 'activity_lpv'", LicensePlateView.class);
    // Only this field is looked up without a type check, so any View class satisfies it; a missing
    // id still throws.
    target.title_divider = Utils.findRequiredView(source, R.id.title_divider, "field 'title_divider'");
  }

  /**
   * Drops every view reference this binding set on the activity; subclasses overriding it must
   * call it, as marked.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarInfoActivity2 target = this.target;
    // target is read into a local and the field nulled before clearing, so a second call finds
    // null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so activity code that touches them after
    // unbind gets a NullPointerException.
    target.mStep2CarColor = null;
    target.bottom_ll = null;
    target.up_xsz_f_del = null;
    target.up_xsz_b_del = null;
    target.remark_top = null;
    target.step2_car_num_ber_txt = null;
    target.daoluyunshuzheng_ll = null;
    target.mStep2CarColorTxt = null;
    target.mStep2CarType = null;
    target.out_layout = null;
    target.step2_car_syr_txt = null;
    target.mStep2CarTypeTxt = null;
    target.mCarXingshizheng = null;
    target.mCarXingshizheng_fu = null;
    target.mCarDaoluyunshuzheng2 = null;
    target.color_arrow = null;
    target.type_arrow = null;
    target.next = null;
    target.remark1 = null;
    target.remark2 = null;
    target.remark3 = null;
    target.step2_car_zzl_txt = null;
    target.step2_car_cheshen_color_txt = null;
    target.up_dlysz_del2 = null;
    target.step2_car_use_type_tip = null;
    target.step2_cardistinguish_num_tip = null;
    target.step2_car_send_place_tip = null;
    target.step2_car_use_type_txt = null;
    target.step2_car_distinguish_num_txt = null;
    target.step2_car_send_place_txt = null;
    target.tvContactService = null;
    target.step2_car_energy_type_txt = null;
    target.step2_car_register_date_txt = null;
    target.step2_car_send_date_txt = null;
    target.step2_car_heding_txt = null;
    target.time_zhuce_arrow = null;
    target.time_fazheng_arrow = null;
    target.step2_car_energy_type_arrow = null;
    target.sv = null;
    target.step2_road_txt = null;
    target.step2_jyxkz_txt = null;
    target.activity_lpv = null;
    target.title_divider = null;
  }
}
