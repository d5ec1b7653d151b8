/*
 * Connects each annotated view field of OrderComplainActivity to its view in the layout, and
 * clears those references again on unbind. Binding looks up ten ids under a root view and assigns
 * them to the target's fields. unbind nulls the same ten fields and can run only once.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.order.view.MyUploadImageView;

public class OrderComplainActivity_ViewBinding implements Unbinder {
  private OrderComplainActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public OrderComplainActivity_ViewBinding(OrderComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderComplainActivity_ViewBinding(OrderComplainActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class; the string names the field in the error
    // raised when the view is missing or of another type.
    target.mComplainRefuseReason = Utils.findRequiredViewAsType(source, R.id.complainRefuseReason, "field 'mComplainRefuseReason'", TextView.class);
    target.mTvLoadTime = Utils.findRequiredViewAsType(source, R.id.tvLoadTime, "field 'mTvLoadTime'", TextView.class);
    target.mTvUnLoadTime = Utils.findRequiredViewAsType(source, R.id.tvUnLoadTime, "field 'mTvUnLoadTime'", TextView.class);
    target.mEvComplainPhone = Utils.findRequiredViewAsType(source, R.id.evComplainPhone, "field 'mEvComplainPhone'", EditText.class);
    target.mIvLoadSheetImg = Utils.findRequiredViewAsType(source, R.id.ivLoadSheetImg, "field 'mIvLoadSheetImg'", MyUploadImageView.class);
    target.mIvUnLoadSheetImg = Utils.findRequiredViewAsType(source, R.id.ivUnLoadSheetImg, "field 'mIvUnLoadSheetImg'", MyUploadImageView.class);
    target.mIvOtherSheetImg = Utils.findRequiredViewAsType(source, R.id.ivOtherSheetImg, "field 'mIvOtherSheetImg'", MyUploadImageView.class);
    target.mEtComplain = Utils.findRequiredViewAsType(source, R.id.etComplain, "field 'mEtComplain'", EditText.class);
    target.mTvLeftTextCnt = Utils.findRequiredViewAsType(source, R.id.tvLeftTextCnt, "field 'mTvLeftTextCnt'", TextView.class);
    target.mTvComplainCommit = Utils.findRequiredViewAsType(source, R.id.tvComplainCommit, "field 'mTvComplainCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderComplainActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.mComplainRefuseReason = null;
    target.mTvLoadTime = null;
    target.mTvUnLoadTime = null;
    target.mEvComplainPhone = null;
    target.mIvLoadSheetImg = null;
    target.mIvUnLoadSheetImg = null;
    target.mIvOtherSheetImg = null;
    target.mEtComplain = null;
    target.mTvLeftTextCnt = null;
    target.mTvComplainCommit = null;
  }
}
