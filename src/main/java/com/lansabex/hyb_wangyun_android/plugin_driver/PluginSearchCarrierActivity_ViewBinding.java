/*
 * Looks up PluginSearchCarrierActivity's four view fields by id under a root view and clears them
 * again on unbind.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PluginSearchCarrierActivity_ViewBinding implements Unbinder {
  private PluginSearchCarrierActivity target;

  /**
   * Uses the activity window's decor view as the root for the lookups.
   */
  public PluginSearchCarrierActivity_ViewBinding(PluginSearchCarrierActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PluginSearchCarrierActivity_ViewBinding(PluginSearchCarrierActivity target, View source) {
    this.target = target;

    // Each lookup is required and casts to the given type. The text names the field for the error
    // raised when lookup fails.
    target.recyelerList = Utils.findRequiredViewAsType(source, R.id.recyelerList, "field 'recyelerList'", RecyclerView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.searchDelete = Utils.findRequiredViewAsType(source, R.id.search_delete, "field 'searchDelete'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PluginSearchCarrierActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyelerList = null;
    target.edittext = null;
    target.searchDelete = null;
    target.refresh = null;
  }
}
