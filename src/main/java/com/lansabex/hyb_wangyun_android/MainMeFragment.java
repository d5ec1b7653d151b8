/*
 * Shows the signed-in user's profile card and a menu of entry screens, and lets the user switch
 * between enterprise accounts. initView fills the card from cached SharedPreferences values. Each
 * onResume refreshes the card from URL_GET_PERSON_INFO and writes mobile, avatar and role back to
 * the cache. handleReceiver applies name and avatar changes that arrive as broadcasts. The invoice
 * entry is shown only when one of three cached invoice flags equals 1. The account switcher
 * fetches the enterprise list, builds a bottom popup with single-choice check boxes, and on
 * confirm posts the chosen enterprise id, stores the returned login data and restarts
 * MainActivity.
 */
package com.lansabex.hyb_wangyun_android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.me.MeMainActivity;
import com.lansabex.hyb_wangyun_android.me.model.MeModel;
import com.lansabex.hyb_wangyun_android.model.ChangeAccountModel;
import com.lansabex.hyb_wangyun_android.plugin_login.LoginResponseModel;
import com.lansabex.hyb_wangyun_android.model.OutChangeAccountModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.CarListActivity;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.DriverListActivity;
import com.lansabex.hyb_wangyun_android.plugin_certification.service.ContactCenterActivity;
import com.lansabex.hyb_wangyun_android.plugin_driver.AddContractorActivity;
import com.lansabex.hyb_wangyun_android.plugin_invoice.InvoiceMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_setting.PluginSettingMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.OftenRouteQRProjectActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarNewRouteActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MainMeFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife in onCreateView; after unbind in onDestroyView they become null,
     * which is why the network callback checks them first.
     */
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.img_me_header)
    CircleImageView imgMeHeader;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.tv_me_mobile)
    TextView tvMeMobile;
    @BindView(R.id.tv_me_role)
    TextView tv_me_role;
    /**
     * Created in onCreateView and released in onDestroyView, so the bound views are valid only
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * Extra keys that carry the new name and avatar in the two broadcasts handled by
     * handleReceiver.
     */
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_AVATAR = "extra_avatar";
    /**
     * Both the popup and its root view are rebuilt each time the enterprise list returns, and
     * upView also serves as the anchor passed to showAtLocation.
     */
    private PopupWindow popupWindow;
    private View upView;
    /**
     * Enterprise id of the entry marked is_select "1" in the last list shown; confirm compares
     * against it to refuse switching to the account already in use. If no entry is marked, it
     * keeps its previous value, or null.
     */
    private String currentID;


    public static MainMeFragment newInstance() {
        MainMeFragment me = new MainMeFragment();
        Bundle args = new Bundle();
        me.setArguments(args);
        return me;
    }

    /**
     * Hides the keyboard through the focused view's window token; if nothing in the activity has
     * focus, it does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager iimm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            iimm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        // Only refreshes the invoice entry's visibility; any exception is logged and the
        // visibility is left as it was.
        try {
            if (hasInvoice()) {
                view.findViewById(R.id.tv_invoice).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.tv_invoice).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public int getResId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Because this runs in onResume, the profile is fetched again every time the fragment
        // resumes, for example on return from the settings or person-info screens.
        OkGo.post(MainApi.URL_GET_PERSON_INFO)
                .execute(new AesCallBack<MeModel>(getContext(), false) {
                    @Override
                    public void onSuccess(Response<MeModel> response) {


                        MeModel meModel = response.body();

                        // The response can arrive after onDestroyView has cleared the bound views;
                        // in that case this skips both the UI update and the cache writes.
                        // tv_me_role is not part of the check.
                        if (tvMeMobile != null && imgMeHeader != null&&tvMeName!=null) {


                            // The mobile and avatar are cached so that the next initView can show
                            // them before any network reply.
                            SharedPreferencesUtil.saveData(getContext(), "mobile", meModel.getMobile());

                            tvMeMobile.setText(meModel.getMobile());

                            SharedPreferencesUtil.saveData(getContext(), "avatar", meModel.getHead_img());



                            String avatar = meModel.getHead_img();
                            // A null or empty avatar URL falls back to the bundled default header
                            // drawable.
                            if (!TextUtils.isEmpty(avatar)) {
                                GlideHelper.displayCricleImage(getContext(), avatar, imgMeHeader);
                            } else {
                                Glide.with(getContext()).load(R.drawable.plugin_me_default_header).into(imgMeHeader);
                            }

                            String role = meModel.getRole();
                            // The role is cached for initView and handleReceiver. The name is not
                            // cached here; in this file the cached name is written only after an
                            // account switch.
                            SharedPreferencesUtil.saveData(getContext(), "role", role);


                            String name;
                            // getName must not be null here, since calling length() on null
                            // throws; an empty name is shown as an empty string.
                            if (meModel.getName().length() == 0) {
                                name = "";
                            } else {
                                name = meModel.getName();
                            }

                            // Role "1" shows the administrator label and any other value shows the
                            // employee label. A null role would throw at equals.
                            if (role.equals("1")) {
                                tvMeName.setText(name);
                                tv_me_role.setText("管理员");
                            } else {
                                tv_me_role.setText("员工");
                                tvMeName.setText(name);
                            }

                        }

                    }
                });

    }

    @Override
    public void initView() {

        // Both actions are delivered to handleReceiver through the base class.
        registerReceiver("broadcast_edit_name", "broadcast_edit_avatar");

        // String.valueOf turns the cached object into text, so a missing key shows the default
        // empty string.
        tvMeMobile.setText(String.valueOf(SharedPreferencesUtil.getData(getContext(), "mobile", "")));

        String avatar = String.valueOf(SharedPreferencesUtil.getData(getContext(), "avatar", ""));
        if (!TextUtils.isEmpty(avatar)) {
            GlideHelper.displayCricleImage(getContext(), avatar, imgMeHeader);
        } else {
            Glide.with(getContext()).load(R.drawable.plugin_me_default_header).into(imgMeHeader);
        }

        // Uses the same role rule as onResume, but reads the name from the cache instead of the
        // server.
        if (String.valueOf(SharedPreferencesUtil.getData(getContext(), "role", "")).equals("1")) {
            tvMeName.setText(SharedPreferencesUtil.getData(getContext(), "name", "") + "");
            tv_me_role.setText("管理员");
        } else {
            tvMeName.setText(SharedPreferencesUtil.getData(getContext(), "name", "") + "");
            tv_me_role.setText("员工");
        }
        if (hasInvoice()) {
            view.findViewById(R.id.tv_invoice).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_invoice).setVisibility(View.GONE);
        }


        View statusBarView = view.findViewById(R.id.statusBar);
        // The cast assumes the status bar view sits inside a LinearLayout; any other parent would
        // throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusHeight(getActivity());
        statusBarView.setLayoutParams(layoutParams);
        // The spacer is given the status bar height, but below API 21 it is hidden altogether.
        if (Build.VERSION.SDK_INT < 21) {
            statusBarView.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams bannerLayoutParams =
                (ConstraintLayout.LayoutParams) banner.getLayoutParams();
        // The banner ratio is screen width to 40% of screen height. For example, a 1080 by 1920
        // screen gives "1080:768.0", so a full-width banner is 768 pixels tall.
        double dimensionRatio = ScreenUtils.getScreenHeight(getContext()) * 0.4;
        bannerLayoutParams.dimensionRatio = ScreenUtils.getScreenWidth(getContext()) + ":" + dimensionRatio;
        banner.setLayoutParams(bannerLayoutParams);
    }

    /**
     * 是否有发票相关的权限（开发票、发票列表、发票资质）
     */
    private boolean hasInvoice() {
        // Each flag is stored as an int and defaults to 0 when missing; the (int) cast needs the
        // stored value to be an Integer. Any one flag equal to 1 makes the method return true.
        int haveInvoiceListPower = (int) SharedPreferencesUtil.getData(getContext(), "have_invoice_list_power", 0);
        int haveInvoicePower = (int) SharedPreferencesUtil.getData(getContext(), "have_submit_invoice_power", 0);
        int haveQualificationPower = (int) SharedPreferencesUtil.getData(getContext(), "have_invoice_qualifications_power", 0);

        if (haveInvoiceListPower == 1 || haveInvoicePower == 1 || haveQualificationPower == 1) {
            return true;
        }
        return false;
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        String action = intent.getAction();
        // Only the two actions registered in initView are expected; a null action would throw at
        // equals.
        if (action.equals("broadcast_edit_name")) {
            // Regardless of role, the new name from the extra is shown; the role only chooses the
            // label.
            String name = intent.getStringExtra(EXTRA_NAME);
            if (String.valueOf(SharedPreferencesUtil.getData(getContext(), "role", "")).equals("1")) {
                tvMeName.setText(name);
                tv_me_role.setText("管理员");
            } else {
                tvMeName.setText(name);
                tv_me_role.setText("员工");
            }
        } else if (action.equals("broadcast_edit_avatar")) {
            String avatar = intent.getStringExtra(EXTRA_AVATAR);
            if (!TextUtils.isEmpty(avatar)) {
                GlideHelper.displayCricleImage(getContext(), avatar, imgMeHeader);
            } else {
                Glide.with(getContext()).load(R.drawable.plugin_me_default_header).into(imgMeHeader);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the view, so the BindView fields are
        // ready when initView runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_me_driver, R.id.rl_person_info, R.id.tv_me_route, R.id.tv_me_project, R.id.tv_me_manager, R.id.tv_me_carrier, R.id.tv_me_setting, R.id.tv_invoice, R.id.right_layout, R.id.right_img_change})
    public void onViewClicked(View view) {
        // When AntiShake.check reports that the click should be ignored, the handler returns
        // without acting.
        if (AntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.right_img_change:


                // The keyboard is hidden before the account popup is requested so that it does not
                // cover the popup.
                hideSoftKeyboard(getActivity());

                OkGo.<OutChangeAccountModel>post(MainApi.enterpriseList)
                        .execute(new AesCallBack<OutChangeAccountModel>(getContext(), false) {
                            @Override
                            public void onStart(Request<OutChangeAccountModel, ? extends Request> request) {
                                super.onStart(request);
                                // The progress indicator starts in onStart and stops in onFinish,
                                // so it is cleared after both success and error.
                                onProgressStart();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                onProgressEnd();
                            }

                            @Override
                            public void onError(Response<OutChangeAccountModel> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(Response<OutChangeAccountModel> response) {


                                // Rebuilds the popup from the fresh list, which also dims the
                                // window, and then shows it at the bottom of the screen.
                                initPopupWindow(response.body().getList());
                                popupWindow.showAtLocation(upView, Gravity.BOTTOM, 0, 0);
                            }
                        });


                break;
            case R.id.tv_me_driver:
                // Each menu entry logs an analytics event and then opens its screen. The project
                // entry logs nothing, and the settings entry logs after starting its activity.
                MobclickAgent.onEvent(getContext(), "Mydriver_clickrate");
                startActivity(new Intent(getContext(), DriverListActivity.class));
                break;
            case R.id.rl_person_info:
                MobclickAgent.onEvent(getContext(), "Personalinformation_clickrate");
                startActivity(new Intent(getContext(), MeMainActivity.class));
                break;
            case R.id.tv_me_route:
                MobclickAgent.onEvent(getContext(), "Myroute_clickrate");
                Intent intent1 = new Intent(getContext(), UserCarNewRouteActivity.class);
                intent1.putExtra("isChooseModel", false);
                startActivity(intent1);
                break;
            case R.id.tv_me_project:
                Intent intent2 = new Intent(getContext(), OftenRouteQRProjectActivity.class);
                intent2.putExtra("isChooseModel", false);
                startActivity(intent2);
                break;
            case R.id.tv_me_manager:
                MobclickAgent.onEvent(getContext(), "Documentinformationentry_clickrate");
                startActivity(new Intent(getContext(), CarListActivity.class));
                break;
            case R.id.tv_me_carrier:
                MobclickAgent.onEvent(getContext(), "Mycarrier_clickrate");
                startActivity(new Intent(getContext(), AddContractorActivity.class));
                break;
            case R.id.tv_invoice: {
                MobclickAgent.onEvent(getContext(), "Myinvoice_clickrate");
                getContext().startActivity(new Intent(getContext(), InvoiceMainActivity.class));
            }
            break;

            case R.id.tv_me_setting:

                startActivity(new Intent(getContext(), PluginSettingMainActivity.class));
                MobclickAgent.onEvent(getContext(), "Setupthe_clickrate");
                break;

            case R.id.right_layout:
                MobclickAgent.onEvent(getContext(), "Customerservice_clickrate");
                startActivity(new Intent(getContext(), ContactCenterActivity.class));

                break;
            default:
                break;
        }
    }


    /**
     * Builds the single-choice account list, wires the cancel and confirm buttons, dims the
     * activity window and creates the popup. The caller shows the popup afterwards.
     */
    private void initPopupWindow(List<ChangeAccountModel> list) {
        upView = View.inflate(getActivity(), R.layout.change_account_layout, null);
        ImageView cancel = (ImageView) upView.findViewById(R.id.up_cancel);
        TextView ok = (TextView) upView.findViewById(R.id.ok);
        RecyclerView recyclerView = (RecyclerView) upView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Pre-checks the entry flagged is_select "1" and records its id in currentID. getIs_select
        // must not be null for any entry.
        for (ChangeAccountModel changeAccountModel : list) {

            if (changeAccountModel.getIs_select().equals("1")) {
                changeAccountModel.setChecked(true);
                currentID = changeAccountModel.getEnt_id();
            } else {
                changeAccountModel.setChecked(false);

            }
        }


        BaseQuickAdapter<ChangeAccountModel, BaseViewHolder> adapter = new BaseQuickAdapter<ChangeAccountModel, BaseViewHolder>(R.layout.change_account_item_layout, list) {
            @Override
            protected void convert(BaseViewHolder helper, ChangeAccountModel item) {
                helper.setText(R.id.tv, item.getEnterprise_name());
                CheckBox cb = (CheckBox) helper.getView(R.id.cb);
                LinearLayout cb_ll = (LinearLayout) helper.getView(R.id.cb_ll);
                // The row container and the check box run the same handler: it unchecks every
                // item, checks the tapped one and redraws the list, so exactly one item is checked
                // after any tap.
                cb_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AntiShake.check(view)) {
                            return;
                        }
                        for (ChangeAccountModel changeAccountModel : list) {
                            changeAccountModel.setChecked(false);
                        }
                        item.setChecked(true);
                        notifyDataSetChanged();
                    }
                });
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AntiShake.check(view)) {
                            return;
                        }
                        for (ChangeAccountModel changeAccountModel : list) {
                            changeAccountModel.setChecked(false);
                        }
                        item.setChecked(true);
                        notifyDataSetChanged();
                    }
                });

                // The checked state is taken from the model on every bind, because recycled view
                // holders would otherwise show a previous row's state.
                cb.setChecked(item.isChecked());

            }
        };


        recyclerView.setAdapter(adapter);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindow.dismiss();
            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) {
                    return;
                }

                // The cached registration id is sent together with the chosen enterprise id in the
                // switch request.
                String registerId = (String) SharedPreferencesUtil.getData(getContext(), "rid", "");

                // Only the first checked item is used, because of the break below. If its id
                // equals currentID, a toast is shown and the method returns with the popup still
                // open. Otherwise the request is sent and the popup closes right away without
                // waiting for the reply. If nothing is checked, the popup just closes.
                for (ChangeAccountModel changeAccountModel : list) {
                    if (changeAccountModel.isChecked()) {
                        if (changeAccountModel.getEnt_id().equals(currentID)) {
                            ToastUtils.showShort(getContext(), "当前账号无需切换~");
                            return;
                        }
                        OkGo.<LoginResponseModel>post(MainApi.changeAccount)
                                .params("change_ent_id", changeAccountModel.getEnt_id())
                                .params("registration_id", registerId)
                                .execute(new AesCallBack<LoginResponseModel>(getContext()) {
                                    @Override
                                    public void onStart(Request<LoginResponseModel, ? extends Request> request) {
                                        super.onStart(request);
                                        onProgressStart();
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        onProgressEnd();
                                    }

                                    @Override
                                    public void onError(Response<LoginResponseModel> response) {
                                        super.onError(response);
                                    }

                                    @Override
                                    public void onSuccess(Response<LoginResponseModel> response) {


                                        // Stores the new account's id, token, mobile, name and
                                        // avatar before the restart, so the relaunched screens
                                        // read the new session from the cache.
                                        SharedPreferencesUtil.saveData(getContext(), "id", response.body().getId());
                                        SharedPreferencesUtil.saveData(getContext(), "token", response.body().getToken());
                                        SharedPreferencesUtil.saveData(getContext(), "mobile", response.body().getMobile());
                                        SharedPreferencesUtil.saveData(getContext(), "name", response.body().getName());
                                        SharedPreferencesUtil.saveData(getContext(), "avatar", response.body().getAvatar());

                                        Intent intent = new Intent(getContext(), MainActivity.class);
                                        // CLEAR_TOP together with NEW_TASK closes the activities
                                        // above an existing MainActivity, so the app restarts from
                                        // the main screen under the switched account.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getContext().startActivity(intent);


                                    }
                                });

                        break;
                    }
                }


                popupWindow.dismiss();
            }
        });

        //产生背景变暗效果
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window to 0.4 alpha while the popup is open; the dismiss listener
        // restores it to 1.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        // Full width and a fixed height of 660 pixels; being focusable, the popup takes touches
        // and the back key until it is dismissed.
        popupWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, 660);
        popupWindow.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.plugin_me_MyDialogAnimation);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

    }

}
