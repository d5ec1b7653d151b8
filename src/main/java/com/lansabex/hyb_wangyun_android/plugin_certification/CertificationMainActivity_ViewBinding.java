/*
 * Wires the certification activity's view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the whole window from its decor view. The
 * two-argument constructor looks up each required view and casts it to its field's type. unbind
 * drops the target and nulls every field it set, so it works once per binding.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

public class CertificationMainActivity_ViewBinding implements Unbinder {
    private CertificationMainActivity target;

    public CertificationMainActivity_ViewBinding(CertificationMainActivity target) {
        // Run this only after the activity's layout is set, or the required lookups below will
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is absent or the view is of another type. The quoted field name
     * is used only in that error message.
     */
    public CertificationMainActivity_ViewBinding(CertificationMainActivity target, View source) {
        this.target = target;

        target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", EditText.class);
        target.company_arrow = Utils.findRequiredViewAsType(source, R.id.company_arrow, "field 'company_arrow'", ImageView.class);
        target.register_num = Utils.findRequiredViewAsType(source, R.id.register_num, "field 'register_num'", EditText.class);
        target.register_arrow = Utils.findRequiredViewAsType(source, R.id.register_arrow, "field 'register_arrow'", ImageView.class);
        target.faren_name = Utils.findRequiredViewAsType(source, R.id.faren_name, "field 'faren_name'", EditText.class);
        target.faren_arrow = Utils.findRequiredViewAsType(source, R.id.faren_arrow, "field 'faren_arrow'", ImageView.class);
        // Several field names differ from their ids here: upIv is up_yingye_iv, comit is up_comit
        // and del is up_del.
        target.upIv = Utils.findRequiredViewAsType(source, R.id.up_yingye_iv, "field 'upIv'", ImageView.class);
        target.tip_ll = Utils.findRequiredViewAsType(source, R.id.tip_ll, "field 'tip_ll'", LinearLayout.class);
        target.comit = Utils.findRequiredViewAsType(source, R.id.up_comit, "field 'comit'", TextView.class);
        target.del = Utils.findRequiredViewAsType(source, R.id.up_del, "field 'del'", ImageView.class);
        target.cer_refuse_reason = Utils.findRequiredViewAsType(source, R.id.cer_refuse_reason, "field 'cer_refuse_reason'", TextView.class);
        target.tvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tvSignStatus'", TextView.class);
        target.llSignStatus = Utils.findRequiredViewAsType(source, R.id.ll_sign_status, "field 'llSignStatus'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared, so the nulling below still
        // reaches the activity.
        CertificationMainActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.company_name = null;
        target.company_arrow = null;
        target.register_num = null;
        target.register_arrow = null;
        target.faren_name = null;
        target.faren_arrow = null;
        target.upIv = null;
        target.tip_ll = null;
        target.comit = null;
        target.del = null;
        target.cer_refuse_reason = null;
        target.tvSignStatus = null;
        target.llSignStatus = null;
    }
}
