/*
 * Shows the certificate information entry screen with two buttons. Each click logs an analytics
 * event through Umeng, then opens either the driver list or the vehicle list.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * Function:  证件信息录入界面
 */
public class InfoEntryActivity extends BaseActivity {

    @Override
    public void initView() {
        getCenter_txt().setText("证件信息录入");
    }

    @Override
    public int getResId() {
        return R.layout.activity_info_entry;
    }

    @Override
    public BasePresenter initPresenter() {
        // The screen has no presenter, so it returns null.
        return null;
    }

    @OnClick({R.id.tv_add_driver_info, R.id.tv_add_car_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_driver_info:
                MobclickAgent.onEvent(context,"Adddriverinformation_clickrate");
                // DriverListActivity is started with no extras, unlike the vehicle screen below.
                startActivity(new Intent(context, DriverListActivity.class));
                break;
            case R.id.tv_add_car_info:
                MobclickAgent.onEvent(context,"Addvehicleinformation_clickrate");
                // The vehicle list gets its screen title as the "title" extra.
                startActivity(new Intent(context, CarListActivity.class).putExtra("title","车辆证件信息录入"));
                break;
        }
    }
}
