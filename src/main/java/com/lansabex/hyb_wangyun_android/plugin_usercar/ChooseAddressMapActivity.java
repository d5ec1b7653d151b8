/*
 * Lets the user pick an address on a map and returns it to the caller. After location permission
 * is granted, the device position (or a position passed in the intent) centers the map, and every
 * finished camera move triggers a reverse geocode whose result fills the city label, the address
 * text and the shared routeBean. The search panel, search history and city picker only move the
 * camera, so they all flow into that same geocode callback. addressMore carries a chosen title
 * across one move: the next geocode keeps it and then clears it. Confirm returns routeBean under
 * the key "model" with RESULT_OK.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.speech.utils.LogUtil;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.CityPicker;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.adapter.OnPickListener;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.City;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.LocatedCity;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.SearchAddressView;
import com.tbruyelle.rxpermissions.RxPermissions;

/***
 * 选择地址，地图定位
 */
public class ChooseAddressMapActivity extends BaseActivity {

    /**
     * Intent extra keys a caller may supply to preset the position. lat and lng are read as
     * strings and parsed as doubles, and city must be present whenever lat is present.
     */
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";
    public static final String EXTRA_ADCODE = "adcode";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_CITY = "city";

    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Map controller taken from mapView in initView. Every camera move and center anchor goes
     * through it.
     */
    AMap aMap;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_choose_city)
    TextView tvChooseCity;
    @BindView(R.id.tv_choose_cancel)
    TextView tvChooseCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.search_address)
    SearchAddressView searchAddress;//根据地址搜索

    /**
     * Result handed back on confirm. It starts empty, so confirm is refused until a geocode result
     * or a history pick sets its adcode.
     */
    private OftenRouteLIstModel.RouteBean routeBean = new OftenRouteLIstModel.RouteBean();

    /**
     * Half the screen height in pixels, recomputed before each recentering. On a 1920-pixel-high
     * screen it is 960.
     */
    int pointY;

    /**
     * Target of the last finished camera move, or a picked city's point. It stays null until one
     * of these happens, and the search click checks for that.
     */
    LatLng latLng;
    GeocodeSearch geocoderSearch;

    /**
     * Title waiting to be shown for the next camera stop. When empty, the geocode callback uses
     * the first nearby POI title instead.
     */
    String addressMore;
    String city;
    /**
     * City last located or geocoded. It is handed to the city picker as its located entry.
     */
    LocatedCity locatedCity;


    @Override
    protected void initActivityBefore() {
        super.initActivityBefore();
        setTheme(R.style.DefaultCityPickerTheme);
    }

    @Override
    public void initView() {
        // Sets the title bar text. The city label stays hidden with a placeholder until a location
        // arrives.
        getCenter_txt().setText("地图定位");
        tvChooseCity.setVisibility(View.GONE);
        tvChooseCity.setText("定位中...");
        aMap = mapView.getMap();
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomControlsEnabled(true);
        //装载个性化地图自定义样式文件
        Utils.setGaodeMapCustomFile(mapView, context);
        if (getIntent().hasExtra("lat")) {
            String lat = getIntent().getStringExtra("lat");
            String lng = getIntent().getStringExtra("lng");
            addressMore = getIntent().getStringExtra("address");
            String city = getIntent().getStringExtra("city");
        }

        //地图定位
        RxPermissions.getInstance(context)
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // The location callback runs after the permission stream reports granted.
                        // On denial only a toast is shown and the map keeps its default view.
                        GaoDeLocationUtil.getInstance().requestLocation(context, new GaoDeLocationUtil.MyLocationListener() {
                            @Override
                            public void myLocation(AMapLocation location) {
                                LogUtil.e("location1111", location.getCity());
                                // Pins the map's center point to the middle of the screen, e.g.
                                // (540, 960) on a 1080x1920 display, so the camera target lies
                                // under the screen center.
                                pointY = (int) ((ScreenUtils.getScreenHeight(context)) * .5);
                                aMap.setPointToCenter(ScreenUtils.getScreenWidth(context) / 2, pointY);

                                final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                                // Zooms to level 17 at the device position over 200 ms. Only when
                                // that animation finishes does it show the location description
                                // and reverse geocode within a 500 radius.
                                aMap.animateCamera(CameraUpdateFactory
                                                .newLatLngZoom(latLng, 17), 200,
                                        new AMap.CancelableCallback() {
                                            @Override
                                            public void onFinish() {
                                                tvAddress.setText(location.getDescription());
                                                RegeocodeQuery query = new RegeocodeQuery(convertToLatLonPoint(latLng), 500f,
                                                        GeocodeSearch.AMAP);
                                                geocoderSearch.getFromLocationAsyn(query);

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                LatLng latLng1;
                                // A position passed in by the caller wins over the device fix.
                                // Both branches set city, locatedCity and the search panel's
                                // current city the same way.
                                if (getIntent().hasExtra(EXTRA_LAT)) {
                                    String lat = getIntent().getStringExtra(EXTRA_LAT);
                                    String lng = getIntent().getStringExtra(EXTRA_LNG);
                                    addressMore = getIntent().getStringExtra(EXTRA_ADDRESS);
                                    String adcode = getIntent().getStringExtra(EXTRA_ADCODE);
                                    // The trailing city character is stripped so the label matches
                                    // the picker's names. replace removes every occurrence, not
                                    // just the last.
                                    city = getIntent().getStringExtra(EXTRA_CITY).replace("市", "");
                                    LatLng cityLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                                    locatedCity = new LocatedCity(city, adcode, cityLatLng.latitude, cityLatLng.longitude);
                                    searchAddress.setCurrentCity(cityLatLng, locatedCity.getAdcode(), city);
                                    latLng1 = cityLatLng;
                                } else {
                                    city = location.getCity().replace("市", "");
                                    LatLng geoLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                    locatedCity = new LocatedCity(city, location.getAdCode(), location.getLatitude(), location.getLongitude());
                                    searchAddress.setCurrentCity(geoLatLng, locatedCity.getAdcode(), city);
                                    latLng1 = geoLatLng;
                                }
                                tvChooseCity.setText(city);
                                // Moves the camera to the chosen point. The finished move then
                                // fires onCameraChangeFinish, which reverse-geocodes it.
                                onSearchMap(latLng1);

                            }
                        });
                    } else {
                        ToastUtils.showShort(context, "未能获取到定位权限，请到应用设置中打开位置权限");
                    }
                });


        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Remembers the new map center. The geocode callback and the search click both
                // read this field rather than the query point.
                latLng = cameraPosition.target;
                double lat = latLng.latitude;
                double lon = latLng.longitude;
                // Every finished camera move, whether from a drag or from animateCamera, looks up
                // the address within a 1000 radius of the new center.
                RegeocodeQuery query = new RegeocodeQuery(convertToLatLonPoint(latLng), 1000f,
                        GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            }
        });

        // The geocoder is created after the camera listener is registered but still inside
        // initView, before any location or camera callback can run on the main thread.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only a non-null result with code 1000 is handled. Any other outcome shows a "no
                // result" toast and leaves routeBean unchanged.
                if (result != null && rCode == 1000) {
                    try {
                        String adcode = result.getRegeocodeAddress().getAdCode();
                        String city = result.getRegeocodeAddress().getCity();
                        // The located city takes the geocoded city and adcode, but its coordinates
                        // come from the last camera target.
                        locatedCity = new LocatedCity(city, adcode + "", latLng.latitude, latLng.longitude);
                        tvChooseCity.setText(locatedCity.getName());

                        // With an empty POI list, the last camera target stands in for the nearest
                        // POI point.
                        searchAddress.setCurrentCity(result.getRegeocodeAddress().getPois().isEmpty() ? latLng
                                        : convertToLatLng(result.getRegeocodeAddress().getPois().get(0).getLatLonPoint()),
                                adcode + "", city);
                        // The search row's listener is replaced on each result, so its click opens
                        // the panel with the latest adcode and city.
                        ll_search.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // AntiShake.check returns true for a repeated click, which is then
                                // ignored.
                                if (AntiShake.check(v)) {     //判断是否多次点击
                                    return;
                                }
                                if (latLng == null) {
                                    ToastUtils.showShort(context, "请等待定位成功");
                                    return;
                                }
                                searchAddress.setSetHeight(false);
                                searchAddress.show(0, latLng, adcode + "", city, "");
                            }
                        });

                        // A title chosen from search history or passed in the intent is kept.
                        // Otherwise the first POI title is used, and an empty POI list falls back
                        // to an empty string through the catch.
                        if (StringUtils.isEmpty(addressMore)) {
                            try {
                                addressMore = result.getRegeocodeAddress().getPois().get(0).getTitle();
                            } catch (Exception e) {
                                addressMore = "";
                                e.printStackTrace();
                            }
                        }
                        // Overwrites routeBean with the geocoded region of the current center.
                        // After a history pick this replaces the POI's city and adcode but keeps
                        // its title as the address.
                        routeBean.setAddress(addressMore);
                        routeBean.setCity(city);
                        routeBean.setAdcode(adcode + "");
                        routeBean.setLat(latLng.latitude + "");
                        routeBean.setLng(latLng.longitude + "");
                        routeBean.setCounty(result.getRegeocodeAddress().getDistrict());
                        routeBean.setProvince(result.getRegeocodeAddress().getProvince());

                        try {
                            String showText = "";
                            // When the title contains spaces only the second token is shown, e.g.
                            // "A B C" shows "B". A title like "A " splits into one token, so the
                            // catch blanks the label.
                            if (addressMore.contains(" ")) {
                                String[] strings = addressMore.split(" ");
                                showText = strings[1];
                            } else {
                                showText = addressMore;
                            }
                            tvAddress.setText(showText);
                        } catch (Exception e) {
                            tvAddress.setText("");
                            e.printStackTrace();
                        }
                        // Cleared so the next camera move without a new pick falls back to its own
                        // nearest POI title.
                        addressMore = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(context, "没有找到检索结果");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });


        // Only logs the latitude of each reported location change. No map state is touched.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                LogUtil.e("OnMyLocationChangeListener", location.getLatitude() + "");
            }
        });

        // Tapping the city label opens the city picker, with repeated clicks filtered out.
        tvChooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) { //判断是否多次点击
                    return;
                }
                showCityDialog();
            }
        });
        // Cancel finishes without setting a result, so the caller receives the default canceled
        // code.
        findViewById(R.id.tv_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {     //判断是否多次点击
                    return;
                }
                // An empty adcode means no usable address has been resolved yet. The screen stays
                // open with a toast.
                if (StringUtils.isEmpty(routeBean.getAdcode())) {
                    ToastUtils.showShort(context, "当前地址无效");
                    return;
                }
                Intent intent = new Intent();
                // The whole routeBean goes back under the key "model", alongside RESULT_OK.
                intent.putExtra("model", routeBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        searchAddress.setSearchListener(new SearchAddressView.onSearchListener() {
            @Override
            public void onSearchMap(int type, LatLng latLng) {
                // A map-search choice only hides the panel and recenters. The address then comes
                // from the reverse geocode of the new center.
                searchAddress.setVisibility(View.GONE);
                ChooseAddressMapActivity.this.onSearchMap(latLng);
            }

            @Override
            public void onSearchHistory(Object object, int type) {
                searchAddress.setVisibility(View.GONE);
                // Only PoiItem entries are handled. Other history objects just close the panel.
                if (object instanceof PoiItem) {
                    // The title is stored before recentering so onSearchMap shows it right away,
                    // and the later geocode callback keeps it instead of a nearby POI title.
                    addressMore = ((PoiItem) object).getTitle();
                    double lat = ((PoiItem) object).getLatLonPoint().getLatitude();
                    double lng = ((PoiItem) object).getLatLonPoint().getLongitude();
                    ChooseAddressMapActivity.this.onSearchMap(new LatLng(lat, lng));
                    // These POI fields are filled at once, but the geocode after the camera move
                    // overwrites every field except the address.
                    routeBean.setAddress(addressMore);
                    routeBean.setCity(((PoiItem) object).getCityName());
                    routeBean.setAdcode(((PoiItem) object).getAdCode());
                    routeBean.setLat(((PoiItem) object).getLatLonPoint().getLatitude() + "");
                    routeBean.setLng(((PoiItem) object).getLatLonPoint().getLongitude() + "");
                    routeBean.setCounty(((PoiItem) object).getAdName());
                    routeBean.setProvince(((PoiItem) object).getProvinceName());
                }
            }

            @Override
            public void onChooseCity() {
                // Hides the soft keyboard before the picker dialog covers the search panel.
                Utils.closeInputMethod(context, searchAddress);//关闭软键盘
                showCityDialog();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter: all logic for this screen runs in the activity.
        return null;
    }

    /***
     * 城市选择器
     */
    private void showCityDialog() {
        // Builds the picker on the shared CityPicker instance, passing the current located city as
        // its located entry, and shows it.
        CityPicker.getInstance()
                .setFragmentManager(getSupportFragmentManager())
                .enableAnimation(true)
                .setShowPriceCity(true)
                .setAnimationStyle(R.style.DefaultCityPickerTheme)
                .setLocatedCity(locatedCity)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City city) {
                        // Position -1 is ignored and changes nothing. Any other pick must carry
                        // numeric lat and lng strings, otherwise the catch drops the pick
                        // silently.
                        if (position == -1) {
                            return;
                        } else {
                            try {
                                double lat = Double.parseDouble(city.getLat());
                                double lng = Double.parseDouble(city.getLng());
                                ChooseAddressMapActivity.this.city = city.getCity_name();
                                tvChooseCity.setText(city.getCity_name());
                                // Sets latLng directly, so the search click works even before a
                                // camera move has finished.
                                latLng = new LatLng(lat, lng);
                                onSearchMap(latLng);
                                searchAddress.setCurrentCity(new LatLng(lat, lng), city.getAdcode(), city.getCity_name());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLocate() {
                        // The picker's locate action asks for permission again and reports a fresh
                        // device fix back to the picker, without moving the map.
                        RxPermissions.getInstance(context)
                                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION)
                                .subscribe(granted -> {
                                    if (granted) {
                                        GaoDeLocationUtil.getInstance().requestLocation(context, new GaoDeLocationUtil.MyLocationListener() {
                                            @Override
                                            public void myLocation(AMapLocation location) {
                                                // 132: located successfully
                                                CityPicker.getInstance().locateComplete(new LocatedCity(location.getCity(), location.getAdCode(),
                                                        location.getLatitude(), location.getLongitude()), 132);
                                            }
                                        });

                                    } else {
                                        ToastUtils.showShort(context, "未能获取到定位权限，请到应用设置中打开位置权限");
                                    }
                                });
                    }
                }).show();
    }

    /**
     * 地图搜索
     */
    final void onSearchMap(LatLng latLng) {
        // Re-anchors the center before each move, then animates to zoom 17 with 30 degrees of tilt
        // and 30 degrees of bearing. The address label shows addressMore at once, which is empty
        // unless a title was just picked.
        pointY = (int) ((ScreenUtils.getScreenHeight(context)) * .5);
        aMap.setPointToCenter(ScreenUtils.getScreenWidth(context) / 2, pointY);//设置图的锚点
        aMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(latLng, 17, 30, 30)));
        tvAddress.setText(addressMore);
    }

    /**
     * Converts the search library's point type into the map library's coordinate type, copying
     * latitude and longitude.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Converts a map coordinate into the point type that RegeocodeQuery takes.
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    @Override
    public int getResId() {
        // Layout inflated by the base activity. It must contain every view id bound above.
        return R.layout.plugin_usercar_activity_choose_address_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap MapView needs its host's lifecycle calls forwarded, and onCreate must reach it
        // before the map is drawn.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its own state across recreation, together with the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is released, and any pending location request is cancelled, so no location
        // callback runs after the activity is gone.
        if (mapView != null) {
            mapView.onDestroy();
        }
        GaoDeLocationUtil.getInstance().cancleLocation();
    }
}
