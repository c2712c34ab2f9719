/*
 * Downloads an RSS or Atom feed over HTTP with OkHttp and turns each item or entry element into an
 * ArticleModel using an XML pull parser, with jsoup pulling plain text and img sources out of
 * description HTML. The instance fetch appends to a shared list, stores each article under the
 * feed URL in the AppCache singleton, reports it to the listener, and blocks after every ten items
 * until getNextTen or stop is called from another thread. getMostRecent runs the same parse into a
 * fresh list without notifying or pausing. The static getArticleModelFromXml reads only title,
 * link, description and pubDate. Element text is remembered from the last TEXT event and applied
 * when the matching end tag arrives.
 */
package com.dordevan.linuxdistronew.utils;

import com.dordevan.linuxdistronew.AppCache;
import com.dordevan.linuxdistronew.model.ArticleModel;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLFeedParser {


    /**
     * Written by stop and start from other threads and read at the top of the instance parse
     * loops. It is volatile so the fetching thread sees the change without taking the lock.
     */
    private volatile boolean running = true;

    /**
     * Set by getNextTen and taken by the pause, so a call made before the fetch reaches the pause
     * still releases it.
     */
    private boolean nextTen = false;


    private OnFeedFinishedListener listener;
    /**
     * Grows across calls to startFetchArticles until clearArticles empties it. getArticleModels
     * hands out this same list, not a copy.
     */
    private List<ArticleModel> articleModels;

    /**
     * Shared by startFetchArticles, getMostRecent and fireFeedEvent. Only startFetchArticles
     * resets it, so getMostRecent numbers its articles from wherever the count stands.
     */
    private int id =0;


    /**
     * Blocks until the whole body has been read. A new client is built per call, and the HTTP
     * status is not checked, so whatever body comes back is returned for parsing. An IOException
     * reaches the callers, which swallow it.
     */
    public static String getXmlString(String url) throws IOException {


        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        return response.body().string();
    }
    public XMLFeedParser() {
        this.articleModels = new ArrayList<>();
    }

    public List<ArticleModel> getArticleModels() {
        return articleModels;
    }


    public void clearArticles(){
        articleModels.clear();
    }

    /**
     * Must run on a thread that may block, since it waits at every tenth item. Download or read
     * failures end it quietly, keeping the articles collected so far; only XmlPullParserException
     * reaches the caller.
     */
    public void startFetchArticles(String url) throws XmlPullParserException
    {

        try {
            String  str = getXmlString(url);

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            // With namespaces off, getName returns prefixed names such as "media:thumbnail" as
            // written, which the START_TAG check relies on.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(str));


            int eventType = parser.getEventType();

            ArticleModel lastArticle = new ArticleModel();
            String text = null;

            while (eventType != XmlPullParser.END_DOCUMENT && running) {
                String name = parser.getName();

                switch (eventType) {
                    case XmlPullParser.TEXT:
                        // Whitespace between tags also arrives as TEXT, so an element with no text
                        // of its own gets the last text seen before it.
                        text = parser.getText();


                        break;
                    case XmlPullParser.START_TAG:


                        // Only absolute URLs starting with "http" are kept, which also admits
                        // https.
                        if(name.equalsIgnoreCase("media:thumbnail") || name.equalsIgnoreCase("media:content"))
                        {
                            String mediaUrl = parser.getAttributeValue(null, "url");
                            if(mediaUrl != null && !mediaUrl.isEmpty())
                                if(mediaUrl.startsWith("http"))
                                    lastArticle.addimg(mediaUrl);
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        // Container names match case-insensitively, but the field tags below match
                        // exactly.
                        if (name.equalsIgnoreCase("item") || name.equalsIgnoreCase("entry"))
                        {

                            lastArticle.setId(this.id++);
                            articleModels.add(lastArticle);

//                            Caching Articles
                            AppCache cache = AppCache.getInstance();
                            // The list for this URL is created with the first article. Later
                            // articles are appended to the cached list, which is put back under
                            // the same key.
                            List<ArticleModel> list = new ArrayList<>();

                            if(cache.get(url) == null){
                                list.add(lastArticle);
                                cache.put(url, list);
                            }else{
                                list = (List<ArticleModel>) cache.get(url);
                                if(!list.contains(lastArticle))
                                    list.add(lastArticle);
                                cache.put(url, list);
                            }



                            // The listener is called before the pause, so the tenth article is
                            // delivered before the thread blocks.
                            if (listener != null)
                                listener.onFeedFinished(lastArticle);
                            // After every tenth item the fetching thread blocks here until
                            // getNextTen or stop is called, even before it got here. The counter
                            // restarts, so ids from this method cycle through 0 to 9.
                            if(this.id>=10) {
                                //Pause fetch
                                this.id = 0;
                                try {
                                    synchronized (this) {
                                        while (!nextTen && running) wait();
                                        nextTen = false;
                                    }
                                } catch (InterruptedException e) {
                                    // An interrupt ends the wait and parsing goes on as if
                                    // released, leaving nextTen as it was.
                                    e.printStackTrace();
                                }

                            }

                            // A fresh model keeps the next item's fields from overwriting the
                            // article just stored.
                            lastArticle = new ArticleModel();
                        } else if(name.equals("title")){

                            // Channel-level title, link and description also land on the pending
                            // model before the first item, and they are replaced only if the item
                            // has its own.
                            lastArticle.setTitle(text);
                        } else if(name.equals("link")){

                            lastArticle.setLink(text);
                        } else if(name.equals("description")){

                            // Jsoup strips markup for the stored description and exposes inline
                            // images, whose src values are added as given, including relative
                            // ones.
                            Document d = Jsoup.parse(text);
                            String desc = d.text();
                            Elements imageNodes=  d.getElementsByTag("img");

                            for(int x=0; x< imageNodes.size();x++)
                                lastArticle.addimg(imageNodes.get(x).attr("src"));
                            lastArticle.setDesc(desc);

                        } else if(name.equals("pubDate")){
                            // Drop the leading weekday when the date parses
                            try {
                                // The parse result is thrown away; it only tests the format. "Tue,
                                // 10 Jun 2003 04:00:00 GMT" becomes "10 Jun 2003 04:00:00 GMT".
                                // Text shorter than five characters throws from substring and
                                // falls to the catch.
                                new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).parse(text.substring(5));
                                lastArticle.setDate(text.substring(5));
                            }catch (Exception e){

                                // Any failure keeps the raw pubDate text.
                                lastArticle.setDate(text);

                            }

                        }
                        break;

                }

                // An IOException here ends the method like a download failure.
                eventType = parser.next();
            }
        } catch (IOException e) {

        }

    }
    /**
     * Same parse as startFetchArticles, but into a local list that hides the field. It calls no
     * listener and never pauses, yet it still stops when running is false and still fills the
     * cache.
     */
    public ArrayList<ArticleModel> getMostRecent(String url)throws XmlPullParserException
    {




        ArrayList<ArticleModel> articleModels = new ArrayList<>();


        try {

            String  str = getXmlString(url);

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(str));


            int eventType = parser.getEventType();

            ArticleModel lastArticle = new ArticleModel();
            String text = null;

            while (eventType != XmlPullParser.END_DOCUMENT && running) {
                String name = parser.getName();

                switch (eventType) {
                    case XmlPullParser.TEXT:
                        text = parser.getText();


                        break;
                    case XmlPullParser.START_TAG:

                        if(name.equalsIgnoreCase("media:thumbnail") || name.equalsIgnoreCase("media:content")){

                            String mediaUrl = parser.getAttributeValue(null, "url");
                            if(mediaUrl != null && !mediaUrl.isEmpty())
                                if(mediaUrl.startsWith("http"))
                                    lastArticle.addimg(mediaUrl);
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        if (name.equalsIgnoreCase("item") || name.equalsIgnoreCase("entry"))
                        {

                            lastArticle.setId(this.id++);
                            // Adds to the local list returned below, not to the field.
                            articleModels.add(lastArticle);

//                            Caching Articles
                            AppCache cache = AppCache.getInstance();
                            List<ArticleModel> list = new ArrayList<>();

                            if(cache.get(url) == null){
                                list.add(lastArticle);
                                cache.put(url, list);
                            }else{
                                list = (List<ArticleModel>) cache.get(url);
                                if(!list.contains(lastArticle))
                                    list.add(lastArticle);
                                cache.put(url, list);
                            }



                            lastArticle = new ArticleModel();
                        } else if(name.equals("title")){

                            lastArticle.setTitle(text);
                        } else if(name.equals("link")){

                            lastArticle.setLink(text);
                        } else if(name.equals("description")){

                            Document d = Jsoup.parse(text);
                            String desc = d.text();
                            Elements imageNodes=  d.getElementsByTag("img");

                            for(int x=0; x< imageNodes.size();x++)
                                lastArticle.addimg(imageNodes.get(x).attr("src"));

                            lastArticle.setDesc(desc);

                        } else if(name.equals("pubDate")){
                            // Drop the leading weekday and the tail when the date parses
                            try {
                                new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).parse(text.substring(5));
                                // Also cuts the zone after the last space. For example, "Tue, 10
                                // Jun 2003 04:00:00 GMT" becomes "10 Jun 2003 04:00:00".
                                lastArticle.setDate(text.substring(5, text.lastIndexOf(' ')));
                            }catch (Exception e){

                                lastArticle.setDate(text);

                            }

                        }
                        break;

                }

                eventType = parser.next();
            }
        }
        catch (IOException e){

        }


        // May be partial if the read failed or stop was called.
        return articleModels;
    }

    /**
     * The flag is set under the lock so a call made before the fetch reaches the pause is still
     * remembered. Several calls before one pause count as one, because the waiter clears the flag.
     */
    public void getNextTen() {

        synchronized (this) {
            nextTen = true;
            notifyAll();
        }

    }

    /**
     * Clears the flag, then wakes a paused fetch. The woken loop ends the next time it reads the
     * flag at the top of the loop.
     */
    public void stop() {

        synchronized (this) {
            this.running =  false;
            notifyAll();
        }

    }

    /**
     * Needed after stop before any new instance fetch, or its loop exits at once. It leaves
     * nextTen untouched.
     */
    public void start() {

        this.running =  true;

    }

    /**
     * Raises the count only when a listener is set, without storing or caching the article. This
     * moves the next pause in startFetchArticles: with the count at 8, one call here makes the
     * following item get 9 and trigger the pause.
     */
    public void fireFeedEvent(ArticleModel articleModel){
        if(this.listener != null ) {
            this.id++;
            this.listener.onFeedFinished(articleModel);}
    }

    public XMLFeedParser setListener(OnFeedFinishedListener onFeedFinishedListener) {
        this.listener = onFeedFinishedListener;
        // Returns this so construction and listener setup can be chained.
        return  this;
    }

    public void removeListener(){
        this.listener = null;
    }

    /**
     * Standalone parse with its own id count starting at 0. It skips media tags, the cache and the
     * running flag, and stores pubDate unchanged.
     */
    public static List<ArticleModel> getArticleModelFromXml(String url)  throws XmlPullParserException {

        List<ArticleModel> articleModels = new ArrayList<>();
        try {

            String  str = getXmlString(url);

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(str));


            int eventType = parser.getEventType();

            ArticleModel lastArticle = new ArticleModel();
            String text = null;
            // A local count, so ids here always start at 0 regardless of the shared field.
            int id=0;
            // No running check, so stop has no effect on this loop.
            while (eventType != XmlPullParser.END_DOCUMENT){
                String name = parser.getName();


                switch (eventType) {
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:

                        if (name.equalsIgnoreCase("item") || name.equalsIgnoreCase("entry"))
                        {
                            lastArticle.setId(id++);
                            articleModels.add(lastArticle);
                            lastArticle = new ArticleModel();
                        } else if(name.equals("title")){

                            lastArticle.setTitle(text);
                        } else if(name.equals("link")){

                            lastArticle.setLink(text);
                        } else if(name.equals("description")){

                            Document d = Jsoup.parse(text);
                            String desc = d.text();
                            Elements imageNodes=  d.getElementsByTag("img");
                            for(int x=0; x< imageNodes.size();x++)
                                lastArticle.addimg(imageNodes.get(x).attr("src"));
                            lastArticle.setDesc(desc);

                        } else if(name.equals("pubDate")){

                            lastArticle.setDate(text);

                        }
                        break;

                }

                eventType = parser.next();
            }
        }
        catch (IOException e){

        }


        return articleModels;
    }


    /**
     * Picks the container tag by whether any item element exists; a document with neither kind
     * still gets "entry".
     */
    public static String getParentNode(Document doc){
        Elements elements =  doc.getElementsByTag("item");
        if(elements == null || elements.isEmpty()) return "entry";
        else return "item";
    }
    /**
     * Called on the fetching thread, once per stored article in startFetchArticles and once per
     * fireFeedEvent call.
     */
    public interface OnFeedFinishedListener
    {   public void onFeedFinished(ArticleModel articleModel);

    }
}
