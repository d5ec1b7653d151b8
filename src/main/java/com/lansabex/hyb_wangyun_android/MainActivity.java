/*
 * Hosts the main screen: four tab fragments (UserCarFragment, MianOrderFragment, MainPayFragment,
 * MainMeFragment) shown in a pager driven by a bottom bar. initView does all setup in order. It
 * first reuses or creates the fragments. It then requests location permission and passes either an
 * AMap fix or a fixed default location to UserCarFragment. Next it wires the bar to the pager and
 * sets the status-bar tint and Umeng click events per tab. Last, it fetches pay permissions,
 * stores them in SharedPreferences, shows or hides the pay tab and forwards the flags to the pay
 * fragment.
 */
package com.lansabex.hyb_wangyun_android;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.adapter.MyFragmentAdapter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.view.UpdateDialog;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarFragment;
import com.lansabex.hyb_wangyun_android.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout comes from getResId and setup from initView, both hooks of BaseActivity; this screen
 * returns no presenter.
 */
public class MainActivity extends BaseActivity {


    @BindView(R.id.viewPageMain)
    NoScrollViewPager viewPageMain;
    @BindView(R.id.bottomBarItem_order_main)
    BottomBarItem bottomBarItemOrderMain;
    @BindView(R.id.bottomBarItem_home_main)
    BottomBarItem bottomBarItemHomeMain;
    @BindView(R.id.bottomBarItem_me_main)
    BottomBarItem bottomBarItemMeMain;
    @BindView(R.id.bottomBarLayout_main)
    BottomBarLayout bottomBarLayoutMain;
    /**
     * These fragment fields start null and are filled in initView, either from the fragment
     * manager or by newInstance; onBackPressed and the pay-permission callback read payFragment
     * later.
     */
    UserCarFragment userCarFragment = null;
    MianOrderFragment mianOrderFragment = null;
    MainMeFragment mainMeFragment = null;
    MainPayFragment payFragment;
    /**
     * Time in milliseconds of the last back press that only showed the exit hint; 0 until the
     * first press.
     */
    private long exitTime;

    UpdateDialog updateDialog;

