/*
 * Drives the main screen under Robolectric by starting ActivityMainFragment, swiping its pager,
 * tapping row views and reading each intent the taps start from the shadow activity. The tests
 * share the activity and pager fields that start() sets, so start() must run before showPage or
 * nextStarted. They cover the page order, saving a feed and finding it on the favorites page, and
 * a most-recent article loaded from a mock server reached through the JVM http proxy.
 */
package com.dordevan.linuxdistronew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dordevan.linuxdistronew.activities.tags.TagActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevan.linuxdistronew.activities.ActivityFavoritesFragment;
import com.dordevan.linuxdistronew.activities.ActivityFeedsFragment;
import com.dordevan.linuxdistronew.activities.ActivityMainFragment;
import com.dordevan.linuxdistronew.activities.ActivitySettingsFragment;
import com.dordevan.linuxdistronew.activities.ActivityTagsFragment;
import com.dordevan.linuxdistronew.activities.MostRecentFragment;
import com.dordevan.linuxdistronew.activities.tags.TagActivity;
import com.dordevan.linuxdistronew.db.DbAccess;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ActivityMainFragment activity;
    private ViewPager pager;

    /**
     * Idling the main looper lets the pager create or attach the page's fragment view before it is
     * read. The list is then found under the id listview in that fragment's view.
     */
    private ListView showPage(int page) {
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        return pages.getItem(page).getView().findViewById(R.id.listview);
    }

    private void start() {
        activity = Robolectric.setupActivity(ActivityMainFragment.class);
        pager = activity.findViewById(R.id.viewpager);
    }

    /**
     * Each call consumes the next recorded start, so two taps need two calls, and a tap that
     * started nothing gives null.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Right after start the current page must be 1, the tags page, not 0. Page 4 is then swiped to
     * and idled so that its view gets created.
     */
    @Test public void startShowsFivePagesWithTagsFirst() {
        start();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(5, pages.getCount());
        assertTrue(pages.getItem(0) instanceof ActivityFeedsFragment);
        assertTrue(pages.getItem(1) instanceof ActivityTagsFragment);
        assertTrue(pages.getItem(2) instanceof MostRecentFragment);
        assertTrue(pages.getItem(3) instanceof ActivityFavoritesFragment);
        assertTrue(pages.getItem(4) instanceof ActivitySettingsFragment);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(pages.getItem(4).getView());
    }

    @Test public void savedFeedShowsOnFavoritesOpensAndIsDeleted() {
        start();
        ListView feeds = showPage(0);
        assertEquals(com.dordevan.linuxdistronew.model.FeedModel.getAllFeedModels().size(), feeds.getAdapter().getCount());
        android.view.View row = feeds.getAdapter().getView(0, null, feeds);
        TextView title = row.findViewById(R.id.title);
        assertEquals("linux-magazine.com", title.getText().toString());
        // The first feed row is linux-magazine.com; tapping its title opens TagActivity with that
        // feed's URL array under "links" and the key TECH_LINUX_MAGAZINE under "tag".
        title.performClick();
        Intent opened = nextStarted();
        assertEquals(TagActivity.class.getName(), opened.getComponent().getClassName());
        assertArrayEquals(Feeds.EN.TECH_LINUX_MAGAZINE, (String[]) opened.getSerializableExtra("links"));
        assertEquals("TECH_LINUX_MAGAZINE", opened.getStringExtra("tag"));

        TextView save = row.findViewById(R.id.save);
        // After two taps the label still reads "saved" and the store holds one tag, so a repeated
        // save neither undoes the save nor adds a duplicate.
        save.performClick();
        save.performClick();
        assertEquals("saved", save.getText().toString());
        assertEquals(1, DbAccess.getAllTags(activity).size());

        // Making page 3 visible triggers its reload from the store, so the saved feed shows as its
        // only row and opens the same URLs as the feed page.
        ListView favorites = showPage(3);
        assertEquals(1, favorites.getAdapter().getCount());
        android.view.View favorite = favorites.getAdapter().getView(0, null, favorites);
        favorite.findViewById(R.id.title).performClick();
        opened = nextStarted();
        assertEquals(TagActivity.class.getName(), opened.getComponent().getClassName());
        assertArrayEquals(Feeds.EN.TECH_LINUX_MAGAZINE, (String[]) opened.getSerializableExtra("links"));

        // The tag view of a favorites row deletes that favorite; both the adapter and the store
        // must be empty afterwards.
        favorite.findViewById(R.id.tag).performClick();
        assertEquals(0, favorites.getAdapter().getCount());
        assertTrue(DbAccess.getAllTags(activity).isEmpty());

        // an article starred on another page shows on the next swipe and opens as a web page
        DbAccess.insertTag(activity, "http://news.example/a1");
        // Swiping away and back makes the favorites page visible again, which rereads the store.
        // The link is no feed or tag key, so its row has a null type and null URLs and opens
        // WebviewActivity instead of TagActivity.
        showPage(2);
        favorites = showPage(3);
        favorites.getAdapter().getView(0, null, favorites).findViewById(R.id.title).performClick();
        opened = nextStarted();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://news.example/a1", opened.getStringExtra("link"));
    }

    /**
     * The first queued response is held back two seconds so the page's first load is still waiting
     * when its view is rebuilt. The second, immediate response serves any later request.
     */
    @Test public void mostRecentArticleOpensInWebview() throws Exception {
        MockWebServer server = new MockWebServer();
        String feed = "<rss><channel><item><title>Kernel 7</title>"
            + "<link>http://news.example/k7</link><description>New kernel</description>"
            + "<pubDate>Tue, 10 Jun 2025 04:00:00 GMT</pubDate></item></channel></rss>";
        server.enqueue(new MockResponse().setBody(feed).setBodyDelay(2, TimeUnit.SECONDS));
        server.enqueue(new MockResponse().setBody(feed));
        RankingScreensTest.startProxy(server);
        try {
            start();
            // the page's view is dropped and made again while its first load still waits
            pager.setCurrentItem(4, false);
            // Polls until the list of page 2 has an adapter; each poll goes through showPage,
            // which swipes back to page 2 and idles.
            waitFor(() -> showPage(2).getAdapter() != null);
            ListView list = showPage(2);
            // The request goes through the proxy, so its request line carries the absolute URL of
            // the feed host.
            assertEquals("GET http://www.infoworld.com/category/linux/index.rss HTTP/1.1",
                server.takeRequest().getRequestLine());
            assertEquals(1, list.getAdapter().getCount());
            // The pubDate loses its weekday and zone: "Tue, 10 Jun 2025 04:00:00 GMT" is shown as
            // "10 Jun 2025 04:00:00".
            assertEquals("10 Jun 2025 04:00:00", ((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.date)).getText().toString());
            // Runs the list's item click listener for position 0 with no row view.
            list.performItemClick(null, 0, 0);
            Intent opened = nextStarted();
            assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("http://news.example/k7", opened.getStringExtra("link"));

            // Building the started intent into a real WebviewActivity checks that the "link" extra
            // reaches loadUrl.
            WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, opened).setup().get();
            WebView webView = page.findViewById(R.id.webview);
            assertEquals("http://news.example/k7", shadowOf(webView).getLastLoadedUrl());
        } finally {
            RankingScreensTest.stopProxy(server);
        }
    }
}
