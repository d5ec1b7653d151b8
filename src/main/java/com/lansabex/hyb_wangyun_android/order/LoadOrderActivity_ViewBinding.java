/*
 * Looks up twelve views of the activity's layout by id and assigns each to the matching field of
 * LoadOrderActivity, then nulls them all again in unbind. The one-argument constructor searches
 * the activity's window decor view, while the two-argument constructor lets any root view be the
 * search source. Every lookup is required, so a missing view or one of the wrong type makes
 * construction fail instead of leaving a null field. An instance can be unbound only once.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.order.view.AddressHistoryView;
import com.lansabex.hyb_wangyun_android.order.view.MyUploadImageView;

public class LoadOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private LoadOrderActivity target;

  public LoadOrderActivity_ViewBinding(LoadOrderActivity target) {
    // The decor view is the root of the whole window, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoadOrderActivity_ViewBinding(LoadOrderActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has another type.
    target.tvLoadWeight = Utils.findRequiredViewAsType(source, R.id.tvLoadWeight, "field 'tvLoadWeight'", EditText.class);
    target.tvLoadTime = Utils.findRequiredViewAsType(source, R.id.tvLoadTime, "field 'tvLoadTime'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", AddressHistoryView.class);
    target.tvLoadTips = Utils.findRequiredViewAsType(source, R.id.tvLoadTips, "field 'tvLoadTips'", TextView.class);
    target.tvLoadSheetTips = Utils.findRequiredViewAsType(source, R.id.tvLoadSheetTips, "field 'tvLoadSheetTips'", TextView.class);
    target.tvLoadTimePre = Utils.findRequiredViewAsType(source, R.id.tvLoadTimePre, "field 'tvLoadTimePre'", TextView.class);
    target.tvLoadWeightPre = Utils.findRequiredViewAsType(source, R.id.tvLoadWeightPre, "field 'tvLoadWeightPre'", TextView.class);
    target.uploadImageView = Utils.findRequiredViewAsType(source, R.id.uploadImageView, "field 'uploadImageView'", MyUploadImageView.class);
    target.tvLoadConfirm = Utils.findRequiredViewAsType(source, R.id.tvLoadConfirm, "field 'tvLoadConfirm'", TextView.class);
    target.tvLoadWeightXing = Utils.findRequiredViewAsType(source, R.id.tvLoadWeightXing, "field 'tvLoadWeightXing'", TextView.class);
    target.tvMaxWeight = Utils.findRequiredViewAsType(source, R.id.tvMaxWeight, "field 'tvMaxWeight'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadOrderActivity target = this.target;
    // A second unbind call throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // activity even though it keeps its own local copy for the loop below.
    this.target = null;

    target.tvLoadWeight = null;
    target.tvLoadTime = null;
    target.tvUnit = null;
    target.stepView = null;
    target.tvLoadTips = null;
    target.tvLoadSheetTips = null;
    target.tvLoadTimePre = null;
    target.tvLoadWeightPre = null;
    target.uploadImageView = null;
    target.tvLoadConfirm = null;
    target.tvLoadWeightXing = null;
    target.tvMaxWeight = null;
  }
}
