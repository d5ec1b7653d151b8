/*
 * Connects InfoEntryActivity's two add buttons to its onViewClicked method, and removes those
 * listeners on unbind. Each view is kept in a field so that unbind can reach it later. Both
 * listeners are ButterKnife debouncing listeners, so a second tap that arrives before the next
 * frame is dropped.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class InfoEntryActivity_ViewBinding implements Unbinder {
    private InfoEntryActivity target;

    private View tvAddDriverInfo;
    private View tvAddCarInfo;

    public InfoEntryActivity_ViewBinding(InfoEntryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners capture it. They keep calling the activity
     * until unbind removes them.
     */
    public InfoEntryActivity_ViewBinding(final InfoEntryActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the layout lacks this id, naming onViewClicked in the message.
        view = Utils.findRequiredView(source, R.id.tv_add_driver_info, "method 'onViewClicked'");
        tvAddDriverInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_car_info, "method 'onViewClicked'");
        tvAddCarInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once. A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvAddDriverInfo.setOnClickListener(null);
        tvAddDriverInfo = null;
        tvAddCarInfo.setOnClickListener(null);
        tvAddCarInfo = null;
    }
}
