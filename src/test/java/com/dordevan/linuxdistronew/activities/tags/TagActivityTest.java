/*
 * Tests TagActivity against a MockWebServer whose dispatcher builds an RSS feed sized by the
 * request path. The list shows ten items, then the rest once scrolled to its end. A feed already
 * read is replayed without a request, and refresh fetches again. Row buttons save a favourite,
 * share the link and open Facebook. waitFor is public and static because TagsPageTest reuses it.
 */
package com.dordevan.linuxdistronew.activities.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.WebviewActivity;
import com.dordevan.linuxdistronew.db.DbAccess;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before public void serveFeeds() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                int items = Integer.parseInt(request.getPath().substring(1, 3));
                StringBuilder rss = new StringBuilder("<rss><channel>");
                for (int i = 0; i < items; i++) {
                    rss.append("<item><title>t").append(i).append("</title><link>http://news.example/")
                        .append(i).append("</link><description>d</description></item>");
                }
                return new MockResponse().setBody(rss.append("</channel></rss>").toString());
            }
        });
        server.start();
    }

    @After public void stopServer() throws Exception {
        server.shutdown();
    }

    private TagActivity open(String path) {
        // One feed URL per activity; setup takes the activity through create, start and resume.
        Intent intent = new Intent().putExtra("links", new String[] {server.url(path).toString()});
        return Robolectric.buildActivity(TagActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 300 times. Each round sleeps 20 ms so background threads progress, then advances
     * the paused main looper 20 ms so posted UI work runs, giving about six seconds. The final
     * assertTrue fails the test if the condition never held.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test public void listPausesAfterTenGoesOnAtItsEndRefreshesAndOpensArticles() throws Exception {
        TagActivity activity = open("/12");
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // After reaching ten, waits again and idles, so the assertion shows the list is paused at
        // ten rather than slow to grow.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getAdapter().getCount());

        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll callback is invoked by hand after selecting the last row, since setSelection
        // alone is not relied on to report an idle scroll.
        activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 12);

        list.performItemClick(null, 3, 3);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://news.example/3", opened.getStringExtra("link"));

        // a feed read before is replayed from the cache
        ListView again = open("/12").findViewById(R.id.listview);
        // A second activity for the same URL reaches all 12 items without any scrolling, and the
        // request count stays at 1, so the feed came from the cache.
        waitFor(() -> again.getAdapter().getCount() == 12);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, again.getAdapter().getCount());
        assertEquals(1, server.getRequestCount());

        // refresh takes a View argument; null is passed because the method is called directly. It
        // causes a second request, and the list pauses at ten again.
        activity.refresh(null);
        waitFor(() -> server.getRequestCount() == 2);
        ListView refreshed = activity.findViewById(R.id.listview);
        waitFor(() -> refreshed.getAdapter().getCount() == 10);
    }

    /**
     * Returns 0 when nothing is shown; otherwise it returns the resource id Robolectric recorded
     * when decoding the bitmap, which tells the two star drawables apart.
     */
    private static int shownResId(ImageView image) {
        return image.getDrawable() == null ? 0
            : shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test public void rowStarSavesShareSendsFacebookOpensDialog() throws Exception {
        TagActivity activity = open("/01");
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        ImageView star = row.findViewById(R.id.favoriteimg);
        waitFor(() -> shownResId(star) == R.drawable.favorite_not_saved);
        row.findViewById(R.id.savefav).performClick();
        // Checked straight after the click, so the save must be done by the time the click
        // returns; the star changes only later.
        assertTrue(DbAccess.isTagSaved(activity, "http://news.example/0"));
        waitFor(() -> shownResId(star) == R.drawable.favorite_saved);

        row.findViewById(R.id.sharebutton).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("http://news.example/0", shared.getStringExtra(Intent.EXTRA_TEXT));

        // INTERNET is granted before the Facebook button is clicked, and the Facebook activity
        // start is asserted only with it in place.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        row.findViewById(R.id.fblinear).performClick();
        assertEquals("com.facebook.FacebookActivity",
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
