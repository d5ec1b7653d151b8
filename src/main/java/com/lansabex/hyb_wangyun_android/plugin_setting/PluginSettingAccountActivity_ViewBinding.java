/*
 * ButterKnife binding for PluginSettingAccountActivity: the constructor finds the three rows in
 * the source view and gives each a debouncing click listener that forwards to onViewClicked. It
 * sets no fields on the activity, only listeners, and unbind detaches them. The one-argument form
 * uses the window's decor view as the source.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class PluginSettingAccountActivity_ViewBinding implements Unbinder {
    private PluginSettingAccountActivity target;

    /**
     * References to the rows are held only so unbind can remove their listeners.
     */
    private View settingSetPwdView;
    private View settingSetLoginPwdView;
    private View settingExitView;

    public PluginSettingAccountActivity_ViewBinding(PluginSettingAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PluginSettingAccountActivity_ViewBinding(final PluginSettingAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView raises an error naming onViewClicked if the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.setting_setPwd, "method 'onViewClicked'");
        settingSetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_setLoginPwd, "method 'onViewClicked'");
        settingSetLoginPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_exit, "method 'onViewClicked'");
        settingExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Each listener is removed before its reference is dropped, so later taps no longer reach
        // the activity.
        settingSetPwdView.setOnClickListener(null);
        settingSetPwdView = null;
        settingSetLoginPwdView.setOnClickListener(null);
        settingSetLoginPwdView = null;
        settingExitView.setOnClickListener(null);
        settingExitView = null;
    }
}
