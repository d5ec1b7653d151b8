/*
 * General settings screen that shows the total cache size, toggles voice broadcast, clears caches
 * and opens the font size screen. The broadcast switch is the boolean preference "open_read",
 * which defaults to true. Each tap flips it, and checkSwitch redraws the icon from the stored
 * value and logs a Umeng event. Clearing deletes app and web caches, then polls the size label
 * until it reads zero.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.umeng.analytics.MobclickAgent;

public class PluginSettingCommonActivity extends BaseActivity {


    @BindView(R.id.setting_play_sound)
    ImageView settingPlaySound;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    public void initView() {
        try {
            getCenter_txt().setText("通用");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(context, "插件需要更新");
            finish();
        }
        // A failure to read the cache size is only logged and the screen stays open.
        try {
            tvCache.setText(Utils.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //是否开启播报
        checkSwitch();

        // Reads and then saves the negation, so each tap flips the value; e.g. the default true
        // becomes false and the off icon is shown.
        settingPlaySound.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                boolean isOpen = (boolean) SharedPreferencesUtil.getData(context, "open_read", true);
                SharedPreferencesUtil.saveData(context, "open_read", !isOpen);
                checkSwitch();
            }
        });
    }

    /**
     * Draws from the stored flag, not from the tap, so the icon matches the preference; since
     * initView also calls this, opening the screen logs an event too.
     */
    private void checkSwitch() {
        if ((boolean) SharedPreferencesUtil.getData(context, "open_read", true)) {
            settingPlaySound.setImageResource(R.drawable.plugin_setting_ic_switch_on);
            MobclickAgent.onEvent(context, "Voicebroadcastopening_clickrate");
        } else {
            settingPlaySound.setImageResource(R.drawable.plugin_setting_ic_switch_off);
            MobclickAgent.onEvent(context, "Voicebroadcastoff_clickrate");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rv_setting_clear, R.id.rv_setting_font})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rv_setting_clear:
                MobclickAgent.onEvent(context, "Clearthecache_clickrate");
                try {
                    // The size before clearing is shown first; the poller below refreshes the
                    // label afterwards.
                    tvCache.setText(Utils.getTotalCacheSize(context));
                    Utils.clearAllCache(this);
                    Utils.clearWebCache(this);
                    // After 1000 ms the runnable refreshes the label and, as long as the text does
                    // not start with "0", re-posts itself every 100 ms until it does.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tvCache.setText(Utils.getTotalCacheSize(context));
                                if (!Utils.getTotalCacheSize(context).startsWith("0")) {
                                    // this::run refers to the anonymous Runnable itself, not the
                                    // activity.
                                    view.postDelayed(this::run, 100);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rv_setting_font:
                startActivity(new Intent(context, PluginSettingFontSizeActivity.class));
                break;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.plugin_setting_common_main;
    }
}
