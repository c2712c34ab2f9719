/*
 * Binds saved favorites to list rows. Tapping a row's title opens either a tag screen or a web
 * view, depending on whether the favorite has a type. The row's button deletes the favorite from
 * the database by title and removes it from the adapter.
 */
package com.dordevan.linuxdistronew.activities.favorites;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nihaskalam.progressbuttonlibrary.CircularProgressButton;
import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.WebviewActivity;
import com.dordevan.linuxdistronew.activities.tags.TagActivity;
import com.dordevan.linuxdistronew.db.DbAccess;
import com.dordevan.linuxdistronew.model.FavModel;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class FavoriteAdapter extends ArrayAdapter<FavModel> {

    /**
     * Used to start activities from row clicks. The new-task flag lets startActivity work when
     * this context is not an Activity.
     */
    private Context context;

    public FavoriteAdapter(Context context, List<FavModel> favModels) {
        super(context, 0, favModels);
        this.context = context;
    }

    @NonNull @Override public View getView(int position, @Nullable View convertView,
        @NonNull ViewGroup parent) {
        final FavModel favModel = getItem(position);
        // Recycled rows are reused, and both listeners are set again on every bind, so a reused
        // row always acts on the model at its current position.
        if (convertView == null) {
            convertView =
                LayoutInflater.from(getContext()).inflate(R.layout.layout_fragment_favorites_row,
                    parent, false);
        }
        AutofitTextView textView = convertView.findViewById(R.id.title);
        textView.setText(favModel.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // A non-null type marks a tag favorite: its urls go under "links" and its title
                // under "tag". Otherwise the title itself is passed to the web view as the link.
                if (favModel.getType() != null) {
                    Intent intent = new Intent(context, TagActivity.class);
                    intent.putExtra("links", favModel.getUrls());
                    intent.putExtra("tag", favModel.getTitle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("link", favModel.getTitle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

        CircularProgressButton progressButton =
            convertView.findViewById(R.id.tag);
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String title = favModel.getTitle();
                // Deletes the database row by title first, then removes the model from the
                // adapter. ArrayAdapter.remove refreshes the list by default.
                DbAccess.removeTag(getContext(), title);
                remove(favModel);
            }
        });
        return convertView;
    }
}
