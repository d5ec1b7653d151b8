/*
 * Shows the invoice-type menu and decides which of its four entries the user may use. When the
 * view is set up, it fetches the permission flags, saves each one to SharedPreferences and hides
 * the entries the user has no right to. Each tap logs an analytics event and then calls
 * checkEnterpriseInfo, which runs the tap's action only when the enterprise is certified.
 * Otherwise it shows a toast and closes the screen. The special-invoice entry chains a second
 * request, checkEntTaxInfo, which opens the special-invoice form or steers the user toward
 * qualification certification. It reads back one of the flags saved here.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.EnterpriseModel;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.PayPermission;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.TaxInfoModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

/**
 * 开票类型选择页面
 */
public class InvoiceMainActivity extends BaseActivity {
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.ll_invoice_auth)
    LinearLayout llInvoiceAuth;

    @Override
    public int getResId() {
        return R.layout.activity_invoice_main;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("开发票");

        OkGo.<PayPermission>post(InvoiceApi.URL_GET_PAY_PERMISSION).execute(new AesCallBack<PayPermission>(context, false) {
            @Override
            public void onSuccess(Response<PayPermission> response) {
                // The six flags are saved under fixed keys so other code can read them later.
                // checkEntTaxInfo reads have_invoice_qualifications_power back with a default of 0
                // if it was never saved.
                super.onSuccess(response);
                //获取是否能撤销申请的权限
                SharedPreferencesUtil.saveData(context, "have_cancel_apply_power", response.body().have_cancel_apply_power);
                //获取是否具有付款的权限
                SharedPreferencesUtil.saveData(context, "have_pay_power", response.body().have_pay_power);
                //获取是否具有付款信息的权限
                SharedPreferencesUtil.saveData(context, "have_pay_info_power", response.body().have_pay_info_power);
                //存储是否具有查看发票列表的权限
                SharedPreferencesUtil.saveData(context, "have_invoice_list_power", response.body().have_invoice_list_power);
                //存储是否具有开票的权限
                SharedPreferencesUtil.saveData(context, "have_submit_invoice_power", response.body().have_submit_invoice_power);
                //专票资质认证
                SharedPreferencesUtil.saveData(context, "have_invoice_qualifications_power", response.body().have_invoice_qualifications_power);

                // Only the value 1 grants access; any other value hides the entry. The normal and
                // special-invoice entries share the single have_submit_invoice_power flag.
                if (response.body().have_submit_invoice_power == 1) {
                    llNormal.setVisibility(View.VISIBLE);
                    llVip.setVisibility(View.VISIBLE);
                } else {
                    llNormal.setVisibility(View.GONE);
                    llVip.setVisibility(View.GONE);
                }

                //判断发票记录权限
                if (response.body().have_invoice_list_power == 1) {
                    llRecord.setVisibility(View.VISIBLE);
                } else {
                    llRecord.setVisibility(View.GONE);
                }

                //判断专票认证的权限
                if (response.body().have_invoice_qualifications_power == 1) {
                    llInvoiceAuth.setVisibility(View.VISIBLE);
                } else {
                    llInvoiceAuth.setVisibility(View.GONE);
                }
            }

            // Only delegates, so on failure the entries keep whatever visibility they had.
            @Override
            public void onError(Response<PayPermission> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        // There is no presenter; every request on this screen is made directly from the activity.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four @BindView fields stay null until this bind runs.
        ButterKnife.bind(this);
    }


    /**
     * Action passed to checkEnterpriseInfo; it runs only after the certification check succeeds.
     */
    private interface isAuthPass {
        void isPass();
    }

    /**
     * Gates every entry on the enterprise certification status. Status 1 runs the action, 3 or 4
     * shows an "in review" toast, 2 shows a "failed" toast and 0 shows a "not certified" toast.
     * For example, status 3 shows the in-review toast and then closes the screen.
     */
    private void checkEnterpriseInfo(final isAuthPass status) {
        OkGo.<EnterpriseModel>post(InvoiceApi.getEnterprise)
                .execute(new AesCallBack<EnterpriseModel>(context, false) {
                    @Override
                    public void onStart(Request<EnterpriseModel, ? extends Request> request) {
                        super.onStart(request);
                        // Progress is shown for the whole request; onFinish hides it whether the
                        // request succeeded or failed.
                        onProgressStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }

                    @Override
                    public void onSuccess(Response<EnterpriseModel> response) {
                        super.onSuccess(response);

                        if (response.body().getStatus() == 1) { //认证通过
                            status.isPass();
                        } else {
                            if (response.body().getStatus() == 4 || response.body().getStatus() == 3) {//审核中
                                ToastUtils.showShort(context, "当前企业认证中,无法开票哦~");
                            } else if (response.body().getStatus() == 2) {//认证失败
                                ToastUtils.showShort(context, "当前企业认证失败,无法开票哦~");
                            } else if (response.body().getStatus() == 0) {//未认证
                                ToastUtils.showShort(context, "当前企业未认证,无法开票哦~");
                            }
                            // Runs for every status other than 1, so a code not matched above
                            // closes the screen without any toast.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<EnterpriseModel> response) {
                        // On a network error the action is not run and the screen stays open.
                        super.onError(response);
                    }
                });
    }

    /**
     * 校验企业是否获得专票权限 专票资质认证
     */
    private void checkEntTaxInfo() {
        // Status is compared as a string. "1" opens the special-invoice form, "0" means review is
        // pending, and any other value leads to the re-certify or certify prompt.
        OkGo.<TaxInfoModel>post(InvoiceApi.entTaxInfo)
                .execute(new AesCallBack<TaxInfoModel>(context, false) {
                    @Override
                    public void onSuccess(Response<TaxInfoModel> response) {
                        super.onSuccess(response);
                        TaxInfoModel taxInfoModel = response.body();
                        if ("1".equals(taxInfoModel.getStatus())) {
                            Intent intent = new Intent(context, VipInvoiceActivity.class);
                            startActivity(intent);
                        } else {
                            //判断是否有专票资质认证的权限
                            int have_invoice_qualifications_power = (int) SharedPreferencesUtil.getData(context, "have_invoice_qualifications_power", 0);
                            // Review is pending, so only a toast is shown and nothing is opened.
                            if (taxInfoModel.getStatus().equals("0")) {
                                ToastUtils.showShort(context, "专票资质信息正在认证中");
                            } else {
                                // "2" means certification failed; any other non-"0", non-"1" value
                                // is treated as never certified, which changes only the message
                                // and button text.
                                boolean hasFailure = taxInfoModel.getStatus().equals("2");
                                // Only a user whose saved qualification flag is 1 is offered a
                                // link to the certification screen; anyone else is told to ask an
                                // administrator.
                                if (have_invoice_qualifications_power == 1) {
                                    // Not cancelable, so the user must press a button. The
                                    // positive button dismisses the dialog and opens
                                    // TaxLicenseActivity, while the negative listener does nothing
                                    // beyond the dialog's own dismissal.
                                    AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false)
                                            .setMessage(hasFailure ? "专票资质认证审核失败，请重新进行认证哦~" : "您还没有进行专票资质认证哦，快去认证吧")
                                            .setPositiveButton(hasFailure ? "重新认证" : "去认证", (dialog1, which) -> {
                                                dialog1.dismiss();
                                                Intent intent = new Intent(context, TaxLicenseActivity.class);
                                                startActivity(intent);
                                            }).setNegativeButton("取消", (dialog12, which) -> {
                                            }).create();
                                    dialog.show();
                                    // The buttons are recolored after show() because AlertDialog
                                    // returns its buttons only once the dialog has been created.
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
                                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
                                } else {
                                    ToastUtils.showShort(context, hasFailure ? "专票资质认证失败，请联系管理员给您开通权限哦~" : "专票资质未认证，请联系管理员给您开通权限哦~");
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Response<TaxInfoModel> response) {
                        super.onError(response);
                        // On failure the exception message is handed to Utils.finishToMeFragment.
                        Utils.finishToMeFragment(response.getException().getMessage());
                    }
                });
    }

    /**
     * Every branch goes through checkEnterpriseInfo first. The special-invoice branch passes
     * checkEntTaxInfo as the action, so it makes two requests in sequence: certification, then tax
     * qualification.
     */
    @OnClick({R.id.ll_normal, R.id.ll_vip, R.id.ll_record, R.id.ll_invoice_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_normal:
                //司机个人/企业承运方申请开票
                MobclickAgent.onEvent(context, "Driverindividualenterprisecarrierconsignorbilloflading_clickrate");
                checkEnterpriseInfo(() -> {
                    Intent intent = new Intent(context, NormalInvoiceActivity.class);
                    // The normal-invoice form is opened with the extra "type" set to 1.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                });
                break;
            case R.id.ll_vip:
                //会员承运方申请开票
                MobclickAgent.onEvent(context, "Billofladingissuedbymembercarrier_clickrate");
                checkEnterpriseInfo(this::checkEntTaxInfo);
                break;
            case R.id.ll_record:

                //开票记录
                MobclickAgent.onEvent(context, "Recordsofmakeoutaninvoice_clickrate");
                checkEnterpriseInfo(() -> {
                    Intent intent = new Intent(context, InvoiceListActivity.class);
                    startActivity(intent);
                });
                break;
            case R.id.ll_invoice_auth:
                //专票资质认证
                MobclickAgent.onEvent(context, "Specialticketqualification_clickrate");
                checkEnterpriseInfo(() -> {
                    Intent intent = new Intent(context, TaxLicenseActivity.class);
                    startActivity(intent);
                });
                break;
        }
    }
}
