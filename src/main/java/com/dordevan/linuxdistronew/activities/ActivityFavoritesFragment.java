package com.dordevan.linuxdistronew.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordevan.linuxdistronew.Feeds;
import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.activities.favorites.FavoriteAdapter;
import com.dordevan.linuxdistronew.db.DbAccess;
import com.dordevan.linuxdistronew.model.FavModel;

import java.util.ArrayList;

/**
 * One row per saved feed, tag or article link, read again each time the page is shown.
 */
public class ActivityFavoritesFragment extends Fragment {

    private FavoriteAdapter adapter;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_favorites, container, false);
        adapter = new FavoriteAdapter(getContext(), new ArrayList<FavModel>());
        ((ListView) view.findViewById(R.id.listview)).setAdapter(adapter);
        loadFavorites();
        return view;
    }

    /**
     * The pager makes the page next to the current one in advance, so what was saved since is read
     * when this page becomes the visible one.
     */
    @Override public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && adapter != null) {
            loadFavorites();
        }
    }

    private void loadFavorites() {
        adapter.clear();
        for (String title : DbAccess.getAllTags(adapter.getContext())) {
            adapter.add(new FavModel(title, Feeds.getTagOrFeed(title), Feeds.getUrlsFromTag(title)));
        }
    }
}
