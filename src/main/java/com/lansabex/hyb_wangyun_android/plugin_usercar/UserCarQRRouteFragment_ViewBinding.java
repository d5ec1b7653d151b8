/*
 * Finds the fragment's recycler, refresh layout and search field in the inflated view and assigns
 * them to its fields; the lookup fails if any of them is missing from the layout. unbind clears
 * those fields and throws if called a second time.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCarQRRouteFragment_ViewBinding implements Unbinder {
    private UserCarQRRouteFragment target;

    public UserCarQRRouteFragment_ViewBinding(UserCarQRRouteFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.evSearch = Utils.findRequiredViewAsType(source, R.id.evSearch, "field 'evSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        UserCarQRRouteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind hits the null check above instead of
        // touching the fragment again.
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;
        target.evSearch = null;
    }
}
