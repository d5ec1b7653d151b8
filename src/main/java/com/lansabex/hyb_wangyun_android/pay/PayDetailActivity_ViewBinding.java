/*
 * Wires PayDetailActivity's four amount TextViews to views in the layout, and later releases them
 * by nulling the fields.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class PayDetailActivity_ViewBinding implements Unbinder {
    private PayDetailActivity target;

    public PayDetailActivity_ViewBinding(PayDetailActivity target) {
        // With no root given, the window's decor view is used, so ids are searched across the
        // whole activity hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public PayDetailActivity_ViewBinding(PayDetailActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this lookup throw, naming the field in the
        // message.
        target.ev_input_money_0 = Utils.findRequiredViewAsType(source, R.id.ev_input_money_0, "field 'ev_input_money_0'", TextView.class);
        target.ev_input_money_1 = Utils.findRequiredViewAsType(source, R.id.ev_input_money_1, "field 'ev_input_money_1'", TextView.class);
        target.ev_input_money_2 = Utils.findRequiredViewAsType(source, R.id.ev_input_money_2, "field 'ev_input_money_2'", TextView.class);
        target.ev_input_money_3 = Utils.findRequiredViewAsType(source, R.id.ev_input_money_3, "field 'ev_input_money_3'", TextView.class);
    }

    @Override
    public void unbind() {
        PayDetailActivity target = this.target;
        // Clearing target before the fields means a second unbind call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's fields are null, so any later access to them fails.
        target.ev_input_money_0 = null;
        target.ev_input_money_1 = null;
        target.ev_input_money_2 = null;
        target.ev_input_money_3 = null;
    }
}
