/*
 * Connects the contact-centre activity to its layout: the constructor looks up the tab strip,
 * pager and hotline row in the source view, stores them in the activity's fields, and routes
 * clicks on the hotline row to onViewClicked. unbind reverses this, clearing the fields and the
 * listener, and may run only once per binding.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.SlidingTabLayout;

public class ContactCenterActivity_ViewBinding implements Unbinder {
  private ContactCenterActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the activity's field has been
   * cleared.
   */
  private View view7f0802df;

  @UiThread
  public ContactCenterActivity_ViewBinding(ContactCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactCenterActivity_ViewBinding(final ContactCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.contactTabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.contactViewPager = Utils.findRequiredViewAsType(source, R.id.contact_viewPager, "field 'contactViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_contact_customer, "field 'llContactCustomer' and method 'onViewClicked'");
    target.llContactCustomer = Utils.castView(view, R.id.ll_contact_customer, "field 'llContactCustomer'", LinearLayout.class);
    view7f0802df = view;
    // DebouncingOnClickListener is a further filter ahead of the AntiShake check inside
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactCenterActivity target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.contactViewPager = null;
    target.llContactCustomer = null;

    view7f0802df.setOnClickListener(null);
    view7f0802df = null;
  }
}
