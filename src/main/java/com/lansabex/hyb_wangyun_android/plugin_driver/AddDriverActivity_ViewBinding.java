/*
 * Assigns AddDriverActivity's recycler and tvAddAll fields from a root view, which is the window's
 * decor view by default. Each lookup fails if its view is missing or has another type. unbind
 * nulls both fields and throws IllegalStateException on a second call.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class AddDriverActivity_ViewBinding implements Unbinder {
    private AddDriverActivity target;

    public AddDriverActivity_ViewBinding(AddDriverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddDriverActivity_ViewBinding(AddDriverActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.tvAddAll = Utils.findRequiredViewAsType(source, R.id.tv_add_all, "field 'tvAddAll'", TextView.class);
    }

    @Override
    public void unbind() {
        AddDriverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.tvAddAll = null;
    }
}
