/*
 * Hosts the user-car screen as a child fragment and supplies it with a location. When the view is
 * set up, it first checks connectivity and, if offline, shows a non-cancelable dialog that can
 * open the system settings. It then attaches a UserCarFragment and requests fine and coarse
 * location permission. If permission is granted, locations from GaoDeLocationUtil are passed to
 * the child's canLoadData. If it is denied, a fixed location is passed instead and a toast is
 * shown. The single dialog field is dismissed before a new dialog replaces it and again in
 * onDestroy.
 */
package com.lansabex.hyb_wangyun_android;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;

public class MainHomeOrderFragment extends BaseFragment {
    /**
     * Result of the latest connectivity check: true when online, false when offline.
     */
    boolean isCanLoad = false;
    /**
     * The network dialog currently on screen, kept so that a later check or onDestroy can dismiss
     * it, which keeps at most one such dialog alive.
     */
    private Dialog dialog;
    public static MainHomeOrderFragment newInstance() {
        Bundle args = new Bundle();
        MainHomeOrderFragment fragment = new MainHomeOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_main_home_order;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {

        // The connectivity check does not block the next step, so the child fragment is attached
        // whether or not the device is online.
        checkPermission();

        loadUserCarPlugin();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadUserCarPlugin() {
        try {
            UserCarFragment userCarFragment = UserCarFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("isIndex",0);
            // Arguments must be set before the fragment is added by the transaction below, which
            // is why the bundle is attached first.
            userCarFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the replace run even after the host state has been
            // saved, at the cost of losing this change if that state is later restored.
            getChildFragmentManager().beginTransaction().replace(R.id.plugin_container, userCarFragment).commitAllowingStateLoss();
            // The permission result arrives through a subscription, and the lambda captures
            // userCarFragment so the location reaches the same instance that was just committed.
            RxPermissions rxPermissions = RxPermissions.getInstance(getContext());
            rxPermissions
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            GaoDeLocationUtil.getInstance().requestLocation(getContext(), new GaoDeLocationUtil.MyLocationListener() {
                                @Override
                                public void myLocation(AMapLocation amapLocation) {
                                    userCarFragment.canLoadData(amapLocation);
                                }
                            });
                        } else {
                            // Permission denied: fall back to a fixed default location
                            try {
                                // Fallback location built by hand from a fixed latitude and
                                // longitude, city and ad code, so the child can still load data
                                // without permission.
                                AMapLocation amapLocation = new AMapLocation("");

                                amapLocation.setLatitude(39.918043);
                                amapLocation.setLongitude(116.397005);
                                amapLocation.setCity("北京市");
                                amapLocation.setAdCode("1100");

                                userCarFragment.canLoadData(amapLocation);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The toast appears after the fallback data has been delivered and
                            // asks the user to enable location permission in the app settings.
                            ToastUtils.showShort(getActivity(), "未能获取到定位权限，请到应用设置中打开位置权限");
                        }
                    });
        } catch (Exception e) {
            // Any exception thrown while creating or committing the child or starting the
            // permission request is logged here before addRetryView runs.
            e.printStackTrace();
            addRetryView();
        }
    }

    private void addRetryView() {
    }

    private void checkPermission() {
        if (!SplashActivity.isInternetConnection(getContext())) {
            // Registers for the connectivity-change broadcast action through the base class while
            // offline.
            registerReceiver(new String[]{"android.net.conn.CONNECTIVITY_CHANGE"});
            isCanLoad = false;

            AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
            builder2.setTitle("提示");
            builder2.setMessage("网络链接不可用");
            // With cancelable false, back presses and outside taps do not close the dialog, so the
            // user must choose one of the two buttons.
            builder2.setCancelable(false);
            builder2.setPositiveButton("去打开网络", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Opens the general system settings screen rather than a specific network
                    // page.
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            });

            builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            // Any earlier dialog is dismissed and cleared before the new one is created, so
            // repeated checks never stack dialogs.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

            dialog = builder2.create();
            dialog.show();
        } else {
            isCanLoad = true;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the host goes away so that no window is left attached to a
        // destroyed fragment.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



}
