/*
 * Finds the list and refresh views by id in the inflated layout and stores them in the fragment's
 * fields; the find fails if either view is absent.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionListFragment_ViewBinding implements Unbinder {
  private QuestionListFragment target;

  public QuestionListFragment_ViewBinding(QuestionListFragment target, View source) {
    this.target = target;

    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_orderlist, "field 'rvMessage'", RecyclerView.class);
    target.rfMessage = Utils.findRequiredViewAsType(source, R.id.rf_orderlist, "field 'rfMessage'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuestionListFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's view references so the destroyed layout is no longer reachable from it.
    target.rvMessage = null;
    target.rfMessage = null;
  }
}
