/*
 * Shows the about screen: getResId supplies the layout, and initView sets the header title and
 * fills the bound name view with the app name and version; no presenter is used.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.widget.TextView;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.app_name)
    TextView appName;

    @Override
    public void initView() {
        getCenter_txt().setText("关于货运宝网运版");
        // Parts are joined without spaces, so name "X" and version "1.2" display as "Xv1.2".
        appName.setText(AppUtils.getApplicationName(this) + "v" + AppUtils.getVersionName(this));

    }

    @Override
    public int getResId() {
        return R.layout.plugin_setting_activity_about;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


}
