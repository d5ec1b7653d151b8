package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.baidu.speech.utils.LogUtil;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.CargoTypeModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.GoodsTypeView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyScrollView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.TimePicker.PickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order form for requesting a vehicle: map with route, cargo and price inputs, and the driver or
 * contractor pickers.
 */
public class UserCarFragment extends BaseFragment {

    @BindView(R.id.mWebView)
    MapView mMapView;
    @BindView(R.id.et_trans_id)
    EditText etTransId;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;
    @BindView(R.id.user_car_send_time_value)
    TextView userCarSendTimeValue;

    @BindView(R.id.tv_goods_type_use_car)
    TextView tvGoodsTypeUseCar;
    @BindView(R.id.ev_cargo_weight_use_car)
    EditText evCargoWeightUseCar;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.ev_cargo_unit_price_use_car)
    EditText evCargoUnitPriceUseCar;
    @BindView(R.id.scroll_child)
    MyScrollView scrollChild;
    @BindView(R.id.slide_view)
    ImageView slideView;
    @BindView(R.id.ev_input_money_0)
    EditText evInputMoney0;
    @BindView(R.id.ev_input_money_1)
    EditText evInputMoney1;
    @BindView(R.id.ev_input_money_2)
    EditText evInputMoney2;
    @BindView(R.id.ev_input_unit_money)
    EditText evInputUnitMoney;
    @BindView(R.id.ev_by_car_total_price)
    EditText evSettleByCarTotalPrice;
    @BindView(R.id.tv_distribution_amount)
    TextView tvDistributionAmount;
    @BindView(R.id.mask)
    View mask;

    /**
     * false settles by a whole-vehicle total typed into evSettleByCarTotalPrice; true derives the
     * total as weight × unit price.
     */
    boolean isCheckedSettleByPrice = false;

    /**
     * startChoose and the route code read index 0 as the loading point and index 1 as the
     * destination, so index 0 must exist first.
     */
    private List<ChooseCityModel> models = new ArrayList<>();//装地址的集合 一个或者两个
    private List<CargoTypeModel> carGoList;//货物类别
    private String cargoCategoryId = "0100";//货物种类
    private String cargotypeId = ""; //货物类别id
    private String cargoBusinessId = "1002996"; // 业务类型id
    private String carriageType = ""; // 运送方式
    private String startTime = "";//送达时间

    private boolean isBatchOrder;//p批量
    private boolean isBatchOrderDriver;//是否是批量订单
    private List<BatchOrderSelectedModel> driverIdsList = new ArrayList<>();//司机或者工长id的集合

    /**
     * type 0 opens the driver picker and any other value opens the contractor picker. The result
     * comes back under request code 4.
     */
    private void startChoose(int type) {

        Intent intent = new Intent();
        intent.setClass(getContext(), type == 0 ? UserCarChooseDriverActivity.class : UserCarChooseContractorActivity.class);
        LogUtil.e("lanlan----isBatch " + isBatchOrder);
        LogUtil.e("lanlan----isBatchDriver " + isBatchOrderDriver);
        // Each picker gets its own batch flag: the driver flag for type 0, the general one
        // otherwise.
        intent.putExtra("isBatchOrder", (type == 0) ? isBatchOrderDriver : isBatchOrder);
        intent.putExtra("driverIdsList", (Serializable) driverIdsList);
        intent.putExtra("carrage_type", carriageType);
        // Requires at least one address in models, or get(0) throws.
        intent.putExtra("send_lng", models.get(0).getLng());
        intent.putExtra("send_lat", models.get(0).getLat());
        intent.putExtra("enable", true);
        startActivityForResult(intent, 4);


    }

    /**
     * The item chosen here only updates cargoBusinessId and the label. The sheet closes through
     * cancel or the dismiss listener, not on selection.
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

    private void initCargoPopup() {

        // The category list is reloaded on every opening. The current category and type ids are
        // preselected below.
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
        PickerDialog pickerDialog = new PickerDialog(getContext(), (time_str, time) -> {
            // Keeps the raw time value as a string for the request; the formatted text is only for
            // display.
            startTime = "" + time;
            userCarSendTimeValue.setText(time_str);
        });
        pickerDialog.show();

    }

    private boolean isTop = false;

    /**
     * isAddPoi is passed to the scroll view together with the map it forwards touches to.
     */
    private void initScrollView(boolean isAddPoi) {
        scrollChild.initPosition(true, false);
        scrollChild.setShowMoneyView(view.findViewById(R.id.ll_price_view));
        scrollChild.setDispatchView(mMapView, isAddPoi);
        scrollChild.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the form cancels a pending message 1.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                View viewFocus = view.findFocus();
                if (viewFocus == null) return false;
                if (viewFocus instanceof EditText) {
                    // Fetches a new price range only when the weight text differs from the last
                    // weight sent. For example, re-touching with "10" still in the field sends
                    // nothing.
                    if (viewFocus == evCargoWeightUseCar && isCompleteAddress() && !preWeight.equals(evCargoWeightUseCar.getText().toString())) {
                        getPriceRange(models.get(0).getAdcode(), distance, "CargoWeight_OnTouch");
                        preWeight = evCargoWeightUseCar.getText().toString();

                    }
                    // 监听移动之后判断价格是否一致
                    else if (viewFocus == evInputMoney0 && isCompleteAddress()) {
                        // An emptied amount field becomes "0" so the three-part sum below still
                        // has a number to parse.
                        if (evInputMoney0.getText().length() == 0) {
                            evInputMoney0.setText("0");
                        }
                        if (evInputMoney0.getText().length() != 0 && evInputMoney2.getText().length() != 0 && evInputMoney2.getText().length() != 0) {
                            if (mHandler.hasMessages(100)) {
                                mHandler.removeMessages(100);
                            }

                            // Debounces the amount check: each touch drops the queued message 100
                            // and restarts the 500 ms wait, so only the last touch triggers it.
                            mHandler.sendEmptyMessageDelayed(100, 500);

                        }

                    } else if (viewFocus == evInputMoney1 && isCompleteAddress()) {
                        if (evInputMoney1.getText().length() == 0) {
                            evInputMoney1.setText("0");
                        }
                        if (evInputMoney0.getText().length() != 0 && evInputMoney2.getText().length() != 0 && evInputMoney2.getText().length() != 0) {
                            if (mHandler.hasMessages(100)) {
                                mHandler.removeMessages(100);
                            }
                            mHandler.sendEmptyMessageDelayed(100, 500);

                        }

                    } else if (viewFocus == evInputMoney2 && isCompleteAddress()) {
                        if (evInputMoney2.getText().length() == 0) {
                            evInputMoney2.setText("0");
                        }
                        if (evInputMoney0.getText().length() != 0 && evInputMoney2.getText().length() != 0 && evInputMoney2.getText().length() != 0) {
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

                    // Whichever branch ran, the focused field loses focus and the keyboard closes
                    // when the form is dragged.
                    viewFocus.clearFocus();
                    Utils.closeInputMethod(getActivity(), viewFocus);


                }
                // Returns false so the scroll view still handles the drag itself.
                return false;
            }
        });
        // Delayed 100 ms because the title and mask views may not be laid out yet. Failures are
        // only logged.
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
                View divider = view.findViewById(R.id.divider_detail);
                int[] position = new int[2];
                divider.getLocationOnScreen(position);
                // Distance from the divider to the screen bottom. For example, a 2000 px screen
                // with the divider at y 1940 gives 60 px.
                int itemH = h - position[1];
                int compValue = 20;
                // When the amount bar is shown the threshold grows from 20 dp to 80 dp, since the
                // bar covers the bottom of the screen.
                if (scrollChild.isShowMoneyView()) {/*代表显示金额底栏*/
                    compValue = 80;
                }
                if (itemH < ScreenUtils.dip2px(getContext(), compValue)) {

                    // Flips the slide arrow once the detail section is nearly off screen.
                    // onScrollTop turns it back.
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
                // Fits the camera to the route only when both points exist and the destination has
                // an address.
                if (models.size() == 2 &&
                        !StringUtils.isEmpty(models.get(1).getAddress())) {
                    LatLng pointFrom = models.get(0).getLatLng();
                    LatLng pointTo = models.get(1).getLatLng();
                    final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(pointFrom);
                    builder.include(pointTo);
                    int marginTop = ScreenUtils.dip2px(getActivity(), 130);
                    // Posted after 300 ms so the price bar and time panel report measured heights
                    // for the bottom margin.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Bottom inset is the price bar height less 40 dp, plus the time panel
                            // height added on the next line.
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
                    // Pads the detail list by the price bar height plus 1 px so the bottom of the
                    // list stays reachable above the bar.
                    llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight()+1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    private double price_min;
    private double price_max;

    private double distance;//记录两个地址的距离
    /**
     * Last weight a price range was requested for. It starts empty, so the first non-empty weight
     * always triggers a request.
     */
    private String preWeight = "";//先记录用过的重量改变了在调接口

    /**
     * "1" makes the unit-price branch compute weight × unit price without also needing
     * evInputUnitMoney.
     */
    private String unitTypeId = "1";// 记录上一次的unitTypeId

    /***
     * 计算并校验运费总额 isCheckedSettleByPrice false:整车价 true:单价×重量
     */
    private void isFrieghtTotalPrice(String from) {
                // Whole-vehicle mode: the entered total is checked against price_min..price_max
                // only once both addresses are complete.
                if (!isCheckedSettleByPrice) {
            tvTotalPrice.setText("元/车");
            tvTotalPrice.setTextColor(Color.parseColor("#0A0A0A"));
            if (!TextUtils.isEmpty(evSettleByCarTotalPrice.getText().toString()) && !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
                // The total and weight must parse as numbers. Double.parseDouble throws on text
                // such as "." or "-".
                String money = evSettleByCarTotalPrice.getText().toString();
                //重量，地址（如果两个地址的省市区都不相同，调接口获取不同区域直接的低价、高价，比较判断是否在这个区域内）
                if (isCompleteAddress() && (Double.parseDouble(money) < price_min || Double.parseDouble(money) > price_max)) {
                    LogUtil.e("lanlan-----" + from);
                    ToastUtils.showShort(getActivity(), "请控制运费总额在" + keepTwoDecimals(price_min) + "~" + keepTwoDecimals(price_max) + "之间");
                    evSettleByCarTotalPrice.setTextColor(Color.parseColor("#FF0000"));
                    // On a range error the price detail is hidden and the list padding is
                    // recomputed after the bar's height changes. Returning here skips the amount
                    // check.
                    view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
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
                        // Both sides go through keepTwoDecimals, so the comparison is on formatted
                        // strings rather than raw doubles. That keeps float noise out: 0.1 + 0.2
                        // gives 0.30000000000000004 before formatting.
                        if (!currentFrieghtTotal.equals(keepTwoDecimals(Double.parseDouble(money)))) {
                            ToastUtils.showShort(getContext(), "实际填写金额总和与运费总额不等");
                            evInputMoney0.setTextColor(Color.parseColor("#E42B00"));
                            evInputMoney1.setTextColor(Color.parseColor("#E42B00"));
                            evInputMoney2.setTextColor(Color.parseColor("#E42B00"));
                            view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                            return;
                        } else {
                            // Editing an existing order needs the "from" argument whenever
                            // orderInfoModel is present, or the equals call fails.
                            if (getArguments().getSerializable("orderInfoModel") != null && getArguments().getString("from").equals("modify")) {
                                getOrderPrice();  //  编辑的时候获取价格
                            }
                            evInputMoney0.setTextColor(Color.parseColor("#666666"));
                            evInputMoney1.setTextColor(Color.parseColor("#666666"));
                            evInputMoney2.setTextColor(Color.parseColor("#666666"));
                        }
                    }

                    // A quote is requested only with complete addresses, a weight and all three
                    // amounts filled.
                    if (isCompleteAddress() && !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString()) && !StringUtils.isEmpty(evInputMoney0.getText().toString()) && !StringUtils.isEmpty(evInputMoney1.getText().toString()) && !StringUtils.isEmpty(evInputMoney2.getText().toString())) {
                        getOrderPrice();

                    }
                }

            }
        } else if (!TextUtils.isEmpty(evCargoUnitPriceUseCar.getText().toString()) && !TextUtils.isEmpty(evCargoWeightUseCar.getText().toString())) {
            String money = "";
            if (unitTypeId.equals("1")) {
                // For example, weight 12.5 and unit price 80 show "1000.00元".
                money = keepTwoDecimals(Double.parseDouble(evCargoWeightUseCar.getText().toString()) * Double.parseDouble(evCargoUnitPriceUseCar.getText().toString()));
                tvTotalPrice.setText(money + "元");

            } else {
                if (!StringUtils.isEmpty(evInputUnitMoney.getText().toString())) {
                    money = keepTwoDecimals(Double.parseDouble(evCargoWeightUseCar.getText().toString()) * Double.parseDouble(evCargoUnitPriceUseCar.getText().toString()));
                    tvTotalPrice.setText(money + "元");

                } else {
                    // Other unit types show a placeholder until evInputUnitMoney has text.
                    tvTotalPrice.setText("-- 元");
                }
            }
            // The remaining amount is refreshed before the range check, so it updates even when
            // the total is rejected below.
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
            // Without both inputs for the current mode, the total and the remaining amount reset
            // to their empty display.
            tvTotalPrice.setText("-- 元");
            tvDistributionAmount.setText("(剩余待分配金额：0.00元)");
        }
    }

}
