/*
 * Connects the fee-detail activity's two annotated fields to views found by id under a root view,
 * and clears them again on unbind. Each instance serves one activity, and unbind may be called
 * only once.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class UserCarTaxPriceDetailActivity_ViewBinding implements Unbinder {
  private UserCarTaxPriceDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the lookup covers the whole activity layout.
   */
  public UserCarTaxPriceDetailActivity_ViewBinding(UserCarTaxPriceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCarTaxPriceDetailActivity_ViewBinding(UserCarTaxPriceDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and type; the quoted field name labels the error if
    // it is missing.
    target.statementDetailMoney = Utils.findRequiredViewAsType(source, R.id.statement_detail_money, "field 'statementDetailMoney'", TextView.class);
    target.statementDetailRecycler = Utils.findRequiredViewAsType(source, R.id.statement_detail_recycler, "field 'statementDetailRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserCarTaxPriceDetailActivity target = this.target;
    // target is nulled by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statementDetailMoney = null;
    target.statementDetailRecycler = null;
  }
}
