/*
 * Shows one order's details: once the map has loaded it requests the order from the server and
 * stores the reply in detailModel. It then draws the planned route and, for statuses other than
 * 10, 20 and 120, the driver's track on an AMap view, and fills a sliding detail panel whose text,
 * visibility and action buttons depend on the numeric order status. Almost every later action
 * reads its order code from detailModel, so actions work only after a load has succeeded.
 * Driver-assignment broadcasts, EventBus events and activity results all lead back to
 * getOrderDetailData, which reloads the order and rebuilds the screen. Activity lifecycle
 * callbacks are forwarded to the MapView.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.apkfuns.logutils.LogUtils;
import com.baidu.speech.utils.LogUtil;
import com.lansabex.hyb_wangyun_android.MainApi;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.XLHRatingBar;
import com.lansabex.hyb_wangyun_android.model.AppealInfoModel;
import com.lansabex.hyb_wangyun_android.model.EnterpriseModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.order.model.EventBus_cancleOrder;
import com.lansabex.hyb_wangyun_android.order.model.EventBus_orderSuccess;
import com.lansabex.hyb_wangyun_android.order.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.order.model.OrderModel;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;
import com.lansabex.hyb_wangyun_android.order.view.AddressHistoryView;
import com.lansabex.hyb_wangyun_android.order.view.MyDetailsScrollView;
import com.lansabex.hyb_wangyun_android.order.view.RunningTextView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UseCarMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarChooseDriverActivity;
import com.lansabex.hyb_wangyun_android.utils.MainUtils;
import com.lansabex.hyb_wangyun_android.view.CheckLoaderUnLoaderPicDialog;
import com.lansabex.hyb_wangyun_android.view.OrderButtonLinerLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Intent key for the order code on a normal launch; a launch whose intent carries a "message"
     * extra reads the code from "order_code" instead.
     */
    public static final String EXTRA_ORDERID = "extra_orderid";

    @BindView(R.id.map_order_detail)
    MapView mapOrderDetail;
    @BindView(R.id.scroll_child)
    MyDetailsScrollView scrollChild;
    @BindView(R.id.order_cancel)
    LinearLayout orderCancel;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.order_detail_share)
    LinearLayout orderDetailShare;
    @BindView(R.id.stepView)
    AddressHistoryView stepView;
    @BindView(R.id.vertical_divider)
    View verticalDivider;
    @BindView(R.id.horizontal_divider)
    View horizontalDivider;
    @BindView(R.id.head_img_order_detail)
    ImageView headImgOrderDetail;
    @BindView(R.id.order_driver_car_type)
    ImageView orderDriverCarType;
    @BindView(R.id.rating_bar_order_detail)
    XLHRatingBar ratingBarOrderDetail;
    @BindView(R.id.tv_driverName_order_detail)
    TextView tvDriverNameOrderDetail;
    @BindView(R.id.tv_car_type_order_detail)
    TextView tvCarTypeOrderDetail;
    @BindView(R.id.tv_driver_license)
    TextView tvDriverLicense;
    @BindView(R.id.tv_distance_order_detail)
    TextView tvDistanceOrderDetail;
    @BindView(R.id.ll_driver_info)
    LinearLayout llDriverInfo;
    @BindView(R.id.running_car)
    ImageView runningCar;
    @BindView(R.id.running_tip)
    RunningTextView runningTip;
    @BindView(R.id.ll_waiting_car)
    LinearLayout llWaitingCar;
    @BindView(R.id.tv_distance_order_detail_wait)
    TextView tvDistanceOrderDetailWait;
    @BindView(R.id.slide_view)
    ImageView slideView;
    @BindView(R.id.address_slide_top)
    ImageView addressSlideTop;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.center_img)
    ImageView centerImg;
    @BindView(R.id.center_txt)
    TextView centerTxt;
    @BindView(R.id.left_img)
    TextView leftImg;

    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.right_layout)
    RelativeLayout rightLayout;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.orderCallOrAddTip)
    LinearLayout orderCallOrAddTip;

    /**
     * Taken from the MapView in initView; the route callbacks check it for null before drawing.
     */
    private AMap aMap;
    /**
     * Stops of the planned route in order, replaced on every load: index 0 is the start, the last
     * index is the destination and any entries between are used as waypoints.
     */
    private List<OrderDetailModel.RouteBean> routeList;
    /**
     * Created on first use and reused for the planned-route query; its listener is replaced on
     * every call.
     */
    private RouteSearch mSearch;
    /**
     * Kept separate from mSearch so the driver-track query and its listener never replace the
     * planned-route listener on the same RouteSearch.
     */
    private RouteSearch mDriverSearch;
    /**
     * Body of the last successful detail response; null until the first load finishes, and read by
     * almost every button, broadcast and event handler for the order code.
     */
    private OrderDetailModel detailModel;
    /**
     * Copied from the order in initDetaiView; reallot uses it to pick the reassignment screen
     * ("1", "2", "3", "5" or "4"), and status 20 uses it to decide whether to show the carrier's
     * company name.
     */
    private String carriageType;
    /**
     * Copied from the order in initDetaiView; the value "2" changes the status-10 waiting text and
     * hides the handle view.
     */
    private String order_type;
    private PopupWindow popWindowModify;
    /**
     * The most recent weight-modification dialog; a new one dismisses it first, and chooseSuccess
     * forwards picked image files to it.
     */
    private ModifyCargoWeight changeSumDialog;


    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.ll_top_operate)
    LinearLayout llTopOperate;
    @BindView(R.id.ll_title_layout)
    LinearLayout llTitleLayout;
    @BindView(R.id.ll_order_top)
    LinearLayout llOrderTop;
    @BindView(R.id.ll_child)
    LinearLayout llChild;
    //缩放比例
    private float scale = 1.0f;

    /**
     * No presenter is used; each request here goes straight through OkGo with an AesCallBack.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.plugin_orderlist_activity_order_details;
    }

    /**
     * Sizes the status-bar spacer and title area, then wires the map, the scroll panel and the
     * receivers. The first detail request is deferred until the map reports it has loaded.
     */
    @Override
    public void initView() {
        int statusHeight = ScreenUtils.getStatusHeight(context);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        // Makes the spacer exactly as tall as the system status bar so the content below starts
        // under it.
        lp.height = statusHeight;
        statusBar.setLayoutParams(lp);


        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) llTitleLayout.getLayoutParams();
        // The title area covers the status bar plus 52.7 dp; for example, a 72 px status bar plus
        // about 158 px for 52.7 dp at density 3 gives about 230 px.
        flp.height = statusHeight + ScreenUtils.dip2px(context, 52.7f);
        llTitleLayout.setLayoutParams(flp);

        // The progress indicator stays up until the first detail request ends it in onSuccess or
        // onError.
        onProgressStart();

        aMap = mapOrderDetail.getMap();


        scrollChild.setDispatchView(mapOrderDetail);

        // Launches that carry a "message" extra read the code from "order_code"; every other
        // launch reads EXTRA_ORDERID.
        String finalOrderCode;
        if (getIntent().hasExtra("message")) {
            finalOrderCode = getIntent().getStringExtra("order_code");
        } else if (getIntent().hasExtra("extra")) {
            finalOrderCode = getIntent().getStringExtra(EXTRA_ORDERID);
        } else {
            finalOrderCode = getIntent().getStringExtra(EXTRA_ORDERID);
        }
        // The request waits for the map so that the route overlays and the camera bounds are
        // applied to a map that is ready; the captured order code is only used here.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                getOrderDetailData(finalOrderCode, "init");
            }
        });

        scrollChild.setDispatchView(mapOrderDetail);
        // The order button bar is registered as the money view; onScroll below chooses its
        // threshold by whether that view is shown.
        scrollChild.setShowMoneyView(findViewById(R.id.orderButton));
        scrollChild.setMyScrollViewListener(new MyDetailsScrollView.MyScrollViewListener() {
            @Override
            public void onScroll(int scrollY) {
                // Compares the status bar height minus the detail view's on-screen top against 80
                // dp when the money view is shown, or 20 dp otherwise. For example, with a 72 px
                // status bar and 240 px for 80 dp, any top below -168 px makes state false.
                View viewById = findViewById(R.id.view_detail);
                int[] location = new int[2];
                viewById.getLocationOnScreen(location);

                boolean state;
                if (scrollChild.isShowMoneyView()) {
                    state = ScreenUtils.getStatusHeight(context) - location[1] < ScreenUtils.dip2px(context, 80f);
                } else {
                    state = ScreenUtils.getStatusHeight(context) - location[1] < ScreenUtils.dip2px(context, 20f);
                }
                if (state) {
                    // onScroll only ever turns the arrow to -90 degrees; only onScrollTop turns it
                    // back to 90.
                    slideView.setRotation(-90f);
                }
            }

            @Override
            public void onScrollTop() {
                LogUtil.e("top", "top");
                slideView.setRotation(90f);
            }

            @Override
            public void onShowTitle() {

            }

            @Override
            public void onHideTitle() {

            }

        });


        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch on the map puts the panel back to its initial position with
                // initPosition(true, true).
                scrollChild.initPosition(true, true);
            }
        });
        // Applies the app's custom map style file to this MapView.
        MainUtils.setGaodeMapCustomFile(mapOrderDetail, context);

        //注册广播接受者
        registerReceiver("broadcast_designate_order", "cn.cisom.carrier.driver");
        // The two actions registered above are handled in handleReceiver; this EventBus
        // registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles both registered actions. Each path builds a one-entry driver list and either
     * designates the driver for the order or reassigns it. Either way the order is reloaded when
     * the request succeeds.
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Designation broadcast: the three driver fields are copied unchanged, and "from" only
        // decides between reassignment and designation.
        if (intent.getAction().equals("broadcast_designate_order")) {
            //指定接单
            LogUtil.e("orderdetail", "orderdetail");

            String driver_id = intent.getStringExtra("driver_id");
            String order_code = intent.getStringExtra("order_code");
            List<BatchOrderSelectedModel> list = new ArrayList<>();

            BatchOrderSelectedModel batchOrderSelectedModel = new BatchOrderSelectedModel();
            batchOrderSelectedModel.setDriver_id(driver_id);
            batchOrderSelectedModel.setClientele_driver_id(intent.getStringExtra("clientele_driver_id"));
            batchOrderSelectedModel.setDriver_mobile(intent.getStringExtra("driver_mobile"));

            list.add(batchOrderSelectedModel);
            // Only a "from" of "change_driver_orderdetail" reassigns, using the broadcast's order
            // code; any other value, or none, designates using the loaded order's code.
            if (!TextUtils.isEmpty(intent.getStringExtra("from"))) {
                if (intent.getStringExtra("from").equals("change_driver_orderdetail")) {//改派
                    getChangeDriverData(list, order_code);
                } else {//指定接单
                    getDesignateOrderData(list);
                }
            } else {
                getDesignateOrderData(list);
            }
        }
        // A separate if rather than else-if; since the two action strings differ, at most one of
        // the two blocks runs for a given intent.
        if (intent.getAction().equals("cn.cisom.carrier.driver")) {

            String from = intent.getStringExtra("from");
            String order_code = intent.getStringExtra("order_code");
            // "reallot" designates and "change_driver"/"change_driver_orderdetail" reassign; any
            // other "from" value does nothing.
            if (from.equals("reallot")) {
                String driver_id = intent.getStringExtra("driver_id");
                BatchOrderSelectedModel model = new BatchOrderSelectedModel();
                String clientele_driver_id = intent.getStringExtra("clientele_driver_id");
                // With no driver_id, the entry takes clientele_driver_id as driver_id and keeps
                // the mobile; for example driver_id "" and clientele_driver_id "c7" give
                // {driver_id "c7", clientele "", num "1", mobile from the intent}. Otherwise the
                // two ids are stored crosswise and the mobile is left empty.
                if (StringUtils.isEmpty(driver_id)) {
                    model.setDriver_id(clientele_driver_id);
                    model.setClientele_driver_id("");
                    model.setNum("1");
                    model.setDriver_mobile(intent.getStringExtra("driver_mobile"));
                } else {
                    model.setDriver_id(clientele_driver_id);
                    model.setClientele_driver_id(driver_id);
                    model.setNum("1");
                    model.setDriver_mobile("");
                }
                List<BatchOrderSelectedModel> list = new ArrayList<>();
                list.add(model);
                getDesignateOrderData(list);
            } else if (from.equals("change_driver") || from.equals("change_driver_orderdetail")) {//来自改派
                String driver_id = intent.getStringExtra("driver_id");
                BatchOrderSelectedModel model = new BatchOrderSelectedModel();
                String clientele_driver_id = intent.getStringExtra("clientele_driver_id");
                // Same id handling as the "reallot" branch, but the entry is sent as a
                // reassignment for the broadcast's order code.
                if (StringUtils.isEmpty(driver_id)) {
                    model.setDriver_id(clientele_driver_id);
                    model.setClientele_driver_id("");
                    model.setNum("1");
                    model.setDriver_mobile(intent.getStringExtra("driver_mobile"));
                } else {
                    model.setDriver_id(clientele_driver_id);
                    model.setClientele_driver_id(driver_id);
                    model.setNum("1");
                    model.setDriver_mobile("");
                }
                List<BatchOrderSelectedModel> list = new ArrayList<>();
                list.add(model);
                getChangeDriverData(list, order_code);
            }
        }

    }

    /**
     * Posts the one-entry driver list as JSON together with the given order code, shows progress
     * while the request runs, and on success reloads using detailModel's code rather than the
     * parameter.
     */
    private void getChangeDriverData(List<BatchOrderSelectedModel> list, String order_code) {
        // AntiShake is keyed on the JSON payload, so a repeat of the same driver list that it
        // flags is dropped before any request is made.
        if (AntiShake.check(new Gson().toJson(list))) {
            return;
        }
        OkGo.<List<String>>post(OrderListApi.URL_CHANGE_DRIVER)
                .params("driver_ids", new Gson().toJson(list))
                .params("order_code", order_code)
                .execute(new AesCallBack<List<String>>(context) {
                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                        OrderDetailActivity.this.onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        getOrderDetailData(detailModel.getOrder_desc().getOrder_code(), "getChangeDriverData");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        OrderDetailActivity.this.onProgressEnd();
                    }
                });
    }

    /**
     * Designates the listed drivers for the currently loaded order; it reads detailModel, so a
     * loaded order is needed, and unlike reassignment it shows no progress indicator.
     */
    private void getDesignateOrderData(List<BatchOrderSelectedModel> list) {
        if (AntiShake.check(new Gson().toJson(list))) {
            return;
        }
        //调接口
        OkGo.<List<String>>post(OrderListApi.URL_DESIGNATE_ORDER)
                .params("driver_ids", new Gson().toJson(list))
                .params("order_code", detailModel.getOrder_desc().getOrder_code())
                .execute(new AesCallBack<List<String>>(context) {
                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        getOrderDetailData(detailModel.getOrder_desc().getOrder_code(), "getDesignateOrderData");
                    }
                });
    }


    /**
     * Loads the order, stores it in detailModel, rebuilds the panel and starts both route
     * searches. type only tags the caller; only "result" has its own effect, posting the pay
     * fields so other subscribers get the updated values.
     */
    private void getOrderDetailData(String finalOrderCode, final String type) {

        OkGo.<OrderDetailModel>post(OrderListApi.URL_ORDERINFO)
                .params("order_code", finalOrderCode)
                .execute(new AesCallBack<OrderDetailModel>(context, false) {
                    @Override
                    public void onSuccess(Response<OrderDetailModel> response) {
                        try {
                            // Progress ends before anything else, so a later exception does not
                            // leave the indicator showing.
                            OrderDetailActivity.this.onProgressEnd();
                            // Drops the reply if the activity's context is already gone.
                            if (OrderDetailActivity.this.context == null) {
                                return;
                            }
                            detailModel = response.body();
                            // Reached after the payment-apply screen returns RESULT_OK; the
                            // ListBean carries the current pay and status fields to other EventBus
                            // subscribers.
                            if (type.equals("result")) {
                                OrderModel.ListBean listBean = new OrderModel.ListBean();

                                listBean.setOrder_code(detailModel.getOrder_desc().getOrder_code());
                                listBean.setIs_can_edit_money(detailModel.getPay_info().getIs_can_edit_money());
                                listBean.setPrepaid_apply_status(detailModel.getPay_info().getPrepaid_apply_status());
                                listBean.setCash_on_delivery_apply_status(detailModel.getPay_info().getCash_on_delivery_apply_status());
                                listBean.setPay_back_apply_status(detailModel.getPay_info().getPay_back_apply_status());

                                listBean.setPrepaid_money(detailModel.getPay_info().getPrepaid_money());
                                listBean.setCash_on_delivery_money(detailModel.getPay_info().getCash_on_delivery_money());
                                listBean.setPay_back_money(detailModel.getPay_info().getPay_back_money());
                                listBean.setStatus(detailModel.getOrder_desc().getStatus());
                                listBean.setIs_can_apply(detailModel.getPay_info().getIs_can_apply());
                                listBean.setMake_time(detailModel.getOrder_desc().getMake_time());
                                EventBus.getDefault().post(listBean);
                            }

                            // Gives the map focus before the panel is rebuilt.
                            mapOrderDetail.setFocusableInTouchMode(true);
                            mapOrderDetail.requestFocus();
                            routeList = response.body().getRoute();

                            // The status arrives as a string; a value that is not numeric throws,
                            // the catch below absorbs it, and the rest of this reply is then
                            // skipped.
                            int status = Integer.parseInt(response.body().getOrder_desc().getStatus());

                            initDetaiView(status);

                            List<OrderDetailModel.PointBean> driverRouteList = new ArrayList<>();
                            // Statuses 10, 20 and 120 draw no driver track; for them the list
                            // stays empty and the planned-route camera fits only the stops.
                            if (status != 10 && status != 20 && status != 120) {
                                driverRouteList = detailModel.getPoint();
                                driverRoutePath(driverRouteList);
                            }
                            direactionShipperAddress(driverRouteList);

                            // The panel becomes visible after 200 ms, and the title, mask and
                            // position setup run after 300 ms, once the panel is visible.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollChild.setVisibility(View.VISIBLE);
                                }
                            }, 200);
                            stepView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollChild.setTitleStatus(findViewById(R.id.ll_title_layout));
                                    scrollChild.setMaskStatus(findViewById(R.id.mask));
                                    scrollChild.initPosition(true, true);
                                }
                            }, 300);

                        } catch (Exception e) {
                            // Any failure while building the screen is only printed; the views
                            // keep whatever state they reached.
                            e.printStackTrace();
                        }
                    }

                    // Any failed detail request closes the screen, including later refreshes and
                    // not only the first load.
                    @Override
                    public void onError(Response<OrderDetailModel> response) {
                        super.onError(response);
                        OrderDetailActivity.this.onProgressEnd();
                        OrderDetailActivity.this.finish();
                    }
                });
    }


    /**
     * Plays the left_to_right animation on the running-car image once.
     */
    private void loadAnimotionForCar() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
        runningCar.startAnimation(anim);
    }

    /**
     * Starts a driving-route search from the first to the last stop in routeList, with the stops
     * in between as waypoints. It then draws the result and fits the camera to both the stops and
     * the driver points. An empty routeList throws here, and the caller's catch absorbs it.
     */
    private void direactionShipperAddress(final List<OrderDetailModel.PointBean> driverRouteList) {
        if (mSearch == null) {
            mSearch = new RouteSearch(context);
        }
        // 起点终点坐标
        RouteSearch.FromAndTo fromAndTo =
                new RouteSearch.FromAndTo(routeList.get(0).getLatlngPoint(), routeList.get(routeList.size() - 1).getLatlngPoint());
        final List<LatLonPoint> toList = new ArrayList<>();
        //途经点
        if (routeList.size() > 2) {
            // Only indexes 1 to size-2 become waypoints; for example, four stops give waypoints
            // from indexes 1 and 2, and a single stop gives the same start and end with no
            // waypoints.
            for (int i = 1; i <= routeList.size() - 2; i++) {
                toList.add(routeList.get(i).getLatlngPoint());
            }
        }
        // Uses AMap's DriveRouteQuery with strategy 0, no polygons to avoid and an empty road to
        // avoid.
        final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, toList, null, "");
        mSearch.calculateDriveRouteAsyn(query);
        mSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
                // The result arrives asynchronously and may come after the screen has been torn
                // down.
                if (context == null || aMap == null) {
                    return;
                }
                // Only AMap's result code 1000 with at least one path is drawn; every other
                // outcome shows the "no result found" toast.
                if (code == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {
                            final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                            if (drivePath == null) {
                                return;
                            }
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    context,
                                    aMap, drivePath,
                                    driveRouteResult.getStartPos(),
                                    driveRouteResult.getTargetPos(), toList);
                            // Node markers and traffic-colored lines are turned off, and the line
                            // is 3 dp wide.
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.setRouteWidth(ScreenUtils.dip2px(context, 3));
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap(routeList);
                            // The bounds cover the stops and the driver points together, so one
                            // camera move frames both.
                            LatLngBounds.Builder boundsb = new LatLngBounds.Builder();
                            for (int i = 0; i < routeList.size(); i++) {
                                boundsb.include(routeList.get(i).getLatlng());
                            }
                            for (int i = 0; i < driverRouteList.size(); i++) {
                                boundsb.include(driverRouteList.get(i).getLatlng());
                            }
                            int padding = ScreenUtils.dip2px(context, 180);
                            LatLngBounds bounds = boundsb.build();

                            // Pads 200 px left and right, 180 dp at the top and 45% of the screen
                            // height at the bottom; on a 2000 px screen the bottom padding is 900
                            // px, which keeps the route in the upper part of the map.
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, 200, 200, padding, (int) ((ScreenUtils.getScreenHeight(context)) * 0.45));
                            aMap.animateCamera(cameraUpdate);

                        } else {
                            ToastUtils.showShort(context, "抱歉，未找到结果");
                        }
                    } else {
                        ToastUtils.showShort(context, "抱歉，未找到结果");
                    }
                } else {
                    ToastUtils.showShort(context, "抱歉，未找到结果");
                }
                // Runs after every result, successful or not, so the panel always returns to its
                // initial position.
                scrollChild.initPosition(true, true);

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }


    /**
     * Draws the driver's track from the first to the last reported point, with no waypoints. Its
     * callback fits the same bounds as the planned-route callback, so whichever search finishes
     * last frames the same area.
     */
    private void driverRoutePath(final List<OrderDetailModel.PointBean> driverRouteList) {
        if (mDriverSearch == null) {
            mDriverSearch = new RouteSearch(context);
        }
        // An empty point list exits after the RouteSearch is created but before any query is sent.
        if (driverRouteList.size() == 0) {
            return;
        }
        // 起点终点坐标
        RouteSearch.FromAndTo fromAndTo =
                new RouteSearch.FromAndTo(driverRouteList.get(0).getLatlngPoint(),
                        driverRouteList.get(driverRouteList.size() - 1).getLatlngPoint());
        final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, null, null, "");
        // Passes null for waypoints; the driver points are given to the overlay's addDriverToMap
        // instead.
        mDriverSearch.calculateDriveRouteAsyn(query);
        mDriverSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
                if (context == null || aMap == null) {
                    return;
                }
                if (code == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {
                            final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                            if (drivePath == null) {
                                return;
                            }
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    context,
                                    aMap, drivePath,
                                    driveRouteResult.getStartPos(),
                                    driveRouteResult.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.setRouteWidth(ScreenUtils.dip2px(context, 3));
                            // Uses the overlay's driver-specific remove and add calls, which are
                            // separate from the planned route's removeFromMap/addToMap.
                            drivingRouteOverlay.removeDriverFromMap();
                            drivingRouteOverlay.addDriverToMap(driverRouteList);
                            LatLngBounds.Builder boundsb = new LatLngBounds.Builder();
                            for (int i = 0; i < driverRouteList.size(); i++) {
                                boundsb.include(driverRouteList.get(i).getLatlng());
                            }
                            for (int i = 0; i < routeList.size(); i++) {
                                boundsb.include(routeList.get(i).getLatlng());
                            }
                            int padding = ScreenUtils.dip2px(context, 180);
                            LatLngBounds bounds = boundsb.build();
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, 200, 200, padding, (int) ((ScreenUtils.getScreenHeight(context)) * 0.45));
                            aMap.animateCamera(cameraUpdate);
                        } else {
                            ToastUtils.showShort(context, "抱歉，未找到结果");
                        }
                    } else {
                        ToastUtils.showShort(context, "抱歉，未找到结果");
                    }
                } else {
                    ToastUtils.showShort(context, "抱歉，未找到结果");
                }
                // As with the planned route, the panel is reset whatever the result code was.
                scrollChild.initPosition(true, true);
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {


            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }


    /**
     * AMap's MapView needs each activity lifecycle call forwarded to it; the callbacks below do
     * this for save, resume, pause and destroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapOrderDetail.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapOrderDetail.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapOrderDetail.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapOrderDetail.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapOrderDetail.onDestroy();
        // Pairs with the register call in initView so this activity stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the whole panel from detailModel. It sets up the phone button and a status-specific
     * layout, then the action button bar, the status title, share, stops, goods, payment and
     * driver card. Any exception propagates to getOrderDetailData's catch. Views are never reset
     * between loads, so visibility set by an earlier status stays unless the new status's branch
     * changes it.
     */
    private void initDetaiView(int status) throws Exception {

        detailModel.getPay_info().getIs_can_apply();
        carriageType = detailModel.getOrder_desc().getCarriage_type();
        order_type = detailModel.getOrder_desc().getOrder_type();
        String is_carriage = detailModel.getOrder_desc().getIs_carriage();

        // Prefers the driver's mobile and falls back to the carrier's when the driver's is empty.
        String mobile = "";
        if (StringUtils.isEmpty(detailModel.getDriver_info().getMobile())) {
            mobile = detailModel.getCarriage_info().getMobile();
        } else {
            mobile = detailModel.getDriver_info().getMobile();
        }

        // Expects a TextView as the second child of the call/tip layout.
        TextView textView = (TextView) orderCallOrAddTip.getChildAt(1);
        textView.setText("拨打电话(" + mobile + ")");

        // Status 10: the waiting text depends on order_type and is_carriage; an is_carriage other
        // than "0" or "1" starts no text, and order_type "2" also hides the handle view.
        if (status == 10) {
            runningTip.setTextColor(Color.parseColor("#666666"));
            runningTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            if (order_type.equals("2")) {
                runningTip.startAnimation("正在等待司机接单\n请耐心等待");
            } else {
                if (is_carriage.equals("1")) {
                    runningTip.startAnimation("正在通知承运人接单\n请耐心等待");
                } else if (is_carriage.equals("0")) {
                    runningTip.startAnimation("正在通知司机接单\n请耐心等待");
                }
            }

            llDriverInfo.setVisibility(View.GONE);
            llWaitingCar.setVisibility(View.VISIBLE);
            if (order_type.equals("2")) {
                findViewById(R.id.ll_handle_view).setVisibility(View.GONE);
            }

            final String finalMobile1 = mobile;
            orderCallOrAddTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the status-10 call button is guarded by AntiShake; the call buttons set
                    // for other statuses dial directly.
                    if (AntiShake.check(view)) {
                        return;
                    }
                    StringUtils.call(context, finalMobile1);
                }
            });
            justChangeDriverButton();

        } else if (status == 120) {
            runningTip.setTextColor(Color.parseColor("#666666"));
            runningTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            runningTip.startAnimation("正在通知司机接单\n请耐心等待");
            llDriverInfo.setVisibility(View.GONE);
            llWaitingCar.setVisibility(View.VISIBLE);
            final String finalMobile1 = mobile;
            orderCallOrAddTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringUtils.call(context, finalMobile1);
                }
            });
            justChangeDriverButton();

        } else if (status == 30) {
            llDriverInfo.setVisibility(View.VISIBLE);
            llWaitingCar.setVisibility(View.GONE);
            findViewById(R.id.running_car).setVisibility(View.GONE);
            final String finalMobile1 = mobile;
            orderCallOrAddTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringUtils.call(context, finalMobile1);
                }
            });
            justChangeDriverButton();

        } else if (status == 40 || status == 50) {
            llDriverInfo.setVisibility(View.VISIBLE);
            llWaitingCar.setVisibility(View.GONE);
            findViewById(R.id.running_car).setVisibility(View.GONE);
            final String finalMobile1 = mobile;
            orderCallOrAddTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringUtils.call(context, finalMobile1);
                }
            });

        } else if (status == 100 || status == 130) {
            llOrderTop.setVisibility(View.GONE);
            llTopOperate.setVisibility(View.GONE);
            if (status == 130) {
                findViewById(R.id.ll_close_time).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_close_time)).setText("订单关闭：" + detailModel.getOrder_desc().getClose_time());
            }

        } else if (status == 60 || status == 80) {
            llDriverInfo.setVisibility(View.VISIBLE);
            llWaitingCar.setVisibility(View.GONE);
            findViewById(R.id.running_car).setVisibility(View.GONE);
            llTopOperate.setVisibility(View.GONE);
        } else if (status == 70 || status == 90) {
            llDriverInfo.setVisibility(View.VISIBLE);
            llWaitingCar.setVisibility(View.GONE);
            findViewById(R.id.running_car).setVisibility(View.GONE);
            llTopOperate.setVisibility(View.GONE);
        } else if (status == 110) {
            runningTip.setTextColor(Color.parseColor("#666666"));
            runningTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            if (is_carriage.equals("1")) {
                runningTip.startAnimation("您分配的承运人拒绝接单\n请重新分配");
            } else if (is_carriage.equals("0")) {
                runningTip.startAnimation("您分配的司机拒绝接单\n请重新分配");
            }
            llDriverInfo.setVisibility(View.GONE);
            llWaitingCar.setVisibility(View.VISIBLE);
            llTopOperate.setVisibility(View.GONE);
        } else if (status == 20) {
            llDriverInfo.setVisibility(View.GONE);
            llWaitingCar.setVisibility(View.VISIBLE);
            findViewById(R.id.running_car).setVisibility(View.GONE);
            String s1 = "";

            if (carriageType.equals("1") || carriageType.equals("2") || carriageType.equals("3") || carriageType.equals("5")) {
                s1 = "\n承运人：" + detailModel.getCarriage_info().getCompany_name();
            } else {
                s1 = "";
            }

            runningTip.setText(s1);
            runningTip.setTextSize(ScreenUtils.dip2px(context, 5));
            runningTip.setTextColor(Color.parseColor("#333333"));

            final String finalMobile1 = mobile;
            orderCallOrAddTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringUtils.call(context, finalMobile1);
                }
            });
            justChangeDriverButton();
        }

        // The button bar decides its buttons from this ListBean and reports taps through the
        // callbacks below.
        OrderButtonLinerLayout orderButtonLinerLayout = findViewById(R.id.orderButton);

        OrderModel.ListBean orderModel = new OrderModel.ListBean();
        orderModel.setOrder_code(detailModel.getOrder_desc().getOrder_code());
        orderModel.setCarriage_type(detailModel.getOrder_desc().getCarriage_type());
        orderModel.setOrder_type(detailModel.getOrder_desc().getOrder_type());
        orderModel.setStatus(detailModel.getOrder_desc().getStatus());
        orderModel.setIs_can_edit_money(detailModel.getPay_info().getIs_can_edit_money());
        orderModel.setIs_show_edit_order(detailModel.getOrder_desc().getIs_show_edit_order());
        orderModel.setIs_can_apply(detailModel.getPay_info().getIs_can_apply());
        orderModel.setCan_appeal(detailModel.getOrder_desc().getCan_appeal());

        orderModel.setCan_finish_loading(detailModel.getOrder_desc().getCan_finish_loading());
        orderModel.setCan_complete_unloading(detailModel.getOrder_desc().getCan_complete_unloading());
        orderModel.setMake_time(detailModel.getOrder_desc().getMake_time());
        orderButtonLinerLayout.setUpData(this, orderModel, new OrderButtonLinerLayout.ButtonClickCallBack() {

            @Override
            public void sendAgain(String orderNum, String from) {
                //再来一单
                setAgainOrder(from);
            }

            // Asks for confirmation before cancelling; the button colors are set after show()
            // because AlertDialog returns no buttons before it is shown.
            @Override
            public void cancelOrder(String orderNum, String from) {
                AlertDialog alertDialog1 = new AlertDialog.Builder(context)
                        .setMessage("您要取消订单吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //取消订单
                                getOrderDelData();
                            }
                        }).setNegativeButton("取消", null).create();
                alertDialog1.show();
                Button btnok = alertDialog1.getButton(DialogInterface.BUTTON_POSITIVE);
                btnok.setTextColor(Color.parseColor("#EC6700"));
                Button btnno = alertDialog1.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnno.setTextColor(Color.parseColor("#999999"));
            }

            @Override
            public void reAllotOrder(String orderNum, String from) {
                // Always passes "change_driver_orderdetail", so reallot takes the branch that
                // sends "from", "order_code" and "carriage_type"; the chosen driver comes back as
                // a broadcast to handleReceiver.
                reallot("change_driver_orderdetail");
            }

            // Opens the payment-apply screen with the current pay fields; request code 273 is
            // matched in onActivityResult, which reloads with type "result".
            @Override
            public void applyOrder(String orderNum, String from) {

                OrderModel.ListBean listBean = new OrderModel.ListBean();

                listBean.setOrder_code(detailModel.getOrder_desc().getOrder_code());
                listBean.setIs_can_edit_money(detailModel.getPay_info().getIs_can_edit_money());
                listBean.setPrepaid_apply_status(detailModel.getPay_info().getPrepaid_apply_status());
                listBean.setCash_on_delivery_apply_status(detailModel.getPay_info().getCash_on_delivery_apply_status());
                listBean.setPay_back_apply_status(detailModel.getPay_info().getPay_back_apply_status());

                listBean.setPrepaid_money(detailModel.getPay_info().getPrepaid_money());
                listBean.setCash_on_delivery_money(detailModel.getPay_info().getCash_on_delivery_money());
                listBean.setPay_back_money(detailModel.getPay_info().getPay_back_money());
                listBean.setStatus(detailModel.getOrder_desc().getStatus());
                listBean.setIs_can_apply(detailModel.getPay_info().getIs_can_apply());

                listBean.setSettlement_type(detailModel.getOrder_desc().getSettlement_type());


                Intent intent = new Intent(context, ApplyPayDialog.class);
                intent.putExtra("item", listBean);
                startActivityForResult(intent, 273);
            }

            // Confirms receipt after a dialog; getOrderSuccess then reloads and posts an
            // order-success event.
            @Override
            public void confirmOrder(String orderNum, String from) {
                AlertDialog alertDialog1 = new AlertDialog.Builder(context)
                        .setMessage("您要确认收货吗?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getOrderSuccess();
                            }
                        }).setNegativeButton("取消", null).create();
                alertDialog1.show();
                Button btnok = alertDialog1.getButton(DialogInterface.BUTTON_POSITIVE);
                btnok.setTextColor(Color.parseColor("#EC6700"));
                Button btnno = alertDialog1.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnno.setTextColor(Color.parseColor("#999999"));
            }

            // Fetches the appeal info first; an abnormal_status_reason of 5 opens
            // OrderComplainByTotalWeightActivity, and any other value opens OrderComplainActivity,
            // both with the order code, type and appeal info.
            @Override
            public void complainOrder(String orderNum, String from) {
                OkGo.<AppealInfoModel>post(OrderListApi.URL_GET_APPEAL_INFO)
                        .params("order_code", orderNum)
                        .execute(new AesCallBack<AppealInfoModel>(context, false) {

                            @Override
                            public void onStart(Request<AppealInfoModel, ? extends Request> request) {
                                super.onStart(request);
                                OrderDetailActivity.this.onProgressStart();
                            }

                            @Override
                            public void onSuccess(Response<AppealInfoModel> response) {
                                super.onSuccess(response);

                                Intent intent;
                                if (response.body().getAbnormal_status_reason() == 5) {
                                    intent = new Intent(context, OrderComplainByTotalWeightActivity.class);
                                } else {
                                    intent = new Intent(context, OrderComplainActivity.class);
                                }
                                intent.putExtra("order_code", orderNum);
                                intent.putExtra("type", from);
                                intent.putExtra("appealInfoModel", response.body());
                                context.startActivity(intent);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                OrderDetailActivity.this.onProgressEnd();
                            }
                        });

            }

            // Opens the evaluation screen with the driver's picture, name, plate, car type and the
            // order code.
            @Override
            public void evaluateOrder(String orderNum, String from) {
                //跳转至评价
                Intent intent = new Intent(context, EvaluateActivity.class);
                intent.putExtra("EVALUATE_HEAD", detailModel.getDriver_info().getPic());
                intent.putExtra("EVALUATE_NAME", detailModel.getDriver_info().getName());
                intent.putExtra("EVALUATE_CAR_NUM", detailModel.getDriver_info().getPlate_number());
                intent.putExtra("EVALUATE_CAR_TYPE", detailModel.getDriver_info().getCar_type());
                intent.putExtra("EVALUATE_ORDER_CODE", detailModel.getOrder_desc().getOrder_code());
                startActivity(intent);
            }

            // Logs a Umeng click event, then opens the same evaluation screen in show mode with
            // the saved assessment content, label and score.
            @Override
            public void checkEvaluateOrder(String orderNum, String from) {
                //查看评价
                MobclickAgent.onEvent(context, "Seetheevaluation_clickrate");
                Intent intent = new Intent(context, EvaluateActivity.class);
                intent.putExtra("EVALUATE_SHOW", "show");
                intent.putExtra("EVALUATE_HEAD", detailModel.getDriver_info().getPic());
                intent.putExtra("EVALUATE_NAME", detailModel.getDriver_info().getName());
                intent.putExtra("EVALUATE_CAR_NUM", detailModel.getDriver_info().getPlate_number());
                intent.putExtra("EVALUATE_ORDER_CODE", detailModel.getOrder_desc().getOrder_code());
                intent.putExtra("ORDER_CONTENT", detailModel.getAssess_info().getContent());
                intent.putExtra("LABEL", detailModel.getAssess_info().getLabel());
                intent.putExtra("ASSESS", detailModel.getAssess_info().getAssess());
                startActivity(intent);
            }

            // Replaces any open picture dialog and keeps the new one in dialog so chooseSuccess
            // can hand it the image picked by camera or gallery.
            @Override
            public void checkPic(String type) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new CheckLoaderUnLoaderPicDialog(context, type);
                dialog.show();
                dialog.setChooseCamera(new CheckLoaderUnLoaderPicDialog.chooseCamera() {
                    @Override
                    public void chooseByCamera() {
                        ChoosePicFromCamera(false);
                    }

                    @Override
                    public void chooseByLocal() {
                        ChoosePicFromLocal(false, 1);

                    }
                });
            }

            // Works like checkPic but for the weight-modification dialog, kept in changeSumDialog.
            @Override
            public void modifySum(String type) {
                if (changeSumDialog != null) {
                    changeSumDialog.dismiss();
                }
                changeSumDialog = new ModifyCargoWeight(context, type);
                changeSumDialog.show();
                changeSumDialog.setChooseCamera(new CheckLoaderUnLoaderPicDialog.chooseCamera() {
                    @Override
                    public void chooseByCamera() {
                        ChoosePicFromCamera(false);
                    }

                    @Override
                    public void chooseByLocal() {
                        ChoosePicFromLocal(false, 1);

                    }
                });
            }
        });
        // Maps statuses 10 to 130 in steps of 10 to labels by position: s counts up with x, so
        // status 60 gives s = 5 and items[5]. A status outside that range, or not a multiple of
        // 10, leaves the title empty.
        String[] items = {"待接单", "待分配", "待装货", "待卸货", "待收货", "待评价", "已评价", "待评价", "已评价", "已取消", "拒绝", "承运待接单", "订单已关闭"};
        int s = -1;
        String orderStatus = "";
        for (int x = 10; x <= 130; x += 10) {
            s++;
            if (status == x) {
                orderStatus = items[s];
            }
        }
        // For status 10 the label depends on is_driver_receiving ("0" or "1"); any other value
        // keeps the generic label.
        if (status == 10) {
            if (detailModel.getOrder_desc().getIs_driver_receiving().equals("0")) {
                orderStatus = "待承运人接单";
            } else if (detailModel.getOrder_desc().getIs_driver_receiving().equals("1")) {
                orderStatus = "待司机接单";
            }
        }

        // Statuses 110 and 20 replace the table label with their own text.
        if (status == 110) {
            orderStatus = "待企业分配";
        } else if (status == 20) {
            orderStatus = "待承运人分配";
        }

        centerTxt.setText(orderStatus);


        LinearLayout shareLL = (LinearLayout) findViewById(R.id.order_detail_share);
        // Share uses Umeng with the order's share URL, title and description; the share callbacks
        // take no action.
        shareLL.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                Utils.showShareUmeng(context, detailModel.getOrder_desc().getShare_url(), detailModel.getOrder_desc().getShare_title(), detailModel.getOrder_desc().getShare_desc(), new Utils.MyUmengShare() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
            }
        });

        shareLL.setVisibility(View.VISIBLE);
        // Shows the stops in the step view using the routeList from this load.
        stepView.initData(routeList, 2);
        findViewById(R.id.baseLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole detail model to the base-info screen; the goods and payment
                // screens below do the same.
                startActivity(new Intent(context, OrderDetailsBaseInfoActivity.class).putExtra("detailModel", detailModel));
            }
        });
        ((TextView) findViewById(R.id.orderCode)).setText(detailModel.getOrder_desc().getOrder_code());
        ((TextView) findViewById(R.id.goodsName)).setText(detailModel.getOrder_desc().getCargo_category());
        // Indexed by cargo_weight_type, so "1", "2" and "3" pick a unit and "0" gives an empty
        // unit; a non-numeric or larger value throws and ends initDetaiView early.
        String[] weightTypes = new String[]{"", "吨", "方", "件"};
        String weightType = weightTypes[Integer.parseInt(detailModel.getOrder_desc().getCargo_weight_type())];
        String unit_money = detailModel.getOrder_desc().getUnit_money();
        // Settlement type "1" shows the weight alone; any other type appends the unit price, for
        // example "30(12元/吨)".
        if (!detailModel.getOrder_desc().getSettlement_type().equals("1")) {
            ((TextView) findViewById(R.id.goodsWeight)).setText(detailModel.getOrder_desc().getCargo_weight() + "(" + unit_money + "元/" + weightType + ")");
        } else {
            ((TextView) findViewById(R.id.goodsWeight)).setText(detailModel.getOrder_desc().getCargo_weight());
        }
        ((TextView) findViewById(R.id.tvServiceMoney3)).setText("(服务费" + detailModel.getPay_info().getService_charge_money() + "元)");
        ((TextView) findViewById(R.id.tvMoney3)).setText(detailModel.getPay_info().getMoney() + "元");

        findViewById(R.id.goodsLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OrderDetailsGoodsInfoActivity.class).putExtra("detailModel", detailModel));
            }
        });
        findViewById(R.id.llPayInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OrderDetailsPayInfoActivity.class).putExtra("detailModel", detailModel));
            }
        });

        // Each of the three payment parts maps "0" to unpaid and "1" to paid in the same color;
        // any other value leaves the status text as it was.
        String prepaid_status = detailModel.getPay_info().getPrepaid_status();
        if (prepaid_status.equals("0")) {
            ((TextView) findViewById(R.id.tv_pre_status)).setText("（未支付）");
            ((TextView) findViewById(R.id.tv_pre_status)).setTextColor(Color.parseColor("#EC6700"));
        } else if (prepaid_status.equals("1")) {
            ((TextView) findViewById(R.id.tv_pre_status)).setText("（已支付）");
            ((TextView) findViewById(R.id.tv_pre_status)).setTextColor(Color.parseColor("#EC6700"));
        }
        ((TextView) findViewById(R.id.tv_pre_freight)).setText(detailModel.getPay_info().getPrepaid_money() + "元");

        String cash_on_delivery_status = detailModel.getPay_info().getCash_on_delivery_status();
        if (cash_on_delivery_status.equals("0")) {
            ((TextView) findViewById(R.id.tv_paid_status)).setText("（未支付）");
            ((TextView) findViewById(R.id.tv_paid_status)).setTextColor(Color.parseColor("#EC6700"));
        } else if (cash_on_delivery_status.equals("1")) {
            ((TextView) findViewById(R.id.tv_paid_status)).setText("（已支付）");
            ((TextView) findViewById(R.id.tv_paid_status)).setTextColor(Color.parseColor("#EC6700"));
        }
        ((TextView) findViewById(R.id.tv_paid_freight)).setText(detailModel.getPay_info().getCash_on_delivery_money() + "元");

        String pay_back_status = detailModel.getPay_info().getPay_back_status();
        if (pay_back_status.equals("0")) {
            ((TextView) findViewById(R.id.tv_back_status)).setText("（未支付）");
            ((TextView) findViewById(R.id.tv_back_status)).setTextColor(Color.parseColor("#EC6700"));
        } else if (pay_back_status.equals("1")) {
            ((TextView) findViewById(R.id.tv_back_status)).setText("（已支付）");
            ((TextView) findViewById(R.id.tv_back_status)).setTextColor(Color.parseColor("#EC6700"));
        }
        ((TextView) findViewById(R.id.tv_back_freight)).setText(detailModel.getPay_info().getPay_back_money() + "元");

        // Uses the driver's picture when one is given, otherwise the default header image.
        if (!TextUtils.isEmpty(detailModel.getDriver_info().getPic())) {
            GlideHelper.displayCricleImage(context, detailModel.getDriver_info().getPic(), (ImageView) findViewById(R.id.head_img_order_detail));
        } else {
            ((ImageView) findViewById(R.id.head_img_order_detail)).setImageResource(R.drawable.plugin_driver_default_header);
        }
        ((TextView) findViewById(R.id.tv_driverName_order_detail)).setText(detailModel.getDriver_info().getName());
        ((TextView) findViewById(R.id.tv_driver_license)).setText(detailModel.getDriver_info().getPlate_number());
        String car_type = detailModel.getDriver_info().getCar_type();
        ((TextView) findViewById(R.id.tv_car_type_order_detail)).setText(car_type);
        ((TextView) findViewById(R.id.tv_driverName_order_detail)).setText(detailModel.getDriver_info().getName());

        // level_star is parsed as a whole number of selected stars; an empty value leaves the
        // rating bar as it was.
        if (!TextUtils.isEmpty(detailModel.getDriver_info().getLevel_star())) {
            ratingBarOrderDetail.setCountSelected(Integer.parseInt(detailModel.getDriver_info().getLevel_star()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 273 is the request code used by applyOrder; only a RESULT_OK return reloads.
        if (requestCode == 273 && resultCode == RESULT_OK) {
            getOrderDetailData(detailModel.getOrder_desc().getOrder_code(), "result");
        }

    }

    /**
     * Forwards the picked file to both dialog fields whenever they are set; the fields are never
     * cleared, so a dismissed dialog can still receive a later file.
     */
    @Override
    protected void chooseSuccess(File file) {
        super.chooseSuccess(file);
        if (dialog != null) {
            dialog.chooseSuccess(file, this);
        }
        if (changeSumDialog != null) {
            changeSumDialog.chooseSuccess(file, this);
        }
    }

    private CheckLoaderUnLoaderPicDialog dialog;

    /**
     * carriageType "1", "2", "3" or "5" opens ReAllotListActivity, and "4" opens
     * UserCarChooseDriverActivity; any other value opens nothing. For ReAllotListActivity the
     * extras' names depend on whether "from" is "change_driver_orderdetail".
     */
    private void reallot(String from) {

        if (carriageType.equals("1") || carriageType.equals("2") || carriageType.equals("3") || carriageType.equals("5")) {
            Intent intent = new Intent();
            intent.setClass(context, ReAllotListActivity.class);
            if (from.equals("change_driver_orderdetail")) {
                intent.putExtra("from", from);
                intent.putExtra("order_code", detailModel.getOrder_desc().getOrder_code());
                intent.putExtra("carriage_type", detailModel.getOrder_desc().getCarriage_type());
            } else {
                intent.putExtra("extra_carriage_type", detailModel.getOrder_desc().getCarriage_type());
                intent.putExtra("extra_order_code", detailModel.getOrder_desc().getOrder_code());
            }
            startActivity(intent);

        } else if (carriageType.equals("4")) {

            Intent intent = new Intent(context, UserCarChooseDriverActivity.class);
            intent.putExtra("isOrderList", "orderlist");
            intent.putExtra("order_code", detailModel.getOrder_desc().getOrder_code());
            intent.putExtra("from", from);
            startActivity(intent);
        }
    }


    //设置再来一单
    private void setAgainOrder(String from) {
        onProgressStart();


        OkGo.<EnterpriseModel>post(MainApi.URL_ENTERPRISE_STATUS)
                .execute(new AesCallBack<EnterpriseModel>(context, false) {

                    @Override
                    public void onSuccess(Response<EnterpriseModel> response) {
                        super.onSuccess(response);
                        String minDistance = response.body().getDistance_of_send_receive();
                        SharedPreferencesUtil.saveData(context, "minDistance", minDistance);
                        String iscanOpenTimelyArrival = response.body().getIs_can_open_timely_arrival();
                        SharedPreferencesUtil.saveData(context, "iscanOpenTimelyArrival", iscanOpenTimelyArrival);
                        int status = response.body().getStatus();
                        String hasProtocol = response.body().getHas_protocol();

                        switch (status) {
                            case 1:
                                if (hasProtocol.equals("0")) {
                                    ToastUtils.showShort(context, "当前企业信息没有签约，快去网页版企业签约哦~");
                                } else if (hasProtocol.equals("1")) {
                                    Intent intent = new Intent(context, UseCarMainActivity.class);
                                    intent.putExtra("orderInfoModel", new Gson().toJson(detailModel));
                                    intent.putExtra("from", from);
                                    startActivity(intent);
                                }
                                break;
                            case 4:
                                ToastUtils.showShort(context, "当前企业信息正在审核中，请稍后在试哦~");
                                break;
                            case 0:
                                ToastUtils.showShort(context, "当前企业信息没有进行认证，快去网页版企业认证信息哦~");
                                break;
                            case 2:
                                ToastUtils.showShort(context, "当前企业信息没有通过审核，快去网页版企业认证重新提交信息哦~");
                                break;
                            case 3:
                                ToastUtils.showShort(context, "当前企业信息正在审核中，请稍后在试哦~");
                                break;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        OrderDetailActivity.this.onProgressEnd();
                    }
                });
    }


    /**
     * After a successful cancel, posts EventBus_cancleOrder with the order code and closes this
     * screen.
     */
    private void getOrderDelData() {
        OkGo.<List<String>>post(OrderListApi.URL_ORDERDEL)
                .params("order_code", detailModel.getOrder_desc().getOrder_code())
                .execute(new AesCallBack<List<String>>(context) {
                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        EventBus.getDefault().post(new EventBus_cancleOrder(detailModel.getOrder_desc().getOrder_code()));
                        OrderDetailActivity.this.finish();

                    }
                });
    }

    /**
     * Reloads and posts EventBus_orderSuccess with type "1"; this activity subscribes to that
     * event too, so a second detail request follows.
     */
    private void getOrderSuccess() {
        OkGo.<List<String>>post(OrderListApi.URL_ORDERSUCCESS)
                .params("order_code", detailModel.getOrder_desc().getOrder_code())
                .execute(new AesCallBack<List<String>>(context) {
                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        getOrderDetailData(detailModel.getOrder_desc().getOrder_code(), "getOrderSuccess");
                        EventBus.getDefault().post(new EventBus_orderSuccess(detailModel.getOrder_desc().getOrder_code(), "1"));

                    }
                });
    }

    /**
     * Types "1" and "2" reload the current order whatever order code the event carries; only a
     * null code is skipped. The order code is also passed as the type tag, which has no special
     * meaning in getOrderDetailData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBus_orderSuccess event) {
        if (event.getOrderCode() != null) {
            if (event.getType().equals("1")) {
                getOrderDetailData(detailModel.getOrder_desc().getOrder_code(), detailModel.getOrder_desc().getOrder_code());
            }
            if (event.getType().equals("2")) {
                getOrderDetailData(detailModel.getOrder_desc().getOrder_code(), detailModel.getOrder_desc().getOrder_code());
            }
        }
    }

    /**
     * "modify_order" clears all map overlays and reloads; push types "10", "30" and "20" reload
     * only when the event's code matches the loaded order. Any exception, such as detailModel
     * still being null before the first load, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBus_receive event) {
        try {
            if (event.getOrderCode().equals("modify_order")) {
                LogUtils.e("jiajia----modify_order");
                mapOrderDetail.getMap().clear();
                getOrderDetailData(detailModel.getOrder_desc().getOrder_code(), detailModel.getOrder_desc().getOrder_code());
            } else if (event.getPushtype().equals("10")) {
                if (event.getOrderCode().equals(detailModel.getOrder_desc().getOrder_code())) {
                    getOrderDetailData(detailModel.getOrder_desc().getOrder_code(), event.getOrderCode());
                }
            } else if (event.getPushtype().equals("30")) {
                if (event.getOrderCode().equals(detailModel.getOrder_desc().getOrder_code())) {
                    getOrderDetailData(detailModel.getOrder_desc().getOrder_code(), event.getOrderCode());
                }
            } else if (event.getPushtype().equals("20")) {
                if (event.getOrderCode().equals(detailModel.getOrder_desc().getOrder_code())) {
                    getOrderDetailData(detailModel.getOrder_desc().getOrder_code(), event.getOrderCode());
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Has an empty body, so the status branches that call it get no button changes from it.
     */
    private void justChangeDriverButton() {


    }

}
