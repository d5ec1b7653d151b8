/*
 * Shows two ContractorListFragment pages in a ViewPager under a tab strip, plus a title-bar plus
 * icon that opens PluginSearchCarrierActivity to add a carrier. initView builds the pages, links
 * the tabs to the pager, and records an analytics event whenever a page is selected. The selected
 * index is kept in position. When the search screen returns RESULT_OK under request code 291, the
 * page on screen at that moment reloads through getData. Results under DiaUtils.EQB_RESULT are
 * handed to the page built with argument 3.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.DiaUtils;
import com.liang.widget.JTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddContractorActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.plugin_driver_activity_add_contractor;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @BindView(R.id.tabLayout)
    JTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Built with argument 3 and shown as page 1, the second tab; the numbers in the field names do
     * not follow page order.
     */
    ContractorListFragment fragment2;
    /**
     * Built with argument 5 and shown as page 0, the first tab.
     */
    ContractorListFragment fragment3;

    @Override
    public void initView() {
        findViewById(R.id.title_divider).setVisibility(View.VISIBLE);
        getCenter_txt().setText("我的承运人");
        getRight_img().setImageResource(R.drawable.plugin_driver_ic_jia);
        fragment3 = ContractorListFragment.newInstance(5);
        fragment2 = ContractorListFragment.newInstance(3);
        // Titles pair with the fragment list by index: 委托人 goes with fragment3 on page 0, and
        // 会员承运人 goes with fragment2 on page 1.
        String[] titles = {"委托人", "会员承运人"};
        List<Fragment> fragments = new ArrayList();
        fragments.add(fragment3);
        fragments.add(fragment2);
        // A limit of four pages on each side covers both pages, so switching tabs does not make
        // the pager drop the other page.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles)));
        tabLayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the new index in the outer field before choosing the analytics event name
                // from it.
                AddContractorActivity.this.position = position;
                if (AddContractorActivity.this.position == 0) {
                    MobclickAgent.onEvent(context, "Theprincipal_clickrate");
                } else if (AddContractorActivity.this.position == 1) {
                    MobclickAgent.onEvent(context, "Membercarrier_clickrate");
                } else if (AddContractorActivity.this.position == 2) {
                    MobclickAgent.onEvent(context, "Enterprisecarrier_clickrate");
                } else if (AddContractorActivity.this.position == 3) {
                    MobclickAgent.onEvent(context, "Membercarrier_clickrate");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getRight_img().setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // The search screen starts with from set to driver and an empty carriageType; its
                // result arrives in onActivityResult under request code 291.
                Intent intent = new Intent(context, PluginSearchCarrierActivity.class);
                intent.putExtra("from", "driver");
                intent.putExtra("carriageType", "");
                startActivityForResult(intent, 291);
                MobclickAgent.onEvent(context, "add_clickrate");
            }
        });
    }


    /**
     * Index of the last page selected. It starts at 0 and only onPageSelected writes it.
     */
    int position = 0;

    /**
     * Serves the fixed fragment and title lists by index. getCount follows the fragment list, so
     * the title list must be at least as long.
     */
    public class MyFragmentAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> list;
        private FragmentManager fm;
        private List<String> titles;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
            super(fm);
            this.list = list;
            this.fm = fm;
            this.titles = titles;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive; nothing is destroyed.
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code 291 matches the one used when starting the search screen. The reload goes to
        // whichever tab is visible when the result comes back, not to the tab that was open when
        // the search started.
        if (requestCode == 291) {
            if (resultCode == RESULT_OK) {
                String type = data.getStringExtra("type");
                if (viewpager.getCurrentItem() == 0) {
                    fragment3.getData();
                } else if (viewpager.getCurrentItem() == 1) {
                    fragment2.getData();
                }
            }
        }
        // The member-carrier tab's 去签约 starts the sign screen on this activity: its fragment
        // reloads on that result.
        if (requestCode == DiaUtils.EQB_RESULT) {
            // This is forwarded whatever the resultCode is, and only to the page built with
            // argument 3.
            fragment2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields tabLayout and viewpager from the inflated layout.
        ButterKnife.bind(this);
    }
}
