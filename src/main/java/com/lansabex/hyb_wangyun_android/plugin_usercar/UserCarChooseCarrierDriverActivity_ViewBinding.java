/*
 * Wires the three views of UserCarChooseCarrierDriverActivity by id and clears them again. The
 * one-argument constructor searches the activity's decor view. findRequiredViewAsType fails,
 * naming the field, when an id is absent or its view has another type. unbind nulls the fields and
 * the target.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.R;

public class UserCarChooseCarrierDriverActivity_ViewBinding implements Unbinder {
  private UserCarChooseCarrierDriverActivity target;

  public UserCarChooseCarrierDriverActivity_ViewBinding(UserCarChooseCarrierDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCarChooseCarrierDriverActivity_ViewBinding(UserCarChooseCarrierDriverActivity target,
      View source) {
    this.target = target;

    target.search_edit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.search_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_img, "field 'search_img'", ImageView.class);
    target.carrierDriverRecycler = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.carrierDriverRecycler, "field 'carrierDriverRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserCarChooseCarrierDriverActivity target = this.target;
    // The target is nulled on the first call, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_edit = null;
    target.search_img = null;
    target.carrierDriverRecycler = null;
  }
}
