/*
 * Pager adapter that passes its fragments and titles unchanged to MyFragmentAdapter, then changes
 * how pages are refreshed and removed.
 */
package com.lansabex.hyb_wangyun_android.order.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lansabex.hyb_wangyun_android.core.adapter.MyFragmentAdapter;

import java.util.List;

public class MyMessageFragmentAdapter extends MyFragmentAdapter {
    public MyMessageFragmentAdapter(FragmentManager mFragmentManager, List<Fragment> mFragments, List<String> titles) {
        super(mFragmentManager, mFragments,titles);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page marks each page as changed, so a data-set change
        // makes the pager ask for every page again.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留已创建的Fragment
    }
}
