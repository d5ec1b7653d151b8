/*
 * Opens a settings screen from each of three rows, all wired through one helper.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.content.Intent;
import android.view.View;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;

/**
 * The settings entry of the Me tab: a row for each settings screen.
 */
public class PluginSettingMainActivity extends BaseActivity {

    @Override
    public void initView() {
        getCenter_txt().setText("设置");
        open(R.id.rv_setting_account, PluginSettingAccountActivity.class);
        open(R.id.rv_setting_common, PluginSettingCommonActivity.class);
        open(R.id.rv_setting_about, PluginSettingAboutActivity.class);
    }

    /**
     * Binds a row id to the screen it opens, so another row needs only one more call in initView.
     */
    private void open(int id, final Class<?> screen) {
        // NoDoubleClickListener stops a quick second tap from opening the same screen twice.
        findViewById(id).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(context, screen));
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.plugin_setting_activity_main;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; the screen only starts other activities.
        return null;
    }
}
