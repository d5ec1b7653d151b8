/*
 * Binds six views of a ContractorListRouteFragment's layout into that fragment's fields and clears
 * them again. The constructor looks each view up by id under the given root view. For every field
 * except `divider` it also checks the view's type. unbind() nulls all six fields, so the fragment
 * must not touch them afterwards.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContractorListRouteFragment_ViewBinding implements Unbinder {
  private ContractorListRouteFragment target;

  /**
   * `source` must be the inflated fragment layout root. ButterKnife's findRequired* calls throw if
   * an id is absent, and the typed ones also throw if the view has another class, so a layout
   * change that drops or retypes an id fails here rather than later.
   */
  public ContractorListRouteFragment_ViewBinding(ContractorListRouteFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerDriver = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerDriver'", RecyclerView.class);
    target.rg_clientele_take_type = Utils.findRequiredViewAsType(source, R.id.rg_clientele_take_type, "field 'rg_clientele_take_type'", RadioGroup.class);
    // `divider` is fetched as a plain View with no type check, so any view class under this id is
    // accepted.
    target.divider = Utils.findRequiredView(source, R.id.take_type_divier, "field 'divider'");
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.etSearchContractor = Utils.findRequiredViewAsType(source, R.id.etSearchContractor, "field 'etSearchContractor'", EditText.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken so the fields can be cleared after `this.target` is nulled; a second
    // unbind() finds null and throws, so it may be called at most once.
    ContractorListRouteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recyclerDriver = null;
    target.rg_clientele_take_type = null;
    target.divider = null;
    target.tvConfirm = null;
    target.etSearchContractor = null;
  }
}
