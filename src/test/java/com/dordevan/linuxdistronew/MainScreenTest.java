package com.dordevan.linuxdistronew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dordevan.linuxdistronew.activities.ActivityFavoritesFragment;
import com.dordevan.linuxdistronew.activities.ActivityFeedsFragment;
import com.dordevan.linuxdistronew.activities.ActivityMainFragment;
import com.dordevan.linuxdistronew.activities.ActivitySettingsFragment;
import com.dordevan.linuxdistronew.activities.ActivityTagsFragment;
import com.dordevan.linuxdistronew.activities.MostRecentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test public void startShowsFivePagesWithTagsFirst() {
        ActivityMainFragment activity = Robolectric.setupActivity(ActivityMainFragment.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(5, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof ActivityFeedsFragment);
        assertTrue(adapter.getItem(1) instanceof ActivityTagsFragment);
        assertTrue(adapter.getItem(2) instanceof MostRecentFragment);
        assertTrue(adapter.getItem(3) instanceof ActivityFavoritesFragment);
        assertTrue(adapter.getItem(4) instanceof ActivitySettingsFragment);
        assertEquals(1, pager.getCurrentItem());
    }
}
