/*
 * Supplies the main pager's tabs: home, notifications and wallpaper fragments at positions 0, 1
 * and 2, each with a fixed title string. The page count comes from the caller and is returned
 * unchanged.
 */
package com.renvafen.gearfitpro.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    private int pageCount;

    public MainPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position. Any
        // position other than 0 to 2 yields null, so the count passed in should not exceed 3.
        switch (position) {
            case 0: {
                return MainFragment.Companion.newInstance();
            }
            case 1: {
                return NotificationsFragment.Companion.newInstance();
            }
            case 2: {
                return WallpaperFragment.Companion.newInstance();
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: {
                return "home";
            }
            case 1: {
                return "applications";
            }
            case 2: {
                return "wallpapper";
            }
            default: {
                return null;
            }
        }
    }
}
