/*
 * Shows two payment-record pages, both PayOrderRecordListFragment_left instances told apart by a
 * typeId argument of "1" or "2", in a ViewPager linked to a JTabLayout. initView reuses pages the
 * child fragment manager already holds and only creates the ones that are missing. Changing pages
 * resets the filters on both pages and posts an EventBusFilterModel. clearParams and
 * showFilterPopWindow pass the call to whichever page is showing, so they depend on left and right
 * having been set by initView.
 */
package com.lansabex.hyb_wangyun_android.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.adapter.MyFragmentAdapter;
import com.lansabex.hyb_wangyun_android.order.model.EventBusFilterModel;
import com.liang.widget.JTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayOrderRecordListFragment extends BaseFragment {
    public PopupWindow popupWindow;
    Unbinder unbinder;
    @BindView(R.id.myPayOrder)
    JTabLayout myPayOrderTab;
    @BindView(R.id.mPayViewPager)
    ViewPager mPayViewPager;
    /**
     * left is the page with typeId "1" and right is the other page. Both have the same type and
     * differ only in that argument.
     */
    PayOrderRecordListFragment_left left;
    PayOrderRecordListFragment_left right;

    public int currentPosition = -1;

    public static PayOrderRecordListFragment newInstance() {
        PayOrderRecordListFragment fragment = new PayOrderRecordListFragment();
        return fragment;
    }

    public void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_pay_order_record;
    }


    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Pages the child manager restored after recreation are found here and reused, so the
        // adapter does not hold a second copy. Any typeId other than "1" is stored as right.
        for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
            Fragment fragment = getChildFragmentManager().getFragments().get(i);
            if (fragment instanceof PayOrderRecordListFragment_left) {
                if (fragment.getArguments().getString("typeId").equals("1")) {
                    left = (PayOrderRecordListFragment_left) fragment;
                } else {
                    right = (PayOrderRecordListFragment_left) fragment;
                }
            }
        }
        // For example, on a first launch the manager holds no pages, so both left and right are
        // created here with typeId "1" and "2".
        if (left == null) {
            left = PayOrderRecordListFragment_left.newInstance("1");
        }
        fragmentList.add(left);
        if (right == null) {
            right = PayOrderRecordListFragment_left.newInstance("2");
        }
        fragmentList.add(right);

        String[] tabArray = new String[]{"支付记录", "订单支付记录"};
        mPayViewPager.setOffscreenPageLimit(3);
        // The pages and the tab titles are in the same order, so index 0 is left with the first
        // title and index 1 is right with the second.
        mPayViewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), fragmentList, Arrays.asList(tabArray)));

        myPayOrderTab.setupWithViewPager(mPayViewPager);
        //添加页面改变监听器
        mPayViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Both pages are cleared on every page change, not only the page being left. Then
                // an EventBusFilterModel with "pay" and true is posted to the default EventBus.
                left.filterClearParams1();
                right.filterClearParams2();
                EventBus.getDefault().post(new EventBusFilterModel("pay", true));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 清除当前页面的筛选条件
     */
    public void clearParams() {
        // Index 0 maps to left and every other index maps to right, which matches the order the
        // pages were added in initView.
        if (this.mPayViewPager.getCurrentItem() == 0) {
            this.left.filterClearParams1();
        } else {
            this.right.filterClearParams2();
        }
    }

    public void showFilterPopWindow() {
        if (this.mPayViewPager.getCurrentItem() == 0) {
            this.left.showFilterPopWindow1();
        } else {
            this.right.showFilterPopWindow2();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind without a new bind throws, because the binding clears its target on the
        // first call.
        unbinder.unbind();
    }
}
