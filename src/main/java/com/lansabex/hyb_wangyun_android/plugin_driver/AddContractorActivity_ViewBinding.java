/*
 * Assigns AddContractorActivity's tabLayout and viewpager fields from a root view, which is the
 * window's decor view by default. Each lookup fails if its view is missing or has another type.
 * unbind nulls both fields and throws IllegalStateException if it is called a second time.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.liang.widget.JTabLayout;

public class AddContractorActivity_ViewBinding implements Unbinder {
    private AddContractorActivity target;

    public AddContractorActivity_ViewBinding(AddContractorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddContractorActivity_ViewBinding(AddContractorActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", JTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AddContractorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
    }
}
