/*
 * Shows the customer-service centre: a tab strip over three pages of common questions, a hotline
 * call dialog, and a feedback menu in the title bar. initView sets the title texts, then initData
 * builds one QuesFragment per title and wires the tabs to the pager. The title list, the icon
 * array and the fragment list are all read by the same position. Tab changes and the hotline tap
 * are reported as MobclickAgent events. The right title text opens a popup that leads to the
 * feedback form or to the user's own feedback list.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ContactCenterActivity extends BaseActivity<ContactPresenter> implements ContactView {

    @BindView(R.id.contactTabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.contact_viewPager)
    ViewPager contactViewPager;
    @BindView(R.id.ll_contact_customer)
    LinearLayout llContactCustomer;
    private MyAdapter myAdapter;
    private List<Fragment> fragmentList;
    private List<String> mDatas;
    /**
     * Icons are indexed by the same position as mDatas, so this array needs at least as many
     * entries as there are titles; with three titles, indices 0 to 2 are read.
     */
    private int[] IconImg = {R.drawable.plugin_certification_icon_ques_base, R.drawable.plugin_certification_icon_ques_order, R.drawable.plugin_certification_icon_ques_pay};
    /**
     * Holds the last menu built, so showPopWindow can dismiss a visible one before making another
     * and the menu's own items can close it.
     */
    private PopupWindow popupWindow;
    @Override
    public ContactPresenter initPresenter() {
        return new ContactPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.plugin_certification_activity_contact_center;
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        getCenter_txt().setText("客服中心");
        getRight_txt().setText("问题反馈");
        initData();
        getRight_txt().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showPopWindow();
            }
        });
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mDatas.add("基础问题");
        mDatas.add("订单问题");
        mDatas.add("支付问题");
        fragmentList = new ArrayList<>();
        Fragment fragment;
        // Position i becomes the fragment's tab argument, which QuesFragment sends as question
        // type i+1; the second page, for example, asks for type "2".
        for (int i = 0; i < mDatas.size(); i++) {
            fragment = QuesFragment.newInstance(i);
            fragmentList.add(fragment);
        }
        // The custom tab layout and its title view id are set before setViewPager, so the tabs
        // built for the pages use that layout.
        tabLayout.setCustomTabView(R.layout.custom_tab_hz, R.id.news_title);
        tabLayout.setTabStripWidth(ScreenUtils.dip2px(context, 20));
        tabLayout.setDistributeEvenly(true);
        // 设置未选中和选中颜色
        tabLayout.setTitleTextColor(Color.BLACK, Color.BLACK);

        // The adapter shares fragmentList, so page count and order follow mDatas: three titles
        // give three pages.
        myAdapter = new MyAdapter(getSupportFragmentManager(), fragmentList);
        contactViewPager.setAdapter(myAdapter);
        tabLayout.setViewPager(contactViewPager);
        // Runs after setViewPager, so each index here lines up with a page the adapter serves;
        // index i gets IconImg[i] and mDatas.get(i).
        for (int i = 0; i < mDatas.size(); i++) {
            // 设置tab图标和文字
            tabLayout.setCustomTabItem(i, IconImg[i], mDatas.get(i));
        }
        // Only onPageSelected does work, logging a separate analytics event for each of the three
        // pages; any other index logs nothing.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0)
                    MobclickAgent.onEvent(context, "Fundamentalquestions_clickrate");
                else if (i == 1)
                    MobclickAgent.onEvent(context, "Orderproblem_clickrate");
                else if (i == 2)
                    MobclickAgent.onEvent(context, "Paymentissues_clickrate");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Serves the prebuilt fragments by position and never creates new ones, so getCount is the
     * size of the list passed in.
     */
    class MyAdapter extends FragmentPagerAdapter {

        private List<Fragment> list;

        public MyAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Left empty, so the base adapter never detaches a page's fragment when it leaves the
         * offscreen range, and each page keeps its loaded list.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        /**
         * Inflates the same custom tab layout and fills its title and icon for a position, reading
         * mDatas and IconImg of the outer activity.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.custom_tab_hz, null);
            TextView tv = v.findViewById(R.id.news_title);
            tv.setText(mDatas.get(position));
            ImageView img = v.findViewById(R.id.imageView_title);
            img.setImageResource(IconImg[position]);
            return v;
        }
    }

    /**
     * A true result from AntiShake.check drops the tap, so rapid repeats don't open several
     * dialogs.
     */
    @OnClick({R.id.ll_contact_customer})
    public void onViewClicked(final View v) {
        if (AntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_contact_customer:
                // 定制 Builder，在这里面添加内容和回调然后显示弹层
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("您正在联系示例客服");
                builder.setMessage("400-000-0000");
                // With cancelable off, Back and outside taps are ignored and only the call or
                // cancel button closes the dialog.
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        StringUtils.call(context, "400-000-0000");
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                // The event is logged on every accepted tap, when the dialog appears, whether or
                // not the user then places the call.
                MobclickAgent.onEvent(context, "Customerservicetelephone_clickrate");
                break;
        }
    }

    /**
     * Rebuilds the feedback menu on each call; a menu still on screen is dismissed first so two
     * never stack.
     */
    private void showPopWindow() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();

        View view = View.inflate(context, R.layout.plugin_certification_pop_contact_detail_menu, null);
        view.findViewById(R.id.pop_fk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                // The menu is closed before the next screen starts so it doesn't stay over this
                // activity.
                popupWindow.dismiss();
                Intent intent = new Intent(context, QuesTicklingActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(context, "Theproblemoffeedback_clickrate");
            }
        });

        view.findViewById(R.id.pop_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(context, MyQuestionActivity.class);
                startActivity(intent);
            }
        });

        // The popup is 120dp wide and placed at x = screen width − 120dp, y = 60dp, so its right
        // edge meets the screen edge; at a density of 3 on a 1080 px screen, 120dp is 360 px and
        // the popup starts at x = 720, y = 180. Focusable lets it take key events such as Back.
        popupWindow = new PopupWindow(view, ScreenUtils.dip2px(context, 120), WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getRight_txt(), Gravity.TOP | Gravity.LEFT,
                ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 120), ScreenUtils.dip2px(context, 60));
    }
}
