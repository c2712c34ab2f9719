package com.dordevan.linuxdistronew;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordevan.linuxdistronew.activities.ActivityMainFragment;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start for a local run (scripts/start.sh, which points the http proxy at
 * stubs/server.py): opens the launcher activity as a user would, saves the first feed, and prints
 * what each page of the main screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test public void start() throws InterruptedException {
        // the app's store leaves its databases open: keep those warnings out of the printout
        CloseGuard.setEnabled(false);
        ActivityMainFragment activity = Robolectric.setupActivity(ActivityMainFragment.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        System.out.println("Showing page " + pager.getCurrentItem());
        for (int page = 0; page < pages.getCount(); page++) {
            pager.setCurrentItem(page);
            AdapterView<?> list = null;
            // the most recent page reads its feed on a thread of its own: give it ten seconds
            for (int wait = 0; wait < 100 && (list == null || list.getAdapter() == null); wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                list = findList(pages.getItem(page).getView());
                if (list == null) break;
                Thread.sleep(100);
            }
            System.out.println("\n== page " + page + ": " + pages.getItem(page).getClass().getSimpleName());
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                System.out.println("  " + texts(row));
                if (page == 0 && i == 0) {
                    row.findViewById(R.id.save).performClick();
                    System.out.println("  (tapped save: " + texts(row) + ")");
                }
            }
        }
    }

    private static AdapterView<?> findList(View view) {
        if (view instanceof AdapterView) return (AdapterView<?>) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) all.append(all.length() > 0 ? " | " : "").append(text);
        }
        return all.toString();
    }
}
