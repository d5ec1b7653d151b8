package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.apkfuns.logutils.LogUtils;
import com.baidu.speech.utils.LogUtil;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.LocatedCity;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressStepView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyScrollView;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

/**
 * Map screen where each route address is picked by dragging the map under a fixed center pin. The
 * handler messages 0–3 drive address lookup and panel state.
 */
public class UserCarFragment extends BaseFragment {
    @BindView(R.id.mWebView)
    MapView mMapView;
    @BindView(R.id.address_view)
    AddressStepView addressView;
    @BindView(R.id.my_route)
    ImageView myRoute;
    @BindView(R.id.iv_timely_arrival)
    ImageView iv_timely_arrival;


    @BindView(R.id.tv_adderss)
    TextView tvAdderss;
    AMap aMap;
    int pointY;

    LocatedCity locatedCity;


    private UiSettings mUiSettings;
    private GeocodeSearch geocoderSearch;
    int currentMapPosition = 0;
    private Marker point0;
    private Marker point1;
    private List<ChooseCityModel> models = new ArrayList<>();
    private boolean isWaiting = false;

    @BindView(R.id.scroll_child)
    MyScrollView scrollChild;
    String addressMore = "";
    OrderDetailModel detailModel_modify = null;

    private int fingerSize = 0;

    private boolean isDelay = true;
    private boolean isTop = false;

