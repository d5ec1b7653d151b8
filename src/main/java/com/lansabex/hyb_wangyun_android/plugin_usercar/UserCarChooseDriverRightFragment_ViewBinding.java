/*
 * Binds the driver selection fragment's views. The constructor looks up each required view by id
 * in source, stores it in the target's field and routes the submit and batch order buttons to
 * target.onViewClicked. unbind reverses this and may run only once.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCarChooseDriverRightFragment_ViewBinding implements Unbinder {
  private UserCarChooseDriverRightFragment target;

  /**
   * Kept so unbind can detach the submit button's click listener.
   */
  private View view2131886957;

  /**
   * Kept so unbind can detach the batch order button's click listener.
   */
  private View view2131886984;

  public UserCarChooseDriverRightFragment_ViewBinding(
      final UserCarChooseDriverRightFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing from source or the view has another
    // type, so the layout must contain every bound id.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    target.search_img = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'search_img'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", LinearLayout.class);
    target.recyclerDriver = Utils.findRequiredViewAsType(source, R.id.recycler_driver, "field 'recyclerDriver'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_driver, "field 'refresh'", SmartRefreshLayout.class);
    // The submit button is fetched as a plain View first, so the same reference can take the
    // listener and be cast into the typed field.
    view = Utils.findRequiredView(source, R.id.btn_submit_driver, "field 'btnSubmitDriver' and method 'onViewClicked'");
    target.btnSubmitDriver = Utils.castView(view, R.id.btn_submit_driver, "field 'btnSubmitDriver'", Button.class);
    view2131886957 = view;
    // Both buttons call the same onViewClicked, which must tell them apart by the clicked view;
    // the debouncing listener drops repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSelectLayoutDriver = Utils.findRequiredViewAsType(source, R.id.rl_select_layout_driver, "field 'rlSelectLayoutDriver'", ConstraintLayout.class);
    target.tvSelectNumDriver = Utils.findRequiredViewAsType(source, R.id.tv_select_num_driver, "field 'tvSelectNumDriver'", TextView.class);
    target.tvOrderCnt = Utils.findRequiredViewAsType(source, R.id.order_cnt, "field 'tvOrderCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_batch_order_driver, "field 'tvBatchOrderDriver' and method 'onViewClicked'");
    target.tvBatchOrderDriver = Utils.castView(view, R.id.tv_batch_order_driver, "field 'tvBatchOrderDriver'", TextView.class);
    view2131886984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerSearchDriver = Utils.findRequiredViewAsType(source, R.id.recycler_search_driver, "field 'recyclerSearchDriver'", RecyclerView.class);
    target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'llSearchLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserCarChooseDriverRightFragment target = this.target;
    // A second unbind finds target already null and throws, because the field is cleared just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment keeps no views after unbinding.
    target.searchEdit = null;
    target.searchCancel = null;
    target.search_img = null;
    target.searchView = null;
    target.recyclerDriver = null;
    target.refresh = null;
    target.btnSubmitDriver = null;
    target.rlSelectLayoutDriver = null;
    target.tvSelectNumDriver = null;
    target.tvOrderCnt = null;
    target.tvBatchOrderDriver = null;
    target.recyclerSearchDriver = null;
    target.llSearchLayout = null;

    // Listeners are removed because each anonymous listener holds the target fragment.
    view2131886957.setOnClickListener(null);
    view2131886957 = null;
    view2131886984.setOnClickListener(null);
    view2131886984 = null;
  }
}
