/*
 * Lets the user pick one driver, either by typing an 11-digit mobile number or by choosing from a
 * search screen started with request code 88. A complete number is looked up on the server when it
 * is typed while the field has focus, or when the keyboard hides. Every path stores the current
 * choice in selectItem. On confirm, that choice is validated and turned into one
 * BatchOrderSelectedModel. The model is then broadcast for carrier flows, broadcast as a
 * designated order for order-list flows, or returned as the activity result.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.DriverByMobileModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.DriverListByCarrierIdModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserCarChooseDriverLeftFragment extends BaseFragment {


    @BindView(R.id.search_view)
    View search_view;
    @BindView(R.id.etDriverName)
    TextView etDriverName;
    @BindView(R.id.etDriverMobile)
    EditText etDriverMobile;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Broadcast action sent on confirm when the "isCarrier" argument is true.
     */
    public static final String BROADCAST_CARRIER = "cn.cisom.carrier.driver";

    /**
     * The current choice, replaced by every lookup, search result or non-11-length edit. Confirm
     * reads only this object, never the text fields.
     */
    DriverListByCarrierIdModel selectItem = new DriverListByCarrierIdModel();
    private List<BatchOrderSelectedModel> driverIdsList = new ArrayList<>();

    public static UserCarChooseDriverLeftFragment newInstance(Bundle bundle) {
        UserCarChooseDriverLeftFragment fragment = new UserCarChooseDriverLeftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {
        // The arguments bundle must be non-null, because it is read here and again on confirm.
        boolean isBatchOrder = getArguments().getBoolean("isBatchOrder", false);
        driverIdsList = (List<BatchOrderSelectedModel>) getArguments().getSerializable("driverIdsList");
        if (!isBatchOrder) {//不是来自批量订单管理页面
            // Prefills from the first passed entry. clientele_driver_id is not copied, so
            // confirming unchanged sends the mobile as driver_mobile with an empty driver_id.
            if (driverIdsList != null && driverIdsList.size() > 0) {//用于选择司机的时候，选择过司机，带回来显示选择过的
                etDriverMobile.setText(driverIdsList.get(0).getMobile());
                etDriverName.setText(driverIdsList.get(0).getName());
                selectItem.setMobile(driverIdsList.get(0).getMobile());
                selectItem.setName(driverIdsList.get(0).getName());
            }
        }
        search_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //让EditText失去焦点
                etDriverMobile.clearFocus();
                //关闭软键盘
                Utils.closeInputMethod(getContext(), etDriverMobile);
                if (AntiShake.check(v)) return;
                // The search screen starts 100 ms after the keyboard-closing call. Its result
                // comes back to onActivityResult under code 88.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), UserCarChooseCarrierDriverActivity.class);
                        intent.putExtra("from", "driverSearch");
                        startActivityForResult(intent, 88);
                    }
                }, 100);
            }
        });
        //监听软键盘是否隐藏
        Utils.SoftKeyBoardListener.setListener(getActivity(), new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Clearing focus here makes later programmatic text changes skip the watcher.
                etDriverMobile.clearFocus();
                if (getActivity() != null) {
                    // The lookup runs only for exactly 11 characters, while the fragment is
                    // attached and its isVisible flag is set.
                    if (etDriverMobile.getText().length() == 11 && isVisible) {
                        getDriverByMobile();
                    }
                }
            }
        });
        etDriverMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果这个控件没有触发 则不发请求，而且数据也不改变
                if (!etDriverMobile.hasFocus()) return;
                // For example, typing "1381234" stores that as the mobile with an empty name and
                // id, and clears the name view. Confirm later rejects it for not having 11
                // characters.
                if (s.length() == 11) {
                    getDriverByMobile();
                } else {
                    //从来没有过选择司机  输入的是什么信息  就把输入的内容传下去
                    selectItem = new DriverListByCarrierIdModel();
                    selectItem.setName("");
                    selectItem.setMobile(etDriverMobile.getText().toString());
                    selectItem.setClientele_driver_id("");
                    etDriverName.setText("");
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A choice is valid only when its mobile is exactly 11 characters; the prefill,
                // lookup and search paths all store their mobile here.
                if (StringUtils.isEmpty(selectItem.getMobile()) || selectItem.getMobile().length() != 11) {
                    ToastUtils.showShort(getContext(), "请输入正确的手机号");
                    return;
                }
                Intent intent = new Intent();
                List<BatchOrderSelectedModel> driverIds = new ArrayList<>();
                BatchOrderSelectedModel model = new BatchOrderSelectedModel();
                model.setName(selectItem.getName());
                model.setMobile(selectItem.getMobile());
                // The model's own clientele_driver_id is always empty. A known id goes to
                // driver_id with an empty driver_mobile. Otherwise the mobile goes to
                // driver_mobile with an empty driver_id.
                model.setClientele_driver_id("");
                if (StringUtils.isEmpty(selectItem.getClientele_driver_id())) {
                    model.setDriver_mobile(selectItem.getMobile());
                    model.setDriver_id("");
                } else {
                    model.setDriver_id(selectItem.getClientele_driver_id());
                    model.setDriver_mobile("");
                }
                driverIds.add(model);
                // In the carrier flow nothing is sent and the screen stays open unless a "from"
                // argument exists. The method returns either way.
                if (getArguments().get("isCarrier") != null && getArguments().getBoolean("isCarrier", false)) {
                    String driverId = model.getClientele_driver_id();
                    if (getArguments().get("from") != null) {
                        String from = getArguments().getString("from");
                        String orderCode = "";
                        if (getArguments().get("order_code") != null) {
                            orderCode = getArguments().getString("order_code");
                        }
                        String name;
                        // With no driver name, the label embeds the mobile instead, e.g.
                        // "<weituoren_name>（委托人）（司机<mobile>）".
                        if (StringUtils.isEmpty(model.getName())) {
                            name = getArguments().getString("weituoren_name") + "（委托人）（司机" + model.getDriver_mobile() + "）";
                        } else {
                            name = getArguments().getString("weituoren_name") + "（委托人）" + model.getName() + "（司机）";
                        }
                        getActivity().sendBroadcast(new Intent(BROADCAST_CARRIER)
                                .putExtra("driver_id", model.getDriver_id())
                                .putExtra("clientele_driver_id", getArguments().getString("consignorId"))
                                .putExtra("driver_mobile", model.getDriver_mobile())
                                .putExtra("name", name)
                                .putExtra("order_code", orderCode)
                                .putExtra("from", from));
                        try {
                            //上一个页面是选择承运人页面时一并关闭
                            if (AppUtils.activities.get(AppUtils.activities.size() - 2) instanceof UserCarChooseContractorActivity) {
                                AppUtils.activities.get(AppUtils.activities.size() - 2).finish();
                            }
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                //来自承运人发单页面
                if (getArguments().get("isOrderList") != null && getArguments().getString("isOrderList").equals("orderlist")) {
                    if (getArguments().get("order_code") != null) {
                        String orderCode = getArguments().getString("order_code");
                        String from = "";
                        if (getArguments().get("from") != null) {
                            from = getArguments().getString("from", "");
                        }
                        getActivity().sendBroadcast(
                                new Intent("broadcast_designate_order")
                                        .putExtra("driver_id", model.getDriver_id())
                                        .putExtra("clientele_driver_id", model.getClientele_driver_id())
                                        .putExtra("driver_mobile", model.getDriver_mobile())
                                        .putExtra("order_code", orderCode)
                                        .putExtra("from", from));
                        getActivity().finish();
                    }
                    return;
                }
                // Default flow: return a one-element list plus the chosen name and mobile to the
                // caller.
                intent.putExtra("driverIds", (Serializable) driverIds);
                intent.putExtra("driverName", selectItem.getName());
                intent.putExtra("driverMobile", selectItem.getMobile());
                intent.putExtra("carriageType", "4");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    /**
     * 根据手机号选择司机
     */
    private void getDriverByMobile() {
        // The text watcher and the keyboard-hide listener can both call here for the same number,
        // and AntiShake.check may drop a call.
        if (AntiShake.check(getActivity())) return;
        // The number is captured so the reply can be matched against the field's text when it
        // arrives.
        final String mobile = etDriverMobile.getText().toString();
        PostRequest<DriverByMobileModel> driverByMobileModelPostRequest = OkGo.<DriverByMobileModel>post(UserCarApi.getDriverByMobile)
                .params("mobile", mobile);
        driverByMobileModelPostRequest.execute(new AesCallBack<DriverByMobileModel>(getContext(), false) {
            @Override
            public void onSuccess(Response<DriverByMobileModel> response) {
                super.onSuccess(response);
                // A reply for a number that is no longer in the field is ignored.
                if (!mobile.equals(etDriverMobile.getText().toString())) return;
                // An Is_reg of "1" fills the name, mobile and id from the reply. Any other value
                // keeps the typed mobile with an empty name and id, and shows a toast.
                if (response.body().getIs_reg().equals("1")) {
                    DriverByMobileModel model = response.body();
                    etDriverName.setText(model.getName());
                    selectItem = new DriverListByCarrierIdModel();
                    selectItem.setMobile(model.getMobile());
                    selectItem.setClientele_driver_id(model.getClientele_driver_id());
                    selectItem.setName(model.getName());
                } else {
                    etDriverName.setText("");
                    //从来没有过选择司机  输入的是什么信息  就把输入的内容传下去
                    selectItem = new DriverListByCarrierIdModel();
                    selectItem.setName("");
                    selectItem.setMobile(etDriverMobile.getText().toString());
                    selectItem.setClientele_driver_id("");
                    ToastUtils.showShort(getActivity(), "该手机号未注册，可进行发单，发单后请尽快联系司机注册");
                }
            }
        });
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_fragment_choose_driver_left;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search result is applied. The field lacks focus here, so the watcher
        // leaves the returned selectItem intact, including its id.
        if (requestCode == 88 && resultCode == Activity.RESULT_OK) {
            selectItem = (DriverListByCarrierIdModel) data.getSerializableExtra("data");
            etDriverMobile.setText(selectItem.getMobile());
            etDriverName.setText(selectItem.getName());
        }
    }
}
