/*
 * Loads articles from a fixed list of feed URLs on a plain background thread and merges them into
 * one list in feed order. It then fills the layout's list view on the UI thread. A static thread
 * field stops a second load from starting while one is still running, and onDestroyView clears
 * that field. Tapping an article opens a web view on its link, and the list is disabled for a
 * short time.
 */
package com.dordevan.linuxdistronew.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dordevan.linuxdistronew.Feeds;
import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.WebviewActivity;
import com.dordevan.linuxdistronew.activities.tags.ArticleAdapter;
import com.dordevan.linuxdistronew.model.ArticleModel;
import com.dordevan.linuxdistronew.utils.XMLFeedParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParserException;

public class MostRecentFragment extends Fragment {
    /**
     * Feed addresses taken from Feeds.EN.TECH_MOST_RECENT on each onCreateView, and passed to the
     * loader.
     */
    String[] urls;
    private XMLFeedParser xmlFeedParser;
    /**
     * The loader thread of the current view. Static, so one runs across fragment instances; a
     * destroyed view lets it go, so a recreated view starts its own load.
     */
    private static Thread thread;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_most_recent, container, false);
        urls = Feeds.EN.TECH_MOST_RECENT;
        xmlFeedParser = new XMLFeedParser();
        // load the feeds only if no loader thread is running yet
        if(thread == null || !thread.isAlive()){
            // The runnable keeps the view and activity captured here, and the results are placed
            // in that view.
            thread = new Thread(new MostRecentAsyncTask(urls, view, getActivity()));
            thread.start();
        }

        return view;
    }

    @Override public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        thread = null;
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runnable executed on the loader thread; its fields are fixed when it is built.
     */
    private class MostRecentAsyncTask implements Runnable {

        private String [] urls;
        private View view;
        private Activity context;

        public MostRecentAsyncTask(String [] s, View v, Activity c){
            this.urls = s;
            this.view = v;
            this.context = c;
        }

        @Override
        public void run() {
            final List<ArticleModel> models = new ArrayList<ArticleModel>();
            // Feeds are read in array order and their articles appended in turn. For example,
            // feeds giving 3 and 2 articles produce 5 models, with the first feed's three first. A
            // parse error in one feed skips that feed only.
            for (int i = 0; i < urls.length; i++) {
                List<ArticleModel> list = null;
                try {
                    list = xmlFeedParser.getMostRecent(urls[i]);
                    for (int j = 0; j < list.size(); j++) {
                        models.add(list.get(j));
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
            }

            // List view changes must run on the UI thread, so the finished list is handed to the
            // activity there. A fresh adapter is built for each load.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArticleAdapter adapter = new ArticleAdapter(context);
                    final ListView listView = view.findViewById(R.id.listview);
                    listView.setAdapter(adapter);
                    adapter.addAll(models);
                    adapter.notifyDataSetChanged();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Disables the list for 700 ms before opening the web view, so a quick
                            // second tap does not start another screen.
                            disableTempView(listView);
                            ArticleModel model = (ArticleModel) parent.getItemAtPosition(position);
                            String link = model.getLink();
                            Intent intent = new Intent(getActivity(), WebviewActivity.class);
                            intent.putExtra("link", link);
                            startActivity(intent);

                        }
                    });
                }
            });
        }
    }

    /**
     * Same one-shot Timer scheme as the tags page, but with a 700 ms delay. The re-enable is
     * posted back to the UI thread.
     */
    private void disableTempView(final View v) {

        final Timer timer = new Timer();
        v.setEnabled(false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                });
            }
        }, 700);
    }

}
