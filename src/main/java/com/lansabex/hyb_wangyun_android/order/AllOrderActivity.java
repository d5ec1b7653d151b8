/*
 * Shows a screen with three order-list tabs ("进行中", "已完成", "已取消"), each an OrderListFragment paged
 * by a ViewPager and bound to a JTabLayout. The right title text closes the screen.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.adapter.MyFragmentAdapter;
import com.liang.widget.JTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class AllOrderActivity extends BaseActivity {
    //region 控件
    @BindView(R.id.orderlist_tabLayout)
    JTabLayout orderlistTabLayout;
    @BindView(R.id.orderlist_viewpager)
    ViewPager orderlistViewpager;
    //endregion


    @Override
    public int getResId() {
        return R.layout.plugin_orderlist_activity_plugin_all_order;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("所有订单");
        getRight_txt().setText("我的订单");
        getRight_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String[] titles = new String[]{"进行中", "已完成", "已取消"};
        ArrayList<Fragment> list = new ArrayList<>();
        // The second argument (0, 1, 2) follows tab order, so list index i must match titles[i].
        // The adapter pairs them by position.
        list.add(OrderListFragment.newInstance(0, 0, false));
        list.add(OrderListFragment.newInstance(0, 1, false));
        list.add(OrderListFragment.newInstance(0, 2, false));
        // A limit of 3 with three pages keeps every tab's fragment alive, so swiping between tabs
        // does not rebuild them.
        orderlistViewpager.setOffscreenPageLimit(3);
        orderlistViewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), list, Arrays.asList(titles)));
        orderlistTabLayout.setupWithViewPager(orderlistViewpager);//将TabLayout与ViewPager绑定在一起
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills orderlistTabLayout and orderlistViewpager from the window's views; until this runs
        // both fields are null.
        ButterKnife.bind(this);
    }
}
