/*
 * Runs an order form over an AMap map. Dragging the map moves a fixed centre pin, and the pin's
 * point is reverse-geocoded into the entry of models that currentMapPosition selects. Each change
 * to the stop list requests the route distance, which requests the allowed price range, which may
 * request a suggested price. The handler mHandler orders the gesture steps with delayed messages,
 * and most checks share the same fields (distance, price_min, price_max, isCheckedSettleByPrice,
 * unitTypeId) and read the form text directly. initView binds listeners and sets up the map;
 * canLoadData, called with a location fix, then prefills once from the fragment arguments.
 * Submitting runs isAvailableData, then checkStatus on the home variant or isAvailablePrice and
 * getOrderData elsewhere, which creates or edits the order and may open a payment password dialog.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.apkfuns.logutils.LogUtils;
import com.baidu.speech.utils.LogUtil;
import com.google.gson.Gson;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.CityPicker;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.LocatedCity;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.DialogUtil;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_message.PluginMessageMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_setting.PluginLoginForgetPayPwdActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.CargoTypeModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.EnterpriseModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.GetPriceModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.IndexData;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.MainRouteModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderAddModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.PwdStatus;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QrRouteDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.TaxRebateModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressStepView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.GoodsTypeView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyCarTypeDialog;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyScrollView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.PwdDialog;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.SearchAddressView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.TimePicker.PickerDialog;
import com.lansabex.hyb_wangyun_android.utils.MainUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order-entry screen. The map centre picks start and end addresses, and form fields collect cargo,
 * pricing and driver choices.
 * It can be prefilled from a saved route ("routeInfo") or a previous order ("orderInfoModel"), or
 * modify that order when "from" is "modify". The handler messages 0–3 drive address lookup and
 * panel state.
 */
