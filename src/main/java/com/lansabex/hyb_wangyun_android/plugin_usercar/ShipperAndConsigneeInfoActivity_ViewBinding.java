/*
 * Connects the shipper/consignee info screen's views to a ShipperAndConsigneeInfoActivity. The
 * constructor finds the name, phone and address text boxes, the confirm button and the
 * address-book row under a source view and assigns each to the activity. Clicks on the button and
 * on the row both go to the activity's single onViewClicked, which tells them apart by view id.
 * unbind nulls the activity's fields and detaches both listeners, and a second call throws.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class ShipperAndConsigneeInfoActivity_ViewBinding implements Unbinder {
  private ShipperAndConsigneeInfoActivity target;

  /**
   * Both clickable views are kept here so that unbind can remove their listeners after the
   * activity fields are cleared.
   */
  private View buttonSureUseInfoView;

  private View rlAddressBookUseInfoView;

  public ShipperAndConsigneeInfoActivity_ViewBinding(ShipperAndConsigneeInfoActivity target) {
    // Uses the window's decor view, which holds the whole layout, as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ShipperAndConsigneeInfoActivity_ViewBinding(final ShipperAndConsigneeInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.etLinkManUseInfo = Utils.findRequiredViewAsType(source, R.id.et_link_man_use_info, "field 'etLinkManUseInfo'", EditText.class);
    target.etLinkMobileUseInfo = Utils.findRequiredViewAsType(source, R.id.et_link_mobile_use_info, "field 'etLinkMobileUseInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_sure_use_info, "field 'buttonSureUseInfo' and method 'onViewClicked'");
    target.buttonSureUseInfo = Utils.castView(view, R.id.button_sure_use_info, "field 'buttonSureUseInfo'", Button.class);
    buttonSureUseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row gets its own debouncing listener that calls the same handler as the confirm button.
    view = Utils.findRequiredView(source, R.id.rl_address_book_use_info, "field 'rlAddressBookUseInfo' and method 'onViewClicked'");
    target.rlAddressBookUseInfo = Utils.castView(view, R.id.rl_address_book_use_info, "field 'rlAddressBookUseInfo'", RelativeLayout.class);
    rlAddressBookUseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    ShipperAndConsigneeInfoActivity target = this.target;
    // A null target means unbind has already run, so a repeat call fails instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLinkManUseInfo = null;
    target.etLinkMobileUseInfo = null;
    target.buttonSureUseInfo = null;
    target.rlAddressBookUseInfo = null;
    target.etDetailAddress = null;

    // Removing the listeners stops detached views from still calling back into the activity.
    buttonSureUseInfoView.setOnClickListener(null);
    buttonSureUseInfoView = null;
    rlAddressBookUseInfoView.setOnClickListener(null);
    rlAddressBookUseInfoView = null;
  }
}
