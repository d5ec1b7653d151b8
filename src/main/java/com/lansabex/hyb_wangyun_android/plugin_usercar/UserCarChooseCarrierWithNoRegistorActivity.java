/*
 * Shows the driver-picking screen for a carrier that has no registration by hosting
 * UserCarChooseDriverLeftFragment in leftContainer. initView adds isCarrier=true to the launching
 * intent's extras and hands that bundle to the fragment.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.os.Bundle;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;

public class UserCarChooseCarrierWithNoRegistorActivity extends BaseActivity {
    @Override
    public int getResId() {
        return R.layout.plugin_usercar_no_register_carrier;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("选择司机");

        Bundle bundle = getIntent().getExtras();
        bundle.putBoolean("isCarrier", true);

        UserCarChooseDriverLeftFragment leftFragment = UserCarChooseDriverLeftFragment.newInstance(bundle);
        // commitAllowingStateLoss lets the replace go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.leftContainer, leftFragment).commitAllowingStateLoss();
    }
}
