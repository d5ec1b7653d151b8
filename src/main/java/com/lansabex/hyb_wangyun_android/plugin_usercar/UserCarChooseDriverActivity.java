/*
 * Builds the driver-choosing screen as a ViewPager of one or two fragments, chosen in initView
 * from intent extras. In add-route mode only the right fragment is shown. In order-list mode only
 * the left fragment is shown. Otherwise the left fragment gets the original extras and the right
 * fragment gets a copy flagged isBatchOrder. The tab bar is hidden when there is a single page.
 * The plus image in the title bar opens AddDriverActivity, and its visibility follows the mode and
 * the selected page.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.adapter.MyFragmentAdapter;
import com.lansabex.hyb_wangyun_android.plugin_driver.AddDriverActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.SelectDriverListModel;
import com.liang.widget.JTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserCarChooseDriverActivity extends BaseActivity {

    @BindView(R.id.chooseDriverViewPager)
    ViewPager chooseDriverViewPager;
    @BindView(R.id.chooseDriverTabLayout)
    JTabLayout chooseDriverTabLayout;

    private List<SelectDriverListModel> listBeans = new ArrayList<>();
    private Drawable leftUnChecked, leftChecked;
    private boolean isFromBatchOrder;//是否是来自批量订单管理页面
    private boolean isBatchOrder;
    private List<SelectDriverListModel> selectDriverList = new ArrayList<>();
    private List<SelectDriverListModel> searchBeans = new ArrayList<>();
    private boolean isFromAddRoute = false;//来自添加路线页面
    private boolean isFromOrderList = false;//来自发单页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan the window instead of resizing it when the soft keyboard opens over the fragments'
        // input fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * The tab bar follows the title bar's visibility, except in add-route mode, where it must stay
     * gone because there is only one page.
     */
    public void setTitleLayoutVisibility(int visibility) {
        getTitle_layout().setVisibility(visibility);
        if (isFromAddRoute) {
            chooseDriverTabLayout.setVisibility(View.GONE);
        } else {
            chooseDriverTabLayout.setVisibility(visibility);
        }
    }

    @Override
    public void initView() {
        getTitle_layout().setBackgroundColor(Color.parseColor("#ffffff"));
        getCenter_txt().setText("选择司机");
        isFromBatchOrder = getIntent().getBooleanExtra("isBatchOrder", false);
        isFromAddRoute = getIntent().getBooleanExtra("isFromAddRoute", false);
        // Calling equals on the literal means a missing "isOrderList" extra gives false instead of
        // throwing.
        isFromOrderList = "orderlist".equals(getIntent().getStringExtra("isOrderList"));
        boolean enable = getIntent().getBooleanExtra("enable", false);
        getRight_img().setImageResource(R.drawable.plugin_driver_ic_jia);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddDriverActivity.class);
                startActivity(intent);
            }
        });

        String[] tab = new String[]{"指派发单", "批量发单"};
        List<Fragment> mFragmentList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (isFromAddRoute) {
            if (enable) {
                getRight_img().setVisibility(View.VISIBLE);
            }
            mFragmentList.add(UserCarChooseDriverRightFragment.newInstance(bundle));
        } else if (isFromOrderList) {
            getRight_img().setVisibility(View.GONE);
            mFragmentList.add(UserCarChooseDriverLeftFragment.newInstance(bundle));
        } else {
            getRight_img().setVisibility(View.GONE);
            mFragmentList.add(UserCarChooseDriverLeftFragment.newInstance(bundle));
            // The left page keeps the original extras, so the isBatchOrder flag and any replaced
            // list reach only the right page through this copy.
            bundle = new Bundle();
            bundle.putAll(getIntent().getExtras());
            bundle.putBoolean("isBatchOrder", true);
            // Outside batch order management, the right page receives an empty driverIdsList,
            // which overrides any list copied from the intent.
            if (!isFromBatchOrder) {
                bundle.putSerializable("driverIdsList", (Serializable) new ArrayList<>());
            }
            mFragmentList.add(UserCarChooseDriverRightFragment.newInstance(bundle));
        }
        // Only the add-route and order-list branches add a single fragment; there the tab bar
        // would show a lone tab, so it is hidden.
        if (mFragmentList.size() == 1) {
            chooseDriverTabLayout.setVisibility(View.GONE);
        }
        // With at most two pages, a limit of 3 keeps every page alive, so fragment state such as
        // typed text survives swipes.
        chooseDriverViewPager.setOffscreenPageLimit(3);
        chooseDriverViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList, Arrays.asList(tab)));
        chooseDriverTabLayout.setupWithViewPager(chooseDriverViewPager);
        // The listener below is attached only after this point, so selecting the batch page here
        // does not fire onPageSelected. That is why the plus image is shown by hand.
        if (!isFromAddRoute) {
            if (isFromBatchOrder) {
                chooseDriverViewPager.setCurrentItem(mFragmentList.size() - 1);
                getRight_img().setVisibility(View.VISIBLE);
            }
        }
        chooseDriverViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try {
                    // Any exception from closing the keyboard is only printed, so a page swipe
                    // never fails because of it.
                    Utils.closeInputMethod(context, getCurrentFocus());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // In the two-page layout, index 1 is the batch page and the only one that shows
                // the plus image. Single-page modes never select index 1.
                if (position == 1) {
                    getRight_img().setVisibility(View.VISIBLE);
                } else {
                    getRight_img().setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_choose_driver;
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

}
