package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QrRouteDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressStepView;
import java.util.ArrayList;
import java.util.List;

/**
 * Order form fragment holding route stops, cargo details, the chosen driver and price inputs. It
 * can be prefilled from a saved route or a previous order.
 */
public class UserCarFragment extends BaseFragment {
    @BindView(R.id.tv_order_note)
    TextView tvOrderNote;
    @BindView(R.id.tv_goods_type_use_car)
    TextView tvGoodsTypeUseCar;
    @BindView(R.id.et_cargo_name)
    EditText etCargoName;
    @BindView(R.id.ev_cargo_weight_use_car)
    EditText evCargoWeightUseCar;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;
    @BindView(R.id.tv_direct_driver)
    TextView tvDirectDriver;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_mobile)
    TextView tvDriverMobile;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    /**
     * Route stops shown by addressView. Each prefill rebuilds this list from scratch before it is
     * passed to initData.
     */
    private List<ChooseCityModel> models = new ArrayList<>();
    //货物类型
    private String cargoCategoryId = "0100";

    //指定的司机ids
    private String driverIds = "-1";
    //承运人类型
    private String carriageType = "";
    //暂存list
    private List<BatchOrderSelectedModel> driverIdsList = new ArrayList<>();

    /**
     * Replaces the selected driver from one of two broadcasts, updates driverIdsList and the
     * driver labels, then requests the distance.
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if (intent.getAction().equals("broadcast_modify_order_driver")) {
            driverIds = intent.getStringExtra("driverId");
            BatchOrderSelectedModel batchOrderSelectedModel = new BatchOrderSelectedModel();
            batchOrderSelectedModel.setDriver_id(driverIds);
            batchOrderSelectedModel.setClientele_driver_id("");
            batchOrderSelectedModel.setNum("1");
            // The list is cleared first, so it only ever holds the latest single selection, with
            // num "1".
            driverIdsList.clear();
            driverIdsList.add(batchOrderSelectedModel);
            if (!StringUtils.isEmpty(driverIds)) {
                String driverName = intent.getStringExtra("driverName");
                String driverMobile = intent.getStringExtra("driverMobile");
                llDriverInfo.setVisibility(View.VISIBLE);
                String typeName = "";
                // carriageType keeps whatever the last "cn.cisom.carrier.driver" event set. At its
                // initial "" no suffix is added.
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
                // The distance request is keyed by "chooseType" plus the selected driver id.
                getDistance("chooseType" + driverIds);
            } else {
                llDriverInfo.setVisibility(View.GONE);
            }
        } else if (intent.getAction().equals("cn.cisom.carrier.driver")) {
            driverIds = intent.getStringExtra("driver_id");
            BatchOrderSelectedModel batchOrderSelectedModel = new BatchOrderSelectedModel();
            // Fixes the carrier type to "5", so later "broadcast_modify_order_driver" events label
            // the name with （委托人）.
            carriageType = "5";
            String clienteleDriverId = intent.getStringExtra("clientele_driver_id");
            // With no driver_id, the clientele id becomes driver_id and the broadcast mobile is
            // kept. Otherwise the clientele id still fills driver_id, the received driver_id goes
            // into clientele_driver_id, and the mobile is blanked.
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
            // This path has no mobile to show, so the mobile line is hidden.
            tvDriverMobile.setVisibility(View.GONE);
            tvDirectDriver.setText("已选择");
            tvDirectDriver.setTextColor(Color.parseColor("#666666"));
            getDistance("chooseType" + driverIds);
        }
    }

    /**
     * Prefills the form from the "routeInfo" argument. Send time, weight, prices and driver are
     * cleared so they must be entered again. Does nothing when the argument is absent.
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
            // Needs a non-empty route, because the map centres on models.get(0).
            updateMapStatus("again", models.get(0).getLatLng());
            view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
            // Same delayed padding as in setAgainOrder: wait for ll_price_view to be measured,
            // then pad llDetail by its height plus 1.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                }
            }, 100);
        }
    }

    private String flag = "";
    /**
     * Prefills the form from a previous order in "orderInfoModel" and marks flag as "again". Time,
     * driver and prices are cleared, while cargo, weight, unit and remark are copied over.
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
            // Drops exactly one trailing character from the stored weight, e.g. "25吨" becomes
            // "25". An empty weight string throws here.
            evCargoWeightUseCar.setText(orderDescBean.getCargo_weight().substring(0,orderDescBean.getCargo_weight().length() - 1));
            tvBusinessType.setText(orderDescBean.getBusiness_type());
            tvOrderNote.setText(orderDetailEntity.getOther_info().getRemark());
            tvDirectDriver.setText("");
            evInputMoney0.setText("");
            evInputMoney1.setText("");
            evInputMoney2.setText("");
            payInfoBean.getIs_timely_arrival();
            cargoCategoryId =  orderDescBean.getCargo_category_id();
            // The map centres on the first stop, so the route must have at least one entry or
            // get(0) throws.
            updateMapStatus("again", models.get(0).getLatLng());
            unitTypeId = orderDescBean.getCargo_weight_type();
            String[] unitNames = {"", "吨", "方", "件"};
            // unitTypeId is used as an index into unitNames, so "1", "2" and "3" give 吨, 方 and 件,
            // and "0" gives an empty name. A non-numeric id or one above 3 throws.
            unitTypeName = unitNames[Integer.parseInt(unitTypeId)];
            tvUnit.setText("(" + unitTypeName + ")");
            TextView tvWeightUnit = view.findViewById(R.id.tv_weight_unit);
            tvWeightUnit.setText(unitTypeName);
            TextView tvWeightTonUnit = view.findViewById(R.id.tv_weight_ton_unit);
            tvWeightTonUnit.setText(String.format("吨/%s", unitTypeName));
            TextView tvCargoUnitPriceUseCarEnd = view.findViewById(R.id.tv_cargo_unit_price_use_car_end);
            tvCargoUnitPriceUseCarEnd.setText(String.format("元/%s", unitTypeName));
            // Only units other than 吨 show the per-unit price row and the total-weight check. For
            // 吨 both rows are hidden and no unit price is filled in.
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
            // The delay gives the layout a pass, so ll_price_view has a measured height. The
            // bottom padding then keeps llDetail's content clear of the price view. If the view is
            // still unmeasured, getHeight() is 0 and the padding is only 1.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llDetail.setPadding(0, 0, 0, view.findViewById(R.id.ll_price_view).getHeight() + 1);
                }
            }, 100);
        }
    }
    @BindView(R.id.ll_driver_info)
    LinearLayout llDriverInfo;
    @BindView(R.id.user_car_send_time_value)
    TextView userCarSendTimeValue;
    @BindView(R.id.et_trans_id)
    EditText etTransId;
    @BindView(R.id.address_view)
    AddressStepView addressView;
    @BindView(R.id.ev_input_unit_money)
    EditText evInputUnitMoney;
    @BindView(R.id.ll_check_total_weight)
    LinearLayout ll_check_total_weight;
    @BindView(R.id.ev_input_money_0)
    EditText evInputMoney0;
    @BindView(R.id.ev_input_money_1)
    EditText evInputMoney1;
    @BindView(R.id.ev_input_money_2)
    EditText evInputMoney2;
    //货物单位类型id，默认为1，吨
    private String unitTypeId = "1";
    //货物单位类型名称，默认为“吨”
    private String unitTypeName = "吨";
}