    /**
     * The map and geocoder are created only once, so calling this again only reapplies the style
     * and settings and replaces the touch listener.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        Utils.setGaodeMapCustomFile(mMapView, getContext());
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(getContext());
            geocoderSearch.setOnGeocodeSearchListener(geocodeSearchListener);
        }

        mUiSettings = aMap.getUiSettings();

        mUiSettings.setZoomControlsEnabled(false);

        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch means the camera no longer follows the device location, so the next
                // tap on the location button re-centers instead of relocating.
                isMyLocation = false;
                int action = motionEvent.getAction();
                // Masking strips the pointer index, so secondary-finger down and up events match
                // their cases.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.e("ACTION_DOWN");
                        // For 100 ms after a finger lands or lifts, isDelay is false and move
                        // events are dropped. This keeps the finger count from being read
                        // mid-transition.
                        fingerSize = 1;
                        isDelay = false;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isDelay = true;
                            }
                        }, 100);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        LogUtil.e("lanlan----" + getArguments().getString("from"));
                        // In "modify" mode, with order status "40" and the first entry selected,
                        // the first address is locked: move and up events are ignored so the map
                        // pin cannot change it.
                        if (!TextUtils.isEmpty(getArguments().getString("from")) &&
                                getArguments().getString("from").equals("modify")) {
                            if (detailModel_modify != null && currentMapPosition == 0 &&
                                    detailModel_modify.getOrder_desc().getStatus().equals("40")) {
                                return;
                            }
                        }

                        if (!isDelay) {
                            return;
                        }
                        // With two or more fingers this is a pinch, not an address pick. Pending
                        // messages 1–3 are cancelled and message 3 is rescheduled 1500 ms out.
                        // generateMarker runs only once per pinch because of isWaiting. Both
                        // panels are hidden.
                        if (fingerSize > 1) {
                            if (mHandler.hasMessages(1)) {
                                mHandler.removeMessages(1);
                            }
                            if (mHandler.hasMessages(2)) {
                                mHandler.removeMessages(2);
                            }
                            if (mHandler.hasMessages(3)) {
                                mHandler.removeMessages(3);
                            }
                            mHandler.sendEmptyMessageDelayed(3, 1500);
                            if (!isWaiting)
                                generateMarker(false);

                            isWaiting = true;
                            scrollChild.fling(0);
                            scrollChild.smoothScrollTo(0, 0);

                            view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                            view.findViewById(R.id.cl_address).setVisibility(View.GONE);
                            return;
                        }

                        // After a pinch, while the address panel is still hidden, a one-finger
                        // move only pushes message 3 another 1500 ms later.
                        if (isWaiting && view.findViewById(R.id.cl_address).getVisibility() == View.GONE) {
                            if (mHandler.hasMessages(3)) {
                                mHandler.removeMessages(3);
                            }
                            mHandler.sendEmptyMessageDelayed(3, 1500);
                            return;
                        }
                        // The first real one-finger drag removes the marker of the entry being
                        // edited, shows the center pin panel and re-centers on that entry. models
                        // must hold an entry at currentMapPosition.
                        if (fingerSize == 1 && view.findViewById(R.id.cl_address).getVisibility() == View.GONE) {
                            if (currentMapPosition == 0) {
                                if (point0 != null)
                                    point0.remove();
                            } else if (currentMapPosition == 1) {
                                if (point1 != null)
                                    point1.remove();
                            }
                            view.findViewById(R.id.cl_address).setVisibility(View.VISIBLE);
                            ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ?
                                    R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);

                            // The pin sits 38.2% down the screen plus 20 dp. For example, on a
                            // 2000 px tall screen where 20 dp is 60 px, 2000 * 0.382 = 764
                            // (truncated by the int cast), so pointY = 824.
                            pointY = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.382)
                                    + ScreenUtils.dip2px(getContext(), 20);

                            //设置地图屏幕中心点，此点不随地图SDK事件（点击/双击/拖拽/缩放等）而改变
                            mMapView.getMap().setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, pointY);

                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(models.get(currentMapPosition).getLatLng(), 17));
                        }
                        // Cancel the address lookup scheduled by a previous lift so no lookup runs
                        // while the map is still being dragged.
                        if (mHandler.hasMessages(1)) {
                            mHandler.removeMessages(1);
                        }
                        if (mHandler.hasMessages(2)) {
                            mHandler.removeMessages(2);
                        }
                        chooseMapStart();
                        mHandler.sendEmptyMessageDelayed(0, 1);

                        // Move events arrive continuously, so the placeholder text is set only
                        // once per drag.
                        if (tvAdderss.getText().toString().equals("定位中...")) {
                            return;
                        }
                        tvAdderss.setText("定位中...");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LogUtils.e("ACTION_CANCEL");
                        // 取消时与抬起同样处理
                    case MotionEvent.ACTION_UP:
                        if (!TextUtils.isEmpty(getArguments().getString("from")) &&
                                getArguments().getString("from").equals("modify")) {
                            if (detailModel_modify != null && currentMapPosition == 0 &&
                                    detailModel_modify.getOrder_desc().getStatus().equals("40")) {
                                return;
                            }
                        }
                        fingerSize = 0;
                        LogUtils.e("ACTION_UP");
                        if (isTop) {
                            scrollChild.initPosition(false, true);
                            isTop = false;
                        } else {
                            // A hidden panel means a pinch ended, so no lookup is scheduled.
                            // Otherwise message 2 fires at 500 ms, before message 1 at 1000 ms.
                            if (view.findViewById(R.id.cl_address).getVisibility() == View.GONE) {
                                return;
                            }
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                            mHandler.sendEmptyMessageDelayed(2, 500);
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        LogUtils.e("ACTION_POINTER_DOWN");
                        // While the pin panel is visible the count is held at 1, so the pinch
                        // handling above starts only once the panel is hidden.
                        if (view.findViewById(R.id.cl_address).getVisibility() == View.VISIBLE) {
                            fingerSize = 1;
                        } else
                            fingerSize += 1;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        LogUtils.e("ACTION_POINTER_UP");
                        fingerSize -= 1;
                        isDelay = false;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isDelay = true;
                            }
                        }, 100);

                    default:
                        break;
                }
            }
        });
    }


    /**
     * Wires the bottom panel controls and loads the starting data. Must run after initMap, since
     * it uses aMap.
     */
    public void canLoadData(AMapLocation location) {
        LogUtils.e("------------canLoadData----------------");
        // A 3000 ms click window limits how often a location request can be started.
        view.findViewById(R.id.my_location).setOnClickListener(new NoDoubleClickListener(3000) {
            @Override
            public void onNoDoubleClick(View v) {
                if (AntiShake.check(v))
                    return;
                MobclickAgent.onEvent(getContext(), "CurrentLocation_clickrate");


                // The camera already shows the device location, so request a fresh fix. Otherwise
                // animate to the last cached coordinates at zoom 17.
                if (isMyLocation) {//发请求
                    isMyLocation = false;
                    GaoDeLocationUtil.getInstance().startLocation();
                } else {
                    isMyLocation = true;
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(GaoDeLocationUtil.mLatitude, GaoDeLocationUtil.mLongitude))
                            .zoom(17).build());
                    aMap.animateCamera(update);
                }
            }
        });
        myRoute.setOnClickListener(new NoDoubleClickListener(300) {
            @Override
            public void onNoDoubleClick(View v) {
                if (AntiShake.check(v))
                    return;

                MobclickAgent.onEvent(getContext(), "Myroute_clickrate");
                Intent intent = new Intent(getContext(), UserCarOftenRouteActivity.class);
                intent.putExtra("isChooseModel", true);
                startActivityForResult(intent, 5);
                // Location updates are stopped while the route list is open. Its result returns
                // under request code 5.
                GaoDeLocationUtil.getInstance().cancleLocation();
            }
        });
        // Only a stored "0" disables the switch. A missing value reads as "" and leaves it
        // enabled.
        if(((String)SharedPreferencesUtil.getData(getContext(),"iscanOpenTimelyArrival","")).equals("0")){
            iv_timely_arrival.setEnabled(false);
        } else {
            iv_timely_arrival.setEnabled(true);
        }
        iv_timely_arrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_timely_arrival){
                    iv_timely_arrival.setImageResource(R.drawable.plugin_setting_ic_switch_off);
                    is_timely_arrival = false;
                    MobclickAgent.onEvent(getContext(), "IsthefreightcollectedimmediatelyShutdown_clickrate");
                }  else {
                    iv_timely_arrival.setImageResource(R.drawable.plugin_setting_ic_switch_on);
                    is_timely_arrival = true;
                    MobclickAgent.onEvent(getContext(), "Isthefreightcollectedimmediatelyopen_clickrate");
                }
            }
        });

        view.findViewById(R.id.ll_add_address).setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // The last entry must have an address before another is added. models must not be
                // empty here, or get(size - 1) throws.
                if (StringUtils.isEmpty(models.get(models.size() - 1).getAddress())) {
                    ToastUtils.showShort(getContext(), "请完善地址信息");
                    return;
                }
                // Additions are refused once the list holds 6 entries. At size 5 one more is still
                // added.
                if (models.size() > 5) {
                    ToastUtils.showShort(getContext(), "最多添加5个收货地");
                    return;
                }
                models.add(new ChooseCityModel());
                addressView.initData(models, "onClickAdd");

                updateScrollBottomPosition("onClickAdd");

                // The new empty entry becomes current. The camera moves to the previous entry
                // because the new one has no coordinates yet.
                currentMapPosition = models.size() - 1;
                ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ?
                        R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);

                LatLng latLng = models.get(currentMapPosition - 1).getLatLng();
                try {
                    // Only the last space-separated part of the address is shown. On any exception
                    // the full address is shown instead.
                    String[] split = models.get(currentMapPosition - 1).getAddress().split(" ");
                    tvAdderss.setText(split[split.length - 1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    tvAdderss.setText(models.get(currentMapPosition - 1).getAddress());
                }
                pointY = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.382)
                        + ScreenUtils.dip2px(getContext(), 20);
                //设置地图屏幕中心点，此点不随地图SDK事件（点击/双击/拖拽/缩放等）而改变
                aMap.setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, pointY);
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .zoom(17)
                        .target(latLng).build());

                aMap.animateCamera(update);

            }
        });
        // Passed-in data is applied once, in this order: "again" order, "index" order, saved
        // route, "modify" order. Without any of them the map centers on the given location.
        if (getArguments().getSerializable("orderInfoModel") != null && getArguments().getString("from").equals("again") && !isLoadAgain) {

            isLoadAgain = true;

            setAgainOrder();

        } else if (getArguments().getSerializable("orderInfoModel") != null && getArguments().getString("from").equals("index") && !isLoadAgain) {

            isLoadAgain = true;

            setUpIndexOrder();

        } else if (getArguments().getSerializable("routeInfo") != null && !isLoadAgain) {

            isLoadAgain = true;
            sendFromRoute();


        } else if (getArguments().getSerializable("orderInfoModel") != null && getArguments().getString("from").equals("modify") && !isLoadAgain) {

            isLoadAgain = true;
            modifyOrder();

        } else {

            locatedCity = new LocatedCity(location.getCity(), location.getAdCode(), location.getLatitude(), location.getLatitude());
            isMyLocation = true;

            pointY = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.382)
                    + ScreenUtils.dip2px(getContext(), 20);
            aMap.setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, pointY);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            addressMore = location.getPoiName();
            // Once the 200 ms camera animation ends, message 1 carries the target to the handler
            // after 100 ms.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17), 200, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    Message message = new Message();
                    message.obj = latLng;
                    message.what = 1;
                    mHandler.sendMessageDelayed(message, 100); //通知获取所移动到位置的地址
                    mMapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The shadow's top margin equals pointY, so it lines up with the
                            // screen point set as map center.
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.findViewById(R.id.mAdderss_shadow).getLayoutParams();
                            layoutParams.topMargin = pointY;
                            view.findViewById(R.id.mAdderss_shadow).setLayoutParams(layoutParams);

                            view.findViewById(R.id.cl_address).setVisibility(View.VISIBLE);

                            ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ?
                                    R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);

                        }
                    }, 100);
                }

                @Override
                public void onCancel() {
                    LogUtils.e("------------onMapCancel");
                }
            });
        }

    }

    /**
     * True while the camera shows the device location.
     */
    boolean isMyLocation = false;


    private boolean isLoadAgain = false;//是否已装载过传入的订单或路线

    private boolean is_timely_arrival = false;

    /**
     * Replaces all entries with the order's route stops, copying each field. An empty route leaves
     * models empty.
     */
    private void setUpIndexOrder() {
        OrderDetailModel model = (OrderDetailModel) getArguments().getSerializable("orderInfoModel");
        List<OrderDetailModel.RouteBean> route = model.getRoute();
        models.clear();
        for (int i = 0; i < route.size(); i++) {

            ChooseCityModel cityModel = new ChooseCityModel();
            cityModel.setProvince(route.get(i).getProvince());
            cityModel.setCity(route.get(i).getCity());
            cityModel.setCounty(route.get(i).getCounty());
            cityModel.setAddress(route.get(i).getAddress());
            cityModel.setAdcode(route.get(i).getAdcode());
            cityModel.setName(route.get(i).getName());
            cityModel.setMobile(route.get(i).getMobile());
            cityModel.setOrder_address(route.get(i).getOrder_address());
            cityModel.setLat(route.get(i).getLat());
            cityModel.setLng(route.get(i).getLng());

            models.add(cityModel);

        }
        // Runs only after models is fully rebuilt.
        getDistance("首页传入");
    }




}
