/*
 * Checks the top-ten and top-fifty screens, each started with JSON in the "jsonarray" extra, and
 * the distro view that a top-fifty tap fetches. Before each test a MockWebServer is started and
 * set as the JVM http proxy, and after the test it is removed. MainScreenTest reuses the two
 * static proxy helpers.
 */
package com.dordevan.linuxdistronew;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevan.linuxdistronew.topfifty.DistroTopFifty;
import com.dordevan.linuxdistronew.topfifty.DistroView;
import com.dordevan.linuxdistronew.topten.DistroTopTen;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RankingScreensTest {

    private final MockWebServer server = new MockWebServer();

    @Before public void setUp() throws Exception {
        startProxy(server);
    }

    @After public void tearDown() throws Exception {
        stopProxy(server);
    }

    /** Starts the server and points the app's fixed http hosts at it through the JVM proxy setting. */
    static void startProxy(MockWebServer server) throws IOException {
        server.start();
        // System properties are global to the JVM, so every plain http request in the process goes
        // to the server until stopProxy clears them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    static void stopProxy(MockWebServer server) throws IOException {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private static <T extends Activity> T start(Class<T> type, String json) {
        return Robolectric.buildActivity(type, new Intent().putExtra("jsonarray", json)).setup().get();
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test public void topTenRowsShowTitleAndIndentedText() {
        ListView list = start(DistroTopTen.class, "[{title:'Debian',text:'Stable.',url:''},"
                + "{title:'Arch',text:'Rolling.',url:''}]").findViewById(R.id.distrotopten);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Arch", text(list, 1, R.id.title));
        // Top-ten text is indented by three spaces, as in distro news.
        assertEquals("   Rolling.", text(list, 1, R.id.text));
    }

    @Test public void topFiftyTapIsRefusedOfflineThenOpensFetchedDistroView() throws Exception {
        // Each top-fifty entry carries an id; tapping row 1 must request distro.php with that
        // entry's id, 7.
        DistroTopFifty activity = start(DistroTopFifty.class, "[{title:'Debian',id:3},{title:'Mint',id:7}]");
        ListView list = activity.findViewById(R.id.distrotopfifty);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Mint", text(list, 1, R.id.title));

        NewsScreensTest.assertTapRefusedOffline(activity, list);
        // A request count of zero after the refused tap shows that the refusal comes before any
        // fetch.
        assertEquals(0, server.getRequestCount());

        // The response has a distropost field as well as title, text and url; the view is checked
        // for title and text.
        server.enqueue(new MockResponse().setBody(
                "[{\"title\":\"Mint\",\"text\":\"Cinnamon.\",\"url\":\"\",\"distropost\":\"http://distrolist.example/p/7\"}]"));
        list.performItemClick(null, 1, 1);
        // The started intent is waited for rather than read at once, because the start follows the
        // network response.
        Intent started = TagsPageTest.waitForStarted(activity);
        assertEquals("GET http://distrolist.example/app/distro.php?id=7 HTTP/1.1", server.takeRequest().getRequestLine());
        assertEquals(DistroView.class.getName(), started.getComponent().getClassName());

        ActivityController<DistroView> controller = Robolectric.buildActivity(DistroView.class, started).setup();
        DistroView view = controller.get();
        assertEquals("Mint", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Cinnamon.", ((TextView) view.findViewById(R.id.text)).getText().toString());
        Button button = view.findViewById(R.id.btnname);
        // Clicking the expand button restores the full height and sets its label to "collapse"; a
        // second click sets it back to "expand".
        NewsScreensTest.assertExpandKeepsFullHeightAfterRefocus(controller, button::performClick);
        assertEquals("collapse", button.getText().toString());
        button.performClick();
        assertEquals("expand", button.getText().toString());
    }
}
