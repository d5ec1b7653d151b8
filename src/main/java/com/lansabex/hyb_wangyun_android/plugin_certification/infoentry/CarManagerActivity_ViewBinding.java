/*
 * Fills the five @BindView fields of CarManagerActivity from a view tree, and unbind sets them
 * back to null. Each lookup is required, so a missing id or a view of another class throws an
 * IllegalStateException that names the field.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarManagerActivity_ViewBinding implements Unbinder {
  private CarManagerActivity target;

  /**
   * Looks the views up under the activity's decor view, so the content layout must already be set
   * when this runs.
   */
  public CarManagerActivity_ViewBinding(CarManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarManagerActivity_ViewBinding(CarManagerActivity target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'et'", EditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  /**
   * target is checked and cleared first, so a second unbind throws instead of running again.
   */
  @Override
  public void unbind() {
    CarManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.cancel = null;
    target.mSwipeRefresh = null;
    target.mRecycler = null;
    target.empty_tv = null;
  }
}
