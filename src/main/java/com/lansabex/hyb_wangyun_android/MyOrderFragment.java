/*
 * Shows the order list as four tabbed pages, one child page per status title, inside a pager.
 * initView either reuses child pages that the child fragment manager kept across recreation or
 * creates four new ones, then wires the adapter, tabs and a page listener. The shared fragments
 * list is the only link from a tab position to its page, and every other method indexes it by the
 * current pager position. getOrderListFragment and loadData depend on initView having filled that
 * list. restoreFragment repairs the list when the pages it holds no longer have views.
 */
package com.lansabex.hyb_wangyun_android;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.order.OrderListFragment;
import com.lansabex.hyb_wangyun_android.order.adapter.MyMessageFragmentAdapter;
import com.lansabex.hyb_wangyun_android.order.model.EventBusFilterModel;
import com.liang.widget.JTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 交易页面
 */

public class MyOrderFragment extends BaseFragment {

    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.myOrder_tabLayout)
    JTabLayout orderlistTabLayout;
    @BindView(R.id.myOrder_viewpager)
    ViewPager orderlistViewpager;
    Unbinder unbinder;
    private String[] titles;
    MyMessageFragmentAdapter adapter;

    public static MyOrderFragment newInstance() {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initView() {

        // Tab order is fixed here, and page i of the list must match titles[i].
        titles = new String[]{"进行中", "已完成", "已取消", "已关闭"};

        // 恢复已存在的子页面
        for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
            Fragment f = getChildFragmentManager().getFragments().get(i);
            if (f instanceof OrderListFragment) {
                OrderListFragment pf = (OrderListFragment) f;
                int index = pf.getArguments().getInt("index");
                // Each page is inserted at the index saved in its arguments, which puts the list
                // back in tab order.
                fragments.add(index, pf);
            }
        }

        // This runs only on a fresh start, when no earlier page was found: four new pages, with
        // the second argument running 0 to 3 in step with the titles.
        if (fragments.size() == 0) {
            fragments.add(OrderListFragment.newInstance(0, 0, true));
            fragments.add(OrderListFragment.newInstance(0, 1, true));
            fragments.add(OrderListFragment.newInstance(0, 2, true));
            fragments.add(OrderListFragment.newInstance(0, 3, true));
        }

        // With four pages, a limit of 4 covers the three pages next to any selected one, so no
        // page is destroyed while the user switches tabs.
        orderlistViewpager.setOffscreenPageLimit(4);
        adapter = new MyMessageFragmentAdapter(getChildFragmentManager(), fragments, Arrays.asList(titles));
        orderlistViewpager.setAdapter(adapter);
        orderlistTabLayout.setupWithViewPager(orderlistViewpager);

        orderlistViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On every tab change the filter state of all pages is reset first, and then the
                // "order" filter event is posted.
                clearParams();
                EventBus.getDefault().post(new EventBusFilterModel("order", true));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // 筛选页面
    public void getOrderListFragment() {
        // The list is rebuilt before the lookup so that the current item maps to a page that still
        // has a view and can show its popup.
        restoreFragment();
        OrderListFragment fragment = (OrderListFragment) fragments.get(orderlistViewpager.getCurrentItem());
        fragment.showFilterPopWindow(getActivity());
    }

    /**
     * 手机后台重启APP fragments 数据不对 无法在筛选等
     */
    private void restoreFragment() {
        // Rebuilds from the pager adapter when any page lost its view. A list shorter than four
        // stops the check before the index lookups. Each page is taken at its own position, so
        // the list follows the tab order.
        if (fragments.size() < 4 || fragments.get(0).getView() == null
                || fragments.get(1).getView() == null || fragments.get(2).getView() == null || fragments.get(3).getView() == null) {
            List<Fragment> f = new ArrayList<>();
            // PagerAdapter requires calls to instantiateItem to sit between startUpdate and
            // finishUpdate.
            adapter.startUpdate(orderlistViewpager);
            for (int i = 0; i < adapter.getCount(); i++) {
                f.add((Fragment) adapter.instantiateItem(orderlistViewpager, i));
            }
            adapter.finishUpdate(orderlistViewpager);
            // The list is cleared and refilled in place rather than replaced with a new list.
            fragments.clear();
            fragments.addAll(f);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    public void clearParams() {
        for (int i = 0; i < fragments.size(); i++) {
            // Every entry is cast to OrderListFragment, so the list must hold only those pages.
            OrderListFragment fragment = (OrderListFragment) fragments.get(i);
            fragment.filterClearParams();
        }
    }

    @Override
    protected void loadData() {
        // Any failure is caught and printed here, for example an index lookup on an empty list
        // when this runs before initView has filled it.
        try {
            OrderListFragment fragment = (OrderListFragment) fragments.get(orderlistViewpager.getCurrentItem());
            fragment.loadData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
