package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.CityPicker;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.LocatedCity;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressStepView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyScrollView;
import com.lansabex.hyb_wangyun_android.utils.MainUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserCarFragment extends BaseFragment {

    int currentMapPosition = 0;

    @BindView(R.id.mWebView)
    MapView mMapView;

    @BindView(R.id.scroll_child)
    MyScrollView scrollChild;

    @BindView(R.id.address_view)
    AddressStepView addressView;

    @BindView(R.id.ll_detail)
    LinearLayout llDetail;

    ObjectAnimator success;
    ObjectAnimator end;
    ObjectAnimator start;

    private Marker point0;
    private Marker point1;

    private List<ChooseCityModel> models = new ArrayList<>();//地址列表
    private double distance = 0;
    private Dialog showEditPersonDialog;
    LocatedCity locatedCity;
    /**
     * Draws the start marker (models[0]) and destination marker (models[1]). models must hold at
     * least two entries. Old markers are removed first, so repeated calls replace them instead of
     * stacking them.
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
        // The large start icon is shown only when the start point is selected and isBigIcon is
        // set. The 15dp bottom padding lifts the icon above the anchor point. Otherwise a small
        // blue dot is used.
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
            // The label is the last space-separated part of the address. For example, "A B C"
            // shows "C". With fewer than two parts, or if splitting fails, the full address is
            // shown.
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
        // The anchor is centred and zIndex is 100, so the markers draw above ordinary map
        // overlays.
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
        // Same rule as the start marker: the large end icon appears only for the selected
        // destination, otherwise an orange dot.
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
     * An address counts as complete only after the root view exists and both the start and the
     * destination carry a non-empty adcode.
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
        // Lowers the top address bar from -10dp back to 0. The animator is built once and keeps
        // the bar view it first captured.
        final View fl = view.findViewById(R.id.fl_address_top);
        int res = ScreenUtils.dip2px(getActivity(), 10);
        if (end == null) {
            end = ObjectAnimator.ofFloat(fl, "translationY", -res, 0);//"Y"/"left"等位置的属性
            end.setDuration(200);
        }

        LogUtils.e("chooseMapEnd------end.isRunning()=" + end.isRunning() + ",getTranslationY=" + fl.getTranslationY() + ",distance=" + res);
        // Runs only when the bar sits exactly at the raised offset and no drop is already running.
        // In every other case only the bounce is cancelled, so the bar is never dropped from a
        // partly raised position.
        if (!end.isRunning()&&fl.getTranslationY()== -res) {
            end.start();

            View mAdderss_bar = fl.findViewById(R.id.mAdderss_bar);
            // The bar travels half the distance. Unary minus binds before the shift, so with res =
            // 30px this runs from -15 to 0. With an odd value such as 31 the shift rounds down to
            // -16.
            ObjectAnimator chooseMapEnd_shadow_bar = ObjectAnimator.ofFloat(mAdderss_bar, "translationY", -res >> 1, 0);
            chooseMapEnd_shadow_bar.setDuration(100).start();

            View mAdderss_shadow = view.findViewById(R.id.mAdderss_shadow);
            ObjectAnimator chooseMapEnd_shadow = ObjectAnimator.ofFloat(mAdderss_shadow, "scaleX", 0.5f, 1);
            chooseMapEnd_shadow.setDuration(300).start();

            // When the drop ends, a short bounce in raw pixels (-8, 0, -4, 0 over 500ms) is
            // started and kept in success, so chooseMapStart can cancel it.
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
        int dip2px = ScreenUtils.dip2px(getActivity(), 10);
        final View view1 = this.view.findViewById(R.id.fl_address_top);


        // Cancels a bounce still in progress so it does not fight the lift animation over
        // translationY.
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

        // The small tolerance treats positions within 1.5px of zero as resting, so float leftovers
        // from the bounce do not block the lift.
        if (!start.isRunning()&&view1.getTranslationY() >= -1.5) {
            start.start();



            View mAdderss_bar = view1.findViewById(R.id.mAdderss_bar);
            // The inner bar rises half as far as the frame. The shadow shrinks to half width at
            // the same time, the reverse of chooseMapEnd.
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
        if (scrollChild == null) {
            return;
        }
        if (isCompleteAddress()) {//展示详情
            scrollChild.initPosition(true, false);
        } else {
            scrollChild.initPosition(true, false);
        }
    }


    /**
     * The MapView needs these lifecycle calls forwarded to it. Index data is fetched again on
     * every resume.
     */
    @Override
    public void onResume() {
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
        // Stops any pending location request and unregisters from EventBus, so no callback reaches
        // a destroyed fragment.
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        GaoDeLocationUtil.getInstance().cancleLocation();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Response body for the distance request. The value arrives as a string and is parsed in
     * onSuccess.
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
        // The dialog edits models[position] in place. Position 0 is the sender. Other positions
        // keep the layout's own hints and title.
        final ChooseCityModel model = models.get(position);
        showEditPersonDialog = new Dialog(getActivity());
        final View view = View.inflate(getActivity(), R.layout.plugin_usercar_v3_view_edit_address_info, null);
        showEditPersonDialog.setContentView(view);
        // Not cancelable, so only the close or confirm button dismisses it.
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
                // The picked contact comes back through the activity result with request code 145.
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
                // Input is copied into the model and the address view before validation, so the
                // entered text is kept even when a check below rejects it.
                models.get(position).setName(name.getText().toString());
                models.get(position).setMobile(phone.getText().toString());
                models.get(position).setOrder_address(address.getText().toString());
                addressView.initDataWithoutNotify(models);
                // Checks run in this order: name and phone are required, the name has at least 2
                // characters and passes checkNameChinese, then the phone format. The detailed
                // address is optional, but if given it needs at least 3 characters and must pass
                // checkNameAddress.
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

                // The keyboard is hidden before dismissing so it does not stay open over the
                // fragment.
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
        // The dialog is 90% of the screen width. The transparent window background lets the
        // layout's own background show.
        attributes.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.9);
        // Keeps the soft keyboard open while the dialog is showing, which matches the focus
        // requested on the name field.
        showEditPersonDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        showEditPersonDialog.getWindow().setAttributes(attributes);
        showEditPersonDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


    }


    private void chooseContact(final int requestCode) {
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.READ_CONTACTS)
                .subscribe(aBoolean -> {
                    // READ_CONTACTS is requested at runtime. If it is denied, only an explanatory
                    // dialog is shown and no picker is opened.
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
        LogUtils.e("distance from_" + from);
        // With no usable route, the price view is hidden. Padding is applied after 100ms so the
        // price view has been laid out and getHeight() returns its measured size.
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
    private void getDisDataFormGaoDe() {
        LogUtils.d("getDisDataFormGaoDe-----");
        StringBuilder lonLat = new StringBuilder();
        for (int i = 0; i < models.size(); i++) {
            // Builds "lng,lat;lng,lat;..." with six decimals for every stop, in list order, for
            // example "116.397128,39.916527;121.473701,31.230416". The substring drops the
            // trailing ';', so models must not be empty.
            lonLat.append(String.format("%.6f",models.get(i).getLatLng().longitude));
            lonLat.append(",");
            lonLat.append(String.format("%.6f",models.get(i).getLatLng().latitude));

            lonLat.append(";");
        }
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
                    // A missing or unparsable distance leaves temp at 0 and does not abort the
                    // callback.
                    temp= Double.parseDouble(response.body().distance);
                }catch (Exception e){
                    e.printStackTrace();
                }

                distance=temp;
                LogUtils.e("distance-----" + distance);
                // minDistance defaults to "0", so without a stored value a 0 distance is not "too
                // close" and the price is still requested. A route shorter than the minimum only
                // shows a toast and skips the price lookup.
                String data = (String) SharedPreferencesUtil.getData(getContext(), "minDistance", "0");
                if(!TextUtils.isEmpty(data)&&distance<Double.parseDouble(data)){
                    ToastUtils.showShort(getContext(),"发货地和收货地距离太近，请修改哦~");
                }else {
                    // The price range is keyed on the start point's adcode.
                    getPriceRange(models.get(0).getAdcode(), distance, "distance_");
                }

            }
            @Override
            public void onError(Response<Distance> response) {
                super.onError(response);
                // On failure the distance is reset so no earlier value is carried into a later
                // price lookup, and the price view is hidden the same way as for an incomplete
                // address.
                distance=0;
                view.findViewById(R.id.cl_price_view).setVisibility(View.GONE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
        // Focus and the keyboard are cleared before the city picker is shown over the fragment.
        View view = this.view.findFocus();
        if (view != null) {
            Utils.closeInputMethod(getActivity(), view);
            view.clearFocus();
        }
        CityPicker.getInstance()
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .enableAnimation(true)
                .setShowPriceCity(true)
                .setAnimationStyle(R.style.DefaultCityPickerTheme)
                .setLocatedCity(locatedCity)
                .setOnPickListener(new CityPickListener(this))
                .show();
    }

}
