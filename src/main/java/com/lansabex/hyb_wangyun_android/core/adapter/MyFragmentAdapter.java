/*
 * ViewPager adapter over a given list of fragments with optional tab titles. A position is used as
 * the index into the fragment list and into the title list, and the count is the fragment list's
 * size. As a FragmentStatePagerAdapter it can destroy pages that are off screen and restore their
 * saved state later.
 */
package com.lansabex.hyb_wangyun_android.core.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentAdapter extends FragmentStatePagerAdapter {
    List<Fragment> list;
    List<String> titles;

    /**
     * Leaves titles null, so pages built this way must not ask for getPageTitle.
     */
    public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    /**
     * titles needs at least as many entries as list, since getPageTitle indexes it by page
     * position.
     */
    public MyFragmentAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.titles = titles;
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
     * Passes straight to the superclass, which saves the fragment's state and removes it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns whatever the superclass creates or restores for this position.
        Object obj = super.instantiateItem(container, position);
        return obj;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
