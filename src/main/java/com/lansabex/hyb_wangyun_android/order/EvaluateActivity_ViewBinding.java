/*
 * Connects EvaluateActivity's view fields and its submit click to the views under a given root.
 * Each field is looked up by id and cast to its declared type, and the submit view gets a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this by setting every
 * field to null and removing the click listener, and it may run only once.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
    private EvaluateActivity target;

    /**
     * Kept so that unbind can detach the click listener from the submit view.
     */
    private View view7f080520;

    /**
     * Uses the activity window's decor view as the root, so the activity's content must already be
     * set when this runs.
     */
    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view has a different type.
        target.mUserHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mUserHead'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mUserCarType = Utils.findRequiredViewAsType(source, R.id.user_car_type, "field 'mUserCarType'", TextView.class);
        target.mUserCarPlatnum = Utils.findRequiredViewAsType(source, R.id.user_car_platnum, "field 'mUserCarPlatnum'", TextView.class);
        target.mRecyclerAssess = Utils.findRequiredViewAsType(source, R.id.recycler_assess, "field 'mRecyclerAssess'", RecyclerView.class);
        target.mRecyclerTag = Utils.findRequiredViewAsType(source, R.id.recycler_tag, "field 'mRecyclerTag'", RecyclerView.class);
        target.mEvContent = Utils.findRequiredViewAsType(source, R.id.ev_content, "field 'mEvContent'", EditText.class);
        // Looked up once and reused for the mSubmit field, the click listener and the stored
        // reference.
        view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
        view7f080520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLeftNum = Utils.findRequiredViewAsType(source, R.id.left_num, "field 'mLeftNum'", TextView.class);
    }

    @Override
    public void unbind() {
        EvaluateActivity target = this.target;
        // A second call throws because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserHead = null;
        target.mUserName = null;
        target.mUserCarType = null;
        target.mUserCarPlatnum = null;
        target.mRecyclerAssess = null;
        target.mRecyclerTag = null;
        target.mEvContent = null;
        target.mSubmit = null;
        target.mLeftNum = null;

        // Removing the listener drops the reference its callback holds to the activity.
        view7f080520.setOnClickListener(null);
        view7f080520 = null;
    }
}
