/*
 * Account and security screen with three rows: set login password, set payment password, and
 * account cancellation. The cancellation row asks for confirmation through the package's
 * Utils.showDia, and only its OK callback posts to SettingApi.cancellation with OkGo. A progress
 * indicator shows from onStart until onFinish, and AesCallBack.endSession runs on success. Each
 * click first passes the AntiShake check.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PluginSettingAccountActivity extends BaseActivity {

    /**
     * A failure setting the title toasts that the plugin needs updating and finishes the screen.
     */
    public void initView() {
        try {
            getCenter_txt().setText("账号与安全");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(context, "插件需要更新");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.setting_setLoginPwd, R.id.setting_setPwd, R.id.setting_exit})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.setting_setLoginPwd:
                MobclickAgent.onEvent(context, "Setloginpassword_clickrate");
                startActivity(new Intent(context, PluginLoginForgetPwdActivity.class));
                break;
            case R.id.setting_setPwd:
                // Unlike the login-password row, this one logs no Umeng event.
                startActivity(new Intent(context, PluginLoginForgetPayPwdActivity.class));
                break;
            case R.id.setting_exit:
                // The dialog asks whether to cancel this account; cancel does nothing, so no
                // request is sent unless OK is chosen.
                Utils.showDia(context, "温馨提示", "确定要注销此账号吗？", "取消", "确定", new Utils.CallBack() {
                    @Override
                    public void ok() {
                        getLoginOutData();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    private void getLoginOutData() {
        // The response is typed as a list of strings, but onSuccess ignores it and only ends the
        // session.
        OkGo.<List<String>>post(SettingApi.cancellation).execute(new AesCallBack<List<String>>(context) {
            @Override
            public void onStart(Request<List<String>, ? extends Request> request) {
                // The base onStart runs first; the screen's progress indicator is then shown and
                // stays until onFinish.
                super.onStart(request);
                onProgressStart();

            }

            @Override
            public void onSuccess(Response<List<String>> response) {
                AesCallBack.endSession(context);
            }

            @Override
            public void onError(Response<List<String>> response) {
                // Errors go only to AesCallBack's handling; progress is still ended in onFinish.
                super.onError(response);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                onProgressEnd();

            }
        });
    }


    @Override
    public int getResId() {
        return R.layout.plugin_setting_account_activity_main;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
