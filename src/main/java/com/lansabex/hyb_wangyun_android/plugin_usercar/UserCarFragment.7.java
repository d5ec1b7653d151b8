package com.lansabex.hyb_wangyun_android.plugin_usercar;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.apkfuns.logutils.LogUtils;
import com.baidu.speech.utils.LogUtil;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_message.PluginMessageMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressStepView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyScrollView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.SearchAddressView;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen where the origin (index 0 of models) and one or more destinations are chosen on an AMap
 * map, with a fixed pin whose label and colour follow currentMapPosition.
 */
public class UserCarFragment extends BaseFragment {

    @BindView(R.id.address_view)
    AddressStepView addressView;

    /**
     * Index into models of the stop the map pin currently refers to; 0 is the origin and selects
     * the plain ball drawable, any other index the orange one.
     */
    int currentMapPosition = 0;

    private List<ChooseCityModel> models = new ArrayList<>();
    AMap aMap;
    private Marker point0, point1;
    @BindView(R.id.mWebView)
    MapView mMapView;

    /**
     * Pixel row the map centre is moved to, so the pin and its shadow sit above the bottom panel
     * rather than at mid-screen.
     */
    int pointY;
    @BindView(R.id.scroll_child)
    MyScrollView scrollChild;
    @BindView(R.id.search_address)
    SearchAddressView searchAddress;

    String addressMore = "";
    private GeocodeSearch geocoderSearch;
    OrderDetailModel detailModel_modify = null;


    private String flag = "";


    @BindView(R.id.tv_adderss)
    TextView tvAdderss;

