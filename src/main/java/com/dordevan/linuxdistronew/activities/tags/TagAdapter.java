/*
 * Binds tag rows that show a title and an image Picasso loads into a custom Target, resized to 300
 * by 300 pixels. Targets are kept in a map keyed by tag title, so binding the same title again
 * replaces its previous entry.
 */
package com.dordevan.linuxdistronew.activities.tags;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.model.TagModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagAdapter extends ArrayAdapter<TagModel> {

    private Map<String,Target> strongReference = new HashMap<>();
    public TagAdapter(Context context, int resource, List<TagModel> appObjects) {
        super(context, resource, appObjects);

    }

    public TagAdapter(Context context, List<TagModel> appObjects) {
        super(context, 0, appObjects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TagModel tagModel = getItem(position);
        View view = convertView;
        if (convertView == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_fragment_tags_row,parent,false);

       TextView textView = view.findViewById(R.id.title);
        textView.setText(tagModel.getTitleName());

        final ImageView imageView = view.findViewById(R.id.image);
        // This view tag marks which tag the ImageView currently belongs to; the Target's check
        // compares against it.
        imageView.setTag(tagModel.getTagTitle());


        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap goes to the ImageView captured when this target was made, unless the
                // recycled view now shows another tag; failures and placeholders leave it unchanged.
                if (tagModel.getTagTitle().equals(imageView.getTag()))
                    imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // keep a strong reference so the target is not garbage collected before loading finishes
        strongReference.put(tagModel.getTagTitle(),target);


        try {

            // Any exception while starting the load is ignored, so the row keeps its title and
            // whatever image the view already had.
            Picasso.with(getContext()).load(tagModel.getImagePath()).resize(300, 300).into(target);
        } catch (Exception ignored) {
        }
        return view;
    }
}
