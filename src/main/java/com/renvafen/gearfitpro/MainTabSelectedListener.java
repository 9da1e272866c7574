package com.renvafen.gearfitpro;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.renvafen.gearfitprolittle.R;

/**
 * Tab to pager: shows the tapped tab's page and records it as the selected tab (read by Back).
 */
final class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((ViewPager) activity.findCachedView(R.id.myviewpager)).setCurrentItem(tab.getPosition());
        MainActivity.setSelectedTab(activity, tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