    /**
     * With dark true the LIGHT_STATUS_BAR flag is added, giving dark status-bar icons for light
     * backgrounds; with false it is left out, giving light icons. Both variants keep
     * LAYOUT_FULLSCREEN, so content draws under the status bar either way.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setAndroidNativeLightStatusBar(this, true);
        setSwipeBackEnable(false);//禁止滑动关闭
        // The fragment manager may already hold these fragments, for example when the activity is
        // recreated. Picking them up here keeps a second copy from being created for each tab.
        for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
            Fragment f = getSupportFragmentManager().getFragments().get(i);
            if (f instanceof UserCarFragment) {
                userCarFragment = (UserCarFragment) f;
            }
            if (f instanceof MianOrderFragment) {
                mianOrderFragment = (MianOrderFragment) f;
            }
            if (f instanceof MainMeFragment) {
                mainMeFragment = (MainMeFragment) f;
            }
            if (f instanceof MainPayFragment) {
                payFragment = (MainPayFragment) f;
            }
        }
        // userCarFragment must be non-null before the permission request below, because both
        // location paths call canLoadData on it.
        userCarFragment = null == userCarFragment ? UserCarFragment.newInstance() : userCarFragment;
        Bundle bundle = new Bundle();
        // isIndex 0 is passed to the fragment as an argument; any earlier arguments on a reused
        // fragment are replaced.
        bundle.putInt("isIndex", 0);
        userCarFragment.setArguments(bundle);

        // Whether granted or not, the fragment always receives one location through canLoadData.
        // Granted gives the result of an AMap request; denied gives a fixed default plus a toast.
        RxPermissions.getInstance(context).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        GaoDeLocationUtil.getInstance().requestLocation(context, new GaoDeLocationUtil.MyLocationListener() {
                            @Override
                            public void myLocation(AMapLocation location) {
                                userCarFragment.canLoadData(location);
                            }
                        });
                    } else {

                        AMapLocation location;

                        //没有定位权限，使用默认位置
                        try {
                            // Builds a location by hand: fixed latitude, longitude, city and ad
                            // code, used when permission is refused.
                            location = new AMapLocation("");
                            location.setLatitude(39.918043);
                            location.setLongitude(116.397005);
                            location.setCity("北京市");
                            location.setAdCode("1100");

                            AMapLocation finalLocation = location;
                            // The default is posted 200 ms later on the current thread's Handler
                            // rather than passed at once. The copy into finalLocation is needed
                            // because the Runnable can only capture an effectively final variable.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    userCarFragment.canLoadData(finalLocation);
                                }
                            }, 200);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ToastUtils.showShort(context, "未能获取到定位权限，请到应用设置中打开位置权限");
                    }
                });


        mianOrderFragment = null == mianOrderFragment ? MianOrderFragment.newInstance() : mianOrderFragment;
        mainMeFragment = null == mainMeFragment ? MainMeFragment.newInstance() : mainMeFragment;
        payFragment = null == payFragment ? MainPayFragment.newInstance() : payFragment;
        // The list order sets the pager positions: 0 UserCarFragment, 1 orders, 2 pay, 3 me. The
        // pay-tab code below relies on index 2.
        mFragmentList.add(userCarFragment);
        mFragmentList.add(mianOrderFragment);
        mFragmentList.add(payFragment);
        mFragmentList.add(mainMeFragment);


        viewPageMain.setFocusable(false);
        viewPageMain.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        // A limit of 4 with four pages keeps every fragment alive off screen, so tabs are not
        // rebuilt when switching.
        viewPageMain.setOffscreenPageLimit(4);
        viewPageMain.setNoScroll(true);

        // The bar drives page changes itself; with smooth scrolling off, selecting a tab jumps
        // straight to its page.
        bottomBarLayoutMain.setViewPager(viewPageMain);
        bottomBarLayoutMain.setSmoothScroll(false);
        bottomBarLayoutMain.setCurrentItem(0);

        // The tab is identified by its visible label, not its position. Renaming a label in the
        // layout silently stops both the status-bar switch and the matching analytics event.
        bottomBarLayoutMain.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> {
            TextView title = bottomBarItem.getTextView();
            String tabType = title.getText().toString();

            //如果是我的,更换状态栏文字颜色
            if (tabType.equals("我的")) {
                setAndroidNativeLightStatusBar(MainActivity.this, false);
            } else {
                setAndroidNativeLightStatusBar(MainActivity.this, true);
            }

            HookMethod(tabType);

            if (tabType.equals("首页")) {
                MobclickAgent.onEvent(context, "Homepage_clickrate");
            } else if (tabType.equals("订单")) {
                MobclickAgent.onEvent(context, "Theorder_clickrate");
            } else if (tabType.equals("我的")) {
                MobclickAgent.onEvent(context, "my_clickrate");
            } else if (tabType.equals("支付")) {
                MobclickAgent.onEvent(context, "pay_clickrate");
            }

        });

        // Only update does anything: it downloads the APK at the given URL, passing isForce along.
        // cancel and isNew are left empty.
        updateDialog = new UpdateDialog(context, new UpdateDialog.UpdateListener() {
            @Override
            public void update(String url, boolean isForce, String versionName) {
                updateDialog.downloadApk(context, url, isForce);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void isNew() {

            }
        });

        // Pay permissions come back as 0/1 ints. Each is saved under a preference key equal to its
        // field name, so other screens can read the same keys.
        OkGo.<PayPermisson>post(MainApi.URL_GET_PAY_PERMISSION).execute(new AesCallBack<PayPermisson>(context, false) {
            @Override
            public void onSuccess(Response<PayPermisson> response) {
                super.onSuccess(response);
                SharedPreferencesUtil.saveData(context, "have_cancel_apply_power", response.body().have_cancel_apply_power);
                SharedPreferencesUtil.saveData(context, "have_pay_power", response.body().have_pay_power);
                SharedPreferencesUtil.saveData(context, "have_pay_info_power", response.body().have_pay_info_power);
                SharedPreferencesUtil.saveData(context, "have_invoice_list_power", response.body().have_invoice_list_power);
                SharedPreferencesUtil.saveData(context, "have_submit_invoice_power", response.body().have_submit_invoice_power);
                SharedPreferencesUtil.saveData(context, "have_invoice_qualifications_power", response.body().have_invoice_qualifications_power);


                //支付标签权限变化,影响底部支付按钮
                if (response.body().isShowPayTab()) {
                    BottomBarItem bottomBarItem = bottomBarLayoutMain.getBottomItem(2);
                    String payStr = bottomBarItem.getTextView().getText().toString();
                    if (payStr.equals("支付")) {
                        bottomBarItem.setVisibility(View.VISIBLE);
                    }
                } else {
                    BottomBarItem bottomBarItem = bottomBarLayoutMain.getBottomItem(2);
                    String payStr = bottomBarItem.getTextView().getText().toString();
                    if (payStr.equals("支付")) {
                        bottomBarItem.setVisibility(View.GONE);
                    }
                }

                //通知支付界面
                try {
                    // The catch also covers a fragment that exists but is not ready for
                    // setPayPermission; failures are only logged.
                    if (payFragment != null) {

                        payFragment.setPayPermission(response.body().have_pay_info_power, response.body().have_pay_power, response.body().have_cancel_apply_power);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<PayPermisson> response) {
                super.onError(response);
                // On any request error the pay tab is hidden, so it appears only after a
                // successful response allows it.
                BottomBarItem bottomBarItem = bottomBarLayoutMain.getBottomItem(2);
                String payStr = bottomBarItem.getTextView().getText().toString();
                if (payStr.equals("支付")) {
                    bottomBarItem.setVisibility(View.GONE);
                }
            }
        });

    }

    private void HookMethod(String tabType) {
    }

    /**
     * Filled once in initView in the order used for pager positions; the adapter is given this
     * same list.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    /**
     * The persistable overload is overridden with an empty body, so nothing is stored through this
     * variant.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity window it was created with.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // A null payFragment throws here; the catch logs it and control falls through to the
        // double-press exit.
        try {
            if (payFragment.isShowingPop()) {
                payFragment.setPopDismiss();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        doubleclickexit();
    }

    /**
     * 双击退出
     */
    private void doubleclickexit() {
        // Example: exitTime is 0 at first, so the first press always passes the 2000 ms test,
        // shows the hint and records the time. A second press 1500 ms later fails the test and
        // exits; one 2500 ms later shows the hint again.
        if ((System.currentTimeMillis() - exitTime) >= 2000) { // 如果两次按键时间间隔大于2秒，则不退出
            Toast.makeText(this, "再按一次退出程序!", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis(); // 更新exitTime
        } else {
            finish();
            // System.exit after finish ends the whole process, not just this activity.
            System.exit(0); // 否则退出程序

        }
    }

    @Override

    protected void onResume() {
        super.onResume();

    }


    /**
     * Inner (non-static) class holding the server's permission flags, each expected to be 1 for
     * allowed.
     */
    public class PayPermisson {
        public int have_cancel_apply_power;
        public int have_pay_power;
        public int have_pay_info_power;
        public int have_invoice_list_power;
        public int have_submit_invoice_power;
        public int have_invoice_qualifications_power;


        /**
         * Example: have_cancel_apply_power 0 and have_pay_power 1 gives true. The other four flags
         * never affect the tab.
         */
        public boolean isShowPayTab() {
            if (have_cancel_apply_power == 1 || have_pay_power == 1) {
                return true;
            }
            return false;
        }
    }


}