public class UserCarFragment extends BaseFragment {
    /**
     * Map view bound from the layout id mWebView. The fragment forwards its own lifecycle to it:
     * onCreate in onViewCreated, then onResume, onPause, onSaveInstanceState and onDestroy.
     * initMap caches the map it returns in aMap, and several methods also reach the map through
     * mMapView.getMap().
     */
    @BindView(R.id.mWebView)
    MapView mMapView;
    @BindView(R.id.mAdderss_bar)
    ImageView mAdderssBar;
    /**
     * Shadow under the centre pin. Its top margin is set to pointY each time the pin is shown, so
     * it lines up with the map's fixed centre point. While the map is dragged its horizontal scale
     * shrinks to half and grows back when the bar drops.
     */
    @BindView(R.id.mAdderss_shadow)
    ImageView mAdderssShadow;
    //地图上移动的标记
    @BindView(R.id.mAddress_ball)
    ImageView mAddressBall;
    /**
     * Label above the pin. It shows 定位中... while a drag is in progress, then the geocoded or
     * searched name. Where an address string has space-separated parts, most callers show only the
     * last part.
     */
    @BindView(R.id.tv_adderss)
    TextView tvAdderss;
    @BindView(R.id.fl_address_top)
    FrameLayout flAddressTop;
    @BindView(R.id.slide_view)
    ImageView slideView;
    /**
     * Search overlay opened by onClickItem. Its callbacks either move the pin to an existing stop
     * (onSearchMap) or apply a picked POI to a stop (onSearchHistory), and they can also open the
     * city picker.
     */
    @BindView(R.id.search_address)
    SearchAddressView searchAddress;
    @BindView(R.id.my_route)
    ImageView myRoute;
    @BindView(R.id.my_location)
    ImageView myLocation;
    /**
     * Custom scroll sheet that sits over the map. initPosition, fling and smoothScrollTo collapse
     * or reset it whenever the map is dragged, and its listener reports title, scroll, top and
     * rebound events back to this fragment.
     */
    @BindView(R.id.scroll_child)
    MyScrollView scrollChild;
    @BindView(R.id.space_view)
    View spaceView;
    /**
     * Form container. Its bottom padding is repeatedly set to the price bar height plus one pixel,
     * in a runnable posted 100 ms later so the bar has its final height after a visibility change;
     * this keeps the last rows reachable above the bar.
     */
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
    /**
     * Step list of the route stops. initData redraws it from models and notifies the
     * ObserverDataChanged set in initAddressView, which recomputes the arc and the distance;
     * initDataWithoutNotify redraws without that notification.
     */
    @BindView(R.id.address_view)
    AddressStepView addressView;
    @BindView(R.id.ll_add_address)
    LinearLayout llAddAddress;
    @BindView(R.id.ll_cargo_weight)
    LinearLayout llCargoWeight;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    /**
     * Its text chooses the submit path in getOrderData: 立即下单 creates an order, while 修改订单, set by
     * modifyOrder, edits the loaded one. Any other text submits nothing.
     */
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
    /**
     * Displayed send time. The value actually submitted is startTime, set by the picker in
     * showDeliverDialog; isAvailableData and isAddOrderBtnEnable only test that this label is
     * non-empty.
     */
    @BindView(R.id.user_car_send_time_value)
    TextView userCarSendTimeValue;
    @BindView(R.id.ll_is_timely_arrival)
    LinearLayout llIsTimeLyArrival;
    /**
     * Switch for is_timely_arrival. canLoadData enables it only when the saved preference
     * iscanOpenTimelyArrival is not "0", modifyOrder disables it, and choosing no-carrier hides
     * its whole row.
     */
    @BindView(R.id.iv_timely_arrival)
    ImageView iv_timely_arrival;
    @BindView(R.id.llUnit)
    LinearLayout llUnit;
    /**
     * Shows the chosen load unit in brackets, e.g. "(吨)". isShowSettleRule tests this text for 吨
     * rather than reading unitTypeId.
     */
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.ll_input_money)
    LinearLayout llInputMoney;
    /**
     * Shown once a driver or carrier has been picked, by the driver picker result, a broadcast or
     * modifyOrder. It is hidden for no-carrier orders and for edited orders with status 110.
     */
    @BindView(R.id.ll_driver_info)//分配行家布局
    LinearLayout llDriverInfo;
    @BindView(R.id.iv_checked_driver_or_carrier)
    ImageView ivCheckedDriverOrCarrier;
    @BindView(R.id.ll_choose_direct_driver)
    LinearLayout llChooseDirectDriver;
    /**
     * Set to 已选择 once a driver is chosen and cleared when the picker returns an empty list.
     * isAddOrderBtnEnable and the driver-or-carrier click read this text to decide whether a
     * driver exists.
     */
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
    /**
     * Remaining-amount label written by computeRemainAmount and reset by isFrieghtTotalPrice. Its
     * text is stashed in remainAmount or remainUnitAmount whenever the settlement mode switches,
     * and restored when switching back.
     */
    @BindView(R.id.tv_distribution_amount)
    TextView tvDistributionAmount;
    @BindView(R.id.rl_business_type)
    LinearLayout rlBusinessType;
    @BindView(R.id.tv_input_money_0)//预付款单位大标题
    TextView tvInputMoney0;
    /**
     * Cash on delivery amount; getOrderData sends it as cash_on_delivery_money, and getOrderPrice
     * adds it into the money total it sends.
     */
    @BindView(R.id.ev_input_money_1)
    EditText evInputMoney1;
    /**
     * Pay-back amount; getOrderData sends it as pay_back_money. Pressing Done on this field
     * schedules the debounced price check.
     */
    @BindView(R.id.ev_input_money_2)
    EditText evInputMoney2;
    /**
     * Freight total typed for per-car settlement. It is visible only while isCheckedSettleByPrice
     * is false, must lie inside the fetched range, and the three amounts must sum to it at two
     * decimals.
     */
    @BindView(R.id.ev_by_car_total_price)
    EditText evSettleByCarTotalPrice;
    /**
     * Suggested price from getOrderPrice, prefixed with the currency sign. getOrderData parses it
     * back as the order money, and isAvailableData refuses to submit while it is empty.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * In per-unit mode it holds quantity × unit price with a trailing 元, or the placeholders "--
     * 元" and "元/车". computeRemainAmount and isAvailablePrice parse it by dropping the final
     * character.
     */
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_order_note)
    TextView tvOrderNote;
    /**
     * Its value is sent as unit_cargo_weight and multiplied by the count in evCargoWeightUseCar to
     * get the checked total weight. It is shown and required only when the unit is not ton
     * (unitTypeId other than "1").
     */
    @BindView(R.id.ev_input_unit_money)//单价
    EditText evInputUnitMoney;
    /**
     * Price per unit in per-unit settlement. MyTextWatcher caps it at 1000000.00, and quantity ×
     * this value gives the total written into tvTotalPrice.
     */
    @BindView(R.id.ev_cargo_unit_price_use_car)//单价
    EditText evCargoUnitPriceUseCar;
    /**
     * Prepaid amount; sent as prepaid_money. The three amount fields start blocked or editable
     * according to checkeIsHasDriver.
     */
    @BindView(R.id.ev_input_money_0) //金额EditText
    EditText evInputMoney0;
    @BindView(R.id.tv_rebate)//单位：元/该段地区/吨
    TextView tvRebate;
    @BindView(R.id.rl_cargo_name)
    LinearLayout rlCargoName;
    /**
     * Serial number field, prefilled by formatOrderNum. Its watcher strips every character outside
     * ASCII letters, digits and CJK ideographs, and isAvailableData requires 5 to 20 characters.
     * modifyOrder makes it read-only.
     */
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
    /**
     * Cargo quantity in the chosen unit. In ton mode the quantity may not exceed 100; in other
     * units the quantity times evInputUnitMoney may not exceed 100. Its blur is what usually
     * triggers a new price range request.
     */
    @BindView(R.id.ev_cargo_weight_use_car)
    EditText evCargoWeightUseCar;
    /**
     * Row shown only for non-ton units; it holds tv_check_total_weight, which checkTotalWeight
     * fills with the computed total in tons.
     */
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
    /**
     * Its checked state is the agreement consent: isAvailablePrice fails with a toast while it is
     * unchecked, and isAddOrderBtnEnable keeps the submit button off.
     */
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
    /**
     * Allowed damage quantity, sent under the same conditions as the damage price. isAvailableData
     * rejects a value larger than the cargo quantity.
     */
    @BindView(R.id.ev_cargo_damage_allow_weight)//货损约定
            EditText evCargoDamageAllowWeight;
    @BindView(R.id.ivCargoDamageRule)
    ImageView ivCargoDamageRule;
    @BindView(R.id.tv_str2_now_use_car)
    TextView tvStr2NowUseCar;
    PopupWindow unitPop;
    /**
     * City of the fix passed to canLoadData when no prefill ran; showCityDialog gives it to the
     * city picker as the located city. It stays null while a prefill path was taken.
     */
    LocatedCity locatedCity;
    private List<CargoTypeModel> carGoList;
    Unbinder unbinder;
    /**
     * Dotted line from the stop being edited to the current map centre, drawn by message 0 on each
     * drag move. It is removed before each redraw and when showMapArcOverlay draws the final
     * route.
     */
    private Polyline mDotLineOverLay;
    /**
     * Straight start-to-end line that showMapArcOverlay draws next to arcOverlay; both are removed
     * before redrawing and when the route is incomplete.
     */
    private Polyline mLineOverLay;
    /**
     * 地图控制类
     */
    AMap aMap;
    /**
     * 空间搜索类
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Unit choices "1", "2", "3", rebuilt every time initUnitType opens its sheet so the list
     * never holds duplicates.
     */
    List<CargoTypeModel> goodsList = new ArrayList<>();
    /**
     * start lifts the address bar, end drops it, and success is the short bounce played after a
     * drop. start and end are created once and reused; success is recreated on each drop.
     */
    ObjectAnimator start;
    ObjectAnimator end;
    ObjectAnimator success;
    private UiSettings mUiSettings;
    /**
     * Markers for the start and the first destination, drawn by generateMarker. The marker of the
     * stop being edited is removed during drags so that the centre pin stands in for it.
     */
    private Marker point0;
    private Marker point1;
    private Marker mLocMarker;
    private Arc arcOverlay;
    /**
     * Index into models that drags, geocode results and searches write to. 0 is the start; adding
     * or deleting a stop moves it to the last entry, and a chosen route resets it to 0.
     */
    int currentMapPosition = 0;//当前选择的位置
    /**
     * Route stops with the start first. The same list feeds the step view, the map markers, the
     * distance request and the submitted route. Each prefill method clears and refills it, and
     * initAddressView first replaces it with the list addressView.init() returns.
     */
    private List<ChooseCityModel> models = new ArrayList<>();
    /**
     * What-code 100 for the debounced price check. Other code posts the literal 100, which is this
     * same message; each sender removes a pending copy first so only the last one in 500 ms runs.
     */
    private static final int MESSAGE_SEARCH = 100;
    /**
     * True while a multi-finger gesture is running and message 3 is pending. It keeps
     * generateMarker from running on every move of that gesture, and message 3 clears it.
     */
    private boolean isWaiting = false;
    public static final String LOCATION_MARKER_FLAG = "mylocation";
    private String cargoCategoryId = "0100";//货物分类编号
    private String cargotypeId = "";//货物编号
    private String cargoBusinessId = "1002996";//业务类型编号
    /**
     * Set from broadcasts and appended to the getDistance log tag. The drivers actually submitted
     * come from driverIdsList, not from this field.
     */
    private String driverIds = "-1";//预约行家id
    /**
     * Carriage type "1" to "5", shown as personal carrier, enterprise carrier, member carrier,
     * driver and principal labels. It is sent as carriage_type, except that no-carrier orders send
     * "0".
     */
    private String carriageType = ""; //当前运费模式
    boolean isCheckedNoCarrierType = false;//是否已不要承运人 是的话：true
    private String startTime = "";//出发时间
    private String remark = "";//备注
    String addressMore = "";
    OrderDetailModel detailModel_modify = null;//修改订单传递对象

    /**
     * Chosen drivers, serialised to JSON as driver_ids. It is replaced wholesale by the driver
     * picker result (request code 4) or by a single entry built from a broadcast.
     */
    private List<BatchOrderSelectedModel> driverIdsList = new ArrayList<>();

    /**
     * Car type ids from MyCarTypeDialog; only sent, as car_type, when no-carrier is selected.
     */
    private String carTypeIds = "";
    /**
     * "again" or "modify" once the matching prefill ran; it only chooses which analytics event
     * names are logged.
     */
    private String flag = "";
    boolean isCheckedSettleByPrice = false;//是否是定价
    boolean isCheckedCargoDamage = false;//是否是货损
    /**
     * Set when a POI is picked in onSearchHistory, so the next geocode result shows the POI title
     * held in addressMore instead of the geocoded name. Message 1 and that result clear it.
     */
    private boolean isSearchItem = false;//检索状态
    private int fingerSize = 0;//手指按下，如果是0只有一个，否则就是多个手指
    /**
     * False for 100 ms after a finger goes down or lifts. Moves in that window are ignored, so a
     * tap or a finger change does not start a drag.
     */
    private boolean isDelay = true;
    /**
     * Set by the scroll view listener. On ACTION_UP, a raised sheet is reset instead of scheduling
     * the bar drop and geocode.
     */
    private boolean isTop = false;//搜索框是否上移

    /**
     * True when the camera moved to the user's location rather than by a drag. The geocode
     * callback then shows addressMore and re-centres; any map touch clears it, and the location
     * button toggles it.
     */
    boolean isMyLocation = false;
    private boolean isLoadAgain = false;//是否需要在返回本页的时候需要重新加载。
    /**
     * Last quantity text a price range request was sent for. The blur and sheet touch handlers
     * skip the request when the text is unchanged.
     */
    private String preWeight = "";
    /**
     * Batch flag from the contractor picker; isBatchOrderDriver is its counterpart from the driver
     * picker. Either one makes is_batch "1", and onActivityResult keeps at most one of them true.
     */
    private boolean isBatchOrder;//是否是批量下单
    /**
     * Route length returned by the distance service. 0 means unknown: computeRemainAmount,
     * getPriceRange and isAvailableData stop or request it again while it is 0.
     */
    private double distance = 0;//距离

    private boolean is_timely_arrival = false;//是否按时到达 默认否
    /**
     * Load unit id "1", "2" or "3", set by initUnitType or a prefill. "1" (ton) hides the per-unit
     * weight field and checks the quantity itself against 100.
     */
    private String unitTypeId = "1";
    private String unitTypeName = "吨";

    /**
     * Payment password dialog; showPayDialog dismisses any earlier one before creating the next,
     * so at most one is shown.
     */
    private PwdDialog pwdDialog;
    private boolean isBatchOrderDriver;

    private String startAdcode;
    /**
     * Allowed freight range from getPriceRange. Both are reset to 0 when a request starts and on
     * error; isAvailablePrice treats a zero in either bound as "no range yet" and requests it
     * again.
     */
    private double price_min;
    private double price_max;
    /**
     * Contact dialog that is currently open. onActivityResult writes a picked contact's name and
     * phone into it, but only while it is still showing.
     */
    private Dialog showEditPersonDialog;
    /**
     * Amounts and remaining-amount text held for per-car mode while per-unit mode is shown; the
     * settlement click handlers swap them back into the fields.
     */
    private String mPrepaidAmount = "";
    private String mDeliveryAmount = "";
    private String mBackAmount = "";
    private String remainAmount = "";

    /**
     * The same stash for per-unit mode while per-car mode is shown. modifyOrder fills one of the
     * two stashes before clicking the matching mode.
     */
    private String mUnitPrepaidAmount = "";
    private String mUnitDeliveryAmount = "";
    private String mUnitBackAmount = "";
    private String remainUnitAmount = "";

    /**
     * 来源位置
     */
    private int isIndex = -1;

    /**
     * Screen y of the map's fixed centre point: 38.2% of the screen height plus 20 dp. Example: on
     * a 2000 px screen, 764 px plus 20 dp in pixels. The pin shadow's top margin uses the same
     * value.
     */
    int pointY;

    /**
     * 此Handler处理地图滑动及点击快捷选择地址相关逻辑
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages 0 to 3 and MESSAGE_SEARCH. Senders usually remove a pending copy before
            // posting, so only the last request within the delay runs. Each case returns early
            // once the views have been unbound.
            switch (msg.what) {
                //地图缩放开始
                case 0:
                    // Message 0, sent on each single-finger drag move: collapse the sheet and hide
                    // the price bar. With exactly two stops that both have adcodes, redraw the
                    // dotted line from the edited stop to the map centre.
                    if (view == null) return;
                    scrollChild.fling(0);
                    scrollChild.smoothScrollTo(0, 0);
                    view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                    if (isCompleteAddress() && models.size() == 2) {//如果起点与终点都有，具体到街道，才显示虚线
                        if (mDotLineOverLay != null) {
                            mDotLineOverLay.remove();
                        }

                        //当前虚线的另外一个点，就是目标点
                        LatLng end = mMapView.getMap().getCameraPosition().target;

                        // With two stops, currentMapPosition is 0 or 1 here, so this is the stop
                        // being dragged.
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
                    // Message 1: reverse geocode either the LatLng carried in obj, which
                    // canLoadData sends after a location fix, or the camera target. The 500 is the
                    // search radius given to RegeocodeQuery; the reply arrives in
                    // geocodeSearchListener.
                    if (mMapView == null) return;
                    //需要经纬度值，次经纬度值为当前点的经纬度值，通过此经纬度值可以获取到地址信息
                    isSearchItem = false;
                    LatLng latLng;
                    if (msg.obj != null) {
                        latLng = (LatLng) msg.obj;
                    } else {
                        latLng = aMap.getCameraPosition().target;
                    }


                    RegeocodeQuery query = new RegeocodeQuery(ChooseAddressMapActivity.convertToLatLonPoint(latLng), 500, GeocodeSearch.AMAP);
                    geocoderSearch.getFromLocationAsyn(query);

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (llDetail == null) return;
                            llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                        }
                    }, 100);

                    break;
                // Message 2: drop the address bar back with chooseMapEnd. It is sent 500 ms after
                // a finger lifts and after a saved route has been applied.
                case 2:
                    if (view == null) return;
                    chooseMapEnd();
                    break;
                // Message 3, 1.5 s after the last multi-finger move: end zoom mode. Show the price
                // bar except on the home variant, reset the sheet and redraw both markers with the
                // large icon for the edited stop.
                case 3:
                    if (mMapView == null || scrollChild == null) return;
                    isWaiting = false;
                    if (isIndex == 0) {
                        view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.cl_price_view).setVisibility(View.VISIBLE);
                    }

                    scrollChild.initPosition(true, true);
                    generateMarker(true);
                    break;
                // MESSAGE_SEARCH, after the 500 ms debounce: ask for a suggested price only if the
                // form passes isAvailablePrice; otherwise hide the price bar and fix the padding.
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
                                if (llDetail == null) return;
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
            // resultCode 1000 is the AMap success code. The shown name comes, in order, from the
            // picked POI title (isSearchItem), the fix's POI name (isMyLocation, which also
            // re-centres at zoom 17), or the geocoder under the rule below.
            if (tvAdderss == null) return;
            //解析result获取搜索地址信息
            if (result != null && resultCode == 1000) {
                // Resets the sheet before the stop is updated.
                updateScrollBottomPosition("map changed");
                if (isSearchItem) {
                    tvAdderss.setText(addressMore);
                    models.get(currentMapPosition).setAddress(addressMore);
                    isSearchItem = false;
                } else {
                    if (isMyLocation) {//如果是定位
                        tvAdderss.setText(addressMore);
                        models.get(currentMapPosition).setAddress(addressMore);
                        LatLng latLng = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                    } else {
                        // With no AOIs or no POIs the formatted address is shown; otherwise the
                        // first POI title is shown.
                        if (result.getRegeocodeAddress().getAois().size() == 0 || result.getRegeocodeAddress().getPois().size() == 0) {
                            tvAdderss.setText(result.getRegeocodeAddress().getFormatAddress());
                            models.get(currentMapPosition).setAddress(result.getRegeocodeAddress().getFormatAddress());
                        } else {
                            tvAdderss.setText(result.getRegeocodeAddress().getPois().get(0).getTitle());
                            models.get(currentMapPosition).setAddress(result.getRegeocodeAddress().getPois().get(0).getTitle());
                        }
                    }
                }

                // Province, city, district, adcode and coordinates are written for every
                // successful reply, whichever name was chosen. The coordinates come from the query
                // point, i.e. where the pin was, not from a POI.
                models.get(currentMapPosition).setProvince(result.getRegeocodeAddress().getProvince());
                models.get(currentMapPosition).setCity(result.getRegeocodeAddress().getCity());
                models.get(currentMapPosition).setCounty(result.getRegeocodeAddress().getDistrict());//区县
                models.get(currentMapPosition).setOrder_address(models.get(currentMapPosition).getOrder_address());
                models.get(currentMapPosition).setAdcode(result.getRegeocodeAddress().getAdCode());//areacode
                models.get(currentMapPosition).setLat(String.valueOf(result.getRegeocodeQuery().getPoint().getLatitude()));
                models.get(currentMapPosition).setLng(String.valueOf(result.getRegeocodeQuery().getPoint().getLongitude()));

                // The list refresh waits 500 ms for a location-driven lookup and runs at once
                // otherwise. initData notifies the data observer, which redraws the arc and
                // requests the distance.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (llDetail == null) return;
                        addressView.initData(models, "geocodeSearchListener");
                        llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                    }
                }, isMyLocation ? 500 : 0);
                // addressMore is consumed once here, so a later drag cannot reuse a stale POI
                // name.
                addressMore = "";

            } else {
                // A failed or empty reply only toasts; the stop keeps its previous values.
                ToastUtils.showShort(getActivity(), "没有找到检索结果");
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        }

    };

    /**
     * Clickable span over the agreement title. A click opens UsercarWebviewActivity;
     * updateDrawState paints the span text in the accent colour.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View v) {
            // A click that AntiShake.check flags is ignored; the same guard appears on most click
            // handlers here.
            if (AntiShake.check(v)) {
                return;
            }
            startActivity(new Intent(getContext(), UsercarWebviewActivity.class));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#ED731B"));
        }
    }


    /**
     * Reacts to keyboard show and hide as reported by Utils.SoftKeyBoardListener, which
     * initDetailInfo registers for this activity.
     */
    private Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            //获取焦点
            try {
                // On show, the caret moves to the end of whichever amount, serial, price or
                // quantity field has focus, and click-rate events are logged for the serial and
                // cargo-name fields. Errors are printed and ignored.
                if (evInputMoney0 != null && evInputMoney0.hasFocus()) {
                    evInputMoney0.setSelection(evInputMoney0.getText().length());
                }
                if (evInputMoney1 != null && evInputMoney1.hasFocus()) {
                    evInputMoney1.setSelection(evInputMoney1.getText().length());
                }
                if (evInputMoney2 != null && evInputMoney2.hasFocus()) {
                    evInputMoney2.setSelection(evInputMoney2.getText().length());
                }
                if (etTransId.hasFocus()) {
                    MobclickAgent.onEvent(getContext(), "Serialnumber_clickrate"); //点击率统计Serialnumber_clickrate
                    etTransId.setSelection(etTransId.getText().length());
                }
                if (evCargoUnitPriceUseCar != null && evCargoUnitPriceUseCar.hasFocus()) {
                    evCargoUnitPriceUseCar.setSelection(evCargoUnitPriceUseCar.getText().length());
                }
                if (evCargoWeightUseCar != null && evCargoWeightUseCar.hasFocus()) {
                    evCargoWeightUseCar.setSelection(evCargoWeightUseCar.getText().length());
                }
                if (etCargoName.hasFocus()) {
                    MobclickAgent.onEvent(getContext(), "Nameofcommodity_clickrate"); //点击率统计Nameofcommodity_clickrate
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void keyBoardHide(int i) {

            // On hide, an empty focused amount becomes "0", all three amounts lose focus, and with
            // both addresses complete and all three filled the price check is rescheduled 500 ms
            // out.
            if (evInputMoney0 != null && evInputMoney0.hasFocus() ||
                    evInputMoney1 != null && evInputMoney1.hasFocus() ||
                    evInputMoney2 != null && evInputMoney2.hasFocus()) {
                if (evInputMoney0.hasFocus()) {
                    if (evInputMoney0.getText().length() == 0) {
                        evInputMoney0.setText("0");
                    }
                }
                if (evInputMoney1.hasFocus()) {
                    if (evInputMoney1.getText().length() == 0) {
                        evInputMoney1.setText("0");
                    }
                }
                if (evInputMoney2.hasFocus()) {
                    if (evInputMoney2.getText().length() == 0) {
                        evInputMoney2.setText("0");
                    }
                }

                evInputMoney0.clearFocus();
                evInputMoney1.clearFocus();
                evInputMoney2.clearFocus();
                if (isCompleteAddress()) {
                    if (evInputMoney0.getText().length() != 0 && evInputMoney1.getText().length() != 0 && evInputMoney2.getText().length() != 0) {
                        if (mHandler.hasMessages(100)) {
                            mHandler.removeMessages(100);
                        }
                        mHandler.sendEmptyMessageDelayed(100, 500);
                    }
                }
            }
            // Runs whether or not an amount had focus, so the remaining-amount label follows any
            // edit.
            computeRemainAmount("keyBoardHide");
            // Pressing Done on the pay-back field schedules the same debounced price check. The
            // listener is installed again on every hide.
            evInputMoney2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                    if (action == EditorInfo.IME_ACTION_DONE) {
                        //地址完整，计算报价
                        if (isCompleteAddress()) {
                            if (evInputMoney0.getText().length() != 0 && evInputMoney1.getText().length() != 0 && evInputMoney2.getText().length() != 0) {
                                if (mHandler.hasMessages(100)) {
                                    mHandler.removeMessages(100);
                                }
                                mHandler.sendEmptyMessageDelayed(100, 500);
                            }
                        }
                    }
                    return false;
                }
            });
            // Quantity and per-unit weight are checked against the 100 limit when they lose focus;
            // the per-car total refreshes the remaining amount.
            if (evCargoWeightUseCar.hasFocus()) {
                evCargoWeightUseCar.clearFocus();
                judgeCargoValue();
            }
            if (evSettleByCarTotalPrice.hasFocus()) {
                evSettleByCarTotalPrice.clearFocus();
                computeRemainAmount("运费总额");
            }
            if (evCargoUnitPriceUseCar.hasFocus()) {
                evCargoUnitPriceUseCar.clearFocus();
            }
            if (etTransId.hasFocus()) {
                etTransId.clearFocus();
            }
            if (evInputUnitMoney.hasFocus()) {
                evInputUnitMoney.clearFocus();
                judgeCargoValue();
            }

            if (etCargoName.hasFocus()) {
                etCargoName.clearFocus();
            }
        }
    };

    /**
     * Creates the fragment with an empty argument bundle. initView and canLoadData read isIndex,
     * from, orderInfoModel and routeInfo from the arguments, so a caller wanting a prefill puts
     * those into the bundle.
     */
    public static UserCarFragment newInstance() {
        UserCarFragment userCarFragment = new UserCarFragment();
        Bundle args = new Bundle();
        userCarFragment.setArguments(args);
        return userCarFragment;
    }

    /**
     * Removes every character that is not an ASCII letter, ASCII digit or in the CJK range U+4E00
     * to U+9FA5, then trims. Example: "HY-B 12" becomes "HYB12". A pattern error surfaces as
     * PatternSyntaxException.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"; //正则表达式
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        str = m.replaceAll("").trim();
        return str;
    }

    /**
     * Rounds half up to two places using the double's decimal string, so 2.675 becomes "2.68" and
     * 5 becomes "5.00". Money equality elsewhere compares these strings.
     */
    public static String keepTwoDecimals(double decimal) {
        BigDecimal bg = new BigDecimal(String.valueOf(decimal));
        return bg.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Shows the total minus the three amounts with two decimals, floored at 0.00. The total is the
     * per-car field, or tvTotalPrice without its final character in per-unit mode. Example: total
     * 1000 with amounts 300, 200 and 100 gives 400.00; amounts 600, 300 and 200 give 0.00.
     */
    private void computeRemainAmount(String str) {//运费总额-接入金额1-3之和=剩余待分配金额
        LogUtils.e("computeRemainAmount  ==  " + str);
        // Nothing happens until a distance is known; the label keeps its old text.
        if (distance == 0) return;
        double a;
        if (!isCheckedSettleByPrice) {
            if (!StringUtils.isEmpty(evSettleByCarTotalPrice.getText().toString())) {
                a = getM(evInputMoney1.getText().toString());
                double x = getM(evInputMoney0.getText().toString());
                double b = getM(evInputMoney2.getText().toString());
                double c = getM(evSettleByCarTotalPrice.getText().toString()) - a - x - b;
                //判断c是否<=0
                if (Double.parseDouble(keepTwoDecimals(c)) <= 0) {
                    tvDistributionAmount.setText("(剩余待分配金额：0.00元)");
                } else {
                    tvDistributionAmount.setText("(剩余待分配金额：" + keepTwoDecimals(c) + "元)");
                }
            } else {
                tvDistributionAmount.setText("(剩余待分配金额：0.00元)");
            }
        } else {
            //总价不为"-- 元"时计算剩余金额
            if (!tvTotalPrice.getText().toString().equals("-- 元")) {
                a = getM(evInputMoney1.getText().toString());
                double x = getM(evInputMoney0.getText().toString());
                double b = getM(evInputMoney2.getText().toString());
                double c = getM(tvTotalPrice.getText().toString().substring(0, tvTotalPrice.getText().toString().length() - 1)) - a - x - b;
                //判断c是否<=0
                if (Double.parseDouble(keepTwoDecimals(c)) <= 0) {
                    tvDistributionAmount.setText("(剩余待分配金额：0.00元)");
                } else {
                    tvDistributionAmount.setText("(剩余待分配金额：" + keepTwoDecimals(c) + "元)");
                }
            } else {
                tvDistributionAmount.setText("(剩余待分配金额：0.00元)");
            }
        }

    }


    /**
     * Colours the quantity (and per-unit weight) red with a toast when the ton total exceeds 100,
     * grey otherwise. Example for a non-ton unit: 2.5 per piece × 50 pieces = 125, so both turn
     * red. With only the quantity filled, just its value is compared with 100, silently.
     */
    private void judgeCargoValue() {
        if (unitTypeId.equals("1")) {
            if (!StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())
                    && Double.parseDouble(evCargoWeightUseCar.getText().toString()) > 100) {
                ToastUtils.showShort(getContext(), "货物总量不能大于100哦~");
                evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
            } else {
                evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            String unitPrice = evInputUnitMoney.getText().toString();
            String num = evCargoWeightUseCar.getText().toString();
            if (!StringUtils.isEmpty(unitPrice) && !StringUtils.isEmpty(num)) {
                double cargo = Double.parseDouble(unitPrice) * Double.parseDouble(num);
                if (cargo > 100) {
                    ToastUtils.showShort(getContext(), "核算总重量不能大于100哦~");
                    evInputUnitMoney.setTextColor(Color.parseColor("#FF0000"));
                    evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    evInputUnitMoney.setTextColor(Color.parseColor("#666666"));
                    evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                }
            } else {
                evInputUnitMoney.setTextColor(Color.parseColor("#666666"));
                if (!TextUtils.isEmpty(num)) {//总重量不为空
                    if (Double.parseDouble(num) > 100) {
                        evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                    }
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window pans instead of resizing when the keyboard opens.
        super.onCreate(savedInstanceState);
        //键盘弹出时平移窗口
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must get onCreate with the saved state before use; the views were bound in
        // onCreateView by now.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // isIndex 0 is the home variant: message button, no slide handle, compact details and no
        // price bar. 1 is the detail variant with no map and no time row. Anything else is the
        // plain order form. The map, address list (not for 1), listeners, title, EventBus and
        // agreement link are set up afterwards.
        isIndex = getArguments().getInt("isIndex", -1);
        Log.e("----isIndex", isIndex + "");
        if (isIndex == 0) {
            view.findViewById(R.id.fl_right_layout).setVisibility(View.VISIBLE);
            slideView.setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
            llDetail.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llDetail.getLayoutParams();
            params.height = ScreenUtils.dip2px(getContext(), 57);
            llDetail.setLayoutParams(params);
            view.findViewById(R.id.ll_price_view).setBackgroundColor(0);
            view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
            scrollChild.setBottomHeight(ScreenUtils.dip2px(getContext(), 67));
            ((TextView) (view.findViewById(R.id.center_txt))).setText("货运宝网运版");
            view.findViewById(R.id.left_img).setVisibility(View.GONE);
            initScrollView(false);
        } else if (isIndex == 1) {
            view.findViewById(R.id.fl_right_layout).setVisibility(View.GONE);
            view.findViewById(R.id.cl_time).setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
            view.findViewById(R.id.mask).setVisibility(View.GONE);
            initScrollView(true);
            ((TextView) (view.findViewById(R.id.center_txt))).setText("订单详情");
        } else {
            scrollChild.setBottomHeight(ScreenUtils.dip2px(getContext(), 23));
            view.findViewById(R.id.fl_right_layout).setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
            initScrollView(false);
            ((TextView) (view.findViewById(R.id.center_txt))).setText("货运宝网运版");
        }
        initMap();
        if (isIndex != 1) {//详情页不从上个页面获取地址数据
            initAddressView();
        }
        initDetailInfo();
        initTextWatcher();
        initTitle();
        initShadow();
        // Registered here and unregistered in onDestroy; onOrderRefEvent receives the posted
        // events.
        EventBus.getDefault().register(this);

        // The span covers index 7 to the end, i.e. the bracketed agreement title after the
        // seven-character prefix. LinkMovementMethod is what delivers taps to the clickable span.
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意《货物托运服务协议》");
        tvStr2NowUseCar.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED731B")), 7, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextClick(), 7, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStr2NowUseCar.setText(builder);

        //物品单价焦点监听
        evCargoUnitPriceUseCar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Leaving the unit price field requests the range again when both addresses have
                // adcodes; otherwise it only recomputes the total locally.
                if (!b) {
                    if (evCargoUnitPriceUseCar != null) {
                        if (isCompleteAddress()) {
                            getPriceRange(models.get(0).getAdcode(), distance, "etunitprice_Done_KeyBoardHide");
                        } else {
                            isFrieghtTotalPrice("etunitprice----focus");
                        }
                    }
                }
            }
        });

        //货物总量焦点监听
        evCargoWeightUseCar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Quantity blur sends a new request only when the text differs from preWeight,
                // which is then updated. The checked total weight label is refreshed either way.
                if (!b) {
                    if (evCargoWeightUseCar != null) {
                        if (!preWeight.equals(evCargoWeightUseCar.getText().toString())) {
                            if (isCompleteAddress()) {
                                getPriceRange(models.get(0).getAdcode(), distance, "CargoWeight_Done_KeyBoardHide");
                            } else {
                                isFrieghtTotalPrice("etcargoweight----focus");
                            }
                            preWeight = evCargoWeightUseCar.getText().toString();
                        }
                        checkTotalWeight();
                    }
                }
            }
        });


        // Per-car total blur: refresh the remaining amount, then fetch the range when addresses
        // and quantity are present, else re-validate the total locally.
        evSettleByCarTotalPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点
                    if (evCargoWeightUseCar != null) {
                        computeRemainAmount("onFocusChange");
                        if (isCompleteAddress() && !StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                            getPriceRange(models.get(0).getAdcode(), distance, "CargoWeight_Done_KeyBoardHide");
                        } else {
                            isFrieghtTotalPrice("evSettle");
                        }
                    }
                }
            }
        });


        // Per-unit weight blur follows the same rule as the total blur and also refreshes the
        // checked total weight.
        evInputUnitMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {//失去焦点
                    if (evInputUnitMoney != null) {
                        if (isCompleteAddress() && !StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                            getPriceRange(models.get(0).getAdcode(), distance, "CargoWeight_Done_KeyBoardHide");
                        } else {
                            isFrieghtTotalPrice("evSettle");
                        }
                        checkTotalWeight();
                    }
                }
            }
        });

        // Listens for two broadcast actions that deliver a driver picked in another screen;
        // handleReceiver handles both.
        registerReceiver(new String[]{"broadcast_modify_order_driver", "cn.cisom.carrier.driver"});
    }

    /**
     * Shows per-unit weight × quantity in tons with two decimals and colours only the number: the
     * span starts after the six-character prefix and ends before the two-character suffix.
     * Example: 0.5 × 30 shows 15.00. Does nothing in ton mode.
     */
    private void checkTotalWeight() {
        if (unitTypeId.equals("1")) {
            return;
        }
        double weight = getM(evInputUnitMoney.getText().toString()) * getM(evCargoWeightUseCar.getText().toString());
        SpannableString s = new SpannableString("（核算总重量" + keepTwoDecimals(weight) + "吨）");
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F00")), 6, s.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_check_total_weight.setText(s);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // First action: one driver entry with count "1". A non-empty driverId shows the name with
        // a label chosen by carriageType plus the phone; an empty one hides the driver row.
        if (intent.getAction().equals("broadcast_modify_order_driver")) {
            driverIds = intent.getStringExtra("driverId");
            BatchOrderSelectedModel batchOrderSelectedModel = new BatchOrderSelectedModel();
            batchOrderSelectedModel.setDriver_id(driverIds);
            batchOrderSelectedModel.setClientele_driver_id("");
            batchOrderSelectedModel.setNum("1");
            driverIdsList.clear();
            driverIdsList.add(batchOrderSelectedModel);
            if (!StringUtils.isEmpty(driverIds)) {
                String driverName = intent.getStringExtra("driverName");
                String driverMobile = intent.getStringExtra("driverMobile");
                llDriverInfo.setVisibility(View.VISIBLE);
                String typeName = "";
                if (carriageType.equals("1")) {
                    typeName = "（个人承运人）";
                } else if (carriageType.equals("2")) {
                    typeName = "（企业承运人）";
                } else if (carriageType.equals("3")) {
                    typeName = "（会员承运人）";
                } else if (carriageType.equals("4")) {
                    typeName = "（司机）";
                } else if (carriageType.equals("5")) {
                    typeName = "（委托人）";
                }
                tvDriverName.setText(driverName + typeName);
                tvDriverMobile.setText(driverMobile);
                tvDriverMobile.setVisibility(View.VISIBLE);
                tvDirectDriver.setText("已选择");
                tvDirectDriver.setTextColor(Color.parseColor("#666666"));
                // getDistance re-runs the distance and price chain; the argument is only a log
                // tag.
                getDistance("chooseType" + driverIds);
            } else {
                llDriverInfo.setVisibility(View.GONE);
            }
        } else if (intent.getAction().equals("cn.cisom.carrier.driver")) {
            // Second action: carriageType becomes "5". With an empty driver_id, the entry's driver
            // id is the clientele id and the phone is kept; otherwise the ids are stored crosswise
            // (driver_id gets the clientele id, clientele_driver_id the driver id) and the phone
            // is blank.
            driverIds = intent.getStringExtra("driver_id");
            BatchOrderSelectedModel batchOrderSelectedModel = new BatchOrderSelectedModel();
            carriageType = "5";
            String clienteleDriverId = intent.getStringExtra("clientele_driver_id");
            if (StringUtils.isEmpty(driverIds)){
                batchOrderSelectedModel.setDriver_id(clienteleDriverId);
                batchOrderSelectedModel.setClientele_driver_id("");
                batchOrderSelectedModel.setNum("1");
                batchOrderSelectedModel.setDriver_mobile(intent.getStringExtra("driver_mobile"));
            }else {
                batchOrderSelectedModel.setDriver_id(clienteleDriverId);
                batchOrderSelectedModel.setClientele_driver_id(driverIds);
                batchOrderSelectedModel.setNum("1");
                batchOrderSelectedModel.setDriver_mobile("");
            }
            tvDriverName.setText(intent.getStringExtra("name"));
            driverIdsList.clear();
            driverIdsList.add(batchOrderSelectedModel);
            llDriverInfo.setVisibility(View.VISIBLE);
            tvDriverMobile.setVisibility(View.GONE);
            tvDirectDriver.setText("已选择");
            tvDirectDriver.setTextColor(Color.parseColor("#666666"));
            getDistance("chooseType" + driverIds);
        }
    }

    /**
     * Prefill from a saved route: copies each route stop into models, issues a new serial number,
     * clears time, quantity, driver and amounts, turns the category id into its name and centres
     * the map on the start. Does nothing without routeInfo.
     */
    private void sendFromRoute() {
        if (getArguments().getSerializable("routeInfo") != null) {
            QrRouteDetailModel orderDetailEntity = (QrRouteDetailModel) getArguments().getSerializable("routeInfo");
            List<OftenRouteLIstModel.RouteBean> list = orderDetailEntity.getRoute();
            models.clear();
            for (int i = 0; i < list.size(); i++) {
                ChooseCityModel model = new ChooseCityModel();
                model.setProvince(list.get(i).getProvince());
                model.setCity(list.get(i).getCity());
                model.setCounty(list.get(i).getCounty());
                model.setAddress(list.get(i).getAddress());
                model.setAdcode(list.get(i).getAdcode());
                model.setName(list.get(i).getName());
                model.setMobile(list.get(i).getMobile());
                model.setOrder_address(list.get(i).getOrder_address());
                model.setLat(list.get(i).getLat());
                model.setLng(list.get(i).getLng());
                models.add(model);
            }
            addressView.initData(models, "setAgainOrder");
            etTransId.setText(formatOrderNum());
            userCarSendTimeValue.setText("");
            tvGoodsTypeUseCar.setText(Utils.getCargoNameById(getContext(), orderDetailEntity.getCargo_category()));
            etCargoName.setText(orderDetailEntity.getCargo());
            evCargoWeightUseCar.setText("");
            tvBusinessType.setText(Utils.getBusinessNameById(getContext(), orderDetailEntity.getBusiness_type()));
            tvOrderNote.setText(orderDetailEntity.getRemark());
            tvDirectDriver.setText("");
            evInputMoney0.setText("");
            evInputMoney1.setText("");
            evInputMoney2.setText("");
            cargoCategoryId = orderDetailEntity.getCargo_category();
            // The start stop must have coordinates here; the camera centres on it.
            updateMapStatus("again", models.get(0).getLatLng());
            view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (llDetail == null) return;
                    llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                }
            }, 100);
        }
    }
    /**
     * Prefill to send a past order again: same stops, cargo description and unit, a new serial
     * number, and empty send time, driver and amounts. flag "again" only changes analytics names.
     */
    private void setAgainOrder() {
        flag = "again";
        if (getArguments().getSerializable("orderInfoModel") != null) {
            OrderDetailModel orderDetailEntity = (OrderDetailModel) getArguments().getSerializable("orderInfoModel");
            List<OrderDetailModel.RouteBean> list = orderDetailEntity.getRoute();
            models.clear();
            for (int i = 0; i < list.size(); i++) {
                ChooseCityModel model = new ChooseCityModel();
                model.setProvince(list.get(i).getProvince());
                model.setCity(list.get(i).getCity());
                model.setCounty(list.get(i).getCounty());
                model.setAddress(list.get(i).getAddress());
                model.setAdcode(list.get(i).getAdcode());
                model.setName(list.get(i).getName());
                model.setMobile(list.get(i).getMobile());
                model.setOrder_address(list.get(i).getOrder_address());
                model.setLat(list.get(i).getLat());
                model.setLng(list.get(i).getLng());
                models.add(model);
            }
            addressView.initData(models, "setAgainOrder");
            OrderDetailModel.OrderDescBean orderDescBean = orderDetailEntity.getOrder_desc();
            OrderDetailModel.PayInfoBean payInfoBean = orderDetailEntity.getPay_info();
            etTransId.setText(formatOrderNum());
            userCarSendTimeValue.setText("");
            tvGoodsTypeUseCar.setText(orderDescBean.getCargo_category());
            etCargoName.setText(orderDescBean.getCargo());
            // The weight text loses its final character before going into the quantity field.
            evCargoWeightUseCar.setText(orderDescBean.getCargo_weight().substring(0,orderDescBean.getCargo_weight().length() - 1));
            tvBusinessType.setText(orderDescBean.getBusiness_type());
            tvOrderNote.setText(orderDetailEntity.getOther_info().getRemark());
            tvDirectDriver.setText("");
            evInputMoney0.setText("");
            evInputMoney1.setText("");
            evInputMoney2.setText("");
            payInfoBean.getIs_timely_arrival();
            cargoCategoryId =  orderDescBean.getCargo_category_id();
            updateMapStatus("again", models.get(0).getLatLng());
            unitTypeId = orderDescBean.getCargo_weight_type();
            String[] unitNames = {"", "吨", "方", "件"};
            // Index 0 is a blank placeholder so the ids "1" to "3" index directly; e.g. "2"
            // selects 方. The id must be 1, 2 or 3.
            unitTypeName = unitNames[Integer.parseInt(unitTypeId)];
            tvUnit.setText("(" + unitTypeName + ")");
            TextView tvWeightUnit = view.findViewById(R.id.tv_weight_unit);
            tvWeightUnit.setText(unitTypeName);
            TextView tvWeightTonUnit = view.findViewById(R.id.tv_weight_ton_unit);
            tvWeightTonUnit.setText(String.format("吨/%s", unitTypeName));
            TextView tvCargoUnitPriceUseCarEnd = view.findViewById(R.id.tv_cargo_unit_price_use_car_end);
            tvCargoUnitPriceUseCarEnd.setText(String.format("元/%s", unitTypeName));
            // Non-ton units show the per-unit weight row and the checked total; ton hides the row.
            if (unitTypeName.equals("吨")) {
                view.findViewById(R.id.ll_unit_unit).setVisibility(View.GONE);
                view.findViewById(R.id.unit_divider).setVisibility(View.GONE);
            } else {
                evInputUnitMoney.setText(orderDescBean.getUnit_cargo_weight());
                view.findViewById(R.id.ll_unit_unit).setVisibility(View.VISIBLE);
                view.findViewById(R.id.unit_divider).setVisibility(View.VISIBLE);
                ll_check_total_weight.setVisibility(View.VISIBLE);
                checkTotalWeight();
            }
            view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (llDetail == null) return;
                    llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                }
            }, 100);
        }
    }


    /* 修改运单*/
    private void modifyOrder() {
        // Loads an existing order for editing. It copies the stops, restores cargo, driver and
        // amounts, locks the serial, send time, unit, settlement mode, timely arrival and damage
        // rule, and renames the button to 修改订单.
        flag = "modify";
        if (getArguments().getSerializable("orderInfoModel") == null)
            return;
        detailModel_modify = (OrderDetailModel) getArguments().getSerializable("orderInfoModel");

        List<OrderDetailModel.RouteBean> routeData = detailModel_modify.getRoute();
        models.clear();
        for (int i = 0; i < routeData.size(); i++) {
            ChooseCityModel model = new ChooseCityModel();
            model.setProvince(routeData.get(i).getProvince());
            model.setCity(routeData.get(i).getCity());
            model.setCounty(routeData.get(i).getCounty());
            model.setAddress(routeData.get(i).getAddress());
            model.setAdcode(routeData.get(i).getAdcode());
            model.setName(routeData.get(i).getName());
            model.setMobile(routeData.get(i).getMobile());
            model.setOrder_address(routeData.get(i).getOrder_address());
            model.setLat(routeData.get(i).getLat());
            model.setLng(routeData.get(i).getLng());
            models.add(model);
        }
        addressView.initData(models, "modify");
        OrderDetailModel.OrderDescBean order_decsModel = detailModel_modify.getOrder_desc();
        OrderDetailModel.PayInfoBean pay_info = detailModel_modify.getPay_info();
        OrderDetailModel.DriverInfoBean driver_model = detailModel_modify.getDriver_info();
        OrderDetailModel.CarriageInfoBean carriage_info_model = detailModel_modify.getCarriage_info();
        tvTransId.setTextColor(Color.parseColor("#666666"));
        etTransId.setTextColor(Color.parseColor("#666666"));
        etTransId.setText(formatOrderNum());
        etTransId.setFocusableInTouchMode(false);
        etTransId.setFocusable(false);
        /* 发车时间*/
        startTime = order_decsModel.getSend_time();
        userCarSendTimeTitle.setTextColor(Color.parseColor("#666666"));
        userCarSendTimeValue.setTextColor(Color.parseColor("#666666"));
        userCarSendTimeValue.setText(order_decsModel.getSend_time());
        llSendTime.setEnabled(false);
        /* 货物类型*/
        tvGoodsTypeUseCar.setText(order_decsModel.getCargo_category());
        cargoCategoryId = order_decsModel.getCargo_category_id();

        etCargoName.setText(order_decsModel.getCargo());
        evCargoWeightUseCar.setText(order_decsModel.getCargo_weight().substring(0, order_decsModel.getCargo_weight().length() - 1));

        cargoBusinessId = order_decsModel.getBusiness_type_id();
        tvBusinessType.setText(order_decsModel.getBusiness_type());
        remark = detailModel_modify.getOther_info().getRemark();
        tvOrderNote.setText(remark);
        // Status 110 hides the driver row. Statuses 10, 20, 30 and 120 keep the driver row
        // enabled, others disable it; the click handler still opens no picker while an order is
        // being edited.
        if (order_decsModel.getStatus().equals("110")) {
            llDriverInfo.setVisibility(View.GONE);
        } else {
            llDriverInfo.setVisibility(View.VISIBLE);
            if (detailModel_modify.getOrder_desc().getStatus().equals("10") ||
                    detailModel_modify.getOrder_desc().getStatus().equals("20") ||
                    detailModel_modify.getOrder_desc().getStatus().equals("30") ||
                    detailModel_modify.getOrder_desc().getStatus().equals("120")) {
                llChooseDirectDriver.setEnabled(true);
            } else {
                tvChooseDirectDriver.setTextColor(Color.parseColor("#666666"));
                llChooseDirectDriver.setEnabled(false);
            }
            // type[k − 1] labels carriage types 1 to 5. Type 5 with is_carriage "0" shows the
            // driver record with the driver label instead of the carriage record.
            String[] type = {"（个人承运人）", "（企业承运人）", "（会员承运人）", "（司机）", "（委托人）"};
            carriageType = order_decsModel.getCarriage_type();
            if (carriageType.equals("1") || carriageType.equals("2") || carriageType.equals("3")) {
                tvDriverName.setText(carriage_info_model.getName() + type[Integer.parseInt(carriageType) - 1]);
                tvDriverMobile.setText(carriage_info_model.getMobile());
                tvDriverMobile.setVisibility(View.VISIBLE);
            } else if (carriageType.equals("4")) {

                tvDriverName.setText(driver_model.getName() + type[3]);
                tvDriverMobile.setText(driver_model.getMobile());
                tvDriverMobile.setVisibility(View.VISIBLE);
            } else if (carriageType.equals("5")) {
                if (order_decsModel.getIs_carriage().equals("0")) {
                    tvDriverName.setText(driver_model.getName() + type[3]);
                    tvDriverMobile.setText(driver_model.getMobile());
                    tvDriverMobile.setVisibility(View.VISIBLE);
                } else {
                    tvDriverName.setText(carriage_info_model.getName() + type[4]);
                    tvDriverMobile.setText(carriage_info_model.getMobile());
                    tvDriverMobile.setVisibility(View.VISIBLE);
                }
            }
            tvDirectDriver.setText("已选择");
            tvDirectDriver.setTextColor(Color.parseColor("#666666"));
        }
        evInputMoney0.setText(pay_info.getPrepaid_money());

        evInputMoney1.setText(pay_info.getCash_on_delivery_money());
        evInputMoney2.setText(pay_info.getPay_back_money());

        // Values other than "0" or "1" leave the switch as it was; the switch is then disabled
        // either way.
        String is_timely_arrival = pay_info.getIs_timely_arrival();
        if (is_timely_arrival.equals("0")) {
            iv_timely_arrival.setImageResource(R.drawable.plugin_setting_ic_switch_off);
            this.is_timely_arrival = false;
        } else if (is_timely_arrival.equals("1")) {
            iv_timely_arrival.setImageResource(R.drawable.plugin_setting_ic_switch_on);
            this.is_timely_arrival = true;
        }

        iv_timely_arrival.setEnabled(false);
        // Distance comes from the order, so pricing can run before the distance service answers.
        distance = Double.parseDouble(order_decsModel.getDistance());
        cargoCategoryId = order_decsModel.getCargo_category_id();
        unitTypeId = order_decsModel.getCargo_weight_type();
        updateMapStatus("modify", models.get(0).getLatLng());
        btConfirm.setText("修改订单");
        view.findViewById(R.id.ll_choose_order_type).setVisibility(View.GONE);
        priceDivider.setVisibility(View.GONE);

        String[] unitStr = {"", "吨", "方", "件"};
        unitTypeId = order_decsModel.getCargo_weight_type();
        unitTypeName = unitStr[Integer.parseInt(unitTypeId)];
        tvUnit.setText("(" + unitTypeName + ")");
        ((TextView) view.findViewById(R.id.tv_weight_unit)).setText(unitTypeName);
        ((TextView) view.findViewById(R.id.tv_weight_ton_unit)).setText(String.format("吨/%s", unitTypeName));
        ((TextView) view.findViewById(R.id.tv_cargo_unit_price_use_car_end)).setText(String.format("元/%s", unitTypeName));
        if (unitTypeName.equals("吨")) {
            view.findViewById(R.id.ll_unit_unit).setVisibility(View.GONE);
            view.findViewById(R.id.unit_divider).setVisibility(View.GONE);
        } else {
            evInputUnitMoney.setText(order_decsModel.getUnit_cargo_weight());
            view.findViewById(R.id.ll_unit_unit).setVisibility(View.VISIBLE);
            view.findViewById(R.id.unit_divider).setVisibility(View.VISIBLE);
            ll_check_total_weight.setVisibility(View.VISIBLE);
            checkTotalWeight();
        }
        /*是否启动货损规则：1是，0否*/
        isCheckedCargoDamage = order_decsModel.getCargo_damage_status().equals("1");
        if (isCheckedCargoDamage) {
            evCargoWeightUseCar.setEnabled(false);
            ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_on);
            ((View) ivCargoDamageRule.getParent()).setVisibility(View.VISIBLE);
            view.findViewById(R.id.view_divider_CargoDamageRule).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.VISIBLE);
            evCargoDamageAllowWeight.setText(order_decsModel.getCargo_damage_allow_weight());
            evCargoDamageUnitPrice.setText(order_decsModel.getCargo_damage_unit_price());
        } else {
            ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_off);
            view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.GONE);
            ((View) ivCargoDamageRule.getParent()).setVisibility(View.GONE);
            view.findViewById(R.id.view_divider_CargoDamageRule).setVisibility(View.GONE);
        }
        /*1整车计算，其他按单价计算*/
        String settlement_type = order_decsModel.getSettlement_type();
        // Settlement type "1" is per car. The saved amounts go into mPrepaidAmount and its
        // siblings first, because the ll_settle_by_car click restores those into the fields. The
        // total is money minus service charge, e.g. 1050.00 − 50.00 = "1000.00".
        if (settlement_type.equals("1")) {
            mPrepaidAmount = pay_info.getPrepaid_money();
            mDeliveryAmount = pay_info.getCash_on_delivery_money();
            mBackAmount = pay_info.getPay_back_money();
            view.findViewById(R.id.ll_settle_by_car).callOnClick();
            double prepaid = getM(pay_info.getMoney());
            double service_charge_money = getM(pay_info.getService_charge_money());
            String totalFrieghtStr = keepTwoDecimals(prepaid - service_charge_money);
            evSettleByCarTotalPrice.setText(totalFrieghtStr);
            ivSettleByPrice.setImageResource(R.drawable.plugin_usercar_img_select_enable);
        } else {
            // Otherwise per unit: the amounts are staged in the mUnit fields for the
            // ll_settle_by_price click. tvTotalPrice becomes quantity × unit money, e.g. 20 × 45.5
            // = "910.00元", or "-- 元" when the unit money is "0.00".
            mUnitPrepaidAmount = pay_info.getPrepaid_money();
            mUnitDeliveryAmount = pay_info.getCash_on_delivery_money();
            mUnitBackAmount = pay_info.getPay_back_money();
            view.findViewById(R.id.ll_settle_by_price).callOnClick();
            if (!order_decsModel.getUnit_money().equals("0.00")) {
                evCargoUnitPriceUseCar.setText(order_decsModel.getUnit_money());
                tvTotalPrice.setText(
                        keepTwoDecimals(
                                getM(evCargoWeightUseCar.getText().toString()) *
                                        getM(evCargoUnitPriceUseCar.getText().toString())
                        ) + "元"
                );
            } else {
                tvTotalPrice.setText("-- 元");
            }
            ivSettleByCar.setImageResource(R.drawable.plugin_usercar_img_select_enable);
        }
        // Unit, settlement mode and damage rule cannot be changed while editing.
        view.findViewById(R.id.llUnit).setEnabled(false);
        view.findViewById(R.id.ll_settle_by_car).setEnabled(false);
        view.findViewById(R.id.ll_settle_by_price).setEnabled(false);
        ivCargoDamageRule.setEnabled(false);
    }

    /**
     * Each numeric field gets its own MyTextWatcher, whose constructor also installs a touch
     * listener that decides whether the field may take focus.
     */
    private void initTextWatcher() {
        evCargoUnitPriceUseCar.addTextChangedListener(new MyTextWatcher(evCargoUnitPriceUseCar));
        evCargoWeightUseCar.addTextChangedListener(new MyTextWatcher(evCargoWeightUseCar));
        evInputUnitMoney.addTextChangedListener(new MyTextWatcher(evInputUnitMoney));
        evCargoDamageUnitPrice.addTextChangedListener(new MyTextWatcher(evCargoDamageUnitPrice));
        evCargoDamageAllowWeight.addTextChangedListener(new MyTextWatcher(evCargoDamageAllowWeight));
        evSettleByCarTotalPrice.addTextChangedListener(new MyTextWatcher(evSettleByCarTotalPrice));
        evInputMoney0.addTextChangedListener(new MyTextWatcher(evInputMoney0));
        evInputMoney1.addTextChangedListener(new MyTextWatcher(evInputMoney1));
        evInputMoney2.addTextChangedListener(new MyTextWatcher(evInputMoney2));
        etTransId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering inside onTextChanged: setText re-enters this watcher, but the second
                // pass finds nothing to strip and stops.
                String str = etTransId.getText().toString();
                String s1 = stringFilter(str.toString());
                if (!str.equals(s1)) {
                    etTransId.setText(s1);
                    //光标放到字符串尾部
                    etTransId.setSelection(s1.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 填完所有信息才能呼叫
     */
    public void isAddOrderBtnEnable() {
        // Enables submit only when the last stop has an adcode and the serial, send time,
        // category, cargo name, quantity, business type, driver label and all three amounts are
        // non-empty, and the agreement box is checked. Any empty field disables it.
        ChooseCityModel modelEnd = models.get(models.size() - 1);
        boolean is_cadcode = !TextUtils.isEmpty(modelEnd.getAdcode());
        boolean is_transNum = !TextUtils.isEmpty(etTransId.getText());
        boolean is_startTime = !TextUtils.isEmpty(userCarSendTimeValue.getText());
        boolean is_type = !TextUtils.isEmpty(tvGoodsTypeUseCar.getText());
        boolean is_cargoName = !TextUtils.isEmpty(etCargoName.getText());
        boolean is_weight = !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString());// 重量
        boolean is_goodsType = !TextUtils.isEmpty(tvBusinessType.getText());

        boolean isDirectDriver = !TextUtils.isEmpty(tvDirectDriver.getText());
        boolean isInputMoneyActual = !TextUtils.isEmpty(evInputMoney0.getText());
        boolean isInputMoneyCash = !TextUtils.isEmpty(evInputMoney1.getText());
        boolean isInputMoneyCheck = !TextUtils.isEmpty(evInputMoney2.getText());

        boolean isCheckBox = checkboxNowUseCar.isChecked();


        if (is_cadcode && is_transNum && is_startTime && is_type && is_cargoName && is_weight && is_goodsType && isDirectDriver && isInputMoneyActual && isInputMoneyCash && isInputMoneyCheck && isCheckBox) {
            btConfirm.setEnabled(true);
        } else {
            btConfirm.setEnabled(false);
        }
    }

    /**
     * Fetches the allowed without-tax range for the distance, unit, per-unit weight and quantity.
     * Without a distance it only asks for one, when both addresses are complete, and returns. It
     * also returns when the quantity, or for non-ton units the per-unit weight, is empty.
     */
    private void getPriceRange(String cargo_category_id, double distance, final String from) {
        if (distance == 0) { // 地址未填完整
            if (isCompleteAddress()) {
                getDisDataFormGaoDe();
            }
            return;
        }
        if (evCargoWeightUseCar == null) {
            return;
        }
        if (evInputUnitMoney == null) {
            return;
        }
        if (StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
            return;
        }
        if (!unitTypeId.equals("1")) {
            if (StringUtils.isEmpty(evInputUnitMoney.getText().toString())) {
                return;
            }
        }
        onProgressStart();
        LogUtils.e("getPriceRange " + from + ",distance=" + distance);
        String unitCargoWeightStr = evInputUnitMoney.getText().toString();
        // unit_cargo_weight is "0" in ton mode or when empty; cargo_weight is "0" when empty.
        OkGo.<GetPriceModel>post(UserCarApi.URL_GET_PRICE_RANGE)
                .params("distance", distance)
                .params("cargo_weight_type", unitTypeId)
                .params("unit_cargo_weight", unitTypeId.equals("1") ? "0" : StringUtils.isEmpty(unitCargoWeightStr) ? "0" : unitCargoWeightStr)
                .params("cargo_weight", !StringUtils.isEmpty(evCargoWeightUseCar.getText().toString()) ? evCargoWeightUseCar.getText().toString() : "0")
                .execute(new AesCallBack<GetPriceModel>(getActivity(), false) {
                             @Override
                             public void onStart(Request<GetPriceModel, ? extends Request> request) {
                                 // Start clears the range and hides the price bar, so checks made
                                 // while this request runs see no range.
                                 super.onStart(request);
                                 onProgressEnd();
                                 view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                                 price_min = 0;
                                 price_max = 0;
                             }

                             @Override
                             public void onSuccess(Response<GetPriceModel> response) {
                                 onProgressEnd();
                                 if (view == null || evInputMoney0 == null) {
                                     return;
                                 }
                                 // On success, all amounts empty leads to isFrieghtTotalPrice;
                                 // otherwise isAvailablePrice decides whether to request a
                                 // suggested price.
                                 price_min = response.body().getWithout_tax_min_price();
                                 price_max = response.body().getWithout_tax_max_price();
                                 if (StringUtils.isEmpty(evInputMoney0.getText().toString()) &&
                                         StringUtils.isEmpty(evInputMoney1.getText().toString()) &&
                                         StringUtils.isEmpty(evInputMoney2.getText().toString())) {
                                     isFrieghtTotalPrice("getPriceRange----三个价格都为空");
                                 } else if (isAvailablePrice(from)) {
                                     getOrderPrice(); // 计算系统建议报价
                                 } else {
                                     view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                                     mHandler.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             if (view == null || llDetail == null) {
                                                 return;
                                             }
                                             llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                                         }
                                     }, 100);
                                 }
                             }

                             @Override
                             public void onError(Response<GetPriceModel> response) {
                                 super.onError(response);
                                 onProgressEnd();
                                 // An error leaves no range, so the next isAvailablePrice call
                                 // requests it again.
                                 price_min = 0;
                                 price_max = 0;
                             }

                             @Override
                             public void onFinish() {
                                 super.onFinish();
                             }
                         }
                );

    }
    /**
     * 获取订单价格
     */
    private void getOrderPrice() {
        // Posts carriage type, distance and the sum of the three amounts, plus order_code when
        // editing. The reply's money, prefixed with ￥, fills tvPrice and shows the price bar; an
        // error hides the bar. Example: amounts 300, 200 and 100 send a money total of 600.
        if(view==null || evInputMoney0==null || tvPrice == null){
            return;
        }
        HttpParams params = new HttpParams();
        try {
            // Any exception while reading the edited order only leaves order_code out.
            if (detailModel_modify != null && !StringUtils.isEmpty(detailModel_modify.getOrder_desc().getOrder_code())) {
                params.put("order_code", detailModel_modify.getOrder_desc().getOrder_code());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onProgressStart();
        double allMoney = getM(evInputMoney0.getText().toString()) + getM(evInputMoney1.getText().toString()) + getM(evInputMoney2.getText().toString());//三个金额加和总额
        OkGo.<TaxRebateModel>post(UserCarApi.URL_GETPRICE)
                .params("carriage_type", carriageType)
                .params("distance", distance)//送货距离
                .params("money", allMoney)//总金额
                .params(params)//运单编号
                .execute(new AesCallBack<TaxRebateModel>(getContext(), false) {
                    @Override
                    public void onStart(Request<TaxRebateModel, ? extends Request> request) {
                        super.onStart(request);
                        // A start arriving after the activity is gone skips the progress and label
                        // updates.
                        if (getContext() == null||getActivity().isDestroyed()) {
                            //当前页面销毁时
                            return;
                        }
                        onProgressStart();
                        if (tvPrice != null)
                            tvPrice.setText("");
                    }

                    @Override
                    public void onSuccess(Response<TaxRebateModel> response) {
                        super.onSuccess(response);
                        onProgressEnd();
                        String price = "￥" + response.body().getMoney();
                        SpannableString spannableString = new SpannableString(price);
                        if (tvPrice != null)
                            tvPrice.setText(spannableString);
                        view.findViewById(R.id.cl_price_view).setVisibility(View.VISIBLE);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (llDetail != null)
                                    llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                            }
                        }, 100);
                    }

                    @Override
                    public void onError(Response<TaxRebateModel> response) {
                        super.onError(response);
                        onProgressEnd();
                        view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (llDetail != null)
                                    llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                            }
                        }, 100);
                    }
                });
    }

    /**
     * 将文本转为金额,为空时返回0
     */
    private double getM(String content) {
        // Empty text, as StringUtils.isEmpty judges it, counts as 0; any other non-numeric text
        // throws NumberFormatException.
        if (StringUtils.isEmpty(content)) {
            return 0.00;
        } else {
            return Double.parseDouble(content);
        }
    }

    /**
     * 是否符合提交条件
     */
    private boolean isAvailablePrice(String from) {
        //根据单价计算总价
        if (isCheckedSettleByPrice) {
            // Checks in this order: recompute the per-unit total; all three amounts filled; a
            // range present, else fetch it and fail. Per-unit mode then needs a unit price,
            // per-unit weight for non-ton units, a total within range and amounts summing to it;
            // per-car mode needs the typed total within range and matching. Last, the agreement
            // box. Failures toast.
            if (!TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) && !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                String totalPrice = keepTwoDecimals(Double.parseDouble(evCargoWeightUseCar.getText().toString()) * Double.parseDouble(evCargoUnitPriceUseCar.getText().toString()));//保留2位小数
                tvTotalPrice.setText(totalPrice + "元");
            }
        }

        //是否填写有数
        if (TextUtils.isEmpty(evInputMoney0.getText().toString())) {
            ToastUtils.showShort(getContext(), "请输入预付金额");
            return false;
        }
        if (TextUtils.isEmpty(evInputMoney1.getText().toString())) {
            ToastUtils.showShort(getContext(), "请输入到付金额");
            return false;
        }
        if (TextUtils.isEmpty(evInputMoney2.getText().toString())) {
            ToastUtils.showShort(getContext(), "请输入回付金额");
            return false;
        }

        //价格是否在区间内
        if (price_min != 0 && price_max != 0) {
            // Sums compare as two-decimal strings: 333.33 + 333.33 + 333.34 matches a total of
            // 1000 because both give "1000.00".
            double allMoney = getM(evInputMoney0.getText().toString())
                    + getM(evInputMoney1.getText().toString())
                    + getM(evInputMoney2.getText().toString());//三个金额加和总额

            if (isCheckedSettleByPrice) {//实际填写金额总和必须在价格区间之间

                //未填写 货品单价
                if (TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请输入货物单价");
                    return false;
                }

                if (TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) && (allMoney < price_min || allMoney > price_max)) {
                    ToastUtils.showShort(getActivity(), "请控制总金额在" + keepTwoDecimals(price_min) + "~" + keepTwoDecimals(price_max) + "之间");
                    return false;
                }

                //填写后的单价、重量，与总价是否在区间内
                if (!TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) && !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                        if(unitTypeId .equals("1")){
                            String totalPrice = keepTwoDecimals(Double.parseDouble(evCargoWeightUseCar.getText().toString()) * Double.parseDouble(evCargoUnitPriceUseCar.getText().toString()));//保留2位小数
                            tvTotalPrice.setText(totalPrice + "元");
                        }else {
                            if (TextUtils.isEmpty(evInputUnitMoney.getText().toString())) {
                                ToastUtils.showShort(getContext(), "请填写单位重量");
                                return false;
                            }
                            String totalPrice = keepTwoDecimals(Double.parseDouble(evCargoWeightUseCar.getText().toString()) * Double.parseDouble(evCargoUnitPriceUseCar.getText().toString()));//保留2位小数
                            tvTotalPrice.setText(totalPrice + "元");
                        }

                    computeRemainAmount("isAvailablePrice" + "from=" + from);
                    LogUtil.e("devuser" + "----" + from);
                    // The total is read from tvTotalPrice without its trailing 元. Outside
                    // [price_min, price_max] it turns red and the check fails.
                    if (getM(tvTotalPrice.getText().toString().substring(0, tvTotalPrice.getText().length() - 1)) < price_min || getM(tvTotalPrice.getText().toString().substring(0, tvTotalPrice.getText().length() - 1)) > price_max) {
                        ToastUtils.showShort(getActivity(), "请控制运费总额在" + keepTwoDecimals(price_min) + "~" + keepTwoDecimals(price_max) + "之间");
                        tvTotalPrice.setTextColor(Color.parseColor("#FF0000"));
                        return false;
                    } else {
                        tvTotalPrice.setTextColor(Color.parseColor("#666666"));
                    }
                }
                if (!TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney0.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney1.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney2.getText().toString())
                        ) {
                    //总量是否为空
                    if (tvTotalPrice.getText().length() == 0) {
                        ToastUtils.showShort(getActivity(), "请填写货物总量");
                        return false;
                    }
                    //上面所有金额加和是否等运费总额
                    double cpis = Double.parseDouble(tvTotalPrice.getText().toString().substring(0, tvTotalPrice.getText().length() - 1));
                    if (!keepTwoDecimals(allMoney).equals(keepTwoDecimals(cpis))) {
                        ToastUtils.showShort(getActivity(), "实际填写金额总和与运费总额不等");
                        evInputMoney0.setTextColor(Color.parseColor("#E42B00"));
                        evInputMoney1.setTextColor(Color.parseColor("#E42B00"));
                        evInputMoney2.setTextColor(Color.parseColor("#E42B00"));
                        return false;
                    } else {
                        evInputMoney0.setTextColor(Color.parseColor("#666666"));
                        evInputMoney1.setTextColor(Color.parseColor("#666666"));
                        evInputMoney2.setTextColor(Color.parseColor("#666666"));
                    }
                } else {
                    // Without a unit price the total shows the placeholder.
                    tvTotalPrice.setText("-- 元");
                }

            } else {//按车结算
                // Per-car mode shows 元/车 in the total label; the typed total in
                // evSettleByCarTotalPrice is what gets checked.
                tvTotalPrice.setText("元/车");
                tvTotalPrice.setTextColor(Color.parseColor("#a0a0a0"));
                if (TextUtils.isEmpty(evSettleByCarTotalPrice.getText().toString()) && (allMoney < price_min || allMoney > price_max)) {
                    ToastUtils.showShort(getActivity(), "请控制总金额在" + keepTwoDecimals(price_min) + "~" + keepTwoDecimals(price_max) + "之间");
                    return false;
                }
                if (!TextUtils.isEmpty(evSettleByCarTotalPrice.getText().toString())) {
                    if (getM(evSettleByCarTotalPrice.getText().toString()) < price_min || getM(evSettleByCarTotalPrice.getText().toString()) > price_max) {
                        ToastUtils.showShort(getActivity(), "请控制运费总额在" + keepTwoDecimals(price_min) + "~" + keepTwoDecimals(price_max) + "之间");
                        evSettleByCarTotalPrice.setTextColor(Color.parseColor("#FF0000"));
                        return false;
                    } else {
                        evSettleByCarTotalPrice.setTextColor(Color.parseColor("#666666"));
                    }
                }

                if (!TextUtils.isEmpty(evSettleByCarTotalPrice.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney0.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney1.getText().toString())
                        && !StringUtils.isEmpty(evInputMoney2.getText().toString())
                        ) {
                    //上面所有金额加和是否等运费总额
                    double cpis = Double.parseDouble(evSettleByCarTotalPrice.getText().toString());
                    if (!keepTwoDecimals(allMoney).equals(keepTwoDecimals(cpis))) {
                        ToastUtils.showShort(getActivity(), "实际填写金额总和与运费总额不等");
                        evInputMoney0.setTextColor(Color.parseColor("#E42B00"));
                        evInputMoney1.setTextColor(Color.parseColor("#E42B00"));
                        evInputMoney2.setTextColor(Color.parseColor("#E42B00"));
                        return false;
                    } else {
                        evInputMoney0.setTextColor(Color.parseColor("#666666"));
                        evInputMoney1.setTextColor(Color.parseColor("#666666"));
                        evInputMoney2.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }
        } else {
            // No range yet: ask for one and fail this check; the range callback re-runs validation
            // when it succeeds.
            getPriceRange("", distance, "异常情况 未获取到价格区间");
            return false;
        }

        // Checked last, so every pricing problem is reported before the agreement.
        if (!checkboxNowUseCar.isChecked()) {
            ToastUtils.showShort(getActivity(), "请勾选《货物托运服务协议》,才能下单哦~");
            return false;
        }

        return true;
    }

    /**
     * Serial number: HYB followed by the current time in milliseconds since the epoch, e.g. HYB
     * plus 13 digits, 16 characters in all, inside the 5 to 20 isAvailableData accepts.
     */
    private String formatOrderNum() {
        Calendar ts = Calendar.getInstance();
        ts.setTimeZone(TimeZone.getTimeZone("GMT+:08:00"));
        String timeStamp = ts.getTime().getTime() + "";

        return "HYB" + timeStamp;
    }
    /**
     * Registers the keyboard listener, fills a fresh serial number and wires the pickers for send
     * time, cargo type, note, business type, driver and car type.
     */
    private void initDetailInfo() {
        Utils.SoftKeyBoardListener.setListener(getActivity(), onSoftKeyBoardChangeListener);
        etTransId.setText(formatOrderNum());

        llSendTime.setOnClickListener(new View.OnClickListener() { //送达时间
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) {
                    return;
                }
                //友盟统计
                MobclickAgent.onEvent(getContext(), "Thedeliverytime_clickrate");
                showDeliverDialog();
            }
        });

        llCargoType.setOnClickListener(new View.OnClickListener() { //货物类型
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) {
                    return;
                }
                //友盟统计
                MobclickAgent.onEvent(getContext(), "Thetypeofgoods_clickrate");
                initCargoPopup();
            }
        });
        tvOrderNote.setOnClickListener(new View.OnClickListener() { //订单备注
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) {
                    return;
                }
                Intent i = new Intent();
                i.setClass(getActivity(), OrderNoteActivity.class);
                i.putExtra("extra_remark", remark);
                i.putExtra("extra_length", 50);
                // The note editor returns through onActivityResult with request code 148; the
                // current remark and a 50-character limit go along.
                startActivityForResult(i, 148);
            }
        });
        tvOrderNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps remark in step with the label, including when onActivityResult or a
                // prefill sets it.
                remark = s.toString();
            }
        });

        rlBusinessType.setOnClickListener(new View.OnClickListener() { //业务类型
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                //友盟统计
                MobclickAgent.onEvent(getContext(), "Businesstypes_clickrate");
                initBusinessPopup(v, Utils.getBusinessListBean(getActivity()));
            }
        });

        llChooseDirectDriver.setOnClickListener(new View.OnClickListener() {//选择配送司机
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) {
                    return;
                }
                //友盟统计
                MobclickAgent.onEvent(getContext(), "Deliveryofthedriver_clickrate");
                //选择运输方式前，彻底关闭输入法键盘
                View v = view.findFocus();
                if (v != null) {
                    Utils.closeInputMethod(getActivity(), v);
                    v.clearFocus();
                }
                // The driver type sheet opens unless a loaded order is being edited; then the
                // click only closes the keyboard.
                if (TextUtils.isEmpty(getArguments().getString("from")) || !getArguments().getString("from").equals("modify") || detailModel_modify == null) {
                    showTypeDialog();
                }
            }
        });

        llChooseNoCarrierCarType.setOnClickListener(new View.OnClickListener() { //选择车型
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) {
                    return;
                }
                //友盟统计
                MobclickAgent.onEvent(getContext(), "Deliveryofthedriver_clickrate");
                //选择运输方式前，彻底关闭输入法键盘
                View v = view.findFocus();
                if (v != null) {
                    Utils.closeInputMethod(getActivity(), v);
                    v.clearFocus();
                }
                MyCarTypeDialog myCarTypeDialog = new MyCarTypeDialog(getActivity(), carTypeIds);
                myCarTypeDialog.setOnDisMissClickListener(new MyCarTypeDialog.onDisMissClickListener() {
                    @Override
                    public void setOnCompleteClick(String carModelName, String carModelId) {
                        // Selected car type ids are kept only for a no-carrier submission.
                        carTypeIds = carModelId;
                        tvNoCarrierCarType.setText(carModelName);
                    }
                });
                myCarTypeDialog.show();

            }
        });

        // Runs once at setup; with a driver list present the three amount fields become editable.
        if (!isCheckedNoCarrierType) {//检查是否已选择运送司机
            checkeIsHasDriver(evInputMoney0);
            checkeIsHasDriver(evInputMoney1);
            checkeIsHasDriver(evInputMoney2);

        }
    }

    /**
     * Without a driver list the field cannot take focus and a tap toasts 请选择运送司机; otherwise it
     * becomes editable and the tap hint is removed.
     */
    private void checkeIsHasDriver(EditText editText) {
        if (driverIdsList == null) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //是否防抖动
                    if (AntiShake.check(view)) {
                        return;
                    }
                    ToastUtils.showShort(getContext(), "请选择运送司机");
                }
            });
        } else {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setOnClickListener(null);
        }

    }

    /**
     * Bottom sheet offering a driver (startChoose(0)) or a carrier (startChoose(1)); each choice
     * closes the sheet first, and cancel just closes it.
     */
    private void showTypeDialog() {
        BottomSheetDialogCircle dialogCircleType = new BottomSheetDialogCircle(getContext());
        View view = View.inflate(getContext(), R.layout.plugin_usercar_view_choose_type, null);
        dialogCircleType.setContentView(view);
        dialogCircleType.show();
        view.findViewById(R.id.cooperate_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AntiShake.check(view)){
                    return;
                }
                dialogCircleType.dismiss();
                startChoose(0);
                MobclickAgent.onEvent(getContext(), "Thedriver_clickrate");
            }
        });
        view.findViewById(R.id.cooperate_carrier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AntiShake.check(view)){
                    return;
                }
                dialogCircleType.dismiss();
                startChoose(1);
                MobclickAgent.onEvent(getContext(), "The carrier_clickrate");
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCircleType.dismiss();
            }
        });

    }

    /**
     * Opens the driver picker for 0 or the contractor picker otherwise, with request code 4. It
     * passes the current selection, carriage type and start coordinates, and the batch flag
     * belonging to that picker.
     */
    private void startChoose(int type) {

        Intent intent = new Intent();
        intent.setClass(getContext(), type == 0 ? UserCarChooseDriverActivity.class : UserCarChooseContractorActivity.class);
        LogUtil.e("lanlan----isBatch " + isBatchOrder);
        LogUtil.e("lanlan----isBatchDriver " + isBatchOrderDriver);
        intent.putExtra("isBatchOrder", (type == 0) ? isBatchOrderDriver : isBatchOrder);
        intent.putExtra("driverIdsList", (Serializable) driverIdsList);
        intent.putExtra("carrage_type", carriageType);
        intent.putExtra("send_lng", models.get(0).getLng());
        intent.putExtra("send_lat", models.get(0).getLat());
        intent.putExtra("enable", true);
        startActivityForResult(intent, 4);


    }

    /**
     * A pick updates cargoBusinessId and the label at once; the sheet closes only on cancel or
     * dismiss.
     */
    private void initBusinessPopup(View view1, List<CargoTypeModel> carGoList) {

        Utils.closeInputMethod(getContext(), evCargoWeightUseCar);
        BottomSheetDialogCircle popuCargo = new BottomSheetDialogCircle(getContext());

        GoodsTypeView goodsTypeView = new GoodsTypeView(getContext(), carGoList);
        goodsTypeView.setData(cargoBusinessId, "", "业务类型");
        goodsTypeView.setSelectedResult(new GoodsTypeView.SelectedResult() {
            @Override
            public void selected(String item_nme, String id_1, String item_name_2, String id_2) {
                cargoBusinessId = id_1;
                tvBusinessType.setText(item_nme);
            }

            @Override
            public void cancel() {
                popuCargo.dismiss();
            }
        });

        goodsTypeView.setOnDissListener(new GoodsTypeView.setOnDissClickListener() {
            @Override
            public void setOnClick() {
                popuCargo.dismiss();
            }
        });

        popuCargo.setContentView(goodsTypeView);
        popuCargo.show();

    }

    /**
     * Preselects the current category and sub-type; a pick stores both ids and shows the chosen
     * name.
     */
    private void initCargoPopup() {

        carGoList = Utils.getListBean(getActivity());
        final BottomSheetDialogCircle popuCargo = new BottomSheetDialogCircle(getActivity());
        GoodsTypeView goodsTypeView = new GoodsTypeView(getActivity(), carGoList);
        goodsTypeView.setData(cargoCategoryId, cargotypeId);
        goodsTypeView.setSelectedResult(new GoodsTypeView.SelectedResult() {
            @Override
            public void selected(String item, String id, String two_Item, String two_id) {
                cargoCategoryId = id;
                cargotypeId = two_id;
                tvGoodsTypeUseCar.setText(item);
            }

            @Override
            public void cancel() {
                popuCargo.dismiss();
            }
        });
        goodsTypeView.setOnDissListener(new GoodsTypeView.setOnDissClickListener() {
            @Override
            public void setOnClick() {
                popuCargo.dismiss();
            }
        });
        popuCargo.setContentView(goodsTypeView);
        popuCargo.show();
    }

    private void showDeliverDialog() {
        // The picker returns a display string and a time value; startTime keeps the value as text
        // for send_time, and the label shows the string.
        PickerDialog pickerDialog = new PickerDialog(getContext(), (time_str, time) -> {
            startTime = "" + time;
            userCarSendTimeValue.setText(time_str);
        });
        pickerDialog.show();

    }

    /**
     * isAddPoi is passed to setDispatchView. Touching the sheet cancels a pending geocode and
     * commits whichever EditText has focus. The title and mask bindings and the padding are
     * applied 100 ms later, once layout has given the views their heights.
     */
    private void initScrollView(boolean isAddPoi) {
        scrollChild.initPosition(true, false);
        scrollChild.setShowMoneyView(view.findViewById(R.id.ll_price_view));
        scrollChild.setDispatchView(mMapView, isAddPoi);
        scrollChild.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the sheet cancels a reverse geocode (message 1) still pending from a
                // map drag.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                View viewFocus = view.findFocus();
                if (viewFocus == null) return false;
                if (viewFocus instanceof EditText) {
                    // Quantity: fetch the range only if it changed since the last request.
                    // Amounts: an empty focused one becomes "0" and the price check is debounced.
                    // Unit price: recompute totals. Then focus and keyboard are dropped in every
                    // case.
                    if (viewFocus == evCargoWeightUseCar && isCompleteAddress() && !preWeight.equals(evCargoWeightUseCar.getText().toString())) {
                        getPriceRange(models.get(0).getAdcode(), distance, "CargoWeight_OnTouch");
                        preWeight = evCargoWeightUseCar.getText().toString();

                    }
                    // 监听移动之后判断价格是否一致
                    else if (viewFocus == evInputMoney0 && isCompleteAddress()) {
                        if (evInputMoney0.getText().length() == 0) {
                            evInputMoney0.setText("0");
                        }
                        if (evInputMoney0.getText().length() != 0 && evInputMoney1.getText().length() != 0 && evInputMoney2.getText().length() != 0) {
                            if (mHandler.hasMessages(100)) {
                                mHandler.removeMessages(100);
                            }

                            mHandler.sendEmptyMessageDelayed(100, 500);

                        }

                    } else if (viewFocus == evInputMoney1 && isCompleteAddress()) {
                        if (evInputMoney1.getText().length() == 0) {
                            evInputMoney1.setText("0");
                        }
                        if (evInputMoney0.getText().length() != 0 && evInputMoney1.getText().length() != 0 && evInputMoney2.getText().length() != 0) {
                            if (mHandler.hasMessages(100)) {
                                mHandler.removeMessages(100);
                            }
                            mHandler.sendEmptyMessageDelayed(100, 500);

                        }

                    } else if (viewFocus == evInputMoney2 && isCompleteAddress()) {
                        if (evInputMoney2.getText().length() == 0) {
                            evInputMoney2.setText("0");
                        }
                        if (evInputMoney0.getText().length() != 0 && evInputMoney1.getText().length() != 0 && evInputMoney2.getText().length() != 0) {
                            if (mHandler.hasMessages(100)) {
                                mHandler.removeMessages(100);
                            }
                            mHandler.sendEmptyMessageDelayed(100, 500);

                        }

                    } else if (viewFocus == evCargoUnitPriceUseCar) {
                        isFrieghtTotalPrice("scrollChild----unitprice");
                    } else if (viewFocus == etTransId) {
                        etTransId.clearFocus();
                    } else if (evSettleByCarTotalPrice.hasFocus()) {
                        evSettleByCarTotalPrice.clearFocus();
                        computeRemainAmount("scroll-clearFocus");

                    }

                    viewFocus.clearFocus();
                    Utils.closeInputMethod(getActivity(), viewFocus);


                }
                return false;
            }
        });
        // Deferred because the title and mask views need their final layout.
        scrollChild.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    scrollChild.setTitleStatus(view.findViewById(R.id.fl_title_layout));
                    scrollChild.setMaskStatus(view.findViewById(R.id.mask));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, 100);
        final int h = ScreenUtils.getScreenHeight(getContext()); // 屏幕高度
        scrollChild.setMyScrollViewListener(new MyScrollView.MyScrollViewListener() {
            @Override
            public void onShowTitle() {
                isTop = false;


            }

            @Override
            public void onHideTitle() {
                isTop = true;
            }

            @Override
            public void onScroll(int scrollHeight) {
                // Turns the handle arrow over when the detail divider is within 20 dp of the
                // screen bottom, or 80 dp while the price bar shows; onScrollTop turns it back.
                View divider = view.findViewById(R.id.divider_detail);
                int[] position = new int[2];
                divider.getLocationOnScreen(position);
                int itemH = h - position[1];
                int compValue = 20;
                if (scrollChild.isShowMoneyView()) {/*代表显示金额底栏*/
                    compValue = 80;
                }
                if (itemH < ScreenUtils.dip2px(getContext(), compValue)) {

                    slideView.setRotation(180);
                }
            }

            @Override
            public void onScrollTop() {
                slideView.setRotation(0);
            }

            @Override
            public void onRebound() {
                LogUtil.e("onRebound", "onRebound===getAddress=" + (models.size() > 1 ? models.get(1).getAddress() : null));
                // With exactly two stops and a destination address, fits both points after 300 ms.
                // Bottom padding is the time row height plus the price bar height less 40 dp.
                if (models.size() == 2 &&
                        !StringUtils.isEmpty(models.get(1).getAddress())) {
                    LatLng pointFrom = models.get(0).getLatLng();
                    LatLng pointTo = models.get(1).getLatLng();
                    final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(pointFrom);
                    builder.include(pointTo);
                    int marginTop = ScreenUtils.dip2px(getActivity(), 130);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int bottomY = view.findViewById(R.id.ll_price_view).getHeight() - ScreenUtils.dip2px(getContext(), 40);
                            CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 200, ScreenUtils.dip2px(getContext(), 102), marginTop, view.findViewById(R.id.cl_time).getHeight() + bottomY);
                            if (mMapView != null) {
                                mMapView.getMap().animateCamera(mCameraUpdate);
                            }
                        }
                    }, 300);
                }
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight()+1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /***
     * 计算并校验运费总额 isCheckedSettleByPrice false:整车价 true:单价×重量
     */
    private void isFrieghtTotalPrice(String from) {
                // Recomputes the freight total and, when all amounts are filled, checks that they
                // add up to it, then may request a suggested price. Per-car mode uses the typed
                // total; per-unit mode uses quantity × unit price (non-ton units also need the
                // per-unit weight, else "-- 元"). An out-of-range total turns red and hides the
                // price bar.
                if (!isCheckedSettleByPrice) {
            tvTotalPrice.setText("元/车");
            tvTotalPrice.setTextColor(Color.parseColor("#0A0A0A"));
            if (!TextUtils.isEmpty(evSettleByCarTotalPrice.getText().toString()) && !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                String money = evSettleByCarTotalPrice.getText().toString();
                //重量，地址（如果两个地址的省市区都不相同，调接口获取不同区域直接的低价、高价，比较判断是否在这个区域内）
                if (isCompleteAddress() && (Double.parseDouble(money) < price_min || Double.parseDouble(money) > price_max)) {
                    LogUtil.e("lanlan-----" + from);
                    ToastUtils.showShort(getActivity(), "请控制运费总额在" + keepTwoDecimals(price_min) + "~" + keepTwoDecimals(price_max) + "之间");
                    evSettleByCarTotalPrice.setTextColor(Color.parseColor("#FF0000"));
                    view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (llDetail == null) return;
                            llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight()+1);
                        }
                    }, 100);
                    return;
                } else {
                    evSettleByCarTotalPrice.setTextColor(Color.parseColor("#666666"));
                    if (!TextUtils.isEmpty(evInputMoney0.getText()) &&
                            !TextUtils.isEmpty(evInputMoney1.getText()) && !TextUtils.isEmpty(evInputMoney2.getText())) {

                        // 验证实际收货金额总会是否,然后在和承运总额比较
                        String currentFrieghtTotal = keepTwoDecimals(getM(evInputMoney0.getText().toString()) + getM(evInputMoney1.getText().toString()) + getM(evInputMoney2.getText().toString()));
                        if (!currentFrieghtTotal.equals(keepTwoDecimals(Double.parseDouble(money)))) {
                            ToastUtils.showShort(getContext(), "实际填写金额总和与运费总额不等");
                            evInputMoney0.setTextColor(Color.parseColor("#E42B00"));
                            evInputMoney1.setTextColor(Color.parseColor("#E42B00"));
                            evInputMoney2.setTextColor(Color.parseColor("#E42B00"));
                            view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                            return;
                        } else {
                            if (getArguments().getSerializable("orderInfoModel") != null && getArguments().getString("from").equals("modify")) {
                                getOrderPrice();  //  编辑的时候获取价格
                            }
                            evInputMoney0.setTextColor(Color.parseColor("#666666"));
                            evInputMoney1.setTextColor(Color.parseColor("#666666"));
                            evInputMoney2.setTextColor(Color.parseColor("#666666"));
                        }
                    }

                    // Requests the suggested price once addresses, quantity and all amounts are
                    // present.
                    if (isCompleteAddress() && !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString()) && !StringUtils.isEmpty(evInputMoney0.getText().toString()) && !StringUtils.isEmpty(evInputMoney1.getText().toString()) && !StringUtils.isEmpty(evInputMoney2.getText().toString())) {
                        getOrderPrice();

                    }
                }

            }
        } else if (!TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) && !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
            String money = "";
            if (unitTypeId.equals("1")) {
                // Example: quantity 20 and unit price 45.5 show "910.00元".
                money = keepTwoDecimals(Double.parseDouble(evCargoWeightUseCar.getText().toString()) * Double.parseDouble(evCargoUnitPriceUseCar.getText().toString()));
                tvTotalPrice.setText(money + "元");

            } else {
                if (!StringUtils.isEmpty(evInputUnitMoney.getText().toString())) {
                    money = keepTwoDecimals(Double.parseDouble(evCargoWeightUseCar.getText().toString()) * Double.parseDouble(evCargoUnitPriceUseCar.getText().toString()));
                    tvTotalPrice.setText(money + "元");

                } else {
                    tvTotalPrice.setText("-- 元");
                }
            }
            computeRemainAmount("isFrieghtTotalPrice===from=" + from);
            //重量，地址（如果两个地址的省市区都不相同，调接口获取不同区域直接的低价、高价，比较判断是否在这个区域内）
            if (isCompleteAddress() && (getM(money) < price_min || getM(money) > price_max)) {
                LogUtil.e("lanlan-----" + from);
                ToastUtils.showShort(getActivity(), "请控制运费总额在" + keepTwoDecimals(price_min) + "~" + keepTwoDecimals(price_max) + "之间");
                tvTotalPrice.setTextColor(Color.parseColor("#FF0000"));
                view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (llDetail == null) return;
                        llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight()+1);
                    }
                }, 100);
                return;
            } else {
                tvTotalPrice.setTextColor(Color.parseColor("#666666"));

                if (!TextUtils.isEmpty(evInputMoney0.getText()) &&
                        !TextUtils.isEmpty(evInputMoney1.getText()) && !TextUtils.isEmpty(evInputMoney2.getText())) {

                    // 验证实际收货金额总会是否,然后在和承运总额比较
                    String currentFrieghtTotal = keepTwoDecimals(getM(evInputMoney0.getText().toString()) + getM(evInputMoney1.getText().toString()) + getM(evInputMoney2.getText().toString()));
                    if (!currentFrieghtTotal.equals(keepTwoDecimals(Double.parseDouble(money)))) {
                        ToastUtils.showShort(getContext(), "实际填写金额总和与运费总额不等");
                        evInputMoney0.setTextColor(Color.parseColor("#E42B00"));
                        evInputMoney1.setTextColor(Color.parseColor("#E42B00"));
                        evInputMoney2.setTextColor(Color.parseColor("#E42B00"));
                        view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                        return;
                    } else {
                        if (getArguments().getSerializable("orderInfoModel") != null && getArguments().getString("from").equals("modify")) {
                            getOrderPrice();  //编辑的时候获取
                        }
                        evInputMoney0.setTextColor(Color.parseColor("#666666"));
                        evInputMoney1.setTextColor(Color.parseColor("#666666"));
                        evInputMoney2.setTextColor(Color.parseColor("#666666"));
                    }
                }
                if (!TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) && isCompleteAddress() && !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString()) && !StringUtils.isEmpty(evInputMoney0.getText().toString()) && !StringUtils.isEmpty(evInputMoney1.getText().toString()) && !StringUtils.isEmpty(evInputMoney2.getText().toString())) {
                    getOrderPrice();
                }
            }

        } else {
            // Without a unit price or quantity, both the total and the remaining-amount labels
            // reset.
            tvTotalPrice.setText("-- 元");
            tvDistributionAmount.setText("(剩余待分配金额：0.00元)");
        }
    }

    private void initTitle() {
        // Back finishes the activity; the status bar spacer takes the status bar height and is
        // hidden below API 21; the right button opens the message screen.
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
        if (Build.VERSION.SDK_INT < 21) {
            statusBar.setVisibility(View.GONE);
        }

        view.findViewById(R.id.right_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private void initAddressView() {

        // Starts models from the list the step view returns, then wires edit, delete, add, item
        // and search callbacks. Each data change redraws the arc and requests the distance.
        models = addressView.init();

        addressView.setClickListener(new AddressStepView.OnAddressStepViewClickListener() {
            @Override
            public void onClickEdit(int position) {

                // When editing an order with status 40, the shipper (position 0) cannot be
                // changed.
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

                // After removal the pin edits the last remaining stop. The camera moves there at
                // zoom 16, and the label shows the last space-separated address part, or the whole
                // address if that fails.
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

                // Adds an empty destination and points the pin at it, while the camera centres on
                // the previous stop at zoom 17.
                MobclickAgent.onEvent(getContext(), "Adddestination_clickrate");

                //添加一个收货位置
                models.add(new ChooseCityModel());
                addressView.initData(models,"onClickAdd");

                //滚动列表
                updateScrollBottomPosition("onClickAdd");


                //更新地图上的大头针位置
                currentMapPosition = models.size() - 1;

                ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ? R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);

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
                pointY = (int) (screenHeight * 0.382) + ScreenUtils.dip2px(getContext(), 20);
                // Fixes the map's centre point at pointY so the pin overlay matches the camera
                // target.
                aMap.setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, pointY);

                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().zoom(17).target(mne).build());
                aMap.animateCamera(mCameraUpdate);

            }

            @Override
            public void onClickItem(int position) {

                LogUtil.e("position", position + "");


                // Needs the start's coordinates first; a missing start only toasts.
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

                // Calls the keyboard-shown handler directly so a focused field's caret moves to
                // its end.
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(0);
                }


                // A stop without a point, or with a zero coordinate, opens the search around the
                // start instead.
                LatLng latLng = models.get(position).getLatLng();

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

                // With two complete stops and the pin hidden (route view), it starts a drag-like
                // state: message 0, camera to the point, then after 300 ms removes that stop's
                // marker and shows the pin. Otherwise it moves to the stop, or the previous stop
                // when this one has no point, and collapses the sheet.
                currentMapPosition = position;

                if (isCompleteAddress() && models.size() == 2 && view.findViewById(R.id.cl_address).getVisibility() == View.GONE) {

                    mHandler.sendEmptyMessageDelayed(0, 100);


                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position == 0) {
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

                // A PoiItem fills the stop from the POI, refreshes the list and marks isSearchItem
                // so the geocode reply keeps the POI title. Any other object leaves the stop
                // untouched and only moves the camera to the fallback coordinates.
                currentMapPosition = currPosition;

                double lng = 116.00, lat = 39.00;
                if (object instanceof PoiItem) {
                    isSearchItem = true;
                    PoiItem item = (PoiItem) object;
                    addressMore = item.getTitle();
                    tvAdderss.setText(addressMore);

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

                    addressView.initData(models,"onSearchHistory");


                    RegeocodeQuery query = new RegeocodeQuery(item.getLatLonPoint(), 500, "autonavi");
                    if (geocoderSearch != null) {
                        geocoderSearch.getFromLocationAsyn(query);//根据经纬度查询地址信息
                    }

                }

                updateMapStatus("itemClick", new LatLng(lng, lat));


            }

            @Override
            public void onChooseCity() {
                showCityDialog();
            }
        });

        addressView.setObserverDataChanged(new AddressStepView.ObserverDataChanged() {
            @Override
            public void onDataSizeChange() {
                // Both size and field changes redraw the route and re-run the distance and price
                // chain.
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
     * Fixes the centre point at pointY and animates to latLng at zoom 17 with tilt and bearing 30.
     * 100 ms later the shadow is aligned and the pin shown. Except for itemClick, the label shows
     * the start's last address part.
     */
    private void updateMapStatus(String from, LatLng latLng) {
        LogUtils.e("updateMapStatus from " + from);

        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        pointY = (int) (screenHeight * 0.382) + ScreenUtils.dip2px(getContext(), 20);
        mMapView.getMap().setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, pointY);

        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 30, 30)));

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

        if (!from.equals("itemClick")) {
            // Uses models.get(0) whatever currentMapPosition is.
            String[] address = models.get(0).getAddress().split(" ");
            if (address.length >= 2) {
                tvAdderss.setText(address[address.length - 1]);
            } else {
                tvAdderss.setText(models.get(0).getAddress());
            }
        }

    }

    /**
     * Caches the map and one GeocodeSearch bound to geocodeSearchListener, hides the zoom buttons
     * and installs the touch handler that turns drags into pin moves.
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
                // Any touch ends location mode.
                isMyLocation = false;
                int action = motionEvent.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    // One finger down: moves are ignored for the next 100 ms.
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.e("ACTION_DOWN");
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
                        // Drag handling. It is blocked on the start stop of an edited order with
                        // status 40, and during the 100 ms after a finger change.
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
                        // Two or more fingers mean zoom mode. Pending geocode, drop and end
                        // messages are replaced by a new end message 1.5 s out; markers are drawn
                        // once; the sheet collapses; pin and price bar hide.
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

                        // Still in zoom mode with the pin hidden: keep pushing the end message
                        // back.
                        if (isWaiting && view.findViewById(R.id.cl_address).getVisibility() == View.GONE) {
                            if (mHandler.hasMessages(3)) {
                                mHandler.removeMessages(3);
                            }
                            mHandler.sendEmptyMessageDelayed(3, 1500);
                            return;
                        }
                        // First single-finger move after zoom mode: swap the edited stop's marker
                        // for the pin and snap the camera back to that stop at zoom 17.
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

                            pointY = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.382)
                                    + ScreenUtils.dip2px(getContext(), 20);

                            //设置地图屏幕中心点，此点不随地图SDK事件（点击/双击/拖拽/缩放等）而改变
                            mMapView.getMap().setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, pointY);

                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(models.get(currentMapPosition).getLatLng(), 17));
                        }
                        // Every single-finger move cancels a pending geocode and drop, lifts the
                        // bar and redraws the dotted line.
                        if (mHandler.hasMessages(1)) {
                            mHandler.removeMessages(1);
                        }
                        if (mHandler.hasMessages(2)) {
                            mHandler.removeMessages(2);
                        }
                        chooseMapStart();
                        mHandler.sendEmptyMessageDelayed(0, 1);

                        // The label is set to 定位中... only once per drag.
                        if (tvAdderss.getText().toString().equals("定位中...")) {
                            return;
                        }
                        tvAdderss.setText("定位中...");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LogUtils.e("ACTION_CANCEL");
                        // 取消时与抬起同样处理
                    case MotionEvent.ACTION_UP:
                        // Finger lifted: a raised sheet is reset; otherwise, with the pin showing,
                        // the bar drops in 500 ms and the centre is geocoded in 1000 ms. A new
                        // move or a sheet touch before then cancels those messages.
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
                            if (view.findViewById(R.id.cl_address).getVisibility() == View.GONE) {
                                return;
                            }
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                            mHandler.sendEmptyMessageDelayed(2, 500);
                        }
                        break;

                    // With the pin visible, a second finger resets the count to 1; otherwise each
                    // extra finger adds one.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        LogUtils.e("ACTION_POINTER_DOWN");
                        if (view.findViewById(R.id.cl_address).getVisibility() == View.VISIBLE) {
                            fingerSize = 1;
                        } else
                            fingerSize += 1;
                        break;
                    // Lifting one of several fingers decrements the count and ignores moves for
                    // 100 ms; it then falls through to default.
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
     * Called with a location fix. It wires the location, route, timely-arrival and add buttons,
     * then prefills once from the arguments in this order: from "again", from "index", routeInfo,
     * from "modify". Without a prefill it centres on the fix and geocodes it.
     */
    public void canLoadData(AMapLocation location) {
        LogUtils.e("------------canLoadData----------------");
        view.findViewById(R.id.my_location).setOnClickListener(new NoDoubleClickListener(3000) {
            @Override
            public void onNoDoubleClick(View v) {
                if (AntiShake.check(v))
                    return;
                MobclickAgent.onEvent(getContext(), "CurrentLocation_clickrate");


                // Outside location mode a press animates to the cached fix and enters location
                // mode; a press while still in it asks for a fresh fix.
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
                GaoDeLocationUtil.getInstance().cancleLocation();
            }
        });
        // Timely arrival can be toggled unless the stored enterprise setting is "0"; checkStatus
        // saves that setting.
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
                // Requires the last stop to have an address. With five entries a sixth is added;
                // with six the add is refused, so at most five destinations follow the start.
                if (StringUtils.isEmpty(models.get(models.size() - 1).getAddress())) {
                    ToastUtils.showShort(getContext(), "请完善地址信息");
                    return;
                }
                if (models.size() > 5) {
                    ToastUtils.showShort(getContext(), "最多添加5个收货地");
                    return;
                }
                models.add(new ChooseCityModel());
                addressView.initData(models, "onClickAdd");

                updateScrollBottomPosition("onClickAdd");

                currentMapPosition = models.size() - 1;
                ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ?
                        R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);

                // The camera starts at the previous stop; the new empty stop gets a place once the
                // map is dragged and geocoded.
                LatLng latLng = models.get(currentMapPosition - 1).getLatLng();
                try {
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
        // isLoadAgain makes each prefill run once, even if this method is called again.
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

            // No prefill: remember the located city for the picker and enter location mode, so the
            // geocode reply shows the fix's POI name from addressMore.
            locatedCity = new LocatedCity(location.getCity(), location.getAdCode(), location.getLatitude(), location.getLongitude());
            isMyLocation = true;

            pointY = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.382)
                    + ScreenUtils.dip2px(getContext(), 20);
            aMap.setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, pointY);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            addressMore = location.getPoiName();
            // After the 200 ms camera move, message 1 carries the fix's LatLng so geocoding uses
            // it instead of the camera target; the pin appears 100 ms later.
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
     * Replaces all entries with the order's route stops, copying each field, and shows them. An
     * empty route leaves models empty.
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
        addressView.initData(models, "setUpIndexOrder");
        // Requests the distance, which chains into the price range.
        getDistance("首页传入");
    }
    /**
     * Replaces both markers. The edited stop gets the start or end icon with 15 dp bottom padding
     * when isBigIcon is set; the others get a small dot. Labels show the last space-separated
     * address part. Needs at least two stops with coordinates.
     */
    private void generateMarker(boolean isBigIcon) {
        if (point0 != null) {
            point0.remove();
        }
        if (point1 != null) {
            point1.remove();
        }
        View marker = View.inflate(getActivity(), R.layout.plugin_usercar_v3_view_map_marker_icon, null);
        ImageView marker_icon = marker.findViewById(R.id.icon);
        if (currentMapPosition == 0&&isBigIcon) {
            marker_icon.setImageResource(R.drawable.plugin_usercar_v3_icon_address_start);
            marker_icon.setPadding(0,0,0, ScreenUtils.dip2px(getActivity(),15));
        } else {
            marker_icon.setImageResource(R.drawable.plugin_usercar_v3_dot_blue);
            marker_icon.setPadding(0,0,0,0);
        }
        TextView marker_text = marker.findViewById(R.id.address);
        LogUtils.e("currentMapModel----->" + new Gson().toJson(models.get(0)));
        try {
            String[] temps = models.get(0).getAddress().split(" ");
            if (temps.length >= 2) {
                marker_text.setText(temps[temps.length - 1]);
            } else {
                marker_text.setText(models.get(0).getAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
            marker_text.setText(models.get(0).getAddress());
        }

        Bundle bubbleLayoutBundle = new Bundle();
        bubbleLayoutBundle.putInt("index", 0);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(marker);
        // Anchor (0.5, 0.5) centres the marker view on the point.
        point0 = mMapView.getMap().addMarker(new MarkerOptions().
                position(models.get(0).getLatLng()).
                anchor(0.5f, 0.5f).icon(bitmap).zIndex(100));


        //添加自定义点
        View destinationMarker = View.inflate(getActivity(), R.layout.plugin_usercar_v3_view_map_marker_icon, null);
        TextView destination_marker_text = destinationMarker.findViewById(R.id.address);
        LogUtils.e("currentMapModel----->" + new Gson().toJson(models.get(1)));
        try {
            String[] temps = models.get(1).getAddress().split(" ");
            if (temps.length >= 2) {
                destination_marker_text.setText(temps[temps.length - 1]);
            } else {
                destination_marker_text.setText(models.get(1).getAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
            destination_marker_text.setText(models.get(1).getAddress());
        }
        ImageView icon = destinationMarker.findViewById(R.id.icon);
        if (currentMapPosition == 1&&isBigIcon) {
            icon.setImageResource(R.drawable.plugin_usercar_v3_icon_address_end);
            icon.setPadding(0,0,0,ScreenUtils.dip2px(getActivity(),15));
        } else {
            icon.setPadding(0,0,0,0);
            icon.setImageResource(R.drawable.plugin_usercar_v3_dot_orange);
        }

        //将 bitmap 转换成 位图去添加进 地图上
        BitmapDescriptor destinationPoint = BitmapDescriptorFactory.fromView(destinationMarker);
        Bundle bundle_destination = new Bundle();
        bundle_destination.putInt("index", 1);
        point1 = mMapView.getMap().addMarker(new MarkerOptions().
                position(models.get(1).getLatLng()).icon(destinationPoint).zIndex(100).anchor(0.5f, 0.5f));

    }




    /**
     * True when the view exists and the first two stops have adcodes; later stops are not checked.
     */
    private boolean isCompleteAddress() {
        if(view==null){
            return false;
        }

        return !StringUtils.isEmpty(models.get(0).getAdcode())&&!StringUtils.isEmpty(models.get(1).getAdcode());


    }

    /**
     *
     * 顶部地址栏落回原位的动画
     *
     */
    private void chooseMapEnd() {
        // Drops the bar only when it is fully raised (translationY exactly −10 dp) and not already
        // dropping; the bar image and shadow follow, and a small bounce plays after. Otherwise a
        // running bounce is cancelled.
        final View fl = view.findViewById(R.id.fl_address_top);
        int res = ScreenUtils.dip2px(getActivity(), 10);
        if (end == null) {
            end = ObjectAnimator.ofFloat(fl, "translationY", -res, 0);//"Y"/"left"等位置的属性
            end.setDuration(200);
        }

        LogUtils.e("chooseMapEnd------end.isRunning()=" + end.isRunning() + ",getTranslationY=" + fl.getTranslationY() + ",distance=" + res);
        if (!end.isRunning()&&fl.getTranslationY()== -res) {
            end.start();

            View mAdderss_bar = fl.findViewById(R.id.mAdderss_bar);
            // −res >> 1 halves the offset, e.g. −30 px becomes −15 px.
            ObjectAnimator chooseMapEnd_shadow_bar = ObjectAnimator.ofFloat(mAdderss_bar, "translationY", -res >> 1, 0);
            chooseMapEnd_shadow_bar.setDuration(100).start();

            View mAdderss_shadow = view.findViewById(R.id.mAdderss_shadow);
            ObjectAnimator chooseMapEnd_shadow = ObjectAnimator.ofFloat(mAdderss_shadow, "scaleX", 0.5f, 1);
            chooseMapEnd_shadow.setDuration(300).start();

            end.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    success = ObjectAnimator.ofFloat(fl, "translationY", -8,0,-4,0);//"Y"/"left"等位置的属性
                    success.setDuration(500).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        } else {
            if (success != null) {
                success.cancel();
            }
        }


    }


    /**
     *
     * 顶部地址栏向上抬起的动画
     */
    final void chooseMapStart() {
        // Lifts the bar by 10 dp when it is near rest (translationY ≥ −1.5 px) and not already
        // lifting; a running bounce is cancelled first so the lift starts from rest.
        int dip2px = ScreenUtils.dip2px(getActivity(), 10);
        final View view1 = this.view.findViewById(R.id.fl_address_top);


        if (success != null && success.isRunning()) {
            success.cancel();
        }
        if (start == null) {
            start = ObjectAnimator.ofFloat(view1, "translationY", 0, -dip2px);//"Y"/"left"等位置的属性
            start.setDuration(200);
            start.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        LogUtils.e("chooseMapEnd------start.isRunning()=" + start.isRunning() + ",getTranslationY=" + view1.getTranslationY() + ",distance=" + dip2px);

        if (!start.isRunning()&&view1.getTranslationY() >= -1.5) {
            start.start();



            View mAdderss_bar = view1.findViewById(R.id.mAdderss_bar);
            ObjectAnimator chooseMapEnd_shadow_bar = ObjectAnimator.ofFloat(mAdderss_bar, "translationY", 0, -dip2px >> 1);
            chooseMapEnd_shadow_bar.setDuration(100).start();

            View mAdderss_shadow = this.view.findViewById(R.id.mAdderss_shadow);
            ObjectAnimator chooseMapEnd_shadow = ObjectAnimator.ofFloat(mAdderss_shadow, "scaleX", 1, 0.5f);
            chooseMapEnd_shadow.setDuration(200).start();
        }
    }




    /**
     * 底部选择地址，中间scroll bottom位置的变化
     *
     * @param from
     */
    private void updateScrollBottomPosition(String from) {
        // Resets the sheet to its initial position.
        if (scrollChild == null) {
            return;
        }
        if (isCompleteAddress()) {//展示详情
            scrollChild.initPosition(true, false);
        } else {
            scrollChild.initPosition(true, false);
        }
    }


    @Override
    public void onResume() {
        // Forwards resume to the map and refreshes the unread dot.
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        getIndexData();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Stops location updates and unregisters from EventBus, which initView registered.
        GaoDeLocationUtil.getInstance().cancleLocation();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Body of the distance reply; distance is text parsed as a double, with 0 on failure.
     */
    public class Distance implements Serializable {
        String distance;
    }


    /**
     * 编辑发货人信息和 收货人信息
     *
     * @param position
     */
    private void showEditPersonInfoDialog(final int position) {
        // Opens a non-cancelable dialog prefilled from the stop. Confirm writes name, phone and
        // detail address into the stop and refreshes the list before validating, so a rejected
        // entry stays in the model while the dialog stays open.
        final ChooseCityModel model = models.get(position);
        showEditPersonDialog = new Dialog(getActivity());
        final View view = View.inflate(getActivity(), R.layout.plugin_usercar_v3_view_edit_address_info, null);
        showEditPersonDialog.setContentView(view);
        showEditPersonDialog.setCancelable(false);
        showEditPersonDialog.show();
        showEditPersonDialog.findViewById(R.id.mask_choose_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                View view = showEditPersonDialog.getCurrentFocus();
                if (view != null) {
                    Utils.closeInputMethod(getActivity(), view);
                    view.clearFocus();
                }
                // Contact picking returns with code 145, which onActivityResult writes into this
                // dialog.
                chooseContact(145);
            }
        });
        final EditText name = showEditPersonDialog.findViewById(R.id.ev_name);
        EditText phone = showEditPersonDialog.findViewById(R.id.ev_phone);
        EditText address = showEditPersonDialog.findViewById(R.id.ev_address);
        TextView the_first_title = showEditPersonDialog.findViewById(R.id.tv_title);
        MainUtils.setEditEllipsize(address, true);
        MainUtils.setEditEllipsize(name, true);
        MainUtils.setNameRegWatcher(name);

        if (position == 0) {
            name.setHint("请输入发货人姓名（必填）");
            phone.setHint("请输入发货人电话（必填）");
            address.setHint("请输入发货人详细地址（选填）");
            the_first_title.setText("发货人信息");
        }
        name.requestFocus();
        if (!StringUtils.isEmpty(model.getName())) {
            name.setText(model.getName());
        }
        if (!StringUtils.isEmpty(model.getMobile())) {
            phone.setText(model.getMobile());
        }
        if (!StringUtils.isEmpty(model.getOrder_address())) {
            address.setText(model.getOrder_address());
        }

        showEditPersonDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                // Rules: name and phone required; name at least 2 characters and passing
                // checkNameChinese; a valid mobile; an optional detail address of at least 3
                // characters passing checkNameAddress.
                models.get(position).setName(name.getText().toString());
                models.get(position).setMobile(phone.getText().toString());
                models.get(position).setOrder_address(address.getText().toString());
                addressView.initDataWithoutNotify(models);
                if (StringUtils.isEmpty(models.get(position).getName()) ||
                        StringUtils.isEmpty(models.get(position).getMobile())) {
                    ToastUtils.showShort(getContext(), position == 0 ? "请填写发货人信息" : "请填写收货人信息");
                    return;
                }
                if (models.get(position).getName().length() < 2) {
                    ToastUtils.showShort(getContext(), "请输入2~50位姓名");
                    return;
                }
                if (!MainUtils.checkNameChinese(models.get(position).getName())) {
                    ToastUtils.showShort(getContext(), "姓名不能含有特殊字符");
                    return;
                }
                if (!StringUtils.isMobileNumber(models.get(position).getMobile())) {
                    ToastUtils.showShort(getContext(), "请输入正确的手机号");
                    return;
                }
                if (!TextUtils.isEmpty(models.get(position).getOrder_address())) {
                    if (models.get(position).getOrder_address().length() < 3) {
                        ToastUtils.showShort(getContext(), "请输入3-50位的详细地址");
                        return;
                    }
                    if (!MainUtils.checkNameAddress(models.get(position).getOrder_address())) {
                        ToastUtils.showShort(getContext(), "请输入正确的详细地址");
                        return;
                    }
                }

                View view = showEditPersonDialog.getCurrentFocus();
                if (view != null) {
                    Utils.closeInputMethod(getActivity(), view);
                    view.clearFocus();
                }
                showEditPersonDialog.dismiss();

            }
        });

        showEditPersonDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = showEditPersonDialog.getCurrentFocus();
                if (view != null) {
                    Utils.closeInputMethod(getActivity(), view);
                    view.clearFocus();
                }
                showEditPersonDialog.dismiss();
            }
        });

        WindowManager.LayoutParams attributes = showEditPersonDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.9);
        // Keeps the keyboard visible; the dialog is 90% of the screen width.
        showEditPersonDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        showEditPersonDialog.getWindow().setAttributes(attributes);
        showEditPersonDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


    }


    /**
     * Requests READ_CONTACTS; granted opens the contact picker with requestCode, refused shows a
     * dialog.
     */
    private void chooseContact(final int requestCode) {
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.READ_CONTACTS)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, requestCode);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("获取读取联系人权限");
                        builder.setCancelable(false);
                        builder.setPositiveButton("确认", (dialog, which) -> dialog.dismiss());
                        builder.setTitle("请赋予货运宝权限");
                        builder.create().show();
                    }
                });
    }



    /**
     * 根据经纬度算出两点之间的距离
     *
     * @param from
     */
    private void getDistance(String from) {
        // Hides the price bar when the first two stops or the last stop lack an adcode; otherwise
        // asks the distance service.
        LogUtils.e("distance from_" + from);
        if (!isCompleteAddress()||StringUtils.isEmpty(models.get(models.size() - 1).getAdcode())) {
            view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (llDetail != null)
                        llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                }
            }, 100);
        } else {//用高德获取结果
            getDisDataFormGaoDe();

        }
    }
    /**
     * Sends all stops as "lng,lat;lng,lat" with six decimals, e.g.
     * "1.000000,2.000000;3.000000,4.000000". The trailing semicolon is cut off. Each stop needs
     * coordinates.
     */
    private void getDisDataFormGaoDe() {
        LogUtils.d("getDisDataFormGaoDe-----");
        StringBuilder lonLat = new StringBuilder();
        for (int i = 0; i < models.size(); i++) {
            lonLat.append(String.format("%.6f",models.get(i).getLatLng().longitude));
            lonLat.append(",");
            lonLat.append(String.format("%.6f",models.get(i).getLatLng().latitude));

            lonLat.append(";");
        }
        // A reply below the stored minDistance only toasts; otherwise a non-zero distance triggers
        // getPriceRange. Errors reset distance to 0 and hide the price bar.
        OkGo.<Distance>post(UserCarApi.URL_GET_DISTANCE).params("lng_lat", lonLat.substring(0, lonLat.length() - 1))
        .execute(new AesCallBack<Distance>(getActivity(),false) {
            @Override
            public void onStart(Request<Distance, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<Distance> response) {
                super.onSuccess(response);
                double temp=0 ;
                try {
                    temp= Double.parseDouble(response.body().distance);
                }catch (Exception e){
                    e.printStackTrace();
                }

                distance=temp;
                LogUtils.e("distance-----" + distance);
                // minDistance defaults to "0", so without a stored value a 0 distance is not "too
                // close", but no price is requested for it. A route shorter than the minimum only
                // shows a toast and skips the price lookup.
                String data = (String) SharedPreferencesUtil.getData(getContext(), "minDistance", "0");
                if(!TextUtils.isEmpty(data)&&distance<Double.parseDouble(data)){
                    ToastUtils.showShort(getContext(),"发货地和收货地距离太近，请修改哦~");
                }else if (distance != 0) {
                    getPriceRange(models.get(0).getAdcode(), distance, "distance_");
                }

            }
            @Override
            public void onError(Response<Distance> response) {
                super.onError(response);
                distance=0;
                view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (llDetail == null) return;
                        llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);

                    }
                }, 100);
            }
        });

    }



    /**
     * 弹出城市选择框
     */
    private void showCityDialog() {
        View view = this.view.findFocus();
        if (view != null) {
            Utils.closeInputMethod(getActivity(), view);
            view.clearFocus();
        }
        // The picker reports its choice to CityPickListener, built with this fragment.
        CityPicker.getInstance()
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .enableAnimation(true)
                .setShowPriceCity(true)
                .setAnimationStyle(R.style.DefaultCityPickerTheme)
                .setLocatedCity(locatedCity)
                .setOnPickListener(new CityPickListener(this))
                .show();
    }

    /**
     * With exactly two complete stops, after 300 ms: remove old lines, hide the pin, draw markers,
     * fit start, arc midpoint and end, and draw a line and an arc unless the points differ by
     * under 0.0001° in both latitude and longitude. Otherwise remove overlays and markers and show
     * the pin.
     */
    private void showMapArcOverlay() {
        if (isCompleteAddress() && models.size() == 2) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (arcOverlay != null && mMapView != null) {
                        arcOverlay.remove();
                    }

                    if (mLineOverLay != null && mMapView != null) {
                        mLineOverLay.remove();
                    }
                    if (mDotLineOverLay != null && mMapView != null) {
                        mDotLineOverLay.remove();
                    }
                    view.findViewById(R.id.cl_address).setVisibility(View.GONE);
                    LatLng latLng1 = models.get(0).getLatLng();
                    LatLng latLng3 = models.get(1).getLatLng();

                    LatLng latLng2 = Utils.getCenterArcLatLng(latLng1, latLng3);

                    LogUtils.e("point 1" + new Gson().toJson(latLng1));
                    LogUtils.e("point 2" + new Gson().toJson(latLng2));
                    LogUtils.e("point 3" + new Gson().toJson(latLng3));
                    generateMarker(true);
                    List<LatLng> points = new ArrayList<>();
                    points.add(latLng1);
                    points.add(latLng3);
                    mMapView.getMap().setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, pointY);
                    int top = flTitleLayout.getHeight() + 100;
                    // Padding: 200 px left, 102 dp right, title height plus 100 px at the top, and
                    // the time row height at the bottom.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBoundsRect(LatLngBounds.builder().include(latLng1).include(latLng2).include(latLng3).build(), 200, ScreenUtils.dip2px(getContext(), 102), top, view.findViewById(R.id.cl_time).getHeight());
                    aMap.animateCamera(cu, 300, null);
                    scrollChild.initPosition(true, true);
                    if (latLng1.latitude == latLng3.latitude && latLng1.longitude == latLng3.longitude) {
                        // same point: nothing to draw
                    } else {
                        if (Math.abs(latLng1.latitude - latLng3.latitude) < 0.0001 && Math.abs(latLng1.longitude - latLng3.longitude) < 0.0001) {
                            Log.d("distance", "too short");
                        } else {
                            if (arcOverlay != null && mMapView != null) {
                                arcOverlay.remove();
                            }

                            if (mLineOverLay != null && mMapView != null) {
                                mLineOverLay.remove();
                            }
                            if (mDotLineOverLay != null && mMapView != null) {
                                mDotLineOverLay.remove();
                            }
                            PolylineOptions solid = new PolylineOptions();
                            solid.color(Color.parseColor("#EF9F49"));
                            solid.width(ScreenUtils.dip2px(getContext(), 1.5f));
                            solid.add(latLng1, latLng3);
                            mLineOverLay = aMap.addPolyline(solid);


                            ArcOptions options = new ArcOptions();
                            options.point(latLng1, Utils.getCenterArcLatLng(latLng1, latLng3), latLng3);
                            options.strokeColor(Color.parseColor("#EF9F49"));
                            options.strokeWidth(ScreenUtils.dip2px(getContext(), 3));
                            arcOverlay = aMap.addArc(options);

                        }
                    }
                }
            };
            // Delayed by 300 ms before redrawing.
            mHandler.postDelayed(runnable, 300);
        } else {

            if (arcOverlay != null && mMapView != null) {
                arcOverlay.remove();
            }
            if (mLineOverLay != null && mMapView != null) {
                mLineOverLay.remove();
            }

            if (point0 != null) {
                point0.remove();
            }
            if (point1 != null) {
                point1.remove();
            }
            mMapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.findViewById(R.id.mAdderss_shadow).getLayoutParams();
                    layoutParams.topMargin = pointY;
                    view.findViewById(R.id.mAdderss_shadow).setLayoutParams(layoutParams);
                    view.findViewById(R.id.cl_address).setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ? R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);
                }
            }, 100);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 148 note, 145 and 146 contact, 4 driver picker, 5 saved route. Results
        // without data or RESULT_OK are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == 148) {
                    remark = data.getStringExtra("ordernote");
                    tvOrderNote.setText(remark);
                    return;
                }
                //选择联系人代码
                if (requestCode == 145 || requestCode == 146) {

                    // Reads the name and id of the picked contact, then every phone row. Each row
                    // overwrites the dialog fields, so the last number wins; spaces are removed.
                    // Only code 145 writes, and only while the edit dialog is open. Any failure
                    // toasts.
                    ContentResolver reContentResolverol = getActivity().getContentResolver();
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();

                    String username = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));

                    //得到联系人电话
                    Cursor phone = reContentResolverol.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = ?",
                            new String[]{contactId},
                            null);

                    while (phone.moveToNext()) {
                        String usernumber = phone.getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (showEditPersonDialog != null && showEditPersonDialog.isShowing()) {
                            if (requestCode == 145) {
                                EditText editText = showEditPersonDialog.findViewById(R.id.ev_name);
                                EditText editText2 = showEditPersonDialog.findViewById(R.id.ev_phone);
                                editText2.setText(usernumber.replace(" ", ""));
                                editText.setText(username.replace(" ", ""));
                            }
                        }

                    }
                    phone.close();
                }
            } catch (Exception e) {
                //没有获取到读取联系人数据
                e.printStackTrace();
                ToastUtils.showShort(getActivity(), "没有获取到读取联系人数据！");
            }


            //选择直发司机代码
            if (requestCode == 4) {
                // An empty list clears the driver label. Otherwise carriageType returns with the
                // result and the label depends on the extras: isBatchOrder (carrier batch),
                // isBatchOrder_driver (driver batch) or one driver with name and phone.
                driverIdsList = (List<BatchOrderSelectedModel>) data.getSerializableExtra("driverIds");
                LogUtil.e("lanlan-----" + new Gson().toJson(driverIdsList));
                if (driverIdsList.size() == 0) {
                    tvDirectDriver.setText("");
                    llDriverInfo.setVisibility(View.GONE);

                } else {
                    carriageType = data.getStringExtra("carriageType");
                    String driverName = "";
                    String driverMobile = "";
                    if (data.hasExtra("isBatchOrder")) {
                        isBatchOrder = data.getBooleanExtra("isBatchOrder", false);
                        tvDriverMobile.setVisibility(View.GONE);
                        if (carriageType.equals("1")) {
                            tvDriverName.setText("个人承运人（批量发单）");
                        } else if (carriageType.equals("2")) {
                            tvDriverName.setText("企业承运人（批量发单）");
                        } else if (carriageType.equals("3")) {
                            tvDriverName.setText("会员承运人（批量发单）");
                        } else if (carriageType.equals("4")) {
                            tvDriverName.setText("司机（批量发单）");
                        } else if (carriageType.equals("5")) {
                            tvDriverName.setText("委托人（批量发单）");
                        }
                        isBatchOrderDriver = false;
                    } else if (data.hasExtra("isBatchOrder_driver")) {
                        isBatchOrderDriver = data.getBooleanExtra("isBatchOrder_driver", false);
                        tvDriverMobile.setVisibility(View.GONE);
                        tvDriverName.setText("司机（批量发单）");
                        isBatchOrder = false;
                    } else {
                        String userType = "";
                        driverName = data.getStringExtra("driverName");
                        driverMobile = data.getStringExtra("driverMobile");
                        tvDriverMobile.setVisibility(View.VISIBLE);
                        if (carriageType.equals("1")) {
                            userType = "（个人承运人）";
                        } else if (carriageType.equals("2")) {
                            userType = "（企业承运人）";
                        } else if (carriageType.equals("3")) {
                            userType = "（会员承运人）";
                        } else if (carriageType.equals("4")) {
                            userType = "（司机）";
                        } else if (carriageType.equals("5")) {
                            userType = "（委托人）";
                        }
                        isBatchOrder = false;
                        isBatchOrderDriver = false;
                        tvDriverName.setText(driverName + userType);
                        tvDriverMobile.setText(driverMobile);
                        tvDriverMobile.setVisibility(View.VISIBLE);
                    }
                    llDriverInfo.setVisibility(View.VISIBLE);
                    tvDirectDriver.setText("已选择");
                    tvDirectDriver.setTextColor(Color.parseColor("#666666"));
                    getDistance("chooseType" + driverIds);
                }

            }

            //选择常用路线代码
            if (requestCode == 5) {
                // Removes markers and replaces the stops with the route, then edits the start,
                // centres there and drops the bar after 500 ms.
                if (point0 != null) {
                    point0.remove();
                }
                if (point1 != null) {
                    point1.remove();
                }
                scrollChild.initPosition(true, true);
                OftenRouteLIstModel model = (OftenRouteLIstModel) data.getSerializableExtra("model");
                models.clear();
                // For an edited order with status 40, the order's own start is kept and the
                // route's first stop is dropped.
                if (getArguments().getSerializable("orderInfoModel") != null && getArguments().getString("from").equals("modify") && detailModel_modify.getOrder_desc().getStatus().equals("40")) {
                    // keep the order's original start point, take the rest from the route
                    for (int i = 1; i < model.getRoute().size(); i++) {
                        ChooseCityModel chooseCityModel = new ChooseCityModel();
                        chooseCityModel.setProvince(model.getRoute().get(i).getProvince());
                        chooseCityModel.setCity(model.getRoute().get(i).getCity());
                        chooseCityModel.setCounty(model.getRoute().get(i).getCounty());
                        chooseCityModel.setAddress(model.getRoute().get(i).getAddress());
                        chooseCityModel.setAdcode(model.getRoute().get(i).getAdcode());
                        chooseCityModel.setLat(model.getRoute().get(i).getLat());
                        chooseCityModel.setLng(model.getRoute().get(i).getLng());
                        chooseCityModel.setName(model.getRoute().get(i).getName());
                        chooseCityModel.setMobile(model.getRoute().get(i).getMobile());
                        chooseCityModel.setOrder_address(model.getRoute().get(i).getOrder_address());
                        models.add(chooseCityModel);
                    }
                    ChooseCityModel chooseCityModel = new ChooseCityModel();
                    chooseCityModel.setProvince(detailModel_modify.getRoute().get(0).getProvince());
                    chooseCityModel.setCity(detailModel_modify.getRoute().get(0).getCity());
                    chooseCityModel.setCounty(detailModel_modify.getRoute().get(0).getCounty());
                    chooseCityModel.setAddress(detailModel_modify.getRoute().get(0).getAddress());
                    chooseCityModel.setAdcode(detailModel_modify.getRoute().get(0).getAdcode());
                    chooseCityModel.setLat(detailModel_modify.getRoute().get(0).getLat());
                    chooseCityModel.setLng(detailModel_modify.getRoute().get(0).getLng());
                    chooseCityModel.setName(detailModel_modify.getRoute().get(0).getName());
                    chooseCityModel.setMobile(detailModel_modify.getRoute().get(0).getMobile());
                    chooseCityModel.setOrder_address(detailModel_modify.getRoute().get(0).getOrder_address());
                    models.add(0, chooseCityModel);
                    LogUtil.e("lanlan----" + models + "\n" + new Gson().toJson(models));
                } else {
                    for (int i = 0; i < model.getRoute().size(); i++) {
                        ChooseCityModel chooseCityModel = new ChooseCityModel();
                        chooseCityModel.setProvince(model.getRoute().get(i).getProvince());
                        chooseCityModel.setCity(model.getRoute().get(i).getCity());
                        chooseCityModel.setCounty(model.getRoute().get(i).getCounty());
                        chooseCityModel.setAddress(model.getRoute().get(i).getAddress());
                        chooseCityModel.setAdcode(model.getRoute().get(i).getAdcode());
                        chooseCityModel.setLat(model.getRoute().get(i).getLat());
                        chooseCityModel.setLng(model.getRoute().get(i).getLng());
                        chooseCityModel.setName(model.getRoute().get(i).getName());
                        chooseCityModel.setMobile(model.getRoute().get(i).getMobile());
                        chooseCityModel.setOrder_address(model.getRoute().get(i).getOrder_address());
                        models.add(chooseCityModel);
                    }
                }

                addressView.initData(models, "route");

                currentMapPosition = 0;
                addressMore = models.get(0).getAddress();
                // Coordinates are parsed from the route strings; a missing value throws here.
                double lat = Double.parseDouble(models.get(0).getLat());
                double lng = Double.parseDouble(models.get(0).getLng());
                updateMapStatus("route", new LatLng(lat, lng));
                chooseMapStart();

                mHandler.sendEmptyMessageDelayed(2, 500);
            }
        }
    }
    private void getIndexData() {
        // Home variant only: refreshes the unread dot from has_unread, where "0" hides it.
        if (isIndex != 0) return;
        //获取首页信息
        OkGo.<IndexData>post(UserCarApi.URL_APP_INDEX).execute(new AesCallBack<IndexData>(getContext(), false) {
            @Override
            public void onSuccess(Response<IndexData> response) {
                super.onSuccess(response);
                String has_unread = response.body().getHas_unread();
                try {
                    if (has_unread.equals("0")) {
                        view.findViewById(R.id.message_dot).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.message_dot).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefEvent(EventBus_receive data) {
        try {
            // Push types "10" and "20" refresh the dot; errors, such as a null type, are
            // swallowed.
            if (data.getPushtype().equals("10")||data.getPushtype().equals("20")){
                getIndexData();
            }
        }catch (Exception e){
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class inflates. onDestroyView unbinds, so callbacks arriving later
        // find the fields null, which is why many handlers check for null first.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.tv_rebate, R.id.bt_confirm,R.id.llUnit , R.id.ll_checked_no_carrier,
            R.id.ll_checked_driver_or_carrier, R.id.ll_settle_by_car,
            R.id.ivCargoDamageRule, R.id.ll_settle_by_price})
    public void onViewClicked(View view) {
        if (AntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_rebate: //服务费
                Intent intent = new Intent(getContext(), UserCarTaxPriceDetailActivity.class);
                // When editing, the price rule screen also gets the order code.
                if (detailModel_modify != null && !StringUtils.isEmpty(detailModel_modify.getOrder_desc().getOrder_code())) {//修改订单之前编辑一次去查看价格规则
                    intent.putExtra("order_code", detailModel_modify.getOrder_desc().getOrder_code());
                }
                intent.putExtra("carriageType", carriageType);
                intent.putExtra("prepaid_money", evInputMoney0.getText().toString());
                intent.putExtra("cash_on_delivery_money", evInputMoney1.getText().toString());
                intent.putExtra("pay_back_money", evInputMoney2.getText().toString());
                getContext().startActivity(intent);
                break;
            case R.id.bt_confirm:
                // The home variant hands over to checkStatus after the basic checks; others
                // validate pricing and submit.
                if (!isAvailableData()) return;
                if (isIndex == 0) {
                    checkStatus();
                } else {
                    if (!isAvailablePrice("onclick")) return;
                    getOrderData();
                }
                break;
            case R.id.llUnit: //单位
                initUnitType();
                break;
            case R.id.ivCargoDamageRule: //货物损坏规则
                // The damage rule cannot be switched while no-carrier is selected.
                if (isCheckedNoCarrierType) return;
                isCheckedCargoDamage = !isCheckedCargoDamage;
                if (isCheckedCargoDamage) {
                    ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_on);
                    this.view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.VISIBLE);
                } else {
                    ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_off);
                    this.view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.GONE);
                }
                break;
            case R.id.ll_settle_by_car: //按照车结算
                // Swaps amount sets: the current per-unit amounts and remaining text go to the
                // mUnit fields and remainUnitAmount, and the per-car ones come back. Example:
                // per-unit amounts 500, 300 and 200 are set aside and per-car amounts typed
                // earlier return.
                ivSettleByCar.setImageResource(R.drawable.plugin_usercar_img_select_true);
                ivSettleByPrice.setImageResource(R.drawable.plugin_usercar_img_select_false);
                isCheckedSettleByPrice = false;

                evSettleByCarTotalPrice.setVisibility(View.VISIBLE);
                mUnitPrepaidAmount = evInputMoney0.getText().toString();
                mUnitDeliveryAmount = evInputMoney1.getText().toString();
                mUnitBackAmount = evInputMoney2.getText().toString();
                remainUnitAmount = tvDistributionAmount.getText().toString();

                evInputMoney0.setText(mPrepaidAmount);
                evInputMoney1.setText(mDeliveryAmount);
                evInputMoney2.setText(mBackAmount);
                tvDistributionAmount.setText(remainAmount);
                LogUtil.e("lanlan----car>>", new String[]{evInputMoney0.getText().toString() + "\n" + evInputMoney1.getText().toString() + "\n" + evInputMoney2.getText().toString()});
                setCheckSettle();
                if (TextUtils.isEmpty(evSettleByCarTotalPrice.getText().toString())
                        || StringUtils.isEmpty(evInputMoney0.getText().toString())
                        || StringUtils.isEmpty(evInputMoney1.getText().toString()) || StringUtils.isEmpty(evInputMoney2.getText().toString())) {
                    evInputMoney0.setTextColor(Color.parseColor("#666666"));
                    evInputMoney1.setTextColor(Color.parseColor("#666666"));
                    evInputMoney2.setTextColor(Color.parseColor("#666666"));
                }
                computeRemainAmount("按照车结算");
                break;
            case R.id.ll_settle_by_price: //按照单价结算
                evSettleByCarTotalPrice.setVisibility(View.GONE);
                // Mirror of the per-car case: the per-car amounts are stashed and the per-unit
                // ones restored.
                ivSettleByPrice.setImageResource(R.drawable.plugin_usercar_img_select_true);
                ivSettleByCar.setImageResource(R.drawable.plugin_usercar_img_select_false);
                isCheckedSettleByPrice = true;

                mPrepaidAmount = evInputMoney0.getText().toString();
                mDeliveryAmount = evInputMoney1.getText().toString();
                mBackAmount = evInputMoney2.getText().toString();
                remainAmount = tvDistributionAmount.getText().toString();

                evInputMoney0.setText(mUnitPrepaidAmount);
                evInputMoney1.setText(mUnitDeliveryAmount);
                evInputMoney2.setText(mUnitBackAmount);
                tvDistributionAmount.setText(remainUnitAmount);
                setCheckSettle();
                LogUtil.e("lanlan----price>>", new String[]{evInputMoney0.getText().toString() + "\n" + evInputMoney1.getText().toString() + "\n" + evInputMoney2.getText().toString()});
                if (tvTotalPrice.getText().toString().equals("-- 元")) {
                    evInputMoney0.setTextColor(Color.parseColor("#666666"));
                    evInputMoney1.setTextColor(Color.parseColor("#666666"));
                    evInputMoney2.setTextColor(Color.parseColor("#666666"));
                }

                computeRemainAmount("按照单价结算");
                break;
            case R.id.ll_checked_no_carrier:
                //若选择无车承运，则下面选配司机不显示，
                //隐藏是否及时到达以及货物损坏规则；
                //无车承运车辆类型可选，点击后选择。
                ivCheckedNoCarrier.setImageResource(R.drawable.plugin_usercar_img_select_true);
                // No-carrier hides the damage rule, driver picker and timely arrival, turns the
                // damage rule off and shows the car type picker.
                ivCheckedDriverOrCarrier.setImageResource(R.drawable.plugin_usercar_img_select_false);
                isCheckedNoCarrierType = true;

                this.view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.GONE);
                ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_off);
                ((View) ivCargoDamageRule.getParent()).setVisibility(View.GONE);
                this.view.findViewById(R.id.view_divider_CargoDamageRule).setVisibility(View.GONE);
                isCheckedCargoDamage = false;

                llChooseNoCarrierCarType.setVisibility(View.VISIBLE);
                llChooseDirectDriver.setVisibility(View.GONE);
                llIsTimeLyArrival.setVisibility(View.GONE);
                this.view.findViewById(R.id.view_is_timely_arrival).setVisibility(View.GONE);
                llDriverInfo.setVisibility(View.GONE);
                break;
            case R.id.ll_checked_driver_or_carrier:
                //司机或承运人，可以点击选择直接指定司机
                ivCheckedDriverOrCarrier.setImageResource(R.drawable.plugin_usercar_img_select_true);
                // Driver-or-carrier turns the damage rule on and shows the driver picker and
                // timely arrival again.
                ivCheckedNoCarrier.setImageResource(R.drawable.plugin_usercar_img_select_false);
                isCheckedNoCarrierType = false;

                this.view.findViewById(R.id.llCargoDamageRulePriceAndTon).setVisibility(View.VISIBLE);
                ivCargoDamageRule.setImageResource(R.drawable.plugin_setting_ic_switch_on);
                ((View) ivCargoDamageRule.getParent()).setVisibility(View.VISIBLE);
                this.view.findViewById(R.id.view_divider_CargoDamageRule).setVisibility(View.VISIBLE);
                isCheckedCargoDamage = true;

                llChooseDirectDriver.setVisibility(View.VISIBLE);
                llChooseNoCarrierCarType.setVisibility(View.GONE);
                llIsTimeLyArrival.setVisibility(View.VISIBLE);
                this.view.findViewById(R.id.view_is_timely_arrival).setVisibility(View.VISIBLE);
                // The driver row comes back only if a driver was picked before.
                if (tvDirectDriver.getText().equals("已选择")) {
                    llDriverInfo.setVisibility(View.VISIBLE);
                } else {
                    llDriverInfo.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void checkStatus() {
        // Fetches the enterprise status and saves minDistance and iscanOpenTimelyArrival. Status 1
        // with a signed protocol and a long enough route opens UseCarMainActivity in detail mode
        // (isIndex 1, from "index") with the stops as JSON; other statuses toast.
        OkGo.<EnterpriseModel>post(UserCarApi.URL_ENTERPRISE_STATUS)
                .execute(new AesCallBack<EnterpriseModel>(getContext(), false) {
                    @Override
                    public void onSuccess(Response<EnterpriseModel> response) {
                        super.onSuccess(response);
                        String distance_of_send_receive = response.body().getDistance_of_send_receive();
                        SharedPreferencesUtil.saveData(getContext(), "minDistance", distance_of_send_receive);    //保存最小距离
                        String is_can_open_timely_arrival = response.body().getIs_can_open_timely_arrival();
                        SharedPreferencesUtil.saveData(getContext(), "iscanOpenTimelyArrival", is_can_open_timely_arrival);    //保存可否开启及时到达
                        onProgressEnd();
                        int status = response.body().getStatus();
                        String has_protocol = response.body().getHas_protocol();
                        switch (status) {
                            case 0://未认证
                                ToastUtils.showShort(getContext(), "当前企业信息没有进行认证，快去网页版企业认证信息哦~");
                                break;
                            case 1://已认证
                                if (has_protocol.equals("0")) {
                                    ToastUtils.showShort(getContext(), "当前企业信息没有签约，快去网页版企业签约哦~");
                                } else if (has_protocol.equals("1")) {
                                    if (!TextUtils.isEmpty(distance_of_send_receive)) {
                                        if (distance < Double.parseDouble(distance_of_send_receive)) {
                                            ToastUtils.showShort(getContext(), "发货地和收货地距离太近，请修改哦~");
                                            return;
                                        }
                                    }
                                    OrderDetailModel model = new OrderDetailModel();
                                    List<OrderDetailModel.RouteBean> list = new ArrayList<>();

                                    for (int i = 0; i < models.size(); i++) {
                                        OrderDetailModel.RouteBean bean = new OrderDetailModel.RouteBean();
                                        bean.setProvince(models.get(i).getProvince());
                                        bean.setCity(models.get(i).getCity());
                                        bean.setAddress(models.get(i).getAddress());
                                        bean.setAdcode(models.get(i).getAdcode());
                                        bean.setName(models.get(i).getName().trim());
                                        bean.setMobile(models.get(i).getMobile());
                                        bean.setLat(models.get(i).getLat());
                                        bean.setLng(models.get(i).getLng());
                                        bean.setCounty(models.get(i).getCounty());
                                        bean.setOrder_address(models.get(i).getOrder_address());
                                        list.add(bean);
                                    }
                                    model.setRoute(list);
                                    Intent intent = new Intent(getContext(), UseCarMainActivity.class);
                                    intent.putExtra("orderInfoModel", new Gson().toJson(model));
                                    intent.putExtra("from", "index");
                                    intent.putExtra("isIndex", 1);
                                    startActivity(intent);
                                }

                                break;
                            case 2://认证未通过
                                ToastUtils.showShort(getContext(), "当前企业信息没有通过审核，快去网页版企业认证重新提交信息哦~");
                                break;
                            case 3://认证审批中
                                ToastUtils.showShort(getContext(), "当前企业信息正在审核中，请稍后在试哦~");
                                break;
                            case 4:
                                ToastUtils.showShort(getContext(), "当前企业信息正在审核中，请稍后在试哦~");
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<EnterpriseModel> response) {
                        super.onError(response);
                        onProgressEnd();
                    }
                });
    }

    private void initUnitType() {
        // Sheet with units 1 吨, 2 方 and 3 件. A pick updates the id and the unit labels; ton hides
        // the per-unit weight and checks the quantity against 100, other units show it and check
        // per-unit weight × quantity against 100. setCheckSettle then refreshes totals and the
        // rule panel.
        goodsList.clear();
        goodsList.add(new CargoTypeModel("1", "吨"));
        goodsList.add(new CargoTypeModel("2", "方"));
        goodsList.add(new CargoTypeModel("3", "件"));
        Utils.closeInputMethod(getContext(), evCargoWeightUseCar);
        BottomSheetDialogCircle popuCargo = new BottomSheetDialogCircle(getContext());
        GoodsTypeView view = new GoodsTypeView(getContext(), goodsList);
        view.setData(unitTypeId, "", "载重单位");
        view.setSelectedResult(new GoodsTypeView.SelectedResult() {
            @Override
            public void selected(String type_name, String ID, String code, String desc) {
                unitTypeId = ID;
                unitTypeName = type_name;
                tvUnit.setText("(" + unitTypeName + ")");
                ((TextView) UserCarFragment.this.view.findViewById(R.id.tv_weight_unit)).setText(type_name);
                ((TextView) UserCarFragment.this.view.findViewById(R.id.tv_weight_ton_unit)).setText(String.format("吨/%s", type_name));
                ((TextView) UserCarFragment.this.view.findViewById(R.id.tv_cargo_unit_price_use_car_end)).setText(String.format("元/%s", type_name));
                if (type_name.equals("吨")) {
                    UserCarFragment.this.view.findViewById(R.id.ll_unit_unit).setVisibility(View.GONE);
                    UserCarFragment.this.view.findViewById(R.id.unit_divider).setVisibility(View.GONE);
                    ll_check_total_weight.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                        if (getM(evCargoWeightUseCar.getText().toString()) > 100) {
                            evCargoWeightUseCar.setTextColor(Color.parseColor("#E42B00"));
                        } else {
                            evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                        }
                    }
                } else {
                    UserCarFragment.this.view.findViewById(R.id.ll_unit_unit).setVisibility(View.VISIBLE);
                    UserCarFragment.this.view.findViewById(R.id.unit_divider).setVisibility(View.VISIBLE);

                    ll_check_total_weight.setVisibility(View.VISIBLE);
                    checkTotalWeight();
                    if (!StringUtils.isEmpty(evInputUnitMoney.getText().toString()) && !StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                        if (Double.parseDouble(evInputUnitMoney.getText().toString()) * Double.parseDouble(evCargoWeightUseCar.getText().toString()) > 100) {
                            ToastUtils.showShort(getContext(), "核算总重量不能大于100吨哦~");
                            evInputUnitMoney.setTextColor(Color.parseColor("#FF0000"));
                            evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            evInputUnitMoney.setTextColor(Color.parseColor("#666666"));
                            evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                        }
                    }
                }
                setCheckSettle();
            }

            @Override
            public void cancel() {
                popuCargo.dismiss();
            }
        });
        view.setOnDissListener(new GoodsTypeView.setOnDissClickListener() {
            @Override
            public void setOnClick() {
                popuCargo.dismiss();
            }
        });
        popuCargo.setContentView(view);
        popuCargo.show();

    }


    private boolean isShowSettleRule() {
        // True only for the ton unit with per-unit settlement; gates the rule panel and whether
        // damage values are submitted.
        return tvUnit.getText().toString().contains("吨") && isCheckedSettleByPrice;
    }

    private void setCheckSettle() {
        // Revalidates the total, then shows the rule panel and the unit price row according to the
        // mode.
        isFrieghtTotalPrice("evSettle");
        //按单价结算且单位为吨时显示规则界面
        if (isShowSettleRule()) {
            view.findViewById(R.id.ll_rule_content).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_rule_content).setVisibility(View.GONE);
        }

        if (isCheckedSettleByPrice) {
            view.findViewById(R.id.view_settle_unit_price_divider).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_settle_unit_price).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.view_settle_unit_price_divider).setVisibility(View.GONE);
            view.findViewById(R.id.ll_settle_unit_price).setVisibility(View.GONE);
        }
    }

    private void getOrderData() {
        // Builds the route from models, then branches on the button text.
        List<MainRouteModel> routeList = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            MainRouteModel model = new MainRouteModel();
            model.setProvince(models.get(i).getProvince());

            // An empty city takes the province; this writes into the stop itself, not just the
            // copy.
            if (StringUtils.isEmpty(models.get(i).getCity()))
                models.get(i).setCity(models.get(i).getProvince());

            model.setCity(models.get(i).getCity());
            model.setAddress(models.get(i).getAddress());
            model.setAdcode(models.get(i).getAdcode());
            model.setName(models.get(i).getName().trim());
            model.setMobile(models.get(i).getMobile());
            model.setLat(models.get(i).getLat());
            model.setLng(models.get(i).getLng());
            model.setCounty(models.get(i).getCounty());
            model.setOrder_address(models.get(i).getOrder_address());
            routeList.add(model);
        }


        HttpParams params = new HttpParams();
        String unit_cargo_weight = evInputUnitMoney.getText().toString();

        String des = "";



        // The create path runs only after the user confirms the 72-hour auto-cancel notice.
        if (btConfirm.getText().toString().equals("立即下单")) {
            AlertDialog alertDialog3 = new AlertDialog.Builder(getContext()).setMessage("若在72小时内没有司机/承运人抢单，系统将自动取消订单").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String isBatch = "0";
                    if (isBatchOrder || isBatchOrderDriver) {
                        isBatch = "1";
                    }
                    // The order money is tvPrice without its currency sign, formatted to two
                    // decimals, e.g. "￥600" gives "600.00".
                    String money = String.format("%.2f", Double.valueOf(tvPrice.getText().toString().replace("\uffe5","")));

                    params.put("is_batch", isBatch);
                    params.put("order_num", etTransId.getText().toString());
                    params.put("business_type",cargoBusinessId);
                    params.put("money", money);
                    params.put("prepaid_money", evInputMoney0.getText().toString());
                    params.put("cash_on_delivery_money", evInputMoney1.getText().toString());
                    params.put("pay_back_money", evInputMoney2.getText().toString());
                    params.put("send_time", startTime);
                    params.put("distance", distance);
                    params.put("cargo", etCargoName.getText().toString());
                    params.put("cargo_weight", StringUtils.isEmpty(evCargoWeightUseCar.getText().toString()) ? "0" : evCargoWeightUseCar.getText().toString());
                    params.put("cargo_category", cargoCategoryId);
                    params.put("remark", tvOrderNote.getText().toString());
                    params.put("route", new Gson().toJson(routeList));
                    params.put("unit_money",  !TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) ? evCargoUnitPriceUseCar.getText().toString() : des);
                    params.put("settlement_type", isCheckedSettleByPrice?"2":"1");

                    params.put("cargo_weight_type", unitTypeId);
                    // unit_cargo_weight is the per-unit weight only for non-ton units with a
                    // value, else "0".
                    params.put("unit_cargo_weight", !unitTypeId.equals("1") && !StringUtils.isEmpty(unit_cargo_weight) ? unit_cargo_weight : "0");






                    // Damage values are sent only under isShowSettleRule with the rule on; every
                    // other case sends status "0" and zeros.
                    if (isShowSettleRule()) {
                        if (isCheckedCargoDamage) {
                            params.put("cargo_damage_status", "1");
                            params.put("cargo_damage_unit_price", evCargoDamageUnitPrice.getText().length() == 0 ? "0" : evCargoDamageUnitPrice.getText().toString());
                            params.put("cargo_damage_allow_weight", evCargoDamageAllowWeight.getText().length() == 0 ? "0" : evCargoDamageAllowWeight.getText().toString());
                        } else {
                            params.put("cargo_damage_status", "0");
                            params.put("cargo_damage_unit_price", "0");
                            params.put("cargo_damage_allow_weight", "0");
                        }
                    } else {
                        params.put("cargo_damage_status", "0");
                        params.put("cargo_damage_unit_price", "0");
                        params.put("cargo_damage_allow_weight", "0");
                    }
                    
                    // No-carrier orders are order_type "2" with car types, carriage type "0" and
                    // no timely arrival; others are type "1" with the chosen drivers.
                    if (isCheckedNoCarrierType) {
                        params.put("order_type", "2");
                        params.put("car_type", carTypeIds);
                        params.put("is_timely_arrival", 0);
                        params.put("carriage_type", "0");
                    } else {
                        params.put("carriage_type", carriageType);
                        params.put("order_type", "1");
                        params.put("driver_ids", new Gson().toJson(driverIdsList));
                        params.put("is_timely_arrival", is_timely_arrival ? 1 : 0);
                    }

                    ((PostRequest<OrderAddModel>) ((PostRequest) OkGo.post(UserCarApi.URL_BATCH_ORDER_ADD).params(params))).execute(new AesCallBack<OrderAddModel>(getContext(),  !isCheckedNoCarrierType) {

                        @Override
                        public void onStart(Request<OrderAddModel, ? extends Request> request) {
                            super.onStart(request);
                            onProgressStart();
                        }

                        @Override
                        public void onSuccess(Response<OrderAddModel> response) {
                            // After success a new serial is generated. With an order code, the
                            // returned money must cover the order money to open the payment
                            // dialog, else a toast; without a code the screen closes and add_order
                            // is posted.
                            super.onSuccess(response);
                            if(etTransId != null) {
                                etTransId.setText(formatOrderNum());
                            }
                            if (!StringUtils.isEmpty(response.body().getOrder_code())) {
                                if (new BigDecimal(response.body().getMoney()).doubleValue() >= new BigDecimal(money).doubleValue()) {
                                    showPayDialog(getContext(), response.body(),money);
                                } else {
                                    ToastUtils.showShort(getActivity(), "余额不足，请先充值");
                                }
                            } else {
                                getActivity().finish();
                                EventBus.getDefault().post(new EventBus_receive("add_order"));
                            }

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            onProgressEnd();
                        }
                    });
                }
            }).setNegativeButton("取消", null).create();
            alertDialog3.show();
            alertDialog3.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
            alertDialog3.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
            if(flag.equals("again")){
                MobclickAgent.onEvent(getContext(), "Place an order immediately_clickrate");
            }else {
                MobclickAgent.onEvent(getContext(), "Placeanorderimmediately_clickrate");
            }
        } else if (btConfirm.getText().toString().equals("修改订单")) {
            // The edit path posts at once, without a confirmation; success closes the screen and
            // posts modify_order.
            params.put("order_code", detailModel_modify.getOrder_desc().getOrder_code());
            params.put("business_type",cargoBusinessId);
            params.put("driver_ids", new Gson().toJson(driverIdsList));
            params.put("money", String.format("%.2f", Double.valueOf(tvPrice.getText().toString().replace("\uffe5",""))));
            params.put("prepaid_money", evInputMoney0.getText().toString());
            params.put("cash_on_delivery_money", evInputMoney1.getText().toString());
            params.put("pay_back_money", evInputMoney2.getText().toString());
            params.put("distance", distance);
            params.put("cargo", etCargoName.getText().toString());
            params.put("cargo_weight", StringUtils.isEmpty(evCargoWeightUseCar.getText().toString()) ? "0" : evCargoWeightUseCar.getText().toString());
            params.put("cargo_category", cargoCategoryId);
            params.put("remark", remark);
            params.put("route", new Gson().toJson(routeList));
            params.put("unit_money", !TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) ? evCargoUnitPriceUseCar.getText().toString() : des);
            params.put("settlement_type", isCheckedSettleByPrice?"2":"1");

            params.put("cargo_weight_type", unitTypeId);
            params.put("unit_cargo_weight", unitTypeId.equals("1")? "0" : StringUtils.isEmpty(unit_cargo_weight) ? "0" : unit_cargo_weight);




            if (isShowSettleRule()) {
                if (isCheckedCargoDamage) {
                    params.put("cargo_damage_status", "1");
                    params.put("cargo_damage_unit_price", evCargoDamageUnitPrice.getText().length() == 0 ? "0" : evCargoDamageUnitPrice.getText().toString());
                    params.put("cargo_damage_allow_weight", evCargoDamageAllowWeight.getText().length() == 0 ? "0" : evCargoDamageAllowWeight.getText().toString());
                } else {
                    params.put("cargo_damage_status", "0");
                    params.put("cargo_damage_unit_price", "0");
                    params.put("cargo_damage_allow_weight", "0");
                }
            } else {
                params.put("cargo_damage_status", "0");
                params.put("cargo_damage_unit_price", "0");
                params.put("cargo_damage_allow_weight", "0");
            }
            ((PostRequest<List<String>>) ((PostRequest) OkGo.post(UserCarApi.URL_EDIT_ORDER).params(params))).execute(new AesCallBack<List<String>>(getContext(),  true) {
                @Override
                public void onStart(Request<List<String>, ? extends Request> request) {
                    super.onStart(request);
                    onProgressStart();
                }

                @Override
                public void onSuccess(Response<List<String>> response) {
                    super.onSuccess(response);
                    getActivity().finish();
                    EventBus.getDefault().post(new EventBus_receive("modify_order"));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onProgressEnd();
                }
            });
            MobclickAgent.onEvent(getContext(), "Changeorders_clickrate");
        }



    }

    private void showPayDialog(Context context, OrderAddModel orderAddModel, String money) {
        // is_password "0" asks to set a payment password first. Otherwise one PwdDialog collects
        // the password and pays.
        if ("0".equals(orderAddModel.getIs_password())) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage("您还没有设置支付密码，设置成功后才能支付哦~")
                    .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MobclickAgent.onEvent(context, "Paypagetosetthepaymentpasswordpopupclickgo_clickrate");
                            Intent intent = new Intent(context, PluginLoginForgetPayPwdActivity.class);
                            intent.putExtra("from","post");
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgent.onEvent(context, "ThepaymentpagesetsthepaymentpasswordClickcancelinthepopover_clickrate");
                        }
                    }).create();
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#666666"));
        } else {
            if (pwdDialog != null) {
                pwdDialog.dismiss();
            }
            pwdDialog = new PwdDialog(context, money, new DialogUtil.CheckStatusCallBack() {
                @Override
                public void success(String pwd) {
                    ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(UserCarApi.orderPay).params("order_code", orderAddModel.getOrder_code(), new boolean[0])).params("password", pwd, new boolean[0]))).execute(new PwdAesCallBack<PwdStatus>(context, true) {
                        @Override
                        public void onSuccess(Response<PwdStatus> response) {
                            super.onSuccess(response);
                            // is_lock "0" shows tips with the retry flag true, "1" with false; any
                            // other value closes, finishes and posts add_order.
                            if (response.body().getIs_lock().equals("0")) {
                                if (pwdDialog!=null)
                                pwdDialog.setErrorTips(response.body().getTips(),true);
                            } else if (response.body().getIs_lock().equals("1")) {
                                if (pwdDialog!=null)
                                pwdDialog.setErrorTips(response.body().getTips(),false);
                            } else {
                                if (pwdDialog!=null)
                                pwdDialog.dismiss();
                                getActivity().finish();
                                EventBus.getDefault().post(new EventBus_receive("add_order"));
                            }
                        }
                    });
                }

                @Override
                public void startForgetPwd() {
                    pwdDialog.dismiss();
                    Intent intent = new Intent(context, PluginLoginForgetPayPwdActivity.class);
                    startActivity(intent);
                }
            });
            pwdDialog.show();
        }
    }

    /**
     * Limits a numeric field to two decimals, rewrites a lone "." as "0.", caps the unit price at
     * 1000000, and decides on touch whether the field may take focus.
     */
    private class MyTextWatcher implements TextWatcher {
        EditText editText;

        public MyTextWatcher(final EditText editText) {
            this.editText = editText;
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean  isCheckXiehuodi  = false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Quantity and per-unit weight accept focus only when every destination
                        // has an adcode; the loop starts at 1 to skip the start.
                        if (editText == evCargoWeightUseCar || editText == evInputUnitMoney) {
                            for (int i = 1; i < models.size(); i++) {
                                if (StringUtils.isEmpty(models.get(i).getAdcode())) {
                                    isCheckXiehuodi = true;
                                    break;
                                }else {
                                    isCheckXiehuodi = false;
                                }
                            }
                            if(!isCheckXiehuodi){
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                            }else {
                                ToastUtils.showShort(getContext(), "请选择收货地");
                                hideSoftKeyboard();
                                editText.setFocusable(false);
                                editText.setFocusableInTouchMode(false);
                            }
                        } else if (editText == evSettleByCarTotalPrice || editText == evCargoUnitPriceUseCar) {
                            // The per-car total and unit price need a quantity first.
                            if (StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                                ToastUtils.showShort(getContext(), "请输入货物总量");
                                hideSoftKeyboard();
                                editText.setFocusable(false);
                                editText.setFocusableInTouchMode(false);
                            } else {
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                            }
                        }
                    }
                    return false;
                }
            });
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                return;
            }
            if (s.toString().equals(".")) {
                // A lone "." becomes "0.", and the caret goes to the end, index 2.
                editText.setText("0.");
                editText.setSelection(2);
                return;
            }
            if (s.toString().contains(".")) {
                // Example: "12.345" splits into "12" and "345"; keeping two decimals gives
                // "12.34". setText re-enters this method, which then passes. "1." splits into one
                // part and is left alone.
                String[] str = s.toString().split("\\.");

                if (str.length == 2) {//小数点后最多保留两位
                    if (str[1].length() > 2) {
                        String temp = s.toString().substring(0, s.length() - str[1].length() + 2);
                        editText.setText(temp);
                        editText.setSelection(temp.length());
                        return;
                    }
                }
            }

            // Values above 1000000 are replaced with 1000000.00.
            if (editText == evCargoUnitPriceUseCar) {
                BigDecimal cargoPrice = new BigDecimal(s.toString());
                if (cargoPrice.doubleValue() > 1000000) {
                    ToastUtils.showShort(getActivity(), "单价最大100万");
                    evCargoUnitPriceUseCar.setText("1000000.00");
                    evCargoUnitPriceUseCar.setSelection(evCargoUnitPriceUseCar.getText().length());
                }
            }

        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_fragment_main_kuaiyun_new;
    }

    @Override
    protected void loadData() {
    }


    private boolean isAvailableData() {
        // Checks, in order: start and last stop have adcodes; every stop has name and phone; a
        // distance exists, else it is requested. Then, except on the home variant: serial of 5 to
        // 20 characters, send time, cargo name, category, business type, quantity, a driver, unit
        // limits, settlement fields, a suggested price and the minimum distance.
        if (StringUtils.isEmpty(models.get(0).getAdcode())) {
            ToastUtils.showShort(getActivity(), "请添加发货地");
            return false;
        }
        if (StringUtils.isEmpty(models.get(models.size() - 1).getAdcode())) {
            ToastUtils.showShort(getActivity(), "请完善地址信息");
            return false;
        }

        int index = -1;
        // Finds the first stop missing a name or phone; index 0 names the shipper in the toast.
        for (int i = 0; i < models.size(); i++) {
            if (!StringUtils.isEmpty(models.get(i).getName()) && !StringUtils.isEmpty(models.get(i).getMobile())) {
                index = -1;
            } else {
                index = i;
                break;
            }
        }
        if (index != -1) {
            ToastUtils.showShort(getActivity(), index == 0 ? "请填写发货人信息" : "请填写收货人信息");
            return false;
        }

        if (distance == 0) {
            if(isCompleteAddress()){
                getDisDataFormGaoDe();
            }
            return false;
        }
        if(isIndex==0){
            return true;
        }
        if (etTransId.getText().toString().length() < 5 || etTransId.getText().toString().length() > 20) {
            ToastUtils.showShort(getActivity(), "请输入5-20位的字母或数字流水号");
            return false;
        }
        if (StringUtils.isEmpty(userCarSendTimeValue.getText().toString())) {
            ToastUtils.showShort(getActivity(), "请选择发货时间");
            return false;
        }

        if (StringUtils.isEmpty(etCargoName.getText().toString().trim())) {
            ToastUtils.showShort(getActivity(), "请填写货物名称");
            return false;
        }
        if (StringUtils.isEmpty(tvGoodsTypeUseCar.getText().toString())) {
            ToastUtils.showShort(getActivity(), "请选择货物类型");
            return false;
        }
        if (StringUtils.isEmpty(tvBusinessType.getText().toString())) {
            ToastUtils.showShort(getActivity(), "请选择业务类型");
            return false;
        }
        if (StringUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
            ToastUtils.showShort(getActivity(), "请选填写货物总量");
            return false;
        }
        // 运送司机校验
        if (getArguments().getSerializable("orderInfoModel") == null
                || !getArguments().getString("from").equals("modify")
                || detailModel_modify == null
                || (detailModel_modify.getOrder_desc().getStatus().equals("110")
                && detailModel_modify.getOrder_desc().getStatus().equals("10")
                && detailModel_modify.getOrder_desc().getStatus().equals("20")
                && detailModel_modify.getOrder_desc().getStatus().equals("30")
                && detailModel_modify.getOrder_desc().getStatus().equals("120"))) {
            // Outside editing, a driver is required unless no-carrier is chosen.
            if(driverIdsList.size()==0&&!isCheckedNoCarrierType){
                ToastUtils.showShort(getContext(), "请选择运送司机");
                return false;
            }
        }
        // Ton: quantity at most 100, then the per-car total or unit price. With the damage rule
        // on, its price and weight are required, and the allowed weight may not exceed the
        // quantity, so 5 allowed for 4 tons fails.
        if(unitTypeId.equals("1")){
            String cargoNum = evCargoWeightUseCar.getText().toString();
            if(Double.parseDouble(cargoNum)>100){
                ToastUtils.showShort(getActivity(), "货物总量不能大于100吨哦~");
                evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
                return false;
            }else {
                evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                if (!isCheckedSettleByPrice) {
                    if (evSettleByCarTotalPrice.getText().length() == 0) {
                        ToastUtils.showShort(getActivity(), "请填写运费总额");
                        return false;
                    }
                } else {
                    if (evCargoUnitPriceUseCar.getText().length() == 0) {
                        ToastUtils.showShort(getActivity(), "请输入货物单价");
                        return false;
                    } else {
                        if (isCheckedCargoDamage) {
                            if (evCargoDamageUnitPrice.getText().length() == 0) {
                                ToastUtils.showShort(getActivity(), "请填写货损单价");
                                return false;
                            }
                            String damageStr = evCargoDamageAllowWeight.getText().toString();
                            if (damageStr.length() == 0) {
                                ToastUtils.showShort(getActivity(), "请填写允许货损重量");
                                return false;
                            } else {
                                if (Double.parseDouble(damageStr) > Double.parseDouble(cargoNum)) {
                                    ToastUtils.showShort(getActivity(), "货损重量不能大于货物总量");
                                    return false;
                                }
                            }

                        }
                    }
                }
            }

        }else {
            // Other units: the per-unit weight is required, and per-unit weight × quantity may not
            // exceed 100.
            String num1 = evInputUnitMoney.getText().toString();
            String num2 = evCargoWeightUseCar.getText().toString();
            if(StringUtils.isEmpty(num1)){
                ToastUtils.showShort(getContext(), "请填写单位重量");
                return false;
            }else {
                if(!StringUtils.isEmpty(num1)&&!StringUtils.isEmpty(num2)){
                    double res = Double.parseDouble(num1)*Double.parseDouble(num2);
                    if(res>100){
                        ToastUtils.showShort(getContext(), "核算总重量不能大于100吨哦~");
                        evInputUnitMoney.setTextColor(Color.parseColor("#FF0000"));
                        evCargoWeightUseCar.setTextColor(Color.parseColor("#FF0000"));
                        return false;
                    }else {
                        evInputUnitMoney.setTextColor(Color.parseColor("#666666"));
                        evCargoWeightUseCar.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }
        }
        // tvPrice is filled only by a successful getOrderPrice.
        if (tvPrice.getText().length() == 0) {
            ToastUtils.showShort(getActivity(), "等待计价完成");
            return false;
        }
        // minDistance defaults to "0"; a stored empty string skips the check.
        String minDistance = (String) SharedPreferencesUtil.getData(getContext(),"minDistance","0");
        if(!TextUtils.isEmpty(minDistance) ){
            if(distance < Double.parseDouble(minDistance) ){
                ToastUtils.showShort(getContext(), "发货地和收货地距离太近，请修改哦~");
                return false;
            }
        }

        return true;
    }
    private void hideSoftKeyboard() {
        // Hides the keyboard using the window's decor view token, whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    private void initShadow() {
    }

}
