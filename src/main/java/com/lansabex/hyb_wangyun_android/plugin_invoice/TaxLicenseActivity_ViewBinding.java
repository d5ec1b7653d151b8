/*
 * Finds the views of the special-invoice qualification form and stores them in the activity's
 * fields, failing at once on a missing id or a wrong type. The six text fields are only bound. The
 * camera, delete-picture, rule check, check-details, more-info, reason row and submit views share
 * one debouncing listener that hands the tapped view to onViewClicked. unbind clears the stored
 * fields, and can run only once.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.lansabex.hyb_wangyun_android.R;

/**
 * Binds the qualification form's views and sends the picture, rule, letter, reason and submit
 * taps to onViewClicked.
 */
public class TaxLicenseActivity_ViewBinding implements Unbinder {
  private TaxLicenseActivity target;

  public TaxLicenseActivity_ViewBinding(TaxLicenseActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public TaxLicenseActivity_ViewBinding(final TaxLicenseActivity target, View source) {
    this.target = target;

    // One listener for seven views, so onViewClicked must switch on the view's id; a tap right
    // after another is dropped.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.evEpName = Utils.findRequiredViewAsType(source, R.id.ev_ep_name, "field 'evEpName'", EditText.class);
    target.evTaxNum = Utils.findRequiredViewAsType(source, R.id.ev_tax_num, "field 'evTaxNum'", EditText.class);
    target.evTaxAddress = Utils.findRequiredViewAsType(source, R.id.ev_tax_address, "field 'evTaxAddress'", EditText.class);
    target.evTaxPhone = Utils.findRequiredViewAsType(source, R.id.ev_tax_phone, "field 'evTaxPhone'", EditText.class);
    target.evTaxBankName = Utils.findRequiredViewAsType(source, R.id.ev_tax_bank_name, "field 'evTaxBankName'", EditText.class);
    target.evTaxBankNum = Utils.findRequiredViewAsType(source, R.id.ev_tax_bank_num, "field 'evTaxBankNum'", EditText.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.ivCamera.setOnClickListener(click);
    target.ivCheckedRule = Utils.findRequiredViewAsType(source, R.id.iv_checked_rule, "field 'ivCheckedRule'", ImageView.class);
    target.ivCheckedRule.setOnClickListener(click);
    target.tvCheckDetails = Utils.findRequiredViewAsType(source, R.id.tv_check_details, "field 'tvCheckDetails'", TextView.class);
    target.tvCheckDetails.setOnClickListener(click);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.btnCommit.setOnClickListener(click);
    target.ivDelPic = Utils.findRequiredViewAsType(source, R.id.iv_del_pic, "field 'ivDelPic'", ImageView.class);
    target.ivDelPic.setOnClickListener(click);
    target.remarkTop = Utils.findRequiredViewAsType(source, R.id.remark_top, "field 'remarkTop'", TextViewDrawable.class);
    target.ivMoreInfo = Utils.findRequiredViewAsType(source, R.id.iv_more_info, "field 'ivMoreInfo'", ImageView.class);
    target.ivMoreInfo.setOnClickListener(click);
    // The reason row is wired by id but kept in no field, so unbind leaves it alone.
    Utils.findRequiredView(source, R.id.ll_reason, "method 'onViewClicked'").setOnClickListener(click);
  }

  @Override
  public void unbind() {
    TaxLicenseActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the activity holds no stale views, and reading a cleared field gives null.
    this.target = null;

    target.evEpName = null;
    target.evTaxNum = null;
    target.evTaxAddress = null;
    target.evTaxPhone = null;
    target.evTaxBankName = null;
    target.evTaxBankNum = null;
    target.ivCamera = null;
    target.ivCheckedRule = null;
    target.tvCheckDetails = null;
    target.btnCommit = null;
    target.ivDelPic = null;
    target.remarkTop = null;
    target.ivMoreInfo = null;
  }
}
