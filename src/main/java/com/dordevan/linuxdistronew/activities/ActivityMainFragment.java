/*
 * Supplies the five pages of the main view pager, each with an empty title, and opens the pager on
 * the second page.
 */
package com.dordevan.linuxdistronew.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dordevan.linuxdistronew.MainFragment;

public class ActivityMainFragment extends MainFragment {

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override public void setUpViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        ActivityFeedsFragment f1 = new ActivityFeedsFragment();
        ActivityTagsFragment f2 = new ActivityTagsFragment();
        ActivityFavoritesFragment f3 = new ActivityFavoritesFragment();
        MostRecentFragment f4 = new MostRecentFragment();
        ActivitySettingsFragment f5 = new ActivitySettingsFragment();
        adapter.addFragment(f1, "");
        adapter.addFragment(f2, "");
        // Pages are added in a different order from their variable numbers: most recent is third
        // and favorites fourth, which leaves tags at index 1 for the starting page.
        adapter.addFragment(f4, "");
        adapter.addFragment(f3, "");
        adapter.addFragment(f5, "");
        viewPager.setAdapter(adapter);


        // start on the tags page
        viewPager.setCurrentItem(1);
    }
}
