/*
 * Inflates the feeds page and backs its list view with a FeedAdapter over
 * FeedModel.getAllFeedModels(), so the list has one row per feed model.
 */
package com.dordevan.linuxdistronew.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.activities.feeds.FeedAdapter;
import com.dordevan.linuxdistronew.model.FeedModel;

/**
 * One row per feed; FeedAdapter opens a feed's articles and saves its tag.
 */
public class ActivityFeedsFragment extends Fragment {

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_feeds, container, false);
        ListView listView = view.findViewById(R.id.listview);
        // A new adapter is built each time this view is made, so if the pager drops and remakes
        // the page, the new list starts from a fresh call to getAllFeedModels.
        listView.setAdapter(new FeedAdapter(getContext(), FeedModel.getAllFeedModels()));
        return view;
    }
}
