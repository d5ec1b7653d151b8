/*
 * Looks up each view of the order detail screen by resource id and stores it in the matching field
 * of the activity, then clears those same fields again on unbind. Either constructor does the
 * whole lookup in one pass. unbind may run only once afterwards, because a second call finds no
 * target and throws. The held target is the only state, and it links the two steps: the
 * constructor writes fields on the target, and unbind nulls them through the same saved reference.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.view.XLHRatingBar;
import com.lansabex.hyb_wangyun_android.order.view.AddressHistoryView;
import com.lansabex.hyb_wangyun_android.order.view.MyDetailsScrollView;
import com.lansabex.hyb_wangyun_android.order.view.RunningTextView;

/**
 * Implements ButterKnife's Unbinder, so an instance is the handle through which the bound view
 * fields are later released.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set in the two-argument constructor and nulled by
   * unbind, which treats null as the already-unbound marker.
   */
  private OrderDetailActivity target;

  /**
   * Searches from the window's decor view, the root of the whole window, so every id below has to
   * exist in the activity's current content, which therefore must already be set before this runs.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches source for each id in turn and assigns the result to the target field; a failed
   * lookup aborts the constructor, leaving earlier fields set and later ones untouched.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted field name only makes that message point at the right field.
    target.mapOrderDetail = Utils.findRequiredViewAsType(source, R.id.map_order_detail, "field 'mapOrderDetail'", MapView.class);
    // Fields bound with findRequiredView, such as mask, keep the plain View type, so no class
    // check is made for them.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.tvDistanceOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_distance_order_detail, "field 'tvDistanceOrderDetail'", TextView.class);
    target.tvDistanceOrderDetailWait = Utils.findRequiredViewAsType(source, R.id.tv_distance_order_detail_wait, "field 'tvDistanceOrderDetailWait'", TextView.class);
    // RunningTextView, XLHRatingBar, AddressHistoryView and MyDetailsScrollView are app views, so
    // the layout must declare these classes or subclasses under these ids for the class check to
    // pass.
    target.runningTip = Utils.findRequiredViewAsType(source, R.id.running_tip, "field 'runningTip'", RunningTextView.class);
    target.runningCar = Utils.findRequiredViewAsType(source, R.id.running_car, "field 'runningCar'", ImageView.class);
    target.llWaitingCar = Utils.findRequiredViewAsType(source, R.id.ll_waiting_car, "field 'llWaitingCar'", LinearLayout.class);
    target.headImgOrderDetail = Utils.findRequiredViewAsType(source, R.id.head_img_order_detail, "field 'headImgOrderDetail'", ImageView.class);
    target.tvDriverNameOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_driverName_order_detail, "field 'tvDriverNameOrderDetail'", TextView.class);
    target.ratingBarOrderDetail = Utils.findRequiredViewAsType(source, R.id.rating_bar_order_detail, "field 'ratingBarOrderDetail'", XLHRatingBar.class);
    target.tvDriverLicense = Utils.findRequiredViewAsType(source, R.id.tv_driver_license, "field 'tvDriverLicense'", TextView.class);
    target.tvCarTypeOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_car_type_order_detail, "field 'tvCarTypeOrderDetail'", TextView.class);
    target.orderDriverCarType = Utils.findRequiredViewAsType(source, R.id.order_driver_car_type, "field 'orderDriverCarType'", ImageView.class);
    target.llDriverInfo = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'llDriverInfo'", LinearLayout.class);
    target.horizontalDivider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontalDivider'");
    target.orderCancel = Utils.findRequiredViewAsType(source, R.id.order_cancel, "field 'orderCancel'", LinearLayout.class);
    target.verticalDivider = Utils.findRequiredView(source, R.id.vertical_divider, "field 'verticalDivider'");
    target.orderCallOrAddTip = Utils.findRequiredViewAsType(source, R.id.orderCallOrAddTip, "field 'orderCallOrAddTip'", LinearLayout.class);
    target.llOrderTop = Utils.findRequiredViewAsType(source, R.id.ll_order_top, "field 'llOrderTop'", LinearLayout.class);
    target.addressSlideTop = Utils.findRequiredViewAsType(source, R.id.address_slide_top, "field 'addressSlideTop'", ImageView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", AddressHistoryView.class);
    target.llChild = Utils.findRequiredViewAsType(source, R.id.ll_child, "field 'llChild'", LinearLayout.class);
    target.scrollChild = Utils.findRequiredViewAsType(source, R.id.scroll_child, "field 'scrollChild'", MyDetailsScrollView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", TextView.class);
    target.centerTxt = Utils.findRequiredViewAsType(source, R.id.center_txt, "field 'centerTxt'", TextView.class);
    target.centerImg = Utils.findRequiredViewAsType(source, R.id.center_img, "field 'centerImg'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    target.orderDetailShare = Utils.findRequiredViewAsType(source, R.id.order_detail_share, "field 'orderDetailShare'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'llTitleLayout'", LinearLayout.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slide_view, "field 'slideView'", ImageView.class);
    target.llTopOperate = Utils.findRequiredViewAsType(source, R.id.ll_top_operate, "field 'llTopOperate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below still has the activity
    // to write to.
    OrderDetailActivity target = this.target;
    // A second call fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binder no longer keeps the activity reachable.
    this.target = null;

    // The same 36 fields assigned in the constructor are nulled here in the same order; a field
    // added to one list must be added to the other, or its view stays referenced after unbind.
    target.mapOrderDetail = null;
    target.mask = null;
    target.spaceView = null;
    target.tvDistanceOrderDetail = null;
    target.tvDistanceOrderDetailWait = null;
    target.runningTip = null;
    target.runningCar = null;
    target.llWaitingCar = null;
    target.headImgOrderDetail = null;
    target.tvDriverNameOrderDetail = null;
    target.ratingBarOrderDetail = null;
    target.tvDriverLicense = null;
    target.tvCarTypeOrderDetail = null;
    target.orderDriverCarType = null;
    target.llDriverInfo = null;
    target.horizontalDivider = null;
    target.orderCancel = null;
    target.verticalDivider = null;
    target.orderCallOrAddTip = null;
    target.llOrderTop = null;
    target.addressSlideTop = null;
    target.stepView = null;
    target.llChild = null;
    target.scrollChild = null;
    target.statusBar = null;
    target.leftImg = null;
    target.centerTxt = null;
    target.centerImg = null;
    target.rightImg = null;
    target.rightLayout = null;
    target.rightTxt = null;
    target.orderDetailShare = null;
    target.titleLayout = null;
    target.llTitleLayout = null;
    target.slideView = null;
    target.llTopOperate = null;
  }
}
