/*
 * Feeds three page fragments to a FragmentPagerAdapter; they are created once in the constructor
 * in picture, video, setting order, and the page count is the list size.
 */
package com.app.menu;

import Fragment.PictureFragment;
import Fragment.SettingFragment;
import Fragment.VideoFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList fragments = new ArrayList();

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that every current page is gone when
        // notifyDataSetChanged runs, so it removes and re-adds the pages.
        return POSITION_NONE;
    }

    final PagerFragment owner;

    public TabPagerAdapter(PagerFragment pagerFragment, FragmentManager fm) {
        super(fm);
        owner = pagerFragment;

        fragments.add(new PictureFragment());
        fragments.add(new VideoFragment());
        fragments.add(new SettingFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor; FragmentPagerAdapter calls this only when
        // its manager holds no fragment under this position's tag.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
