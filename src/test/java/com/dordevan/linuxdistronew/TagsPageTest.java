/*
 * Drives the main grid screen under Robolectric and checks four things: each of the 11 tiles gets
 * an image; a row reused for another position is not overwritten when an earlier position's image
 * arrives late; tapping the first tile starts TagActivity with its feed links and tag name;
 * tapping tiles 9 and 10 fetches ranking JSON from a MockWebServer and hands the raw body to the
 * matching ranking screen. RankingScreensTest.startProxy and stopProxy bracket the network part,
 * and waitFor from TagActivityTest does the polling.
 */
package com.dordevan.linuxdistronew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.dordevan.linuxdistronew.activities.tags.TagActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevan.linuxdistronew.activities.ActivityMainFragment;
import com.dordevan.linuxdistronew.activities.tags.TagActivity;
import com.dordevan.linuxdistronew.model.TagModel;
import com.dordevan.linuxdistronew.topfifty.DistroTopFifty;
import com.dordevan.linuxdistronew.topten.DistroTopTen;

import com.squareup.picasso.Picasso;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagsPageTest {

    /**
     * Polls until an activity start has been queued, then removes and returns it. The ranking
     * tiles start their screen only after a network reply, so their intent cannot be read straight
     * after the click, unlike the first tile.
     */
    static Intent waitForStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test public void tagsShowImagesOpenArticlesAndRankingsOpenTheirScreens() throws Exception {
        ActivityMainFragment activity = Robolectric.setupActivity(ActivityMainFragment.class);
        GridView grid = activity.findViewById(R.id.gridview);
        // getView with a null convertView builds a fresh row per position, so each of the 11 image
        // views below is distinct.
        assertEquals(11, grid.getAdapter().getCount());
        ImageView[] images = new ImageView[11];
        for (int i = 0; i < 11; i++) {
            images[i] = grid.getAdapter().getView(i, null, grid).findViewById(R.id.image);
        }
        // Waits on the last tile only; the loop below then requires every earlier tile to have its
        // image by that point as well.
        waitFor(() -> images[10].getDrawable() != null);
        for (ImageView image : images) {
            assertNotNull(image.getDrawable());
        }
        // a row recycled for the second tag keeps its image when the first tag's load lands
        String first = TagModel.getAllTagmodels().get(0).getImagePath();
        // second receives the second tag's image, so its Bitmap can later be compared by identity
        // with what the recycled row shows.
        ImageView second = new ImageView(activity);
        ImageView landed = new ImageView(activity);
        Picasso.with(activity).load(TagModel.getAllTagmodels().get(1).getImagePath()).resize(300, 300).into(second);
        waitFor(() -> second.getDrawable() != null);
        // Dropping the first tag's image from Picasso's memory cache makes its next load go back
        // to the source, so it can finish after the row has been reused.
        Picasso.with(activity).invalidate(first);
        View row = grid.getAdapter().getView(0, null, grid);
        // Reuses the row built for position 0 as the convertView for position 1, as a scrolling
        // grid would.
        grid.getAdapter().getView(1, row, grid);
        // landed requests the same image as the first tag; once it has a drawable, that slower
        // load has completed.
        Picasso.with(activity).load(first).resize(300, 300).into(landed);
        waitFor(() -> landed.getDrawable() != null);
        // Gives any delivery still posted to the main thread time to arrive, then runs it, so a
        // late write to the row would show up in the assertion.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame on the Bitmap requires the row to show the second tag's image object itself,
        // not merely an image of equal content.
        assertSame(((BitmapDrawable) second.getDrawable()).getBitmap(),
            ((BitmapDrawable) ((ImageView) row.findViewById(R.id.image)).getDrawable()).getBitmap());

        grid.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), opened.getComponent().getClassName());
        // Position 0 is the first tag; its links extra must equal the Feeds.EN.TAG.MANJARO array
        // element for element.
        assertArrayEquals(Feeds.EN.TAG.MANJARO, (String[]) opened.getSerializableExtra("links"));
        assertEquals("MANJARO", opened.getStringExtra("tag"));

        MockWebServer server = new MockWebServer();
        // MockWebServer serves queued responses first in, first out, so the top-ten body must be
        // queued before the top-fifty one to match the click order 9, then 10.
        server.enqueue(new MockResponse().setBody("[{\"title\":\"Mint\",\"text\":\"t\",\"url\":\"u\"}]"));
        server.enqueue(new MockResponse().setBody("[{\"title\":\"Mint\",\"id\":\"1\"}]"));
        RankingScreensTest.startProxy(server);
        try {
            grid.performItemClick(null, 9, 9);
            opened = waitForStarted(activity);
            assertEquals(DistroTopTen.class.getName(), opened.getComponent().getClassName());
            // The screen receives the response body unchanged as a string.
            assertEquals("[{\"title\":\"Mint\",\"text\":\"t\",\"url\":\"u\"}]", opened.getStringExtra("jsonarray"));
            // The request line carries the full URL, which shows the app asked for that host and
            // the request reached the mock server through the proxy.
            assertEquals("GET http://distro-feeds.example/app/topten.php HTTP/1.1",
                server.takeRequest().getRequestLine());

            grid.performItemClick(null, 10, 10);
            opened = waitForStarted(activity);
            assertEquals(DistroTopFifty.class.getName(), opened.getComponent().getClassName());
            assertEquals("[{\"title\":\"Mint\",\"id\":\"1\"}]", opened.getStringExtra("jsonarray"));
            assertEquals("GET http://distro-feeds.example/app/topfifty.php HTTP/1.1",
                server.takeRequest().getRequestLine());
        } finally {
            // Sits in finally so it runs even when an assertion above throws.
            RankingScreensTest.stopProxy(server);
        }
    }
}
