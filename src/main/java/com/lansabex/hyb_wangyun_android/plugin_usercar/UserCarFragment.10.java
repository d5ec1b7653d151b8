package com.lansabex.hyb_wangyun_android.plugin_usercar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.apkfuns.logutils.LogUtils;
import com.baidu.speech.utils.LogUtil;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.IndexData;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressStepView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCarFragment extends BaseFragment {

    Unbinder unbinder;
    AMap aMap;
    @BindView(R.id.mWebView)//地图
    MapView mMapView;
    @BindView(R.id.scroll_child)
    MyScrollView scrollChild;
    @BindView(R.id.address_view)
    AddressStepView addressView;
    @BindView(R.id.fl_title_layout)
    FrameLayout flTitleLayout;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_mobile)
    TextView tvDriverMobile;
    @BindView(R.id.tv_direct_driver)
    TextView tvDirectDriver;
    @BindView(R.id.ll_driver_info)
    LinearLayout llDriverInfo;//直发司机，托运人，车主
    @BindView(R.id.tv_order_note)
    TextView tvOrderNote;
    int currentMapPosition = 0;
    int pointY;
    private List<ChooseCityModel> models = new ArrayList<>();

    private Arc arcOverlay;
    private Polyline mLineOverLay;
    private Polyline mDotLineOverLay;
    private Dialog showEditPersonDialog;
    private Marker point0,point1;
    private String driverIds="-1";
    private String carriageType = "";
    private String remark = "";
    private boolean isBatchOrder;
    private boolean isBatchOrderDriver;
    OrderDetailModel detailModel_modify =null ;
    private List<BatchOrderSelectedModel> driverIdsList = new ArrayList<>();

    private void showMapArcOverlay() {
        // The arc path runs only for a complete address with exactly two stops. Any other count
        // clears the arc, the straight line and both markers, and shows the centre address pin
        // instead.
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

                    // The same midpoint bends the arc and is added to the camera bounds, so the
                    // bulge of the arc stays on screen and not just the two ends.
                    LatLng latLng2 = Utils.getCenterArcLatLng(latLng1, latLng3);

                    LogUtils.e("point 1" + new Gson().toJson(latLng1));
                    LogUtils.e("point 2" + new Gson().toJson(latLng2));
                    LogUtils.e("point 3" + new Gson().toJson(latLng3));
                    generateMarker(true);
                    List<LatLng> points = new ArrayList<>();
                    points.add(latLng1);
                    points.add(latLng3);
                    // The map's anchor moves to the horizontal centre at height pointY before the
                    // camera fit, so the bounds are framed around that anchor and not the view's
                    // centre.
                    mMapView.getMap().setPointToCenter(ScreenUtils.getScreenWidth(getContext()) / 2, pointY);
                    int top = flTitleLayout.getHeight() + 100;
                    // Padding in pixels: 200 on the left, 102dp on the right, the title height
                    // plus 100 at the top, and the height of cl_time at the bottom, so the route
                    // clears the overlaid panels.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBoundsRect(LatLngBounds.builder().include(latLng1).include(latLng2).include(latLng3).build(), 200, ScreenUtils.dip2px(getContext(), 102), top, view.findViewById(R.id.cl_time).getHeight());
                    aMap.animateCamera(cu, 300, null);
                    scrollChild.initPosition(true, true);
                    // Markers and camera are already updated at this point. Only the lines are
                    // skipped when the two points match exactly.
                    if (latLng1.latitude == latLng3.latitude && latLng1.longitude == latLng3.longitude) {
                        // same point: nothing to draw
                    } else {
                        // Points closer than 0.0001 degrees on both axes also get no lines. In
                        // latitude that is about 11 m.
                        if (Math.abs(latLng1.latitude - latLng3.latitude) < 0.0001 && Math.abs(latLng1.longitude - latLng3.longitude) < 0.0001) {
                            Log.d("distance", "too short");
                        } else {
                            // Overlays are removed again just before adding, so each of the arc
                            // and the straight line exists at most once.
                            if (arcOverlay != null && mMapView != null) {
                                arcOverlay.remove();
                            }

                            if (mLineOverLay != null && mMapView != null) {
                                mLineOverLay.remove();
                            }
                            if (mDotLineOverLay != null && mMapView != null) {
                                mDotLineOverLay.remove();
                            }
                            // A 1.5dp straight line joins the two stops, drawn with the same
                            // colour as the 3dp arc on top of it.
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
            // The drawing runs 300 ms later on mHandler, so it reads models and the view as they
            // are then, not as they were when this method was called.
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
                    // The pin's shadow is set to pointY so the pin lines up with the point given
                    // to setPointToCenter. The ball uses the plain drawable for position 0 and the
                    // orange one otherwise.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.findViewById(R.id.mAdderss_shadow).getLayoutParams();
                    layoutParams.topMargin = pointY;
                    view.findViewById(R.id.mAdderss_shadow).setLayoutParams(layoutParams);
                    view.findViewById(R.id.cl_address).setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.mAddress_ball)).setImageResource(currentMapPosition == 0 ? R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);
                }
            }, 100);
        }
    }

    String addressMore="";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data, no request code is handled, including 4 and 5.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The note result returns at once and skips the contact, driver and route handling
                // below.
                if (requestCode == 148) {
                    remark = data.getStringExtra("ordernote");
                    tvOrderNote.setText(remark);
                    return;
                }
                //选择联系人代码
                if (requestCode == 145 || requestCode == 146) {

                    ContentResolver reContentResolverol = getActivity().getContentResolver();
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                    // If the picked contact has no row, the reads below throw. The catch then
                    // shows the toast and leaves the dialog fields unchanged.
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

                    // Each phone row overwrites the dialog fields, so the last number wins. Only
                    // code 145 writes, and only while the edit dialog is showing. Spaces are
                    // stripped from the name and the number.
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
                }
            } catch (Exception e) {
                //没有获取到读取联系人数据
                e.printStackTrace();
                ToastUtils.showShort(getActivity(), "没有获取到读取联系人数据！");
            }


            //选择直发司机代码
            if (requestCode == 4) {
                driverIdsList = (List<BatchOrderSelectedModel>) data.getSerializableExtra("driverIds");
                LogUtil.e("lanlan-----" + new Gson().toJson(driverIdsList));
                // An empty selection clears the label and hides the driver panel. carriageType and
                // the batch flags keep their earlier values.
                if (driverIdsList.size() == 0) {
                    tvDirectDriver.setText("");
                    llDriverInfo.setVisibility(View.GONE);

                } else {
                    carriageType = data.getStringExtra("carriageType");
                    String driverName = "";
                    String driverMobile = "";
                    // There are three exclusive modes: a batch order, a batch of drivers, or a
                    // single driver. Each branch clears the other flags, so at most one is true.
                    if (data.hasExtra("isBatchOrder")) {
                        isBatchOrder = data.getBooleanExtra("isBatchOrder", false);
                        tvDriverMobile.setVisibility(View.GONE);
                        // carriageType "1" to "5" select the label. Any other value leaves the
                        // previous name text in batch mode, or gives no suffix for a single
                        // driver.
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
                if (point0 != null) {
                    point0.remove();
                }
                if (point1 != null) {
                    point1.remove();
                }
                scrollChild.initPosition(true, true);
                // The route is copied into fresh ChooseCityModel objects, and models is cleared
                // first, so the old stops never mix with the new.
                OftenRouteLIstModel model = (OftenRouteLIstModel) data.getSerializableExtra("model");
                models.clear();
                // When modifying an order whose status is "40", the order's own first stop is kept
                // and the rest comes from the route. For example, route A, B, C becomes original
                // start, B, C.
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
                // This needs at least one stop in models. The map recentres on the first stop,
                // whose lat and lng strings must parse as numbers.
                addressMore = models.get(0).getAddress();
                double lat = Double.parseDouble(models.get(0).getLat());
                double lng = Double.parseDouble(models.get(0).getLng());
                updateMapStatus("route", new LatLng(lat, lng));
                chooseMapStart();

                // Message 2 reaches mHandler 500 ms after the route is shown.
                mHandler.sendEmptyMessageDelayed(2, 500);
            }
        }
    }
    /**
     * The home data is only requested when isIndex is 0. It starts at -1.
     */
    private int isIndex = -1;
    private void getIndexData() {
        if (isIndex != 0) return;
        //获取首页信息
        OkGo.<IndexData>post(UserCarApi.URL_APP_INDEX).execute(new AesCallBack<IndexData>(getContext(), false) {
            @Override
            public void onSuccess(Response<IndexData> response) {
                super.onSuccess(response);
                // A has_unread of "0" hides the message dot and any other value shows it. A null
                // value throws inside the try and leaves the dot as it was.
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
            // Only push types "10" and "20" refresh the home data. A failure here, such as a null
            // type, is dropped on purpose.
            if (data.getPushtype().equals("10")||data.getPushtype().equals("20")){
                getIndexData();
            }
        }catch (Exception e){
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bind the views on the view that was just created. The unbinder is kept so that
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound views must not be touched until the next onCreateView binds them
        // again.
        unbinder.unbind();
    }
}
