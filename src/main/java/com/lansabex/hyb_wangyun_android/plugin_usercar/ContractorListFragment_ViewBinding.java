/*
 * Fills nine view fields of ContractorListFragment from a root view the caller passes in, and
 * unbind clears them again. It has only the two-argument constructor, so the fragment must supply
 * its inflated view. The bind must happen after inflation and before any field is used.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

/**
 * Fills the @BindView fields of ContractorListFragment (ButterKnife's generated form; every id is required).
 */
public class ContractorListFragment_ViewBinding implements Unbinder {
  private ContractorListFragment target;

  /**
   * source is searched for each id. Every lookup is required, so a layout lacking any of the nine
   * ids throws before the fragment can use the fields.
   */
  public ContractorListFragment_ViewBinding(ContractorListFragment target, View source) {
    this.target = target;

    // The field name and the id differ here (recyclerDriver is bound from R.id.recycler). Renaming
    // either side means changing this line too.
    target.recyclerDriver = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerDriver'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvWeituoTip = Utils.findRequiredViewAsType(source, R.id.tv_weituo_tip, "field 'tvWeituoTip'", TextView.class);
    target.etSearchContractor = Utils.findRequiredViewAsType(source, R.id.etSearchContractor, "field 'etSearchContractor'", EditText.class);
    target.tvBatchOrder = Utils.findRequiredViewAsType(source, R.id.tv_batch_order, "field 'tvBatchOrder'", TextView.class);
    // tvOrderCnt is bound from R.id.order_cnt, not an id matching its name.
    target.tvOrderCnt = Utils.findRequiredViewAsType(source, R.id.order_cnt, "field 'tvOrderCnt'", TextView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    // The view is cast to ConstraintLayout, so the layout must declare it as one or the lookup
    // throws.
    target.rlSelectLayout = Utils.findRequiredViewAsType(source, R.id.rl_select_layout, "field 'rlSelectLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ContractorListFragment target = this.target;
    // unbind may run only once. A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment's view fields are null, so any code that runs after unbind must
    // not touch them.
    target.recyclerDriver = null;
    target.refresh = null;
    target.btnSubmit = null;
    target.tvWeituoTip = null;
    target.etSearchContractor = null;
    target.tvBatchOrder = null;
    target.tvOrderCnt = null;
    target.tvSelectNum = null;
    target.rlSelectLayout = null;
  }
}
