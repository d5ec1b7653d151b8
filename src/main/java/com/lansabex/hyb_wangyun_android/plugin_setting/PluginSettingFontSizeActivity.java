/*
 * Font size screen that maps a three-step seek bar to scales 1, 1.1 and 1.2, previews the scale on
 * a 14 dip sample text, and stores it in "font_scale" on every move. scale holds the value read at
 * open and changeScale holds the latest choice. onBackPressed compares the two and, if they
 * differ, offers a restart that relaunches the main activity and exits the process.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;

public class PluginSettingFontSizeActivity extends BaseActivity {

    @BindView(R.id.seekBar)
    SeekBar seekBar;
    /**
     * The scale stored when the screen opened; the seek bar never changes it.
     */
    float scale;
    @BindView(R.id.tvFont)
    TextView tvFont;
    /**
     * Scale of the latest seek bar position, starting equal to scale.
     */
    float changeScale;


    @Override
    public void initView() {
        getCenter_txt().setText("设置字体大小");
        scale = (float) SharedPreferencesUtil.getData(this, "font_scale", 1f);
        changeScale = scale;
        findViewById(R.id.title_divider).setVisibility(View.VISIBLE);
        tvFont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f * scale);
        // Exact float compares work because the stored values are the same 1f, 1.1f and 1.2f
        // literals written below; any other stored value leaves the seek bar untouched.
        if (scale == 1) {
            tvFont.setText("演示字体大小  货运宝网运版");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(0, true);

            } else {
                seekBar.setProgress(0);
            }

        } else if (scale == 1.1f) {
            tvFont.setText("演示字体大小  货运宝网运版");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(1, true);

            } else {
                seekBar.setProgress(1);
            }

        } else if (scale == 1.2f) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(2, true);

            } else {
                seekBar.setProgress(2);
            }
            tvFont.setText("演示字体大小  货运宝网运版");
        }
        // The listener is attached after the initial setProgress, so restoring the position does
        // not fire a save.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress maps to a scale and a text size of 14 × scale dip; e.g. progress 2
                // gives 1.2 and 16.8 dip, and progress 0 keeps 1f.
                float scale = 1f;
                if (progress == 0) {
                    tvFont.setText("演示字体大小  货运宝网运版");
                    tvFont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f * 1f);

                } else if (progress == 1) {
                    scale = 1.1f;
                    tvFont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f * 1.1f);
                    tvFont.setText("演示字体大小  货运宝网运版");

                } else if (progress == 2) {
                    scale = 1.2f;
                    tvFont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f * 1.2f);
                    tvFont.setText("演示字体大小  货运宝网运版");
                }
                changeScale = scale;
                // Saved right away, so the new scale is stored even if the user leaves without
                // restarting.
                SharedPreferencesUtil.saveData(context, "font_scale", scale);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        getLeft_img(false).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Moving away and back, e.g. 1 → 1.2 → 1, makes the two equal again, so the screen just
        // closes.
        if (scale == changeScale) {
            finish();
        } else {
            // Not cancelable, so only the positive button closes it.
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setMessage("更改字体需要重启才能生效").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        // The main activity is looked up by name; if the class is missing, the
                        // exception is only logged and nothing restarts.
                        Intent intent = new Intent(context, Class.forName("com.lansabex.hyb_wangyun_android.MainActivity"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        AppUtils.activities.get(0).finish();
                        System.exit(0);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }).create();
            dialog.show();
            // getButton is called after show() because the dialog's buttons exist only once it is
            // created.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.plugin_setting_activity_font_size;
    }
}
