/*
 * Hosts two route-list fragments in a tabbed view pager and sends the title-bar plus icon to
 * whichever page is showing. initView builds the fragment list and the title list in the same
 * order. The adapter pairs them by index, and JTabLayout then takes its tabs from the pager. The
 * two fragment fields are kept so the click listener can call addRoute on the fragment of the
 * current page.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.adapter.MyFragmentAdapter;
import com.liang.widget.JTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserCarNewRouteActivity extends BaseActivity {

    @BindView(R.id.plugin_route_new_tab)
    JTabLayout jTabLayout;
    @BindView(R.id.plugin_route_new_viewpager)
    ViewPager viewPager;
    /**
     * Set in initView and read by the plus-icon listener; null until initView has run.
     */
    private UserCarQRRouteFragment userCarQRRouteFragment;
    private UserCarOftenRouteFragment userCarOftenRouteFragment;

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_often_route_new;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {


        // The titles must stay in the same order as the fragments added below, because the adapter
        // matches title and fragment by position.
        String[] str = new String[]{"我的路线", "常规路线"};
        List<Fragment> list = new ArrayList<>();
        list.add(userCarQRRouteFragment = UserCarQRRouteFragment.newInstance());
        list.add(userCarOftenRouteFragment = UserCarOftenRouteFragment.newInstance());

        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), list,
                Arrays.asList(str));
        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tab layout can build one tab per adapter page.
        jTabLayout.setupWithViewPager(viewPager);


        getRight_img().setImageResource(R.drawable.plugin_driver_ic_jia);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from addRoute is printed and swallowed, so a failing fragment does
                // not close the activity.
                try {
                    // Page 0 is the QR-route fragment because it was added first; every other
                    // index goes to the often-route fragment.
                    if (viewPager.getCurrentItem() == 0) {
                        userCarQRRouteFragment.addRoute();
                    } else {
                        userCarOftenRouteFragment.addRoute();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
