package com.lansabex.hyb_wangyun_android;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.model.EnterpriseModel;
import com.lansabex.hyb_wangyun_android.model.IndexData;
import com.lansabex.hyb_wangyun_android.plugin_message.PluginMessageMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UseCarMainActivity;
import com.lansabex.hyb_wangyun_android.view.IndictorView;
import com.lansabex.hyb_wangyun_android.view.NetworkImageHolderView;
import com.lansabex.hyb_wangyun_android.view.RoundProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFragment extends BaseFragment implements OnItemClickListener {


    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_trade_amount)
    TextView tvTradeAmount;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.indictor_view)
    IndictorView indictorView;
    @BindView(R.id.round_underway)
    RoundProgressBar roundUnderway;
    @BindView(R.id.round_done)
    RoundProgressBar roundDone;
    @BindView(R.id.round_cancle)
    RoundProgressBar roundCancle;
    @BindView(R.id.tv_driver_count)
    TextView tvDriverCount;
    @BindView(R.id.tv_carrier_count)
    TextView tvCarrierCount;
    Unbinder unbinder1;
    @BindView(R.id.message_dot)
    View messageDot;
    @BindView(R.id.refresh_home)
    SmartRefreshLayout refreshHome;
    boolean isCanLoad = false;
    private List<String> bannerUrls = new ArrayList<>(); //广告图片地址集合
    private List<IndexData.BannerListBean> bannerList = new ArrayList<>(); //广告数据集合


    public static MainHomeFragment newInstance() {
        Bundle args = new Bundle();
        MainHomeFragment fragment = new MainHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, 99);

        getIndexData();

        EventBus.getDefault().register(this);

        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        param.height = screenHeight * 3 / 10;
        banner.setLayoutParams(param);

        ConstraintLayout.LayoutParams param1 = (ConstraintLayout.LayoutParams) llCenter.getLayoutParams();
        int screenHeight1 = ScreenUtils.getScreenHeight(getActivity());
        param1.topMargin = screenHeight1 * 3 / 10 - ScreenUtil.dip2px(getContext(), 20);
        llCenter.setLayoutParams(param1);

        refreshHome.setEnableLoadMore(false);
        refreshHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getIndexData();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 99) {
            //下面这段代码就是检测权限是否被赋予
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                            return;
                        }
                        //这个地方最好是以对话框的形式向用户解释为什么需要这个权限
                        new AlertDialog.Builder(getContext())
                                .setTitle("请赋予货运宝权限")
                                .setMessage("获取存储权限，才可以正常使用哦~")
                                .setPositiveButton("确认", (dialogInterface, which) -> requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99))
                                .setNegativeButton("取消", null)
                                .show();
                        return;
                    }
                }
            }
        }
    }


    private void getIndexData() {
        OkGo.<IndexData>post(MainApi.URL_APP_INDEX)
                .execute(new AesCallBack<IndexData>(getContext(), false) {
                    @Override
                    public void onSuccess(Response<IndexData> response) {
                        super.onSuccess(response);
                        IndexData iData = response.body();
                        String total = iData.getTotal();
                        String added_driver_num = iData.getAdded_driver_num();
                        String added_carrier_num = iData.getAdded_carrier_num();
                        int all_num = iData.getAll_num();
                        int in_progress_num = iData.getIn_progress_num();
                        int success_num = iData.getSuccess_num();
                        int cancel_num = iData.getCancel_num();
                        bannerList.clear();
                        bannerList.addAll(iData.getBanner_list());
                        initBanner();
                        tvTradeAmount.setText(total + "元");
                        tvDriverCount.setText(added_driver_num + "人");
                        tvCarrierCount.setText(added_carrier_num + "人");
                        if (iData.getHas_unread().equals("0")) {
                            messageDot.setVisibility(View.GONE);
                        } else {
                            messageDot.setVisibility(View.VISIBLE);
                        }
                        String download_share_url = iData.getDownload_share_url();

                        SharedPreferencesUtil.saveData(getContext(), "download_share_url", download_share_url);
                        initRoundProgress(all_num, in_progress_num, success_num, cancel_num);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshHome.finishRefresh();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        getIndexData();
    }

    private void getIsMessage() {
        OkGo.<IndexData>post(MainApi.URL_APP_INDEX)
                .execute(new AesCallBack<IndexData>(getContext(), false) {
                    @Override
                    public void onSuccess(Response<IndexData> response) {
                        super.onSuccess(response);
                        IndexData iData = response.body();
                        if (iData.getHas_unread().equals("0")) {
                            messageDot.setVisibility(View.GONE);
                        } else {
                            messageDot.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 接受EventBus消息
     *
     * @param bus 推送事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventBus_receive bus) {
        try {
            if (bus.getPushtype().equals("10") || bus.getPushtype().equals("20")) {
                getIsMessage();
            }
        } catch (Exception e) {
        }
    }

    private void initRoundProgress(int al1, int in1, int succ1, int can1) {
        //未完成
        roundUnderway.setRoundProgressColor(Color.parseColor("#FED046"));
        //已完成
        roundDone.setRoundProgressColor(Color.parseColor("#4B4AC9"));
        //已撤销
        roundCancle.setRoundProgressColor(Color.parseColor("#FA6977"));

        if (al1 != 0) {
            roundDone.setMax(al1);
            roundUnderway.setMax(al1);
            roundCancle.setMax(al1);
            roundUnderway.setProgress(in1);
            roundDone.setProgress(succ1);
            roundCancle.setProgress(can1);
        } else {
            roundDone.setMax(1000);
            roundUnderway.setMax(1000);
            roundCancle.setMax(1000);
            roundUnderway.setProgress(0);
            roundDone.setProgress(0);
            roundCancle.setProgress(0);
        }
    }

    private void initBanner() {
        bannerUrls.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            bannerUrls.add(bannerList.get(i).getImg());
        }
        banner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                indictorView.setSelectIndex(position);
            }
        });
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder(View itemView) {
                return new NetworkImageHolderView(itemView, getContext());
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, bannerUrls).startTurning(3000).setOnItemClickListener(this);
        if (bannerUrls.size() > 1) {
            banner.setCanLoop(true);
            indictorView.setVisibility(View.VISIBLE);
            indictorView.setIndicatorsSize(bannerUrls.size());
        } else {
            banner.setCanLoop(false);
            indictorView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.right_layout, R.id.btn_add_order})
    public void onViewClicked(View view) {
        if (AntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.right_layout:
                MobclickAgent.onEvent(getContext(), "news_clickrate");
                checkPermission();
                if (isCanLoad) {
                    Context mContext = getContext();
                    mContext.startActivity(new Intent(mContext, PluginMessageMainActivity.class));
                }
                break;
            case R.id.btn_add_order:
                MobclickAgent.onEvent(getContext(), "orders_clickrate");
                onProgressStart();
                OkGo.<EnterpriseModel>post(MainApi.URL_ENTERPRISE_STATUS)
                        .execute(new AesCallBack<EnterpriseModel>(getContext(), false) {
                            @Override
                            public void onSuccess(Response<EnterpriseModel> response) {
                                super.onSuccess(response);
                                String distance = response.body().getDistance_of_send_receive();
                                SharedPreferencesUtil.saveData(getContext(), "minDistance", distance);
                                String iscanopen = response.body().getIs_can_open_timely_arrival();
                                SharedPreferencesUtil.saveData(getContext(), "iscanOpenTimelyArrival", iscanopen);
                                onProgressEnd();
                                int status = response.body().getStatus();
                                String has_protocol = response.body().getHas_protocol();
                                switch (status) {
                                    case 0:
                                        ToastUtils.showShort(getContext(), "当前企业信息没有进行认证，快去网页版企业认证信息哦~");
                                        break;
                                    case 1:
                                        if (has_protocol.equals("0")) {
                                            ToastUtils.showShort(getContext(), "当前企业信息没有签约，快去网页版企业签约哦~");
                                        } else if (has_protocol.equals("1")) {
                                            startActivity(new Intent(getContext(), UseCarMainActivity.class));
                                        }
                                        break;
                                    case 2:
                                        ToastUtils.showShort(getContext(), "当前企业信息没有通过审核，快去网页版企业认证重新提交信息哦~");
                                        break;
                                    case 3:
                                        ToastUtils.showShort(getContext(), "当前企业信息正在审核中，请稍后在试哦~");
                                        break;
                                    case 4:
                                        ToastUtils.showShort(getContext(), "当前企业信息正在审核中，请稍后在试哦~");
                                        break;
                                }
                            }

                            @Override
                            public void onError(Response<EnterpriseModel> response) {
                                super.onError(response);
                                onProgressEnd();
                            }
                        });
                break;
        }


    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogUtils.e("aaaaa", "aaaaaaaa");
    }

    private void getPermission() {

        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(b -> {
                    if (!b) {
                        AlertDialog dialog1 = new AlertDialog.Builder(getContext()).create();
                        dialog1.setMessage("获取定位权限，才可以发单哦~");
                        dialog1.setButton(AlertDialog.BUTTON_POSITIVE, "确认", (dialogInterface, i) -> {

                            AppUtils.openSettingsScreen(getContext());

                        });

                        dialog1.setTitle("请赋予货运宝权限");
                        dialog1.show();
                    }
                });
    }


    private void checkPermission() {
        if (!SplashActivity.isInternetConnection(getContext())) {
            registerReceiver(new String[]{ConnectivityManager.CONNECTIVITY_ACTION});

            isCanLoad = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("提示");
            builder.setMessage("网络链接不可用");
            builder.setCancelable(false);
            builder.setPositiveButton("去打开网络", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent("android.settings.SETTINGS"));

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = builder.create();
            dialog.show();

        } else {
            isCanLoad = true;
        }
    }

    private Dialog dialog;

    @Override
    public void onItemClick(int position) {
        String url = bannerList.get(position).getUrl();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(getContext(), WebviewActivity.class);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", bannerList.get(position).getTitle());
            startActivity(intent);
            if (position == 0) {
                MobclickAgent.onEvent(getContext(), "banner_clickrate-1");
            } else if (position == 1) {
                MobclickAgent.onEvent(getContext(), "banner_clickrate-2");
            } else if (position == 2) {
                MobclickAgent.onEvent(getContext(), "banner_clickrate-3");
            }
        }
    }


    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
