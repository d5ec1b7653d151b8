/*
 * Read-only screen that shows an order remark passed in the EXTRA_REMARK intent extra. The remark
 * goes into a TextView that ButterKnife binds to etContentOrderNote before initView reads it. Back
 * simply closes the screen, and there is no presenter.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.widget.TextView;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;

public class OrderNoteMainActivity extends BaseActivity {
    public static final String EXTRA_MAX_LENGTH = "extra_length";
    public static final String EXTRA_REMARK = "extra_remark";

    @BindView(R.id.tv_content_order_note)
    TextView etContentOrderNote;
    private int MAX_LENGTH = 300;

    @Override
    public void initView() {
        getCenter_txt().setText("订单备注");
        // If the extra is absent, remark is null and the TextView shows empty text.
        String remark = getIntent().getStringExtra(EXTRA_REMARK);
        etContentOrderNote.setText(remark);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, with no result returned to the caller.
        finish();
    }

    @Override
    public int getResId() {
        return R.layout.plugin_activity_order_note;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
