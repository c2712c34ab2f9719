/*
 * Full-screen list of articles for the feed URLs and title passed in as the "links" and "tag"
 * extras. An XMLFeedParser created here is handed to ArticleLoader. Articles reach the adapter one
 * by one through OnFeedListener and as a whole list in onLoadFinished. Scrolling to the end and
 * stopping asks the parser for its next batch. refresh drops cached feeds and builds a new parser,
 * adapter and loader. Tapping an article opens its link in WebviewActivity.
 */
package com.dordevan.linuxdistronew.activities.tags;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.appevents.AppEventsLogger;
import com.dordevan.linuxdistronew.AppCache;
import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.WebviewActivity;
import com.dordevan.linuxdistronew.model.ArticleModel;
import com.dordevan.linuxdistronew.utils.XMLFeedParser;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TagActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<ArticleModel>>
        , AbsListView.OnScrollListener {

    private ArticleAdapter adapter;
    private XMLFeedParser xmlFeedParser;
    private String[] urls;
    private String tag;
    private int currentFirstVisibleItem = 0;
    private int currentVisibleItemCount = 0;
    private int totalItemCount = 0;
    private int currentScrollState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_tag_news);

        Intent intent = getIntent();
        // FeedAdapter stores a String[] under "links"; this cast depends on that type.
        urls = (String[]) intent.getSerializableExtra("links");
        tag = intent.getStringExtra("tag");

        xmlFeedParser = new XMLFeedParser();
        xmlFeedParser.setListener(new OnFeedListener());

        ListView listView = findViewById(R.id.listview);
        listView.setOnScrollListener(this);
        adapter = new ArticleAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleModel articleModel = (ArticleModel) parent.getItemAtPosition(position);
                Intent packageIntent = new Intent(TagActivity.this, WebviewActivity.class);
                packageIntent.putExtra("link", articleModel.getLink());
                startActivity(packageIntent);

            }
        });

        LoaderManager loaderManager = getLoaderManager();
        // refresh uses the same id 1. initLoader returns an existing loader for that id, and
        // forceLoad starts a fetch even if it already holds data.
        Loader<List<ArticleModel>> articleModelLoader = loaderManager.initLoader(1, null, this);
        articleModelLoader.forceLoad();

    }

    /**
     * The old parser is stopped and detached before its replacement is made, so it cannot keep
     * adding articles to the new adapter. Removing the cache entries makes the loader fetch every
     * URL again instead of replaying cached lists.
     */
    public void refresh(View v) {
        xmlFeedParser.stop();

        xmlFeedParser.clearArticles();
        xmlFeedParser.removeListener();
        AppCache appCache = AppCache.getInstance();

        for (int i = 0; i < urls.length; i++) {
            appCache.remove(urls[i]);
        }

        xmlFeedParser = new XMLFeedParser();
        xmlFeedParser.setListener(new OnFeedListener());

        ListView listView = findViewById(R.id.listview);
        listView.setOnScrollListener(this);
        // A fresh adapter drops every row from the previous load.
        adapter = new ArticleAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Disabling the list for 700 ms keeps a quick double tap from opening the web view
                // twice.
                disableTempView(listView);
                ArticleModel articleModel = (ArticleModel) parent.getItemAtPosition(position);
                Intent packageIntent = new Intent(TagActivity.this, WebviewActivity.class);
                packageIntent.putExtra("link", articleModel.getLink());
                startActivity(packageIntent);
            }
        });
        LoaderManager loaderManager = getLoaderManager();
        // restartLoader drops the old loader, so onCreateLoader builds one bound to the new
        // parser.
        Loader<List<ArticleModel>> articleModelLoader = loaderManager.restartLoader(1, null, this);
        articleModelLoader.forceLoad();
    }

    private void disableTempView(final View v) {
        v.setEnabled(false); // disable clicks on the view

        // The TimerTask runs on the timer's own thread, so re-enabling is posted back with
        // runOnUiThread. Cancelling the timer inside the task lets that thread end.
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                t.cancel();
                TagActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true); // re-enable clicks on the view after a delay of 700 ms
                    }
                });
            }
        }, 700);
    }

    /**
     * Callbacks can arrive on the loader's background thread, so each article is added on the UI
     * thread, in the order received.
     */
    public class OnFeedListener implements XMLFeedParser.OnFeedFinishedListener {
        @Override
        public void onFeedFinished(final ArticleModel articleModel) {
            TagActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.add(articleModel);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener keeps late parser callbacks from reaching this activity's adapter
        // after it is destroyed.
        xmlFeedParser.removeListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public Loader<List<ArticleModel>> onCreateLoader(int id, Bundle args) {
        // Uses the application context so the loader does not hold the activity. It captures the
        // current xmlFeedParser, which is why refresh must restart the loader after replacing the
        // parser.
        return new ArticleLoader(getApplicationContext(), urls, xmlFeedParser);
    }

    @Override
    public void onLoadFinished(Loader<List<ArticleModel>> loader, List<ArticleModel> data) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<ArticleModel>> loader) {
        adapter.setData(null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.currentScrollState = scrollState;
        this.isScrollCompleted();

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.currentFirstVisibleItem = firstVisibleItem;
        this.currentVisibleItemCount = visibleItemCount;

        this.totalItemCount = totalItemCount;
    }

    private void isScrollCompleted() {
        // The end is reached when first visible plus visible count equals the total; for example
        // 15 + 5 == 20. The check runs only when scrolling goes idle. currentVisibleItemCount > 0
        // skips an empty list.
        if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE && totalItemCount == (currentFirstVisibleItem + currentVisibleItemCount)) {
            xmlFeedParser.getNextTen();
        }
    }
}
