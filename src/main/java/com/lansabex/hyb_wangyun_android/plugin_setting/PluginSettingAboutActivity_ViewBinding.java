/*
 * ButterKnife binding for PluginSettingAboutActivity: the constructor looks up the two version
 * labels and the two rows in the source view, then gives each row a debouncing listener that
 * forwards to onViewClicked, and unbind reverses this. The one-argument constructor uses the
 * activity's decor view as the source.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class PluginSettingAboutActivity_ViewBinding implements Unbinder {
    private PluginSettingAboutActivity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View rvSettingAboutView;
    private View rvSettingUpdateView;

    public PluginSettingAboutActivity_ViewBinding(PluginSettingAboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PluginSettingAboutActivity_ViewBinding(final PluginSettingAboutActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the given field or method when the id is missing
        // or the view has another type.
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        target.tvUpdate2 = Utils.findRequiredViewAsType(source, R.id.tv_update2, "field 'tvUpdate2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rv_setting_about, "method 'onViewClicked'");
        rvSettingAboutView = view;
        // Both rows share onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_setting_update, "method 'onViewClicked'");
        rvSettingUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PluginSettingAboutActivity target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUpdate = null;
        target.tvUpdate2 = null;

        rvSettingAboutView.setOnClickListener(null);
        rvSettingAboutView = null;
        rvSettingUpdateView.setOnClickListener(null);
        rvSettingUpdateView = null;
    }
}
