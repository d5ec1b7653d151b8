/*
 * Builds the payment screen: a ViewPager, driven by a JTabLayout, shows two child pages, one for
 * order payment and one for payment records. initView reuses any matching child fragments the
 * child FragmentManager already holds, or creates new ones, and then installs the adapter and the
 * page and filter listeners. The filter button opens the current page's filter popup, and
 * EventBusFilterModel events tagged "pay" recolor that button. Views are bound in onCreateView and
 * unbound in onDestroyView, but the EventBus subscription lasts until onDestroy, so event handling
 * must tolerate cleared views.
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

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.order.adapter.MyMessageFragmentAdapter;
import com.lansabex.hyb_wangyun_android.order.model.EventBusFilterModel;
import com.lansabex.hyb_wangyun_android.pay.PayOrderFragment;
import com.lansabex.hyb_wangyun_android.pay.PayOrderRecordListFragment;
import com.liang.widget.JTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPayFragment extends BaseFragment {


    @BindView(R.id.pay_tabLayout)
    JTabLayout payTabLayout;
    @BindView(R.id.pay_viewpager)
    ViewPager payViewpager;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    /**
     * Shared with the adapter: index 0 is the payment page and index 1 the records page.
     * setPayPermission can drop it to one entry.
     */
    private List<Fragment> fragments = new ArrayList<>();
    MyMessageFragmentAdapter adapter;

    PayOrderFragment payOrderFragment;
    PayOrderRecordListFragment payOrderRecordListFragment;

    @Override
    protected BasePresenter initPresenter() {
        // This screen has no presenter, so it returns null.
        return null;
    }


    public static MainPayFragment newInstance() {
        Bundle bundle = new Bundle();
        MainPayFragment mainPayFragment = new MainPayFragment();
        mainPayFragment.setArguments(bundle);
        return mainPayFragment;
    }

    @Override
    public void initView() {
        // The guard stops this fragment being registered twice if initView runs again; EventBus
        // throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Sizes the spacer view to the status bar height so that content starts below the status
        // bar.
        layoutParams.height = ScreenUtils.getStatusHeight(getContext());
        statusBar.setLayoutParams(layoutParams);
        // After the fragment is recreated, the child FragmentManager still holds the old pages.
        // Picking them up here stops the adapter from getting a second copy of each page.
        for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
            Fragment fragment = getChildFragmentManager().getFragments().get(i);
            LogUtils.e("MainPayFragment-->"+i+"  "+fragment.getClass().getName());
            if (fragment instanceof PayOrderFragment) {
                payOrderFragment = (PayOrderFragment) fragment;
            }
            if (fragment instanceof PayOrderRecordListFragment) {
                payOrderRecordListFragment = (PayOrderRecordListFragment) fragment;
            }
        }
        fragments.clear();
        // Assigning inside the conditional keeps the field and the list entry pointing at the same
        // instance, whether it was reused or newly created.
        fragments.add(payOrderFragment == null ? (payOrderFragment = PayOrderFragment.newInstance()) : payOrderFragment);
        fragments.add(payOrderRecordListFragment == null ? (payOrderRecordListFragment = PayOrderRecordListFragment.newInstance()) : payOrderRecordListFragment);
        // With only two pages, a limit of 3 keeps both pages alive, so both child views usually
        // exist when the filter button is tapped.
        payViewpager.setOffscreenPageLimit(3);
        // The titles are in the same order as fragments: the first title labels page 0 and the
        // second labels page 1.
        payViewpager.setAdapter(adapter = new MyMessageFragmentAdapter(getChildFragmentManager(), fragments, Arrays.asList("订单支付", "支付记录")));
        payTabLayout.setupWithViewPager(payViewpager);
        payViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during a drag, so any open popup closes and both
                // pages reset their position to -1 as soon as the pager moves. A failure is only
                // printed.
                try {
                    payOrderFragment.dismissPop();
                    payOrderFragment.setCurrentPosition(-1);
                    payOrderRecordListFragment.dismissPop();
                    payOrderRecordListFragment.setCurrentPosition(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Posts an event tagged "pay", which this fragment's onMessageEvent receives to
                // restyle the filter button for the newly shown page.
                EventBus.getDefault().post(new EventBusFilterModel("pay", true));
                // Clears the filter parameters of the page now shown and logs an analytics event
                // for it: position 0 is the payment page and any other position the records page.
                if (position == 0) {
                    payOrderFragment.clearParams();
                    MobclickAgent.onEvent(getActivity(), "Orderpayment_clickrate");
                } else {
                    payOrderRecordListFragment.clearParams();
                    MobclickAgent.onEvent(getActivity(), "Paymentrecords_clickrate");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tvFilter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The list counts as stale when it is empty or a page has no view. In that case it
                // is rebuilt from the child FragmentManager, and that manager's order decides
                // which entry is cast to which page type. With one page (after setPayPermission),
                // the size check skips index 1.
                if (fragments.size() == 0 || fragments.get(0).getView() == null || (fragments.size() > 1 && fragments.get(1).getView() == null)) {
                    fragments.clear();
                    List<Fragment> temp = getChildFragmentManager().getFragments();
                    fragments.addAll(temp);
                    adapter.notifyDataSetChanged();
                    payOrderFragment = (PayOrderFragment) fragments.get(0);
                    payOrderRecordListFragment = (PayOrderRecordListFragment) fragments.get(1);
                }
                // The current pager item decides which page's popup opens. Only the payment page
                // anchors its popup to the tapped view.
                if (payViewpager.getCurrentItem() == 0) {
                    payOrderFragment.showFilterPopWindow(v);
                } else {
                    payOrderRecordListFragment.showFilterPopWindow();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusFilterModel event) {
        // After onDestroyView, unbinding leaves tvFilter null while this fragment is still
        // subscribed, so the event is dropped.
        if (tvFilter == null) {
            return;
        }
        if (event.getFrom().equals("pay")) {
            // setCompoundDrawables draws nothing unless the drawable's bounds are set, so each
            // icon is first given its intrinsic size.
            Drawable nav_up = getResources().getDrawable(R.drawable.host_pay_filter);
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            Drawable nav_up_checked = getResources().getDrawable(R.drawable.host_pay_filter_checked);
            nav_up_checked.setBounds(0, 0, nav_up_checked.getIntrinsicWidth(), nav_up_checked.getIntrinsicHeight());
            // When the event reports no active filter, the button shows grey text and the plain
            // icon. Otherwise it shows orange text and the checked icon.
            if (event.isEmpty()) {
                tvFilter.setTextColor(Color.parseColor("#999999"));
                tvFilter.setCompoundDrawables(null, null, nav_up, null);
            } else {
                tvFilter.setTextColor(Color.parseColor("#FF6F00"));
                tvFilter.setCompoundDrawables(null, null, nav_up_checked, null);
            }
        }
    }

    /**
     * Returns true if either page's popup is currently showing. It reads both page fields
     * directly, so both must already be set.
     */
    public boolean isShowingPop() {
        if (payOrderFragment.popupWindow != null && payOrderFragment.popupWindow.isShowing()) {
            return true;
        }
        if (payOrderRecordListFragment.popupWindow != null && payOrderRecordListFragment.popupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Does the same cleanup as a pager scroll: closes both popups and resets both positions to -1,
     * printing any failure instead of throwing it.
     */
    public void setPopDismiss() {
        try {
            payOrderFragment.dismissPop();
            payOrderFragment.setCurrentPosition(-1);
            payOrderRecordListFragment.dismissPop();
            payOrderRecordListFragment.setCurrentPosition(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void loadData() {
        try {
            if (payViewpager.getCurrentItem() == 0) {
                payOrderFragment.loadData();
            } else {
                payOrderRecordListFragment.loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Unbinder unbinder;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds against the root view BaseFragment returns, so the annotated fields
        // are set before this method returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone; onMessageEvent's null check relies on
        // this.
        unbinder.unbind();
    }


    /**
     * Passes the two permission values to the payment page if it exists. A payType of 0 hides the
     * tabs, shows a plain title and removes the records page. Calling it again with payType 0 once
     * only one page remains makes remove(1) throw IndexOutOfBoundsException.
     */
    public void setPayPermission(int payType, int firstPermission, int secondPermission) throws Exception {
        if (payOrderFragment != null) {
            payOrderFragment.setPayPermission(firstPermission, secondPermission);
        }
        if (payType == 0) {
            payTabLayout.setVisibility(View.GONE);
            view.findViewById(R.id.tabTitle).setVisibility(View.VISIBLE);
            fragments.remove(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getResId() {
        // The layout BaseFragment inflates for this screen.
        return R.layout.fragment_main_pay;
    }
}
