/*
 * Connects three views from an InvoicePreviewActivity's layout to its fields and clears them on
 * unbind(). The constructor must run once before unbind(), and a second unbind() throws.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class InvoicePreviewActivity_ViewBinding implements Unbinder {
  private InvoicePreviewActivity target;

  public InvoicePreviewActivity_ViewBinding(InvoicePreviewActivity target) {
    // With no root given, the activity's decor view is used, so lookups cover its whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public InvoicePreviewActivity_ViewBinding(InvoicePreviewActivity target, View source) {
    this.target = target;

    target.submit = Utils.findRequiredViewAsType(source, R.id.submitInvoice, "field 'submit'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.invoicePreview, "field 'webView'", WebView.class);
    // Looked up as a plain View, so any view type with this id is accepted.
    target.invoicePreviewBottom = Utils.findRequiredView(source, R.id.invoicePreviewBottom, "field 'invoicePreviewBottom'");
  }

  @Override
  public void unbind() {
    InvoicePreviewActivity target = this.target;
    // A second unbind() throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.webView = null;
    target.invoicePreviewBottom = null;
  }
}
