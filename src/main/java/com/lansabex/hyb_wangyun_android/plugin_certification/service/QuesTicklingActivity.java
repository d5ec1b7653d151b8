/*
 * Feedback form screen where the user picks a problem type from a radio group, writes a message
 * and a phone number, and submits. initView sets the title, hides the title divider, keeps a live
 * character counter and preselects the first type. A submit click is first screened for repeats,
 * then the inputs are checked in turn, and only if every check passes are they posted to the
 * question-return endpoint. A successful response closes the screen and records an analytics
 * event.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_certification.CertificationApi;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class QuesTicklingActivity extends BaseActivity {


    @BindView(R.id.tv_base_feed)
    RadioButton tvBaseFeed;
    @BindView(R.id.tv_order_feed)
    RadioButton tvOrderFeed;
    @BindView(R.id.tv_pay_feed)
    RadioButton tvPayFeed;
    @BindView(R.id.et_content_feed)
    EditText etContentFeed;
    @BindView(R.id.et_mobile_feed)
    EditText etMobileFeed;
    @BindView(R.id.feed_submit)
    Button feedSubmit;
    @BindView(R.id.radioGroup_feed)
    RadioGroup radioGroupFeed;
    @BindView(R.id.cnt)
    TextView cnt;


    @Override
    public int getResId() {
        return R.layout.activity_ques_tickling;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Fills the @BindView fields and attaches the submit click to onViewClicked through
        // QuesTicklingActivity_ViewBinding.
        ButterKnife.bind(this);
    }
    @Override
    public void initView() {
       getCenter_txt().setText("问题反馈");
       findViewById(R.id.title_divider).setVisibility(View.GONE);

        etContentFeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 100, so a 12-character message reads "12/100";
                // it runs after every edit, deletions included.
                cnt.setText(s.length()+"/100");
            }
        });
        // Logged when the phone-number field gains focus, not on edits of the content field.
        etMobileFeed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    MobclickAgent.onEvent(context, "Cellphonenumberinputfield_clickrate");
                }
            }
        });
        // With the first option checked from the start, the type search in onViewClicked yields
        // "1" unless the user picks another option.
        tvBaseFeed.setChecked(true);

    }

    @OnClick({R.id.feed_submit})
    public void onViewClicked(View view) {
        // A true result is taken as a repeated click, and the click is dropped.
        if (AntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.feed_submit:
                String content=etContentFeed.getText().toString();
                String mobile=etMobileFeed.getText().toString();
                String type=null;
                // The type code is the 1-based position of the first checked child: with the third
                // child checked, i is 2 and type becomes "3". Every child is cast to RadioButton,
                // and type stays null if none is checked.
                for (int i = 0; i <radioGroupFeed.getChildCount() ; i++) {
                    RadioButton radioButton = (RadioButton) radioGroupFeed.getChildAt(i);
                    if (radioButton.isChecked()) {
                        type=(i+1)+"";
                        break;
                    }
                }
                // Checks run in a fixed order: type, content, empty phone, then phone format. The
                // first failure shows its own toast and stops the submission.
                if(TextUtils.isEmpty(type)){
                    ToastUtils.showShort(context, "请选择问题类型");
                    return;
                }
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showShort(context, "请填写您宝贵的意见");
                    return;
                }
                if(TextUtils.isEmpty(mobile)){
                    ToastUtils.showShort(context, "请填写您的手机号码");
                    return;
                }
                if (!StringUtils.isMobileNumber(mobile)) {
                    ToastUtils.showShort(context, "请输入正确的手机号");
                    return;
                }
                getQuestionTickling(mobile,content,type);
                break;
        }
    }

    /**
     * Sends the three values as form parameters in a POST, with the response handled through
     * AesCallBack. Here onSuccess closes the activity and then logs the submit event.
     */
    private void getQuestionTickling(String mobile, String content, String type) {
        OkGo.<List<String>>post(CertificationApi.URL_QUESTION_RETURN)
                .params("mobile", mobile)
                .params("content", content)
                .params("type", type)
                .execute(new AesCallBack<List<String>>(context) {
                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        finish();
                        MobclickAgent.onEvent(context, "Submitfeedback_clickrate");
                    }
                });
    }

}
