/*
 * Handles the locate button on the user car fragment. After click filtering and a check on the
 * order being modified, it records an analytics event and asks for location permissions. If they
 * are granted, it starts a location request whose result goes to LocateResultListener.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.Manifest;
import android.view.View;

import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

class LocateClickListener extends NoDoubleClickListener {
    final UserCarFragment fragment;

    LocateClickListener(UserCarFragment userCarFragment, int time) {
        super(time);
        fragment = userCarFragment;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // A second filter on top of the time interval given to NoDoubleClickListener; a click that
        // AntiShake flags ends here.
        if (AntiShake.check(v)) return;
        // Locating is refused when an order is being modified, the current map position is 0 and
        // the loaded order's status is "40"; detailModel_modify is null-checked before its status
        // is read.
        if (((fragment.getArguments().getSerializable("orderInfoModel") != null) && (fragment.getArguments().getString("from").equals("modify")) && (fragment.currentMapPosition == 0) && (fragment.detailModel_modify != null) && (fragment.detailModel_modify.getOrder_desc().getStatus().equals("40")))) {
            ToastUtils.showShort(fragment.getContext(), "发货地不支持修改哦~");
            return;
        }
        MobclickAgent.onEvent(fragment.getContext(), "positioning_clickrate");
        RxPermissions.getInstance(fragment.getContext()).request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        fragment.chooseMapStart();
                        GaoDeLocationUtil.getInstance().requestLocation(fragment.getContext(), new LocateResultListener(this));
                    } else {
                        //只要有一个没有授权，就会执行这里
                        ToastUtils.showShort(fragment.getActivity(), "未能获取到定位权限，请到应用设置中打开位置权限");
                    }
                });
    }
}
