/*
 * Lists the user's own feedback on two tabs, handled and unhandled, each a QuestionListFragment,
 * with a filter popup opened from the right title text. Page changes record the page index in pos,
 * clear that page's filter params, and tint the title text and its icon to show whether the page
 * now has filters. Tapping the title text checks that both fragments still have views; if not, it
 * rebuilds the list from the fragment manager before opening the current page's filter popup, and
 * on any exception it restarts the screen.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.adapter.MyFragmentAdapter;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.liang.widget.JTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyQuestionActivity extends BaseActivity{

    @BindView(R.id.allOrder_tabLayout)
    JTabLayout orderlistTabLayout;
    @BindView(R.id.allOrder_viewpager)
    ViewPager orderlistViewpager;
    Unbinder unbinder;
    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the last selected page, passed to showFilterPopWindow; it changes only in
     * onPageSelected, so it stays 0 until the first page change.
     */
    private int pos;
    /**
     * Kept apart from fragments so page callbacks can reach each tab's list directly; the click
     * handler reassigns them when the fragment list is rebuilt.
     */
    QuestionListFragment left;
    QuestionListFragment right;
    public PopupWindow popupWindow;
    MyQuesFragmentAdapter adapter;
    private Dialog dialog;
    @Override
    public int getResId() {
        return R.layout.plugin_certification_myquestion;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("我的反馈");
        // Titles pair by index with fragments: "已处理" (handled) is left, built with second argument
        // 1, and "未处理" (unhandled) is right, built with 0.
        titles = new String[]{"已处理", "未处理"};
        fragments.add(left = QuestionListFragment.newInstance(0,1,false));
        fragments.add(right = QuestionListFragment.newInstance(0,0,false));

        // With two pages, a limit of 4 keeps both fragments created whichever page is shown.
        orderlistViewpager.setOffscreenPageLimit(4);
        orderlistViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                pos=i;
                if (i == 0) {
                    left.clearParams();
                } else {
                    right.clearParams();
                }

                // setCompoundDrawables draws with the bounds already on the drawable, so each icon
                // is given its intrinsic size here before use.
                Drawable drawableNomal = getResources().getDrawable(R.drawable.host_pay_filter);
                drawableNomal.setBounds(0,0,drawableNomal.getIntrinsicWidth(), drawableNomal.getIntrinsicHeight());
                Drawable drawableChecked = getResources().getDrawable(R.drawable.host_pay_filter_checked);
                drawableChecked.setBounds(0,0,drawableChecked.getIntrinsicWidth(), drawableChecked.getIntrinsicHeight());
                // Each page uses its own fragment's isEmptyParams: empty shows a neutral colour
                // and the plain icon, otherwise the highlight colour and the checked icon; the two
                // pages use different neutral colours.
                if(i==0) {
                    if (left.isEmptyParams()) {
                        getRight_txt().setTextColor(Color.parseColor("#999999"));
                        getRight_txt().setCompoundDrawables(null, null, drawableNomal, null);
                    } else {
                        getRight_txt().setTextColor(Color.parseColor("#FF6F00"));
                        getRight_txt().setCompoundDrawables(null, null, drawableChecked, null);
                    }
                }else if(i==1) {
                    if (right.isEmptyParams()) {
                        getRight_txt().setTextColor(Color.parseColor("#333333"));
                        getRight_txt().setCompoundDrawables(null, null, drawableNomal, null);
                    }else {
                        getRight_txt().setTextColor(Color.parseColor("#FF6F00"));
                        getRight_txt().setCompoundDrawables(null, null, drawableChecked, null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The adapter is set after the listener is added and before setupWithViewPager, so the tab
        // layout reads titles from a pager that already has its pages.
        orderlistViewpager.setAdapter(adapter = new MyQuesFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles)));
        orderlistTabLayout.setupWithViewPager(orderlistViewpager);
        /**
         * 筛选回调事件监听
         */
        getRight_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)){
                    return;
                }
                try {
                    // If the held fragments have no views, the list is refilled from the fragment
                    // manager and its first two entries become left and right; this assumes the
                    // manager holds the two QuestionListFragment pages first, and a failed cast or
                    // index lands in the catch below.
                    if (fragments.size() == 0 || fragments.get(0).getView() == null || fragments.get(1).getView() == null) {
                        fragments.clear();
                        List<Fragment> list = getSupportFragmentManager().getFragments();
                        fragments.addAll(list);
                        adapter.notifyDataSetChanged();
                        left = (QuestionListFragment) fragments.get(0);
                        right = (QuestionListFragment) fragments.get(1);
                    }
                    ((QuestionListFragment) fragments.get(orderlistViewpager.getCurrentItem())).showFilterPopWindow(context,pos);
                } catch (Exception e) {
                    // Recovery is to start a fresh copy of this screen and finish this one, which
                    // drops any filter state.
                    e.printStackTrace();
                    startActivity(new Intent(context, MyQuestionActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Pager adapter over a fixed fragment list with titles for the tab layout.
     */
    public static class MyQuesFragmentAdapter extends MyFragmentAdapter {

        public MyQuesFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
            super(fragmentManager, fragments, titles);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }


        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE makes the pager treat every page as changed after
            // notifyDataSetChanged, so a rebuilt fragment list is picked up.
            return POSITION_NONE;
        }

    }


}
