/*
 * Background loader that gathers articles for a set of feed URLs through an XMLFeedParser shared
 * with TagActivity. For each URL it either asks the parser to fetch and parse the feed, or, if
 * AppCache holds a list under that URL, replays those articles through fireFeedEvent. Both paths
 * reach the parser's listener the same way. The result, as returned and as delivered, is the list
 * the parser has accumulated.
 */
package com.dordevan.linuxdistronew.activities.tags;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.dordevan.linuxdistronew.AppCache;
import com.dordevan.linuxdistronew.model.ArticleModel;
import com.dordevan.linuxdistronew.utils.XMLFeedParser;

import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class ArticleLoader extends AsyncTaskLoader<List<ArticleModel>> {
    private String[] urls;
    private XMLFeedParser xmlFeedParser;

    /**
     * This constructor leaves urls and the parser null; loading needs the three-argument
     * constructor.
     */
    public ArticleLoader(Context context) {
        super(context);
    }

    public ArticleLoader(Context context, String[] src, XMLFeedParser xmlObj) {
        super(context);
        urls = src;
        xmlFeedParser = xmlObj;
    }

    @Override
    public List<ArticleModel> loadInBackground() {
        for (int i = 0; i < urls.length; i++) {
            try {
                AppCache appCache = AppCache.getInstance();
                // A cache miss triggers a fetch; a hit skips it. A parse error on one URL is only
                // printed, and the loop moves on to the next URL.
                if (appCache.get(urls[i]) == null) {
                    xmlFeedParser.startFetchArticles(urls[i]);
                } else {
                    List<ArticleModel> articleModels = (List<ArticleModel>) appCache.get(urls[i]);

                    for (int j = 0; j < articleModels.size(); j++) {
                        xmlFeedParser.fireFeedEvent(articleModels.get(j));
                    }
                }

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        }

        return xmlFeedParser.getArticleModels();
    }

    @Override
    public void deliverResult(List<ArticleModel> articleModels) {
        if (isReset()) {
        }
        if (isStarted()) {
            super.deliverResult(xmlFeedParser.getArticleModels());
        }
    }

    @Override
    protected void onStartLoading() {
        // If the parser already holds articles they are delivered at once without loading again;
        // otherwise a background load starts.
        if (xmlFeedParser.getArticleModels() != null)
            deliverResult(xmlFeedParser.getArticleModels());
        else
            forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
        // The parser is stopped as well, so it stops producing articles while the loader is
        // stopped.
        xmlFeedParser.stop();
    }
}
