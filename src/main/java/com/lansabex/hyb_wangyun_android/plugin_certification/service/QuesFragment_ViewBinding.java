/*
 * Looks up the view with id recycler_ques under the given root, checks that it is a RecyclerView
 * and stores it in the fragment's recyclerQues field, and unbind clears that field again. Because
 * target is set to null before the field is cleared, a second unbind call throws
 * IllegalStateException instead of running twice.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class QuesFragment_ViewBinding implements Unbinder {
  private QuesFragment target;

  public QuesFragment_ViewBinding(QuesFragment target, View source) {
    this.target = target;

    target.recyclerQues = Utils.findRequiredViewAsType(source, R.id.recycler_ques, "field 'recyclerQues'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerQues = null;
  }
}
