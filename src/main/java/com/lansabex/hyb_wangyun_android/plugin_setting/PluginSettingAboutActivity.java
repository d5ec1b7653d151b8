/*
 * Settings screen that shows the installed version name in two labels and offers two rows: one
 * opens AboutActivity, the other builds an UpdateDialog whose listener either downloads the
 * package or toasts that the app is already the latest version. Both row clicks pass a
 * repeat-click check and log a Umeng event before acting. ButterKnife wires the views and the
 * click handler in onCreate.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.UpdateDialog;
import com.umeng.analytics.MobclickAgent;

public class PluginSettingAboutActivity extends BaseActivity {


    /**
     * Set when the update row is tapped; the listener below reads this field, so its callbacks
     * rely on the constructor having already returned.
     */
    UpdateDialog updateDialog;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_update2)
    TextView tvUpdate2;

    public void initView() {
        // If the title view can't be set, a toast says the plugin needs an update and the activity
        // is finished.
        try {
            getCenter_txt().setText("关于我们");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(context, "插件需要更新");
            finish();
        }
        tvUpdate.setText("v" + AppUtils.getVersionName(this));
        tvUpdate2.setText("v" + AppUtils.getVersionName(this));
    }


    @OnClick({R.id.rv_setting_about, R.id.rv_setting_update})
    public void onViewClicked(View view) {
        // When AntiShake reports true for this view id, the click is dropped.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rv_setting_about:
                startActivity(new Intent(context, AboutActivity.class));
                MobclickAgent.onEvent(context, "FreightBaobao_clickrate");
                break;
            case R.id.rv_setting_update:
                MobclickAgent.onEvent(context, "Versionupdate_clickrate");
                updateDialog = new UpdateDialog(context, new UpdateDialog.UpdateListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void update(String url, boolean b, String content) {
                        // Passes the url and flag given by the dialog straight to the dialog's own
                        // downloader.
                        updateDialog.downloadApk(context, url, b);
                    }

                    @Override
                    public void isNew() {
                        ToastUtils.showShort(context, "当前是最新版本");
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getResId() {
        return R.layout.plugin_setting_about_main;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
