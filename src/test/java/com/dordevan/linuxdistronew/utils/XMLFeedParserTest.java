/*
 * Plain JUnit tests of XMLFeedParser on feeds served by a MockWebServer. They cover field
 * extraction, the getMostRecent path that neither pauses nor notifies, and the pause after ten
 * items that getNextTen resumes and stop ends. They also show that start re-enables fetching after
 * stop.
 */
package com.dordevan.linuxdistronew.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dordevan.linuxdistronew.AppCache;
import com.dordevan.linuxdistronew.model.ArticleModel;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;

public class XMLFeedParserTest {

    /**
     * The first item covers surrounding whitespace in title and link, and image URLs from
     * media:thumbnail, media:content and an img inside CDATA HTML. The relative "/rel" URL is not
     * kept. The description is stripped of tags to "Hi there". The second item has an empty
     * media:content and a date text that is kept as written.
     */
    private static final String ITEMS = "<item><title> A\n</title><link> http://a/1 </link>"
            + "<media:thumbnail url=\"http://i/t\"/><media:content url=\"http://i/c\"/>"
            + "<media:content url=\"/rel\"/>"
            + "<description><![CDATA[<p>Hi <b>there</b><img src=\"http://i/d\"></p>]]></description>"
            + "<pubDate>Tue, 10 Jun 2003 04:00:00 GMT</pubDate></item>"
            + "<item><title>B</title><media:content/><pubDate>yesterday</pubDate></item>";

    private final MockWebServer server = new MockWebServer();
    /**
     * Thread-safe list because the listener runs on the fetch thread while the test thread reads
     * its size.
     */
    private final List<ArticleModel> heard = new CopyOnWriteArrayList<>();
    private final XMLFeedParser parser = new XMLFeedParser().setListener(heard::add);

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * Wraps each body in a feed element and queues it; every call returns the same /feed URL,
     * served in queue order.
     */
    private String serve(String... bodies) {
        for (String body : bodies) {
            server.enqueue(new MockResponse().setBody("<feed>" + body + "</feed>"));
        }
        return server.url("/feed").toString();
    }

    /**
     * Atom-style entries titled e0 to e(n-1).
     */
    private static String entries(int n) {
        StringBuilder feed = new StringBuilder();
        for (int i = 0; i < n; i++) {
            feed.append("<entry><title>e").append(i).append("</title></entry>");
        }
        return feed.toString();
    }

    private static void assertItems(List<ArticleModel> got, String date) {
        ArticleModel a = got.get(0);
        assertEquals("A", a.getTitle());
        assertEquals("http://a/1", a.getLink());
        assertEquals(List.of("http://i/t", "http://i/c", "http://i/d"), a.getImg());
        assertEquals("Hi there", a.getDesc());
        assertEquals(date, a.getDate());
        assertEquals("B", got.get(1).getTitle());
        assertTrue(got.get(1).getImg().isEmpty());
        assertEquals("yesterday", got.get(1).getDate());
    }

    /**
     * Runs the fetch on its own thread and spins until ten items are heard and the thread sits in
     * WAITING, or the thread dies. The assertions then require it to be alive with exactly ten, so
     * it paused rather than finished.
     */
    private Thread fetchUntilPaused(String url) throws InterruptedException {
        Thread fetch = new Thread(() -> {
            try {
                parser.startFetchArticles(url);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        fetch.start();
        while (fetch.isAlive() && (heard.size() < 10 || fetch.getState() != Thread.State.WAITING)) {
            Thread.sleep(5);
        }
        assertTrue(fetch.isAlive());
        assertEquals(10, heard.size());
        return fetch;
    }

    @Test
    public void fetchParsesItemsAndTellsListener() throws Exception {
        parser.startFetchArticles(serve(ITEMS));

        assertEquals(2, parser.getArticleModels().size());
        // startFetchArticles drops the "Tue, " weekday prefix; getMostRecent also drops the " GMT"
        // suffix.
        assertItems(parser.getArticleModels(), "10 Jun 2003 04:00:00 GMT");
        assertEquals(parser.getArticleModels(), heard);
    }

    @Test(timeout = 10000)
    public void mostRecentCutsDateTailAndNeverPausesOrNotifies() throws Exception {
        String url = serve(ITEMS + entries(10), ITEMS + entries(10));
        List<ArticleModel> got = parser.getMostRecent(url);
        parser.getMostRecent(url);

        // 2 items plus 10 entries makes 12, past the ten-item pause, yet the call returned without
        // resuming.
        assertEquals(12, got.size());
        // The result is also cached under the feed URL.
        assertEquals(12, ((List<?>) ((AppCache) AppCache.getInstance()).get(url)).size());
        assertItems(got, "10 Jun 2003 04:00:00");
        assertEquals("e9", got.get(11).getTitle());
        // getMostRecent leaves both the listener and getArticleModels untouched.
        assertTrue(heard.isEmpty());
        assertTrue(parser.getArticleModels().isEmpty());
    }

    @Test(timeout = 10000)
    public void fetchPausesAfterTenUntilNextTen() throws Exception {
        Thread fetch = fetchUntilPaused(serve(entries(12)));
        assertEquals("e9", heard.get(9).getTitle());

        // Releases the pause; the last two entries arrive and the fetch thread ends.
        parser.getNextTen();
        fetch.join(5000);

        assertFalse(fetch.isAlive());
        assertEquals(12, heard.size());
        assertEquals(12, parser.getArticleModels().size());
    }

    @Test(timeout = 10000)
    public void nextTenOrStopCalledJustBeforeThePauseStillEndIt() throws Exception {
        XMLFeedParser early = new XMLFeedParser();
        // The item with id 9 is the tenth, so getNextTen is called just before the pause would
        // begin. The fetch runs on the test thread, so a lost resume would hang it until the
        // timeout.
        early.setListener(a -> { if (a.getId() == 9) early.getNextTen(); });
        early.startFetchArticles(serve(entries(12)));
        assertEquals(12, early.getArticleModels().size());

        XMLFeedParser stopped = new XMLFeedParser();
        stopped.setListener(a -> { if (a.getId() == 9) stopped.stop(); });
        stopped.startFetchArticles(serve(entries(12)));
        // A stop requested just before the pause ends the fetch at ten items.
        assertEquals(10, stopped.getArticleModels().size());
    }

    @Test(timeout = 30000)
    public void stopEndsPausedFetchAndStartAllowsAnother() throws Exception {
        // Repeated 20 times to exercise the race between entering the pause and stop; start resets
        // the parser after each previous stop.
        for (int i = 0; i < 20; i++) {
            heard.clear();
            parser.start();
            Thread fetch = fetchUntilPaused(serve(entries(12)));
            parser.stop();
            fetch.join(5000);
            assertFalse(fetch.isAlive());
            assertEquals(10, heard.size());
        }

        String url = serve(entries(3), entries(3));
        parser.startFetchArticles(url);
        // Still stopped from the loop's last stop, so this fetch adds no items.
        assertEquals(10, heard.size());

        parser.start();
        parser.startFetchArticles(url);
        // After start, the three entries are heard, taking the count to 13.
        assertEquals(13, heard.size());
    }
}
