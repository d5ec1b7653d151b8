/*
 * ButterKnife binding for PluginSettingFontSizeActivity that assigns the seek bar and the sample
 * text view into the activity's fields and clears them in unbind; it binds no clicks.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class PluginSettingFontSizeActivity_ViewBinding implements Unbinder {
    private PluginSettingFontSizeActivity target;

    public PluginSettingFontSizeActivity_ViewBinding(PluginSettingFontSizeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PluginSettingFontSizeActivity_ViewBinding(PluginSettingFontSizeActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another type, raises an error naming the field.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.tvFont = Utils.findRequiredViewAsType(source, R.id.tvFont, "field 'tvFont'", TextView.class);
    }

    @Override
    public void unbind() {
        PluginSettingFontSizeActivity target = this.target;
        // A second unbind throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.tvFont = null;
    }
}
