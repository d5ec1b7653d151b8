/*
 * ButterKnife binding for PluginSettingCommonActivity: the constructor assigns the broadcast
 * switch image and the cache label into the activity's fields, then attaches debouncing listeners
 * to the clear and font rows that forward to onViewClicked. unbind clears those fields and
 * listeners; the switch's own tap handler is set in initView, not here.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class PluginSettingCommonActivity_ViewBinding implements Unbinder {
    private PluginSettingCommonActivity target;

    /**
     * Held only so unbind can detach their listeners.
     */
    private View rvSettingClearView;
    private View rvSettingFontView;

    public PluginSettingCommonActivity_ViewBinding(PluginSettingCommonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PluginSettingCommonActivity_ViewBinding(final PluginSettingCommonActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another type, raises an error naming the field.
        target.settingPlaySound = Utils.findRequiredViewAsType(source, R.id.setting_play_sound, "field 'settingPlaySound'", ImageView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rv_setting_clear, "method 'onViewClicked'");
        rvSettingClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_setting_font, "method 'onViewClicked'");
        rvSettingFontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PluginSettingCommonActivity target = this.target;
        // A second unbind throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references after unbind.
        target.settingPlaySound = null;
        target.tvCache = null;

        rvSettingClearView.setOnClickListener(null);
        rvSettingClearView = null;
        rvSettingFontView.setOnClickListener(null);
        rvSettingFontView = null;
    }
}
