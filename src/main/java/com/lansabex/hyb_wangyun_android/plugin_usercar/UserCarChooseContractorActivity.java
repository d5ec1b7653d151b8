/*
 * Lets the user pick a contractor from two tabs, 委托人 first and 会员承运人 second. Each tab is a list
 * fragment whose class depends on the isAddRouteByCarrier extra. position tracks the visible tab.
 * Changing tabs refreshes that tab's list and hides the keyboard, and a successful return from the
 * add-carrier search screen refreshes the current tab. The view pager shrinks while the soft
 * keyboard is shown, and an EventBus event of type "5" closes the screen.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_driver.PluginSearchCarrierActivity;
import com.liang.widget.JTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCarChooseContractorActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    JTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * fragment3 backs tab 0 and fragment2 backs tab 1. Their concrete type must match
     * isAddRouteByCarrier, because getSearchData and onActivityResult cast them by that flag.
     */
    Fragment fragment2, fragment3;
    int position = 0;
    boolean isAddRouteByCarrier = false;

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_choose_contractor;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy. An event of type "5", such as the one
        // posted when a driver is picked for a consignor, finishes this screen.
        EventBus.getDefault().register(this);

        getCenter_txt().setText("选择承运人");
        getRight_img().setImageResource(R.drawable.plugin_driver_ic_jia);

        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))
                    return;

                MobclickAgent.onEvent(context, "add_clickrate");

                Intent intent = new Intent(context, PluginSearchCarrierActivity.class);
                intent.putExtra("from", "usercar");
                // Request code 291 is matched in onActivityResult.
                startActivityForResult(intent, 291);
            }
        });

        // The add button is shown only when the caller passes enable=true.
        if (!getIntent().getBooleanExtra("enable", false)) {
            getRight_img().setVisibility(View.GONE);
        }

        isAddRouteByCarrier = getIntent().getBooleanExtra("isAddRouteByCarrier", false);

        if (isAddRouteByCarrier) {
            // Route fragments get indexes 0 and 1, and the plain list fragments get 5 and 3. Each
            // index is passed to newInstance together with the whole intent.
            fragment3 = ContractorListRouteFragment.newInstance(0, getIntent());
            fragment2 = ContractorListRouteFragment.newInstance(1, getIntent());
        } else {
            fragment3 = ContractorListFragment.newInstance(5, getIntent());
            fragment2 = ContractorListFragment.newInstance(3, getIntent());
        }

        String[] titles = {"委托人", "会员承运人"};

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment3);
        fragments.add(fragment2);
        // With two pages, a limit of 1 keeps both alive. The adapter's empty destroyItem never
        // removes them either.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles)));
        tabLayout.setupWithViewPager(viewpager);

        // carrage_type "3" opens on the second tab. The listener is added after this, so position
        // is set by hand here rather than by onPageSelected.
        if (Objects.equals(getIntent().getStringExtra("carrage_type"),"3")){
            viewpager.setCurrentItem(1);
            position = 1;
        }

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                UserCarChooseContractorActivity.this.position = position;

                // Refreshes the newly shown tab each time it is selected.
                getSearchData();

                View view = getWindow().getCurrentFocus();
                if (view != null)
                    Utils.closeInputMethod(context, view);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Utils.SoftKeyBoardListener.setListener((Activity) context, new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // 键盘弹出时按键盘高度缩小页面高度
                ViewGroup.LayoutParams params = viewpager.getLayoutParams();
                // Example: a 2340 px screen, an 80 px status bar, 90 dp giving 270 px and a 900 px
                // keyboard leave 1090 px for the pager.
                params.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusHeight(context) - ScreenUtils.dip2px(context, 90) - height;
                viewpager.setLayoutParams(params);
            }

            @Override
            public void keyBoardHide(int height) {
                ViewGroup.LayoutParams params = viewpager.getLayoutParams();
                // Restores full height once the keyboard closes.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                viewpager.setLayoutParams(params);
            }
        });

    }

    private void getSearchData() {
        // Positions other than 0 and 1 do nothing.
        switch (position) {
            case 0:
                if (isAddRouteByCarrier) {
                    ((ContractorListRouteFragment) fragment3).getRefreshData();
                } else {
                    ((ContractorListFragment) fragment3).getRefreshData();
                }
                break;
            case 1:
                if (isAddRouteByCarrier) {
                    ((ContractorListRouteFragment) fragment2).getRefreshData();
                } else {
                    ((ContractorListFragment) fragment2).getRefreshData();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefEvent(EventBus_receive eventBus_receive) {
        switch (eventBus_receive.getType()) {
            // Only the exact string "5" matches. The "5 <order_code>" type from the reallot flow
            // does not close this screen.
            case "5":
                finish();
                break;
        }
    }

    /**
     * Serves the fragments and titles from the lists it is given, by index. Page i shows
     * list.get(i) under titles.get(i), so both lists need the same order and length.
     */
    public class MyFragmentAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fm;
        public List<Fragment> list;
        private List<String> titles;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> lists, List<String> titles) {
            super(fm);
            this.list = lists;
            this.fm = fm;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Left empty, so a page scrolled away is not removed. getItem keeps returning the same
         * instances from list.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private static final int MESSAGE_SEARCH = 0;
    private String carriageType = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On a successful return, carriageType is stored and the tab being shown is refreshed. The
        // tab is read from the pager's current item, not from position.
        if (requestCode == 291) {
            if (resultCode == RESULT_OK) {
                carriageType = data.getStringExtra("carriageType");

                if (viewpager.getCurrentItem() == 0) {
                    if (isAddRouteByCarrier) {
                        ((ContractorListRouteFragment) fragment3).getRefreshData();
                    } else {
                        ((ContractorListFragment) fragment3).getRefreshData();
                    }
                } else if (viewpager.getCurrentItem() == 1) {
                    if (isAddRouteByCarrier) {
                        ((ContractorListRouteFragment) fragment2).getRefreshData();
                    } else {
                        ((ContractorListFragment) fragment2).getRefreshData();
                    }
                }
            }
        }

    }

}
