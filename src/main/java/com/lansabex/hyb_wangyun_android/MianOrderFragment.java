/*
 * Builds the orders screen: "我的订单" and "全部订单" pages in a NoScrollViewPager, tied to a JTabLayout.
 * initView reuses child fragments that survived recreation or creates new ones, and the static
 * isMy flag tracks which page is active. The filter button calls the active page's
 * getOrderListFragment, and EventBusFilterModel events tagged "order" recolor that button.
 * EventBus registration happens in initView and lasts until onDestroy, which can be after the
 * bound views are cleared.
 */
package com.lansabex.hyb_wangyun_android;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.order.adapter.MyMessageFragmentAdapter;
import com.lansabex.hyb_wangyun_android.order.model.EventBusFilterModel;
import com.lansabex.hyb_wangyun_android.view.NoScrollViewPager;
import com.liang.widget.JTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MianOrderFragment extends BaseFragment {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.tabLayout)
    JTabLayout tabLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    private List<Fragment> fragments = new ArrayList<>();
    MyOrderFragment left;
    AllOrderFragment right;
    /**
     * Static, so it is shared by every instance and can be read without a reference. It is true
     * while the first page is active and is set on page selection and in loadData.
     */
    public static boolean isMy = true;
    MyMessageFragmentAdapter adapter;
    private int currentIndex = -1;
    private String[] titles;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }


    public static MianOrderFragment newInstance() {
        Bundle bundle = new Bundle();
        MianOrderFragment mianOrderFragment = new MianOrderFragment();
        mianOrderFragment.setArguments(bundle);
        return mianOrderFragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusFilterModel event) {
        if (tvFilter == null) {
            return;
        }
        if (event.getFrom().equals("order")) {
            Drawable nav_up = getResources().getDrawable(R.drawable.host_pay_filter);
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            Drawable nav_up_checked = getResources().getDrawable(R.drawable.host_pay_filter_checked);
            nav_up_checked.setBounds(0, 0, nav_up_checked.getIntrinsicWidth(), nav_up_checked.getIntrinsicHeight());
            if (event.isEmpty()) {
                tvFilter.setTextColor(Color.parseColor("#999999"));
                tvFilter.setCompoundDrawables(null, null, nav_up, null);
            } else {
                tvFilter.setTextColor(Color.parseColor("#FF6F00"));
                tvFilter.setCompoundDrawables(null, null, nav_up_checked, null);
            }
        }
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusHeight(getContext());
        statusBar.setLayoutParams(layoutParams);

        // The titles must stay in the same order as fragments: the first title labels page 0 and
        // the second labels page 1.
        titles = new String[]{"我的订单", "全部订单"};

        // Picks up pages the child FragmentManager kept across recreation, so the adapter does not
        // get duplicates.
        for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
            Fragment fragment = getChildFragmentManager().getFragments().get(i);
            if (fragment instanceof MyOrderFragment) {
                left = (MyOrderFragment) fragment;
            }
            if (fragment instanceof AllOrderFragment) {
                right = (AllOrderFragment) fragment;
            }
        }
        fragments.clear();
        fragments.add(left == null ? (left = MyOrderFragment.newInstance()) : left);
        fragments.add(right == null ? (right = AllOrderFragment.newInstance()) : right);
        // The limit equals the page count, 2, so both pages stay alive off screen.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(adapter = new MyMessageFragmentAdapter(getChildFragmentManager(), fragments, Arrays.asList(titles)));
        tabLayout.setupWithViewPager(viewpager);
        viewpager.setNoScroll(true);
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AntiShake.check reports a repeated click, and such clicks are dropped.
                if (AntiShake.check(v)) {    //判断是否多次点击
                    return;
                }

                // Rebuilds the list from the child FragmentManager when a page has no view. Unlike
                // the payment screen, index 1 is checked without a size check, so the list needs
                // two entries here.
                if (fragments.size() == 0 || fragments.get(0).getView() == null || fragments.get(1).getView() == null) {
                    fragments.clear();
                    List<Fragment> temp = getChildFragmentManager().getFragments();
                    fragments.addAll(temp);
                    adapter.notifyDataSetChanged();
                }

                // The tab's selected position picks which cast to use, but the page comes from the
                // pager's current item, so the two indices must agree.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    Fragment fragment = fragments.get(viewpager.getCurrentItem());
                    ((MyOrderFragment) fragment).getOrderListFragment();
                } else {
                    Fragment fragment = fragments.get(viewpager.getCurrentItem());
                    ((AllOrderFragment) fragment).getOrderListFragment();
                }
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posts an event tagged "order", which this fragment's onMessageEvent receives to
                // restyle the filter button for the newly shown page.
                EventBus.getDefault().post(new EventBusFilterModel("order", true));
                if (position == 0) {
                    // Records the new page in isMy, then clears that page's filter parameters.
                    isMy = true;
                    Fragment fragment = fragments.get(viewpager.getCurrentItem());
                    ((MyOrderFragment) fragment).clearParams();
                } else {
                    isMy = false;
                    Fragment fragment = fragments.get(viewpager.getCurrentItem());
                    ((AllOrderFragment) fragment).clearParams();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void loadData() {
        // Loads only the page shown and syncs isMy with the selected tab before loading.
        if (tabLayout.getSelectedTabPosition() == 0) {
            isMy = true;
            ((MyOrderFragment) fragments.get(viewpager.getCurrentItem())).loadData();
        } else {
            isMy = false;
            ((AllOrderFragment) fragments.get(viewpager.getCurrentItem())).loadData();
        }

    }

    Unbinder unbinder;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; onMessageEvent checks tvFilter for null because the subscription
        // lasts until onDestroy.
        unbinder.unbind();
    }

    @Override
    public int getResId() {
        // The layout BaseFragment inflates for this screen.
        return R.layout.fragment_mian_order;
    }
}
