/*
 * Looks up the views of a UserCarFragment's layout under a given root view, stores them in the
 * fragment's fields, and routes clicks on eight of them to the fragment's single onViewClicked
 * handler. The constructor does all the work in one pass: each required lookup throws if the id is
 * absent, and each typed lookup also throws if the view has a different class, so a layout that
 * lacks any of these ids fails at bind time rather than later. The binding keeps the fragment and
 * the eight clickable views as its own state so that unbind can later clear the fragment's fields
 * and detach every listener. The order of use is construct once, then call unbind at most once.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressStepView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyScrollView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.SearchAddressView;

/**
 * Implements Butter Knife's Unbinder, so the owner can keep this object and release all bindings
 * through the single unbind call.
 */
public class UserCarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that as the guard against a
   * second unbind.
   */
  private UserCarFragment target;

  /**
   * Each of the eight View fields below holds a view that received a click listener, kept only so
   * unbind can remove that listener again.
   */
  private View tvRebateView;

  private View btConfirmView;

  private View ivCargoDamageRuleView;

  private View llUnitView;

  /**
   * Unlike the first four clickable views, this one and the three after it have no matching field
   * on the fragment, so this binding holds the only reference needed to detach their listeners.
   */
  private View llCheckedDriverOrCarrierView;

  private View llCheckedNoCarrierView;

  private View llSettleByCarView;

  private View llSettleByPriceView;

  /**
   * The source must be the inflated root that contains every id used below; the target is declared
   * final because each anonymous click listener captures it and calls back into it.
   */
  public UserCarFragment_ViewBinding(final UserCarFragment target, View source) {
    this.target = target;

    // A single local reused for each view that needs both a field assignment and a listener, or a
    // listener only.
    View view;
    // The lookup uses the id mWebView and casts the result to MapView, so whatever the layout
    // places under that id must be a MapView or binding stops here with an exception naming field
    // 'mMapView'.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mMapView'", MapView.class);
    target.mAdderssBar = Utils.findRequiredViewAsType(source, R.id.mAdderss_bar, "field 'mAdderssBar'", ImageView.class);
    target.mAddressBall = Utils.findRequiredViewAsType(source, R.id.mAddress_ball, "field 'mAddressBall'", ImageView.class);
    target.flAddressTop = Utils.findRequiredViewAsType(source, R.id.fl_address_top, "field 'flAddressTop'", FrameLayout.class);
    // Plain findRequiredView is used where the field is typed as View, so only presence is checked
    // and no cast can fail.
    target.baseLine = Utils.findRequiredView(source, R.id.baseLine, "field 'baseLine'");
    target.mAdderssShadow = Utils.findRequiredViewAsType(source, R.id.mAdderss_shadow, "field 'mAdderssShadow'", ImageView.class);
    target.tvAdderss = Utils.findRequiredViewAsType(source, R.id.tv_adderss, "field 'tvAdderss'", TextView.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.myLocation = Utils.findRequiredViewAsType(source, R.id.my_location, "field 'myLocation'", ImageView.class);
    target.myRoute = Utils.findRequiredViewAsType(source, R.id.my_route, "field 'myRoute'", ImageView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slide_view, "field 'slideView'", ImageView.class);
    // AddressStepView, MyScrollView and SearchAddressView are bound the same way as framework
    // widgets; the cast checks the app's own view classes.
    target.addressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressView'", AddressStepView.class);
    target.llAddAddress = Utils.findRequiredViewAsType(source, R.id.ll_add_address, "field 'llAddAddress'", LinearLayout.class);
    target.clTime = Utils.findRequiredViewAsType(source, R.id.cl_time, "field 'clTime'", LinearLayout.class);
    target.dividerDetail = Utils.findRequiredView(source, R.id.divider_detail, "field 'dividerDetail'");
    target.tvTransId = Utils.findRequiredViewAsType(source, R.id.tv_trans_id, "field 'tvTransId'", TextView.class);
    target.etTransId = Utils.findRequiredViewAsType(source, R.id.et_trans_id, "field 'etTransId'", EditText.class);
    target.rlTransId = Utils.findRequiredViewAsType(source, R.id.rl_trans_id, "field 'rlTransId'", RelativeLayout.class);
    target.userCarSendTimeTitle = Utils.findRequiredViewAsType(source, R.id.user_car_send_time_title, "field 'userCarSendTimeTitle'", TextView.class);
    target.userCarSendTimeValue = Utils.findRequiredViewAsType(source, R.id.user_car_send_time_value, "field 'userCarSendTimeValue'", TextView.class);
    target.llSendTime = Utils.findRequiredViewAsType(source, R.id.ll_send_time, "field 'llSendTime'", LinearLayout.class);
    target.tvGoodsTypeUseCar = Utils.findRequiredViewAsType(source, R.id.tv_goods_type_use_car, "field 'tvGoodsTypeUseCar'", TextView.class);
    target.llCargoType = Utils.findRequiredViewAsType(source, R.id.ll_cargo_type, "field 'llCargoType'", LinearLayout.class);
    target.dividerName = Utils.findRequiredView(source, R.id.divider_name, "field 'dividerName'");
    target.tvPosition5 = Utils.findRequiredViewAsType(source, R.id.tv_position_5, "field 'tvPosition5'", TextView.class);
    target.etCargoName = Utils.findRequiredViewAsType(source, R.id.et_cargo_name, "field 'etCargoName'", EditText.class);
    target.rlCargoName = Utils.findRequiredViewAsType(source, R.id.rl_cargo_name, "field 'rlCargoName'", LinearLayout.class);
    target.dividerWeight = Utils.findRequiredView(source, R.id.divider_weight, "field 'dividerWeight'");
    target.evCargoWeightUseCar = Utils.findRequiredViewAsType(source, R.id.ev_cargo_weight_use_car, "field 'evCargoWeightUseCar'", EditText.class);
    target.ll_check_total_weight = Utils.findRequiredViewAsType(source, R.id.ll_check_total_weight, "field 'll_check_total_weight'", LinearLayout.class);
    target.tv_check_total_weight = Utils.findRequiredViewAsType(source, R.id.tv_check_total_weight, "field 'tv_check_total_weight'", TextView.class);
    target.llCargoWeight = Utils.findRequiredViewAsType(source, R.id.ll_cargo_weight, "field 'llCargoWeight'", LinearLayout.class);
    target.tvPosition4 = Utils.findRequiredViewAsType(source, R.id.tv_position_4, "field 'tvPosition4'", TextView.class);
    target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_business_type, "field 'tvBusinessType'", TextView.class);
    target.rlBusinessType = Utils.findRequiredViewAsType(source, R.id.rl_business_type, "field 'rlBusinessType'", LinearLayout.class);
    target.tvOrderNote = Utils.findRequiredViewAsType(source, R.id.tv_order_note, "field 'tvOrderNote'", TextView.class);
    target.tvChooseDirectDriver = Utils.findRequiredViewAsType(source, R.id.tv_choose_direct_driver, "field 'tvChooseDirectDriver'", TextView.class);
    target.tvDirectDriver = Utils.findRequiredViewAsType(source, R.id.tv_direct_driver, "field 'tvDirectDriver'", TextView.class);
    target.llChooseDirectDriver = Utils.findRequiredViewAsType(source, R.id.ll_choose_direct_driver, "field 'llChooseDirectDriver'", LinearLayout.class);
    target.priceDivider = Utils.findRequiredView(source, R.id.price_divider, "field 'priceDivider'");
    target.tvInputMoney0 = Utils.findRequiredViewAsType(source, R.id.tv_input_money_0, "field 'tvInputMoney0'", TextView.class);
    target.evInputMoney0 = Utils.findRequiredViewAsType(source, R.id.ev_input_money_0, "field 'evInputMoney0'", EditText.class);
    target.evInputMoney1 = Utils.findRequiredViewAsType(source, R.id.ev_input_money_1, "field 'evInputMoney1'", EditText.class);
    target.evInputMoney2 = Utils.findRequiredViewAsType(source, R.id.ev_input_money_2, "field 'evInputMoney2'", EditText.class);
    // The two radio buttons and their RadioGroup are bound as three separate fields, so the
    // fragment can read the group's selection or address each button directly.
    target.taxChecked = Utils.findRequiredViewAsType(source, R.id.tax_checked, "field 'taxChecked'", RadioButton.class);
    target.taxUnchecked = Utils.findRequiredViewAsType(source, R.id.tax_unchecked, "field 'taxUnchecked'", RadioButton.class);
    target.rgTax = Utils.findRequiredViewAsType(source, R.id.rg_tax, "field 'rgTax'", RadioGroup.class);
    target.llInputMoney = Utils.findRequiredViewAsType(source, R.id.ll_input_money, "field 'llInputMoney'", LinearLayout.class);
    target.checkboxNowUseCar = Utils.findRequiredViewAsType(source, R.id.checkbox_now_use_car, "field 'checkboxNowUseCar'", CheckBox.class);
    target.tvStr2NowUseCar = Utils.findRequiredViewAsType(source, R.id.tv_str2_now_use_car, "field 'tvStr2NowUseCar'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.llChild = Utils.findRequiredViewAsType(source, R.id.ll_child, "field 'llChild'", LinearLayout.class);
    target.scrollChild = Utils.findRequiredViewAsType(source, R.id.scroll_child, "field 'scrollChild'", MyScrollView.class);
    target.flTitleLayout = Utils.findRequiredViewAsType(source, R.id.fl_title_layout, "field 'flTitleLayout'", FrameLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // A two-step lookup: the view is found once, then cast for the field and also given a
    // listener, and the description names both the field and the method so an error message covers
    // both uses of the id.
    view = Utils.findRequiredView(source, R.id.tv_rebate, "field 'tvRebate' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, so the listener below is only attached
    // once the cast has succeeded.
    target.tvRebate = Utils.castView(view, R.id.tv_rebate, "field 'tvRebate'", TextView.class);
    // Kept in a binding field because the listener must be removed in unbind even after the
    // fragment's own tvRebate field has been cleared.
    tvRebateView = view;
    // Butter Knife's DebouncingOnClickListener disables clicks after one is handled and re-enables
    // them by posting to the main thread, so rapid taps within one frame reach onViewClicked only
    // once, across all debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so the one handler must tell the sources apart,
        // typically by its id.
        target.onViewClicked(p0);
      }
    });
    target.ivPriceArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_arrow, "field 'ivPriceArrow'", ImageView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The confirm button follows the same find, cast, remember and listen sequence as tvRebate.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchAddress = Utils.findRequiredViewAsType(source, R.id.search_address, "field 'searchAddress'", SearchAddressView.class);
    target.iv_timely_arrival = Utils.findRequiredViewAsType(source, R.id.iv_timely_arrival, "field 'iv_timely_arrival'", ImageView.class);
    target.llDriverInfo = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'llDriverInfo'", LinearLayout.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverMobile = Utils.findRequiredViewAsType(source, R.id.tv_driver_mobile, "field 'tvDriverMobile'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.evSettleByCarTotalPrice = Utils.findRequiredViewAsType(source, R.id.ev_by_car_total_price, "field 'evSettleByCarTotalPrice'", EditText.class);
    target.evCargoUnitPriceUseCar = Utils.findRequiredViewAsType(source, R.id.ev_cargo_unit_price_use_car, "field 'evCargoUnitPriceUseCar'", EditText.class);
    target.ivCheckedDriverOrCarrier = Utils.findRequiredViewAsType(source, R.id.iv_checked_driver_or_carrier, "field 'ivCheckedDriverOrCarrier'", ImageView.class);
    target.ivCheckedNoCarrier = Utils.findRequiredViewAsType(source, R.id.iv_checked_no_carrier, "field 'ivCheckedNoCarrier'", ImageView.class);
    // Here the id name and field name are both ivCargoDamageRule, and the cast requires an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.ivCargoDamageRule, "field 'ivCargoDamageRule' and method 'onViewClicked'");
    target.ivCargoDamageRule = Utils.castView(view, R.id.ivCargoDamageRule, "field 'ivCargoDamageRule'", ImageView.class);
    ivCargoDamageRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two image views have no listener of their own; clicks reach the fragment through the
    // surrounding ll_settle_by_car and ll_settle_by_price containers bound at the end.
    target.ivSettleByCar = Utils.findRequiredViewAsType(source, R.id.iv_settle_by_car, "field 'ivSettleByCar'", ImageView.class);
    target.ivSettleByPrice = Utils.findRequiredViewAsType(source, R.id.iv_settle_by_price, "field 'ivSettleByPrice'", ImageView.class);
    target.evCargoDamageUnitPrice = Utils.findRequiredViewAsType(source, R.id.ev_cargo_damage_unit_price, "field 'evCargoDamageUnitPrice'", EditText.class);
    target.evCargoDamageAllowWeight = Utils.findRequiredViewAsType(source, R.id.ev_cargo_damage_allow_weight, "field 'evCargoDamageAllowWeight'", EditText.class);
    // The llUnit container is both stored on the fragment and made clickable, so its cast to
    // LinearLayout must succeed before the listener is set.
    view = Utils.findRequiredView(source, R.id.llUnit, "field 'llUnit' and method 'onViewClicked'");
    target.llUnit = Utils.castView(view, R.id.llUnit, "field 'llUnit'", LinearLayout.class);
    llUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.evInputUnitMoney = Utils.findRequiredViewAsType(source, R.id.ev_input_unit_money, "field 'evInputUnitMoney'", EditText.class);
    target.llChooseNoCarrierCarType = Utils.findRequiredViewAsType(source, R.id.ll_choose_no_carrier_car_type, "field 'llChooseNoCarrierCarType'", LinearLayout.class);
    target.tvNoCarrierCarType = Utils.findRequiredViewAsType(source, R.id.tv_no_carrier_car_type, "field 'tvNoCarrierCarType'", TextView.class);
    target.llIsTimeLyArrival = Utils.findRequiredViewAsType(source, R.id.ll_is_timely_arrival, "field 'llIsTimeLyArrival'", LinearLayout.class);
    target.tvDistributionAmount = Utils.findRequiredViewAsType(source, R.id.tv_distribution_amount, "field 'tvDistributionAmount'", TextView.class);
    // The description mentions only the method, because this view is used for its click and never
    // assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.ll_checked_driver_or_carrier, "method 'onViewClicked'");
    llCheckedDriverOrCarrierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same listener-only pattern as above for ll_checked_no_carrier; the matching
    // ivCheckedNoCarrier image was bound earlier as a plain field.
    view = Utils.findRequiredView(source, R.id.ll_checked_no_carrier, "method 'onViewClicked'");
    llCheckedNoCarrierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener-only binding for ll_settle_by_car; its click, like every other here, goes to the
    // same onViewClicked method.
    view = Utils.findRequiredView(source, R.id.ll_settle_by_car, "method 'onViewClicked'");
    llSettleByCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; if any earlier lookup threw, this and every later listener were never
    // attached, while fields assigned before the failure stay set on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_settle_by_price, "method 'onViewClicked'");
    llSettleByPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases every binding made in the constructor; calling it a second time throws
   * IllegalStateException instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared first while the fragment is still reachable
    // for the nulling below.
    UserCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before any other work means a repeated call hits the guard above even if
    // a later step in this method throws.
    this.target = null;

    // Every fragment field assigned in the constructor is nulled so the fragment holds no views
    // after its layout is gone; fragment code that touches these fields after unbind will get a
    // NullPointerException.
    target.mMapView = null;
    target.mAdderssBar = null;
    target.mAddressBall = null;
    target.flAddressTop = null;
    target.baseLine = null;
    target.mAdderssShadow = null;
    target.tvAdderss = null;
    target.clAddress = null;
    target.mask = null;
    target.spaceView = null;
    target.myLocation = null;
    target.myRoute = null;
    target.llTime = null;
    target.slideView = null;
    target.addressView = null;
    target.llAddAddress = null;
    target.clTime = null;
    target.dividerDetail = null;
    target.tvTransId = null;
    target.etTransId = null;
    target.rlTransId = null;
    target.userCarSendTimeTitle = null;
    target.userCarSendTimeValue = null;
    target.llSendTime = null;
    target.tvGoodsTypeUseCar = null;
    target.llCargoType = null;
    target.dividerName = null;
    target.tvPosition5 = null;
    target.etCargoName = null;
    target.rlCargoName = null;
    target.dividerWeight = null;
    target.evCargoWeightUseCar = null;
    target.ll_check_total_weight = null;
    target.tv_check_total_weight = null;
    target.llCargoWeight = null;
    target.tvPosition4 = null;
    target.tvBusinessType = null;
    target.rlBusinessType = null;
    target.tvOrderNote = null;
    target.tvChooseDirectDriver = null;
    target.tvDirectDriver = null;
    target.llChooseDirectDriver = null;
    target.priceDivider = null;
    target.tvInputMoney0 = null;
    target.evInputMoney0 = null;
    target.evInputMoney1 = null;
    target.evInputMoney2 = null;
    target.taxChecked = null;
    target.taxUnchecked = null;
    target.rgTax = null;
    target.llInputMoney = null;
    target.checkboxNowUseCar = null;
    target.tvStr2NowUseCar = null;
    target.llDetail = null;
    target.llChild = null;
    target.scrollChild = null;
    target.flTitleLayout = null;
    target.tvPrice = null;
    target.tvRebate = null;
    target.ivPriceArrow = null;
    target.tvTotal = null;
    target.btConfirm = null;
    target.searchAddress = null;
    target.iv_timely_arrival = null;
    target.llDriverInfo = null;
    target.tvDriverName = null;
    target.tvDriverMobile = null;
    target.tvTotalPrice = null;
    target.evSettleByCarTotalPrice = null;
    target.evCargoUnitPriceUseCar = null;
    target.ivCheckedDriverOrCarrier = null;
    target.ivCheckedNoCarrier = null;
    target.ivCargoDamageRule = null;
    target.ivSettleByCar = null;
    target.ivSettleByPrice = null;
    target.evCargoDamageUnitPrice = null;
    target.evCargoDamageAllowWeight = null;
    target.llUnit = null;
    target.tvUnit = null;
    target.evInputUnitMoney = null;
    target.llChooseNoCarrierCarType = null;
    target.tvNoCarrierCarType = null;
    target.llIsTimeLyArrival = null;
    target.tvDistributionAmount = null;

    // Detaching listeners matters separately from nulling fields: each anonymous listener holds
    // the captured target, so a view that outlives this binding would otherwise keep the fragment
    // reachable and still forward clicks to it.
    tvRebateView.setOnClickListener(null);
    // Nulling the stored view after detaching drops this binding's own reference to it, so the
    // binding object no longer pins the view.
    tvRebateView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    ivCargoDamageRuleView.setOnClickListener(null);
    ivCargoDamageRuleView = null;
    llUnitView.setOnClickListener(null);
    llUnitView = null;
    // The four listener-only views are released the same way; they are the only views whose
    // references live solely in this binding.
    llCheckedDriverOrCarrierView.setOnClickListener(null);
    llCheckedDriverOrCarrierView = null;
    llCheckedNoCarrierView.setOnClickListener(null);
    llCheckedNoCarrierView = null;
    llSettleByCarView.setOnClickListener(null);
    llSettleByCarView = null;
    // Last listener removed; after this line neither the fragment nor the binding refers to any of
    // the bound views.
    llSettleByPriceView.setOnClickListener(null);
    llSettleByPriceView = null;
  }
}