    private void initTitle() {
        TextView left_img = view.findViewById(R.id.left_img);
        left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getActivity().finish();
                    MobclickAgent.onEvent(getContext(), "return_clickrate");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        View statusBar = view.findViewById(R.id.statusBar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        params.height = ScreenUtils.getStatusHeight(getActivity());
        statusBar.setLayoutParams(params);
        // Below API 21 the status bar area is hidden, so the height set above has no visible
        // effect there.
        if (Build.VERSION.SDK_INT < 21) {
            statusBar.setVisibility(View.GONE);
        }

        view.findViewById(R.id.right_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped so the message screen is not started more than
                // once.
                if (AntiShake.check(v)) return;
                MobclickAgent.onEvent(getContext(), "news_clickrate");
                getContext().startActivity(new Intent(getContext(), PluginMessageMainActivity.class));
            }
        });

    }

    private void showDot(boolean show) {
        if (show) {
            view.findViewById(R.id.message_dot).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.message_dot).setVisibility(View.GONE);
        }
    }


    private boolean isSearchItem = false;

    private void initAddressView() {

        models = addressView.init();

        addressView.setClickListener(new AddressStepView.OnAddressStepViewClickListener() {
            @Override
            public void onClickEdit(int position) {

                // In modify mode, when the loaded order's status is "40", the origin (position 0)
                // cannot be edited; other positions still open the dialog.
                if (!TextUtils.isEmpty(getArguments().getString("from")) && getArguments().getString("from").equals("modify")) {
                    if (detailModel_modify != null && detailModel_modify.getOrder_desc().getStatus().equals("40") && position == 0) {
                        ToastUtils.showShort(getContext(), "发货人信息不支持修改哦~");
                        return;
                    }


                }


                showEditPersonInfoDialog(position);

                if (position == 0) {
                    if (flag.equals("modify")) {
                        MobclickAgent.onEvent(getContext(), "ModifytheShipper'sinformation_clickrate");

                    } else {
                        MobclickAgent.onEvent(getContext(), "Shipper'sinformation_clickrate");
                    }
                } else {
                    if (flag.equals("modify")) {
                        MobclickAgent.onEvent(getContext(), "ModifytheConsigneeinformation_clickrate");

                    } else {
                        MobclickAgent.onEvent(getContext(), "Consigneeinformation_clickrate");
                    }
                }

            }

            @Override
            public void onClickDelete(int position) {

                // The pin then moves to the last remaining stop, not to the neighbour of the
                // deleted one.
                models.remove(position);
                addressView.initData(models,"onClickDelete");

                //更新地图上的大头针位置
                currentMapPosition = models.size() - 1;

                ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ? R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);

                //滚动列表
                updateScrollBottomPosition("onClickDelete");

                try {
                    // 选择变更之后的处理  地图设置中心点
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().zoom(16).tilt(0).target(models.get(currentMapPosition).getLatLng()).build());
                    mMapView.getMap().animateCamera(mCameraUpdate);
                    // Only the last space-separated part of the address is shown; an address
                    // without spaces is shown whole.
                    String[] address1 = models.get(currentMapPosition).getAddress().split(" ");
                    tvAdderss.setText(address1[address1.length - 1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        tvAdderss.setText(models.get(currentMapPosition).getAddress());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }


            }

            @Override
            public void onClickAdd() {

                MobclickAgent.onEvent(getContext(), "Adddestination_clickrate");

                //添加一个收货位置
                models.add(new ChooseCityModel());
                addressView.initData(models,"onClickAdd");

                //滚动列表
                updateScrollBottomPosition("onClickAdd");


                //更新地图上的大头针位置
                currentMapPosition = models.size() - 1;

                ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ? R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);

                // The newly added stop has no coordinate yet, so the camera and label use the stop
                // before it, the previous last entry.
                int position = currentMapPosition - 1;
                LatLng mne = models.get(position).getLatLng();
                try {
                    String[] address2 = models.get(currentMapPosition - 1).getAddress().split(" ");
                    tvAdderss.setText(address2[address2.length - 1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    tvAdderss.setText(models.get(currentMapPosition - 1).getAddress());
                }

                int screenHeight = ScreenUtils.getScreenHeight(getActivity());
                // Centre row is 38.2% of the screen height plus 20dp, e.g. a 2000px screen at 3x
                // density gives 764 + 60 = 824.
                pointY = (int) (screenHeight * 0.382) + ScreenUtils.dip2px(getContext(), 20);
                aMap.setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, pointY);

                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().zoom(17).target(mne).build());
                aMap.animateCamera(mCameraUpdate);

            }

            @Override
            public void onClickItem(int position) {

                LogUtil.e("position", position + "");


                // No stop can be searched until the origin has a coordinate, since it is the
                // fallback search centre below.
                if (models.get(0).getLatLng() == null) {
                    ToastUtils.showShort(getContext(), "请等待定位成功");
                    return;
                }

                if (!TextUtils.isEmpty(getArguments().getString("from")) && getArguments().getString("from").equals("modify")) {
                    if (detailModel_modify != null && position == 0 && detailModel_modify.getOrder_desc().getStatus().equals("40")) {
                        ToastUtils.showShort(getContext(), "发货地不支持修改哦~");
                        return;
                    }
                }

                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(0);
                }


                LatLng latLng = models.get(position).getLatLng();

                // A stop without a coordinate, or with a zero latitude or longitude, is searched
                // around the origin's position, adcode, city and address instead.
                if (latLng == null || latLng.latitude == 0 || latLng.longitude == 0) {
                    latLng = models.get(0).getLatLng();
                    searchAddress.show(position, latLng, models.get(0).getAdcode(), models.get(0).getCity(), models.get(0).getAddress());
                } else {
                    searchAddress.show(position, latLng, models.get(position).getAdcode(), models.get(position).getCity(), models.get(position).getAddress());
                }

                if (position == 0) {
                    if (flag.equals("modify")) {
                        MobclickAgent.onEvent(getContext(), "ModifythePointoforigin_clickrate");
                    } else {
                        MobclickAgent.onEvent(getContext(), "Pointoforigin_clickrate");
                    }
                } else {
                    if (flag.equals("modify")) {
                        MobclickAgent.onEvent(getContext(), "ModifytheThegoodsto_clickrate");
                    } else {
                        MobclickAgent.onEvent(getContext(), "Thegoodsto_clickrate");
                    }
                }
            }

            @Override
            public void onClickHistory() {
            }
        });


        searchAddress.setSearchListener(new SearchAddressView.onSearchListener() {
            @Override
            public void onSearchMap(int position, LatLng latLng) {

                currentMapPosition = position;

                // With both addresses complete, exactly two stops and the address card hidden, the
                // map is animated first and the card restored 300ms later.
                if (isCompleteAddress() && models.size() == 2 && view.findViewById(R.id.cl_address).getVisibility() == View.GONE) {

                    mHandler.sendEmptyMessageDelayed(0, 100);


                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position == 0) {
                                // The fixed marker for the stop being changed is removed, so the
                                // centred pin stands in for it while it is edited.
                                if (point0 != null) point0.remove();
                            } else if (position == 1) {
                                if (point1 != null) point1.remove();
                            }
                            //地图中心点

                            try {
                                String[] address2 = models.get(currentMapPosition).getAddress().split(" ");
                                tvAdderss.setText(address2[address2.length - 1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                                tvAdderss.setText(models.get(currentMapPosition).getAddress());
                            }

                            view.findViewById(R.id.cl_address).setVisibility(View.VISIBLE);
                            ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ? R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);
                        }
                    }, 300);


                } else {

                    // A stop without a coordinate falls back to the previous stop's coordinate and
                    // address for the camera and label.
                    LatLng point = models.get(currentMapPosition).getLatLng();
                    if (point == null) {
                        point = models.get(currentMapPosition - 1).getLatLng();
                        try {
                            tvAdderss.setText(models.get(currentMapPosition - 1).getAddress());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvAdderss.setText(models.get(currentMapPosition - 1).getAddress());
                        }

                    } else {
                        try {
                            tvAdderss.setText(models.get(currentMapPosition).getAddress());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvAdderss.setText(models.get(currentMapPosition).getAddress());
                        }

                    }
                    // The panel is stopped and scrolled to the top, and the price view hidden, so
                    // the map and address card are in view while choosing.
                    scrollChild.fling(0);
                    scrollChild.smoothScrollTo(0, 0);
                    view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);

                    view.findViewById(R.id.cl_address).setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ? R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 17));
                }


            }

            @Override
            public void onSearchHistory(Object object, int currPosition) {

                currentMapPosition = currPosition;

                double lng = 116.00, lat = 39.00;
                if (object instanceof PoiItem) {
                    isSearchItem = true;
                    PoiItem item = (PoiItem) object;
                    addressMore = item.getTitle();
                    tvAdderss.setText(addressMore);

                    // lng receives the latitude and lat the longitude, so the names are reversed
                    // but LatLng(lng, lat) below gets latitude first, and setLat and setLng store
                    // the matching values.
                    lng = item.getLatLonPoint().getLatitude();
                    lat = item.getLatLonPoint().getLongitude();

                    models.get(currPosition).setAddress(item.getTitle());
                    models.get(currPosition).setAdcode(item.getAdCode());
                    models.get(currPosition).setLat(String.valueOf(lng));
                    models.get(currPosition).setLng(String.valueOf(lat));

                    models.get(currPosition).setCounty(item.getAdName());

                    models.get(currPosition).setProvince(item.getProvinceName());

                    models.get(currPosition).setOrder_address(models.get(currPosition).getOrder_address());

                    models.get(currPosition).setCity(item.getCityName());

                    // Redrawing the address list triggers the observer below, which redraws the
                    // arc and recomputes the distance.
                    addressView.initData(models,"onSearchHistory");


                    // Reverse geocodes within 500 metres of the chosen point; the result is
                    // delivered asynchronously, and nothing is queried while geocoderSearch is
                    // null.
                    RegeocodeQuery query = new RegeocodeQuery(item.getLatLonPoint(), 500, "autonavi");
                    if (geocoderSearch != null) {
                        geocoderSearch.getFromLocationAsyn(query);//根据经纬度查询地址信息
                    }

                }

                // Only a PoiItem updates the stop; any other object still moves the camera, to the
                // default coordinates above.
                updateMapStatus("itemClick", new LatLng(lng, lat));


            }

            @Override
            public void onChooseCity() {
                showCityDialog();
            }
        });

        // A change in the number of stops and a change to one stop's fields are handled alike:
        // redraw the arc and recompute the distance.
        addressView.setObserverDataChanged(new AddressStepView.ObserverDataChanged() {
            @Override
            public void onDataSizeChange() {
                showMapArcOverlay();
                getDistance("address onDataSizeChange");
            }

            @Override
            public void onDataPartChange() {
                showMapArcOverlay();
                getDistance("address onDataPartChange");
            }
        });


    }

    /**
     * Moves the map centre row to pointY, then animates to latLng at zoom 17 with 30° tilt and 30°
     * bearing.
     */
    private void updateMapStatus(String from, LatLng latLng) {
        LogUtils.e("updateMapStatus from " + from);

        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        pointY = (int) (screenHeight * 0.382) + ScreenUtils.dip2px(getContext(), 20);
        mMapView.getMap().setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, pointY);

        // Calculated as for onClickAdd; the same formula gives the same pointY for the same
        // screen.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 30, 30)));

        // After 100ms the pin shadow's top margin is set to pointY so it lines up with the new
        // centre row, and the address card is shown.
        mMapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) view.findViewById(R.id.mAdderss_shadow).getLayoutParams();
                params1.topMargin = pointY;
                view.findViewById(R.id.mAdderss_shadow).setLayoutParams(params1);

                view.findViewById(R.id.cl_address).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ? R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);

            }
        }, 100);

        // For "itemClick" the caller has already put the chosen title on the label; any other
        // caller gets the last space-separated part of the origin's address.
        if (!from.equals("itemClick")) {
            String[] address = models.get(0).getAddress().split(" ");
            if (address.length >= 2) {
                tvAdderss.setText(address[address.length - 1]);
            } else {
                tvAdderss.setText(models.get(0).getAddress());
            }
        }

    }

}
