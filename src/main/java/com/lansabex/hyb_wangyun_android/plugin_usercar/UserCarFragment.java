package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.Unbinder;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.LocatedCity;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.CargoTypeModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressStepView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyScrollView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.PwdDialog;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.SearchAddressView;
import java.util.ArrayList;
import java.util.List;

/**
 * Order-entry screen. The map centre picks start and end addresses, and form fields collect cargo,
 * pricing and driver choices.
 */
public class UserCarFragment extends BaseFragment {
    @BindView(R.id.mWebView)
    MapView mMapView;
    @BindView(R.id.mAdderss_bar)
    ImageView mAdderssBar;
    @BindView(R.id.mAdderss_shadow)
    ImageView mAdderssShadow;
    //地图上移动的标记
    @BindView(R.id.mAddress_ball)
    ImageView mAddressBall;
    @BindView(R.id.tv_adderss)
    TextView tvAdderss;
    @BindView(R.id.fl_address_top)
    FrameLayout flAddressTop;
    @BindView(R.id.slide_view)
    ImageView slideView;
    @BindView(R.id.search_address)
    SearchAddressView searchAddress;
    @BindView(R.id.my_route)
    ImageView myRoute;
    @BindView(R.id.my_location)
    ImageView myLocation;
    @BindView(R.id.scroll_child)
    MyScrollView scrollChild;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_child)
    LinearLayout llChild;
    @BindView(R.id.tv_position_4)
    TextView tvPosition4;
    @BindView(R.id.tv_position_5)
    TextView tvPosition5;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.address_view)
    AddressStepView addressView;
    @BindView(R.id.ll_add_address)
    LinearLayout llAddAddress;
    @BindView(R.id.ll_cargo_weight)
    LinearLayout llCargoWeight;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.fl_title_layout)
    FrameLayout flTitleLayout;
    @BindView(R.id.cl_address)
    ConstraintLayout clAddress;
    @BindView(R.id.baseLine)
    View baseLine;
    @BindView(R.id.cl_time)
    LinearLayout clTime;
    @BindView(R.id.ll_send_time)
    LinearLayout llSendTime;
    @BindView(R.id.user_car_send_time_title)
    TextView userCarSendTimeTitle;
    @BindView(R.id.user_car_send_time_value)
    TextView userCarSendTimeValue;
    @BindView(R.id.ll_is_timely_arrival)
    LinearLayout llIsTimeLyArrival;
    @BindView(R.id.iv_timely_arrival)
    ImageView iv_timely_arrival;
    @BindView(R.id.llUnit)
    LinearLayout llUnit;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.ll_input_money)
    LinearLayout llInputMoney;
    @BindView(R.id.ll_driver_info)//分配行家布局
    LinearLayout llDriverInfo;
    @BindView(R.id.iv_checked_driver_or_carrier)
    ImageView ivCheckedDriverOrCarrier;
    @BindView(R.id.ll_choose_direct_driver)
    LinearLayout llChooseDirectDriver;
    @BindView(R.id.tv_direct_driver)
    TextView tvDirectDriver;
    @BindView(R.id.tv_choose_direct_driver)
    TextView tvChooseDirectDriver;
    @BindView(R.id.price_divider)
    View priceDivider;
    @BindView(R.id.tv_driver_mobile)
    TextView tvDriverMobile;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.iv_price_arrow)
    ImageView ivPriceArrow;
    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;
    @BindView(R.id.ll_cargo_type)
    LinearLayout llCargoType;
    @BindView(R.id.iv_checked_no_carrier)
    ImageView ivCheckedNoCarrier;
    @BindView(R.id.tv_no_carrier_car_type)
    TextView tvNoCarrierCarType;
    @BindView(R.id.ll_choose_no_carrier_car_type)
    LinearLayout llChooseNoCarrierCarType;
    @BindView(R.id.tv_distribution_amount)
    TextView tvDistributionAmount;
    @BindView(R.id.rl_business_type)
    LinearLayout rlBusinessType;
    @BindView(R.id.tv_input_money_0)//预付款单位大标题
    TextView tvInputMoney0;
    @BindView(R.id.ev_input_money_1)
    EditText evInputMoney1;
    @BindView(R.id.ev_input_money_2)
    EditText evInputMoney2;
    @BindView(R.id.ev_by_car_total_price)
    EditText evSettleByCarTotalPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_order_note)
    TextView tvOrderNote;
    @BindView(R.id.ev_input_unit_money)//单价
    EditText evInputUnitMoney;
    @BindView(R.id.ev_cargo_unit_price_use_car)//单价
    EditText evCargoUnitPriceUseCar;
    @BindView(R.id.ev_input_money_0) //金额EditText
    EditText evInputMoney0;
    @BindView(R.id.tv_rebate)//单位：元/该段地区/吨
    TextView tvRebate;
    @BindView(R.id.rl_cargo_name)
    LinearLayout rlCargoName;
    @BindView(R.id.et_trans_id)
    EditText etTransId;
    @BindView(R.id.et_cargo_name)
    EditText etCargoName;
    @BindView(R.id.rl_trans_id)
    RelativeLayout rlTransId;
    @BindView(R.id.tv_trans_id)
    TextView tvTransId;


    @BindView(R.id.divider_name)
    View dividerName;
    @BindView(R.id.tv_goods_type_use_car)
    TextView tvGoodsTypeUseCar;
    @BindView(R.id.ev_cargo_weight_use_car)
    EditText evCargoWeightUseCar;
    @BindView(R.id.ll_check_total_weight)//验重
            LinearLayout ll_check_total_weight;

    @BindView(R.id.tv_check_total_weight)
    TextView tv_check_total_weight;

    @BindView(R.id.divider_weight)
    View dividerWeight;
    @BindView(R.id.divider_detail)
    View dividerDetail;
    @BindView(R.id.tax_checked)
    RadioButton taxChecked;
    @BindView(R.id.tax_unchecked)
    RadioButton taxUnchecked;
    @BindView(R.id.checkbox_now_use_car)//定价方式按钮
            CheckBox checkboxNowUseCar;

    @BindView(R.id.iv_settle_by_price)
    ImageView ivSettleByPrice;
    @BindView(R.id.iv_settle_by_car)
    ImageView ivSettleByCar;
    @BindView(R.id.rg_tax)
    RadioGroup rgTax;
    //以下是单价单位定价方式
    @BindView(R.id.ev_cargo_damage_unit_price)//货物损失单价
            EditText evCargoDamageUnitPrice;
    @BindView(R.id.ev_cargo_damage_allow_weight)//货损约定
            EditText evCargoDamageAllowWeight;
    @BindView(R.id.ivCargoDamageRule)
    ImageView ivCargoDamageRule;
    @BindView(R.id.tv_str2_now_use_car)
    TextView tvStr2NowUseCar;
    PopupWindow unitPop;
    LocatedCity locatedCity;
    private List<CargoTypeModel> carGoList;
    Unbinder unbinder;
    private Polyline mDotLineOverLay;
    private Polyline mLineOverLay;
    /**
     * 地图控制类
     */
    AMap aMap;
    /**
     * 空间搜索类
     */
    private GeocodeSearch geocoderSearch;
    List<CargoTypeModel> goodsList = new ArrayList<>();
    ObjectAnimator start;
    ObjectAnimator end;
    ObjectAnimator success;
    private UiSettings mUiSettings;
    private Marker point0;
    private Marker point1;
    private Marker mLocMarker;
    private Arc arcOverlay;
    /**
     * Index into models that map moves and geocoder results write to.
     */
    int currentMapPosition = 0;//当前选择的位置
    /**
     * Route points in order; the map pin edits the entry at currentMapPosition.
     */
    private List<ChooseCityModel> models = new ArrayList<>();
    private static final int MESSAGE_SEARCH = 100;
    private boolean isWaiting = false;
    public static final String LOCATION_MARKER_FLAG = "mylocation";
    private String cargoCategoryId = "0100";//货物分类编号
    private String cargotypeId = "";//货物编号
    private String cargoBusinessId = "1002996";//业务类型编号
    private String driverIds = "-1";//预约行家id
    private String carriageType = ""; //当前运费模式
    boolean isCheckedNoCarrierType = false;//是否已不要承运人 是的话：true
    private String startTime = "";//出发时间
    private String remark = "";//备注
    /**
     * Text of an address picked from search. It is used instead of the geocoded text for the next
     * result, then emptied.
     */
    String addressMore = "";
    OrderDetailModel detailModel_modify = null;//修改订单传递对象

    private List<BatchOrderSelectedModel> driverIdsList = new ArrayList<>();

    private String carTypeIds = "";
    private String flag = "";
    boolean isCheckedSettleByPrice = false;//是否是定价
    boolean isCheckedCargoDamage = false;//是否是货损
    private boolean isSearchItem = false;//检索状态
    private int fingerSize = 0;//手指按下，如果是0只有一个，否则就是多个手指
    private boolean isDelay = true;
    private boolean isTop = false;//搜索框是否上移

    boolean isMyLocation = false;
    private boolean isLoadAgain = false;//是否需要在返回本页的时候需要重新加载。
    private String preWeight = "";
    private boolean isBatchOrder;//是否是批量下单
    private double distance = 0;//距离

    private boolean is_timely_arrival = false;//是否按时到达 默认否
    private String unitTypeId = "1";
    private String unitTypeName = "吨";

    private PwdDialog pwdDialog;
    private boolean isBatchOrderDriver;

    private String startAdcode;
    private double price_min;
    private double price_max;
    private Dialog showEditPersonDialog;
    private String mPrepaidAmount = "";
    private String mDeliveryAmount = "";
    private String mBackAmount = "";
    private String remainAmount = "";

    private String mUnitPrepaidAmount = "";
    private String mUnitDeliveryAmount = "";
    private String mUnitBackAmount = "";
    private String remainUnitAmount = "";

    /**
     * 来源位置
     */
    private int isIndex = -1;

    int pointY;

    /**
     * 此Handler处理地图滑动及点击快捷选择地址相关逻辑
     */
    Handler mHandler = new Handler() {
        // Built with no Looper, so messages run on the thread that created the fragment.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case first checks a view or the map for null, because the views are cleared
            // once unbound and a message can still arrive afterwards.
            switch (msg.what) {
                //地图缩放开始
                case 0:
                    if (view == null) return;
                    scrollChild.fling(0);
                    scrollChild.smoothScrollTo(0, 0);
                    view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                    // The dotted guide line needs both a start and an end (size 2), each resolved
                    // down to street level. The old line is removed first so there is only one at
                    // a time. It runs from the point being edited to the current camera centre.
                    if (isCompleteAddress() && models.size() == 2) {//如果起点与终点都有，具体到街道，才显示虚线
                        if (mDotLineOverLay != null) {
                            mDotLineOverLay.remove();
                        }

                        //当前虚线的另外一个点，就是目标点
                        LatLng end = mMapView.getMap().getCameraPosition().target;

                        // currentMapPosition must be 0 or 1 here, because models has exactly two
                        // entries.
                        LatLng start = models.get(currentMapPosition).getLatLng();


                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.color(Color.parseColor("#EF9F49")).setDottedLine(true);
                        polylineOptions.width(ScreenUtils.dip2px(getContext(), 1));
                        polylineOptions.add(start, end);
                        mDotLineOverLay = mMapView.getMap().addPolyline(polylineOptions);
                    }
                    break;
                //地图缩放结束
                case 1:
                    // Clears the search flag before querying, so a camera move is geocoded rather
                    // than shown with the searched text.
                    if (mMapView == null) return;
                    //需要经纬度值，次经纬度值为当前点的经纬度值，通过此经纬度值可以获取到地址信息
                    isSearchItem = false;
                    LatLng latLng;
                    // The caller may pass a LatLng in msg.obj; without one, the current camera
                    // centre is used.
                    if (msg.obj != null) {
                        latLng = (LatLng) msg.obj;
                    } else {
                        latLng = aMap.getCameraPosition().target;
                    }


                    // Reverse-geocodes within a 500 m radius of the point, using AMap coordinates.
                    // The answer arrives later in geocodeSearchListener and is written into
                    // models.get(currentMapPosition), so currentMapPosition must still point at
                    // the same entry when it returns.
                    RegeocodeQuery query = new RegeocodeQuery(ChooseAddressMapActivity.convertToLatLonPoint(latLng), 500, GeocodeSearch.AMAP);
                    geocoderSearch.getFromLocationAsyn(query);

                    // After 100 ms, the bottom padding is set to the price view height plus 1 px.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (llDetail == null) return;
                            llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                        }
                    }, 100);

                    break;
                case 2:
                    if (view == null) return;
                    chooseMapEnd();
                    break;
                case 3:
                    if (mMapView == null || scrollChild == null) return;
                    // Ends the waiting state. The price panel is hidden only when isIndex is 0.
                    isWaiting = false;
                    if (isIndex == 0) {
                        view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.cl_price_view).setVisibility(View.VISIBLE);
                    }

                    scrollChild.initPosition(true, true);
                    generateMarker(true);
                    break;
                // Kept apart from the 0 to 3 map messages. The price is fetched only when
                // isAvailablePrice passes; otherwise the panel is hidden and the padding is
                // recalculated.
                case MESSAGE_SEARCH:
                    if (evInputMoney0 == null || evInputMoney1 == null || evInputMoney2 == null)
                        return;
                    if (isAvailablePrice("lanlan---search")) {
                        getOrderPrice();
                    } else {
                        view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                            }
                        }, 100);

                    }

            }
        }
    };
    /**
     * 地理编码查询回调接口
     */
    GeocodeSearch.OnGeocodeSearchListener geocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
            // Stops once the views are unbound. Only a non-null result with code 1000 updates the
            // model; anything else only shows a toast.
            if (tvAdderss == null) return;
            //解析result获取搜索地址信息
            if (result != null && resultCode == 1000) {
                updateScrollBottomPosition("map changed");
                // An address picked from search wins over the geocoded text. addressMore holds
                // that pick, and the flag is cleared so the next map move uses the geocoder again.
                if (isSearchItem) {
                    tvAdderss.setText(addressMore);
                    models.get(currentMapPosition).setAddress(addressMore);
                    isSearchItem = false;
                } else {
                    // For a location result, the camera is also moved to the queried point at zoom
                    // level 17.
                    if (isMyLocation) {//如果是定位
                        tvAdderss.setText(addressMore);
                        models.get(currentMapPosition).setAddress(addressMore);
                        LatLng latLng = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                    } else {
                        // With no AOIs the formatted address is shown; otherwise the first POI
                        // title is shown.
                        if (result.getRegeocodeAddress().getAois().size() == 0) {
                            tvAdderss.setText(result.getRegeocodeAddress().getFormatAddress());
                            models.get(currentMapPosition).setAddress(result.getRegeocodeAddress().getFormatAddress());
                        } else {
                            tvAdderss.setText(result.getRegeocodeAddress().getPois().get(0).getTitle());
                            models.get(currentMapPosition).setAddress(result.getRegeocodeAddress().getPois().get(0).getTitle());
                        }
                    }
                }

                models.get(currentMapPosition).setProvince(result.getRegeocodeAddress().getProvince());
                models.get(currentMapPosition).setCity(result.getRegeocodeAddress().getCity());
                models.get(currentMapPosition).setCounty(result.getRegeocodeAddress().getDistrict());//区县
                models.get(currentMapPosition).setOrder_address(models.get(currentMapPosition).getOrder_address());
                models.get(currentMapPosition).setAdcode(result.getRegeocodeAddress().getAdCode());//areacode
                // Latitude and longitude are taken from the query point, not from the returned
                // address, so the stored coordinates are exactly the ones that were sent.
                models.get(currentMapPosition).setLat(String.valueOf(result.getRegeocodeQuery().getPoint().getLatitude()));
                models.get(currentMapPosition).setLng(String.valueOf(result.getRegeocodeQuery().getPoint().getLongitude()));

                // Rebuilds the address steps and the bottom padding. This waits 500 ms after a
                // location-based result and otherwise runs on the next loop pass. It stops if the
                // views were unbound in the meantime.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (llDetail == null) return;
                        addressView.initData(models, "geocodeSearchListener");
                        llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                    }
                }, isMyLocation ? 500 : 0);
                // Cleared after every successful result so a later move does not reuse it. A
                // failed lookup leaves it as it was.
                addressMore = "";

            } else {
                ToastUtils.showShort(getActivity(), "没有找到检索结果");
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        }

    };

}
