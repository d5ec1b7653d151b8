/*
 * Shows four order-list pages in a swipeable pager with a tab strip, one page for each status
 * named in the tab titles. initView builds the pages and connects the adapter and tabs. On every
 * page switch it clears the filter on all pages and posts a filter event tagged "order" on the
 * default EventBus. getOrderListFragment calls restoreFragment so the list holds pages with live
 * views, then opens the filter popup on the page at the pager's current index; loadData forwards
 * to that same page. The shared fragments list must hold only OrderListFragment entries, each at
 * the index of its pager position.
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

public class AllOrderFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.allOrder_tabLayout)
    JTabLayout orderlistTabLayout;
    @BindView(R.id.allOrder_viewpager)
    ViewPager orderlistViewpager;
    OrderListFragment orderListFragment1, orderListFragment2, orderListFragment3, orderListFragment4;
    MyMessageFragmentAdapter adapter;
    /**
     * Pages in tab order: entry i is pager position i, so lookups by getCurrentItem depend on this
     * order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles;

    public AllOrderFragment() {

    }

    /**
     * Attaches an empty Bundle as arguments so the fragment always has a non-null arguments
     * object.
     */
    public static AllOrderFragment newInstance() {
        AllOrderFragment fragment = new AllOrderFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getResId() {
        return R.layout.fragment_ep_order;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Order matters: title i labels the page built with second argument i below.
        titles = new String[]{"进行中", "已完成", "已取消", "已关闭"};

        // The second argument runs 0 to 3 in the same order as titles, so the tab labelled "已完成"
        // shows the page built with 1.
        orderListFragment1 = OrderListFragment.newInstance(0, 0, false);
        orderListFragment2 = OrderListFragment.newInstance(0, 1, false);
        orderListFragment3 = OrderListFragment.newInstance(0, 2, false);
        orderListFragment4 = OrderListFragment.newInstance(0, 3, false);
        fragments.add(orderListFragment1);
        fragments.add(orderListFragment2);
        fragments.add(orderListFragment3);
        fragments.add(orderListFragment4);

        // A limit of 4 with only four pages keeps every page retained, since no page is ever more
        // than 3 positions from the current one.
        orderlistViewpager.setOffscreenPageLimit(4);
        // The adapter is also kept in a field so restoreFragment can ask it for the pages again.
        orderlistViewpager.setAdapter(adapter = new MyMessageFragmentAdapter(getChildFragmentManager(), fragments, Arrays.asList(titles)));
        orderlistTabLayout.setupWithViewPager(orderlistViewpager);

        orderlistViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //切换页面清除之前的筛选参数
                clearParams();
                // Posted only after every page's filter is cleared, so the event follows an
                // already reset state.
                EventBus.getDefault().post(new EventBusFilterModel("order", true));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Restores first, so the index lookup and cast reach a page that has a view before the popup
     * is attached to it.
     */
    public void getOrderListFragment() {
        restoreFragment();
        //需要根据当前n个Fragment选择显示
        ((OrderListFragment) fragments.get(orderlistViewpager.getCurrentItem())).showFilterPopWindow(getActivity());
    }

    /**
     * 切换fragment时清除筛选条件
     */
    public void clearParams() {
        // Clears every page, not only the one left behind, so after a swipe no page keeps an old
        // filter.
        for (int i = 0; i < fragments.size(); i++) {
            ((OrderListFragment) fragments.get(i)).filterClearParams();
        }
    }

    /**
     * 恢复Fragment
     */
    private void restoreFragment() {
        // Rebuilds from the pager adapter when any page lost its view. A list shorter than four
        // stops the check before the index lookups. Each page is taken at its own position, so the
        // casts elsewhere see OrderListFragment pages in tab order.
        if (fragments.size() < 4 || fragments.get(0).getView() == null || fragments.get(1).getView() == null || fragments.get(2).getView() == null || fragments.get(3).getView() == null) {
            List<Fragment> f = new ArrayList<>();
            // startUpdate before and finishUpdate after the instantiateItem calls follow the call
            // order PagerAdapter expects.
            adapter.startUpdate(orderlistViewpager);
            for (int i = 0; i < adapter.getCount(); i++) {
                f.add((Fragment) adapter.instantiateItem(orderlistViewpager, i));
            }
            adapter.finishUpdate(orderlistViewpager);
            // The list is replaced only after all positions are built, so an exception in the loop
            // leaves the old entries in place.
            fragments.clear();
            fragments.addAll(f);
        }
    }

    @Override
    protected void loadData() {
        // Any exception from the index lookup, the cast or the page's load is printed and
        // swallowed, so this call never throws to its caller.
        try {
            ((OrderListFragment) fragments.get(orderlistViewpager.getCurrentItem())).loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
