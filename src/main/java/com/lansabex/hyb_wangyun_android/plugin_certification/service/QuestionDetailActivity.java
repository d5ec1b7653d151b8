/*
 * Shows the details of one submitted feedback item, received as a serializable
 * QuestionListItemModel under the EXTRA_Ques intent key. initView maps the type code to a label
 * and copies the phone, times, content and reply into their views. The reply and handling-time
 * rows are shown only when the item is marked as handled.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.QuestionListItemModel;

public class QuestionDetailActivity extends BaseActivity {

    public static String EXTRA_Ques = "extra_ques";
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.creat_time)
    TextView creat_time;
    @BindView(R.id.handle_time)
    TextView handle_time;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.reply)
    TextView reply;
    @BindView(R.id.reply_ll)
    LinearLayout reply_ll;
    @BindView(R.id.handle_time_ll)
    RelativeLayout handle_time_ll;

    QuestionListItemModel model;

    @Override
    public int getResId() {
        return R.layout.plugin_certification_myquestion_detail;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    public void initView() {

        getCenter_txt().setText("反馈详情");
        // The extra must be present, and its type and is_handle values must be non-null, since
        // equals is called on them directly.
        model = (QuestionListItemModel) getIntent().getSerializableExtra(EXTRA_Ques);
        // Codes "1" to "3" match the 1-based type positions sent by QuesTicklingActivity. Any
        // other code leaves the type view unchanged.
        if (model.getType().equals("1")) {
            type.setText("基础问题");
        } else if (model.getType().equals("2")) {
            type.setText("订单问题");
        } else if (model.getType().equals("3")) {
            type.setText("支付问题");
        }
        phone.setText(model.getMobile());
        creat_time.setText(model.getCreate_time());
        handle_time.setText(model.getHandle_time());
        des.setText(model.getContent());
        reply.setText(model.getReply());
        // Only the exact string "1" counts as handled, and any other value hides both rows.
        if (model.getIs_handle().equals("1")) {
            reply_ll.setVisibility(View.VISIBLE);
            handle_time_ll.setVisibility(View.VISIBLE);
        } else {
            reply_ll.setVisibility(View.GONE);
            handle_time_ll.setVisibility(View.GONE);
        }
    }
}
