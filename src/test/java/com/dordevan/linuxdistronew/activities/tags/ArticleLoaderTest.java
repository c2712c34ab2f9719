/*
 * Checks that ArticleLoader, given several feed URLs, replays the articles already held in
 * AppCache to the parser's listener without a request and fetches only the others. Freshly parsed
 * articles are then stored in the cache under their URL.
 */
package com.dordevan.linuxdistronew.activities.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordevan.linuxdistronew.AppCache;
import com.dordevan.linuxdistronew.model.ArticleModel;
import com.dordevan.linuxdistronew.utils.XMLFeedParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleLoaderTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Titles in the order the listener heard them, used to check that cached articles are replayed
     * before fetched ones.
     */
    private final List<String> heard = new ArrayList<>();
    private final XMLFeedParser parser = new XMLFeedParser().setListener(a -> heard.add(a.getTitle()));
    /**
     * AppCache.getInstance returns one shared object, so the setUp eviction keeps entries from one
     * test out of the next.
     */
    private final AppCache<List<ArticleModel>> cache = AppCache.getInstance();

    @Before
    public void setUp() {
        cache.getCache().evictAll();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * Stores articles that carry only a title under the mock server's URL for path. The key must
     * be the exact string the loader looks up, so it is taken from server.url.
     */
    private String cached(String path, String... titles) {
        List<ArticleModel> articles = new ArrayList<>();
        for (String title : titles) {
            ArticleModel article = new ArticleModel();
            article.setTitle(title);
            articles.add(article);
        }
        String url = server.url(path).toString();
        cache.put(url, articles);
        return url;
    }

    private List<ArticleModel> load(String... urls) {
        // Calls loadInBackground directly, so the load runs synchronously on the test thread.
        return new ArticleLoader(RuntimeEnvironment.getApplication(), urls, parser).loadInBackground();
    }

    private static List<String> titles(List<ArticleModel> articles) {
        return articles.stream().map(ArticleModel::getTitle).collect(Collectors.toList());
    }

    @Test
    public void cachedUrlIsReplayedAndUncachedOneFetched() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "<rss><item><title>f1</title></item><item><title>f2</title></item></rss>"));
        String fresh = server.url("/fresh").toString();

        List<ArticleModel> result = load(cached("/cached", "c1", "c2"), fresh);

        // c1 and c2 come first because the cached URL is listed first in the array given to the
        // loader.
        assertEquals(List.of("c1", "c2", "f1", "f2"), heard);
        // One request in total shows the cached URL was never fetched.
        assertEquals(1, server.getRequestCount());
        assertEquals("/fresh", server.takeRequest().getPath());
        assertEquals(List.of("f1", "f2"), titles(cache.get(fresh)));
        // Only inclusion of the fetched titles is checked, not order or the presence of cached
        // ones.
        assertTrue(titles(result).containsAll(List.of("f1", "f2")));
    }
}
