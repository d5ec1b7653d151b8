/*
 * Shows the details of one invoice. newInstance stores the two invoice identifiers as arguments,
 * and getData posts them and fills the text views from the reply. Data is loaded through loadData
 * and reloaded whenever an EventBus message with push type "40" arrives. The fragment registers
 * with EventBus in initView and unregisters in onDestroyView, where it also releases its view
 * bindings.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.EntInvoiceInfoModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 类简述：发票详情
 * </p>
 */
public class InvoiceOrderListFragment extends BaseFragment {

    @BindView(R.id.tv_invoice_status)
    TextView tvInvoiceStatus;
    @BindView(R.id.tv_invoice_tax)
    TextView tvInvoiceTax;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.tv_invoice_money)
    TextView tvInvoiceMoney;
    @BindView(R.id.tv_invoice_email_title)
    TextView tvInvoiceEmailTitle;
    @BindView(R.id.tv_invoice_email)
    TextView tvInvoiceEmail;
    @BindView(R.id.tv_invoice_consignee_title)
    TextView tvInvoiceConsigneeTitle;
    @BindView(R.id.tv_invoice_consignee)
    TextView tvInvoiceConsignee;
    @BindView(R.id.tv_invoice_phone_title)
    TextView tvInvoicePhoneTitle;
    @BindView(R.id.tv_invoice_phone)
    TextView tvInvoicePhone;
    @BindView(R.id.tv_invoice_address_title)
    TextView tvInvoiceAddressTitle;
    @BindView(R.id.tv_invoice_address)
    TextView tvInvoiceAddress;
    @BindView(R.id.tv_invoice_address_detail_title)
    TextView tvInvoiceAddressDetailTitle;
    @BindView(R.id.tv_invoice_address_detail)
    TextView tvInvoiceAddressDetail;
    @BindView(R.id.tv_invoice_reason_title)
    TextView tvInvoiceReasonTitle;
    @BindView(R.id.tv_invoice_reason)
    TextView tvInvoiceReason;
    @BindView(R.id.tv_invoice_remark)
    TextView tvInvoiceRemark;
    Unbinder unbinder;

    @Override
    public int getResId() {
        return R.layout.plugin_invoice_item_details;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * The first parameter is stored under "invoice_id" and the second under "invoice_num", and
     * getData reads them back by those keys.
     */
    public static InvoiceOrderListFragment newInstance(String id, String invoiceId) {
        Bundle bundle = new Bundle();
        InvoiceOrderListFragment fragment = new InvoiceOrderListFragment();
        bundle.putString("invoice_id", id);
        bundle.putString("invoice_num", invoiceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Must be balanced by the unregister in onDestroyView so events stop reaching a fragment
        // whose views are gone.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because getData's reply updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBus_receive eventBus_receive) {
        // Any exception, for example a null push type, is caught and ignored, and the event is
        // dropped.
        try {
            String pushtype = eventBus_receive.getPushtype();
            if (pushtype.equals("40")) {//收到通知刷新发票详情
                getData();
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void loadData() {
        getData();
    }

    private void getData() {
        OkGo.<EntInvoiceInfoModel>post(InvoiceApi.entInvoiceInfo)
                .params("invoice_id", getArguments().getString("invoice_id"))
                .params("invoice_num", getArguments().getString("invoice_num"))
                .execute(new AesCallBack<EntInvoiceInfoModel>(getContext(),false) {
                    @Override
                    public void onSuccess(Response<EntInvoiceInfoModel> response) {
                        super.onSuccess(response);
                        // The views are null once onDestroyView has unbound them, so a reply that
                        // arrives late is discarded.
                        if (tvInvoiceStatus == null) {
                            return;
                        }
                        EntInvoiceInfoModel entInvoiceInfoModel = response.body();
                        // The numeric status indexes this array: "0" is pending, "1" is success
                        // and "2" is failure. For example, status "2" shows "发票状态：开票失败" and also
                        // reveals the failure reason below.
                        String[] dataTitle = new String[]{"待开票", "开票成功", "开票失败"};
                        int status = Integer.parseInt(entInvoiceInfoModel.getStatus());
                        tvInvoiceStatus.setText("发票状态：" + dataTitle[status]);
                        tvInvoiceTax.setText(entInvoiceInfoModel.getTax_num());
                        tvInvoiceTitle.setText(entInvoiceInfoModel.getInvoice_title());
                        tvInvoiceMoney.setText(entInvoiceInfoModel.getMoney() + "元");
                        int type = Integer.parseInt(entInvoiceInfoModel.getType());
                        // Type 1 means the invoice is delivered by email, so the four
                        // postal-address pairs are hidden. Any other type is treated as mail
                        // delivery and hides the email pair instead.
                        if (type == 1) {//邮箱接收
                            tvInvoiceEmail.setText(entInvoiceInfoModel.getEmail());
                            tvInvoiceConsigneeTitle.setVisibility(View.GONE);
                            tvInvoiceConsignee.setVisibility(View.GONE);
                            tvInvoicePhoneTitle.setVisibility(View.GONE);
                            tvInvoicePhone.setVisibility(View.GONE);
                            tvInvoiceAddressTitle.setVisibility(View.GONE);
                            tvInvoiceAddress.setVisibility(View.GONE);
                            tvInvoiceAddressDetailTitle.setVisibility(View.GONE);
                            tvInvoiceAddressDetail.setVisibility(View.GONE);
                        } else {//邮寄
                            tvInvoiceEmail.setVisibility(View.GONE);
                            tvInvoiceEmailTitle.setVisibility(View.GONE);
                            tvInvoiceConsignee.setText(entInvoiceInfoModel.getAddressee());
                            tvInvoicePhone.setText(entInvoiceInfoModel.getPhone());
                            // Province, city and county are joined with no separator, for example
                            // "A"+"B"+"C" becomes "ABC".
                            tvInvoiceAddress.setText(String.format("%s%s%s", entInvoiceInfoModel.getProvince(), entInvoiceInfoModel.getCity(), entInvoiceInfoModel.getCounty()));
                            tvInvoiceAddressDetail.setText(entInvoiceInfoModel.getAddress());
                        }
                        // Only status 2 shows the reason; views are set to visible or gone on
                        // every load, so a later refresh with a different status updates them.
                        if (status == 2) {//失败原因
                            tvInvoiceReason.setVisibility(View.VISIBLE);
                            tvInvoiceReasonTitle.setVisibility(View.VISIBLE);
                            tvInvoiceReason.setText(entInvoiceInfoModel.getAd_remark());
                        } else {
                            tvInvoiceReason.setVisibility(View.GONE);
                            tvInvoiceReasonTitle.setVisibility(View.GONE);
                        }
                        tvInvoiceRemark.setText(entInvoiceInfoModel.getRemark());
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binder is kept so onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the null check in getData's success
        // handler relies on.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
