/*
 * Renders each feed entry as a row with a title and a save button. Tapping the title opens
 * TagActivity for that feed. Tapping save records the entry's tag through DbAccess, the same store
 * ArticleAdapter uses for saved article links.
 */
package com.dordevan.linuxdistronew.activities.feeds;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nihaskalam.progressbuttonlibrary.CircularProgressButton;
import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.activities.tags.TagActivity;
import com.dordevan.linuxdistronew.db.DbAccess;
import com.dordevan.linuxdistronew.model.FeedModel;

import java.util.List;

public class FeedAdapter extends ArrayAdapter<FeedModel> {

    public FeedAdapter(Context context, List<FeedModel> appObjects) {
        super(context, 0, appObjects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FeedModel feedModel = getItem(position);
        View view = convertView;
        // Rows are recycled, so a non-null convertView is reused as is and everything below has to
        // be rebound for the current item.
        if (convertView == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_fragment_feeds_row, parent, false);

        TextView textView = view.findViewById(R.id.title);
        textView.setText(feedModel.getTitleName());

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TagActivity reads "links" with getSerializableExtra and casts it to String[], so
                // this must stay a String array.
                String[] src = feedModel.getUrl();

                Intent intent = new Intent(FeedAdapter.this.getContext(), TagActivity.class);
                intent.putExtra("links", src);
                intent.putExtra("tag", feedModel.getFeedTitle());
                // The adapter's Context need not be an Activity, and starting an activity from any
                // other Context requires NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FeedAdapter.this.getContext().startActivity(intent);
            }
        });

        final CircularProgressButton save = view.findViewById(R.id.save);
        if (DbAccess.isTagSaved(getContext(), feedModel.getTag())) {
            save.setText("saved");
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = feedModel.getTag();
                // Checking the database again before inserting keeps repeated taps from storing
                // the same tag twice.
                if (!DbAccess.isTagSaved(getContext(), tag)) {
                    DbAccess.insertTag(getContext(), tag);
                    save.setText("saved");
                }
            }
        });
        return view;
    }

}
