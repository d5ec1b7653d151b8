/*
 * Binds VipInvoiceActivity's four view fields to views found by id in a source view, which is the
 * decor view by default, and clears them again on unbind. Each lookup is required and cast to the
 * field's type.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.R;

public class VipInvoiceActivity_ViewBinding implements Unbinder {
  private VipInvoiceActivity target;

  public VipInvoiceActivity_ViewBinding(VipInvoiceActivity target) {
    // The default source is the window's decor view, so this constructor expects the content view
    // to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public VipInvoiceActivity_ViewBinding(VipInvoiceActivity target, View source) {
    this.target = target;

    target.evSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ev_search, "field 'evSearch'", EditText.class);
    target.ivClear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.recycler = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.btnNext = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    VipInvoiceActivity target = this.target;
    // unbind works only once: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evSearch = null;
    target.ivClear = null;
    target.recycler = null;
    target.btnNext = null;
  }
}
