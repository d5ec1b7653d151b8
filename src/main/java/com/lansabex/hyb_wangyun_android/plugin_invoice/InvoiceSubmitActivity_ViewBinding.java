/*
 * Connects the views of an InvoiceSubmitActivity's layout to that activity's fields and sends taps
 * on six of them to its onViewClicked method. The two-argument constructor does every lookup under
 * a source view, and the one-argument form passes the window's decor view as that source. Each
 * view that gets a listener is also kept in a field of this object, so unbind can remove the
 * listener after it has nulled every activity field it set. One instance binds one activity, and
 * unbind may run only once per instance.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.plugin_invoice.view.MyFilterEditext;
import com.lansabex.hyb_wangyun_android.plugin_invoice.view.MyTabEditText;
import com.hedan.textdrawablelibrary.TextViewDrawable;

public class InvoiceSubmitActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private InvoiceSubmitActivity target;

  /**
   * The six ...ClickView fields keep the views that got a click listener. unbind clears the
   * activity fields before it detaches listeners, and the iv_choose_title view has no activity
   * field at all.
   */
  private View btnSpecialClickView;

  private View btnNormalClickView;

  private View btnSubmitClickView;

  private View evAddressClickView;

  private View ivChooseContactClickView;

  private View ivChooseTitleClickView;

  /**
   * Uses the whole window as the lookup root, so every bound id must exist somewhere in the
   * activity's inflated hierarchy.
   */
  @UiThread
  public InvoiceSubmitActivity_ViewBinding(InvoiceSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The required lookups throw an IllegalStateException naming the field when an id is missing or
   * its view has another type. A layout edit that drops or retypes one of these ids therefore
   * fails here, at bind time, not at a later use.
   */
  @UiThread
  public InvoiceSubmitActivity_ViewBinding(final InvoiceSubmitActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so it is reassigned before
    // every such use.
    View view;
    target.remarkTop = Utils.findRequiredViewAsType(source, R.id.remark_top, "field 'remarkTop'", TextViewDrawable.class);
    // Clickable views are fetched untyped first, so the same instance can be cast for the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_special, "field 'btnSpecial' and method 'onViewClicked'");
    target.btnSpecial = Utils.castView(view, R.id.btn_special, "field 'btnSpecial'", Button.class);
    btnSpecialClickView = view;
    // The debouncing listener drops taps that arrive before it re-enables clicks on a later
    // main-thread pass, so a fast double tap reaches onViewClicked once. All six views share
    // onViewClicked, which receives the tapped view and must tell them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_normal, "field 'btnNormal' and method 'onViewClicked'");
    target.btnNormal = Utils.castView(view, R.id.btn_normal, "field 'btnNormal'", Button.class);
    btnNormalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.invoiceSpecial = Utils.findRequiredViewAsType(source, R.id.llSpecialInvoice, "field 'invoiceSpecial'", LinearLayout.class);
    target.evEmail = Utils.findRequiredViewAsType(source, R.id.ev_email, "field 'evEmail'", EditText.class);
    target.evTitle = Utils.findRequiredViewAsType(source, R.id.ev_title, "field 'evTitle'", EditText.class);
    target.invoiceNormal = Utils.findRequiredViewAsType(source, R.id.llNormalInvoice, "field 'invoiceNormal'", LinearLayout.class);
    target.tvMoneyNormal = Utils.findRequiredViewAsType(source, R.id.tv_money_normal, "field 'tvMoneyNormal'", TextView.class);
    target.tvMoneySpecial = Utils.findRequiredViewAsType(source, R.id.tv_money_special, "field 'tvMoneySpecial'", TextView.class);
    target.evRemarkNormal = Utils.findRequiredViewAsType(source, R.id.et_remark_normal, "field 'evRemarkNormal'", EditText.class);
    target.evRemarkSpecial = Utils.findRequiredViewAsType(source, R.id.et_remark_special, "field 'evRemarkSpecial'", EditText.class);
    target.evNumberNormal = Utils.findRequiredViewAsType(source, R.id.ev_number_normal, "field 'evNumberNormal'", EditText.class);
    target.evNumberSpecial = Utils.findRequiredViewAsType(source, R.id.ev_number_special, "field 'evNumberSpecial'", TextView.class);
    target.tvLeftNormal = Utils.findRequiredViewAsType(source, R.id.tv_remark_normal_cnt, "field 'tvLeftNormal'", TextView.class);
    target.tvLeftSpecail = Utils.findRequiredViewAsType(source, R.id.tv_remark_special_cnt, "field 'tvLeftSpecail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evEpName = Utils.findRequiredViewAsType(source, R.id.tv_ep_name, "field 'evEpName'", TextView.class);
    target.evAddressee = Utils.findRequiredViewAsType(source, R.id.ev_addressee, "field 'evAddressee'", EditText.class);
    target.evPhone = Utils.findRequiredViewAsType(source, R.id.ev_phone, "field 'evPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ev_address, "field 'evAddress' and method 'onViewClicked'");
    target.evAddress = Utils.castView(view, R.id.ev_address, "field 'evAddress'", TextView.class);
    evAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evAddressDetail = Utils.findRequiredViewAsType(source, R.id.ev_address_detail, "field 'evAddressDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_choose_contact, "field 'ivChooseContact' and method 'onViewClicked'");
    target.ivChooseContact = Utils.castView(view, R.id.iv_choose_contact, "field 'ivChooseContact'", ImageView.class);
    ivChooseContactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerRange = Utils.findRequiredViewAsType(source, R.id.recyclerRange, "field 'recyclerRange'", RecyclerView.class);
    target.tagEdittext = Utils.findRequiredViewAsType(source, R.id.tagEdittext, "field 'tagEdittext'", MyTabEditText.class);
    target.recyclerRemark = Utils.findRequiredViewAsType(source, R.id.recyclerRemark, "field 'recyclerRemark'", RecyclerView.class);
    target.tvSettingLeftCnt50 = Utils.findRequiredViewAsType(source, R.id.tvSettingLeftCnt50, "field 'tvSettingLeftCnt50'", TextView.class);
    target.tvSettingLeftCnt150 = Utils.findRequiredViewAsType(source, R.id.tvSettingLeftCnt150, "field 'tvSettingLeftCnt150'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", TextView.class);
    target.etTemplateModel = Utils.findRequiredViewAsType(source, R.id.etTemplateModel, "field 'etTemplateModel'", MyFilterEditext.class);
    // iv_choose_title gets only a listener; no activity field refers to it, so
    // ivChooseTitleClickView is the only reference used to detach it.
    view = Utils.findRequiredView(source, R.id.iv_choose_title, "method 'onViewClicked'");
    ivChooseTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this call the activity's bound fields are null, so activity code that touches them
   * afterwards gets a NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    InvoiceSubmitActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remarkTop = null;
    target.btnSpecial = null;
    target.btnNormal = null;
    target.invoiceSpecial = null;
    target.evEmail = null;
    target.evTitle = null;
    target.invoiceNormal = null;
    target.tvMoneyNormal = null;
    target.tvMoneySpecial = null;
    target.evRemarkNormal = null;
    target.evRemarkSpecial = null;
    target.evNumberNormal = null;
    target.evNumberSpecial = null;
    target.tvLeftNormal = null;
    target.tvLeftSpecail = null;
    target.btnSubmit = null;
    target.evEpName = null;
    target.evAddressee = null;
    target.evPhone = null;
    target.evAddress = null;
    target.evAddressDetail = null;
    target.ivChooseContact = null;
    target.recyclerRange = null;
    target.tagEdittext = null;
    target.recyclerRemark = null;
    target.tvSettingLeftCnt50 = null;
    target.tvSettingLeftCnt150 = null;
    target.tvReset = null;
    target.etTemplateModel = null;

    // Removing the listeners means the views no longer hold the anonymous listener objects, which
    // capture the activity through the final target parameter.
    btnSpecialClickView.setOnClickListener(null);
    btnSpecialClickView = null;
    btnNormalClickView.setOnClickListener(null);
    btnNormalClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    evAddressClickView.setOnClickListener(null);
    evAddressClickView = null;
    ivChooseContactClickView.setOnClickListener(null);
    ivChooseContactClickView = null;
    ivChooseTitleClickView.setOnClickListener(null);
    ivChooseTitleClickView = null;
  }
}
