/*
 * Binds article rows for the tag screen: title, shortened description, date, first image and three
 * actions. The favourite action stores the article's link through DbAccess and has Picasso swap
 * the heart drawable to match. Share uses either a plain-text ACTION_SEND intent or ShareDialog,
 * both started from the Context kept by the constructor. TagActivity fills the adapter one article
 * at a time with add, and with whole lists through setData.
 */
package com.dordevan.linuxdistronew.activities.tags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.db.DbAccess;
import com.dordevan.linuxdistronew.model.ArticleModel;
import com.dordevan.linuxdistronew.model.TagModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleAdapter extends ArrayAdapter<ArticleModel> {

    private final LayoutInflater mInflater;
    private Context context;

    /**
     * Starts with an empty list; rows arrive later through add or setData.
     */
    public ArticleAdapter(Context context) {
        super(context, R.layout.layout_tag_news_row);
        mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public ArticleAdapter(Context context, List<ArticleModel> appObjects) {
        super(context, 0, appObjects);
        mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ArticleModel articleModel = getItem(position);
        View view = convertView;


        if (view == null)
            view = mInflater.inflate(R.layout.layout_tag_news_row, parent, false);

        TextView txtTitle =  view.findViewById(R.id.title);
        TextView txtDesc = view.findViewById(R.id.desc);
        TextView txtDate = view.findViewById(R.id.date);
        final ImageView imageView = view.findViewById(R.id.image);

        txtTitle.setText(articleModel.getTitle());

        // Descriptions shorter than 250 characters are shown whole. Longer ones are cut to their
        // first 240 characters, so a 300-character text shows 240 characters; both cases get the
        // "...Read more" suffix.
        if (articleModel.getDesc().length() < 250)
            txtDesc.setText(articleModel.getDesc() + "...Read more");
        else {
            txtDesc.setText(articleModel.getDesc().substring(0, 240) + "...Read more");
        }
        txtDate.setText(articleModel.getDate());
        // Only the first image URL is loaded. With no images the view is GONE so the row
        // collapses; both branches set visibility because a recycled row may carry the other
        // state.
        if (!articleModel.getImg().isEmpty()) {
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(articleModel.getImg().get(0)).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        final LinearLayout savefav = view.findViewById(R.id.savefav);
        LinearLayout sharebutton = view.findViewById(R.id.sharebutton);
        final ImageView favoriteImage = view.findViewById(R.id.favoriteimg);
        // Saved state is looked up by the article's link, so favourite status follows the URL, not
        // the row position.
        if (DbAccess.isTagSaved(getContext(), articleModel.getLink())) {
            // Drawables go through Picasso as a resource URI built from
            // TagModel.PACKAGE_NAME_RESOURCE followed by the drawable id.
            Picasso.with(getContext()).load(Uri.parse(TagModel.PACKAGE_NAME_RESOURCE + R.drawable.favorite_saved)).into(favoriteImage);
        } else {
            Picasso.with(getContext()).load(Uri.parse(TagModel.PACKAGE_NAME_RESOURCE + R.drawable.favorite_not_saved)).into(favoriteImage);

        }
        savefav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only saving is supported; tapping an already saved article does nothing.
                if (!DbAccess.isTagSaved(getContext(), articleModel.getLink())) {
                   DbAccess.insertTag(getContext(), articleModel.getLink());
                   Picasso.with(getContext()).load(Uri.parse(TagModel.PACKAGE_NAME_RESOURCE + R.drawable.favorite_saved)).into(favoriteImage);
                }
            }
        });
        sharebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, articleModel.getLink());
                sendIntent.setType("text/plain");
                // NEW_TASK lets startActivity run from whatever Context was passed to the
                // constructor.
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sendIntent);

            }
        });


        LinearLayout fblinear = view.findViewById(R.id.fblinear);
        fblinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(articleModel.getLink()))
                        .build();

                // The cast requires the adapter to have been built with an Activity; TagActivity
                // passes itself.
                ShareDialog shareDialog = new ShareDialog((Activity) context);

                shareDialog.show(content);
            }
        });
        return view;
    }

    /**
     * clear() runs first, so afterwards the adapter holds only the given data. Passing null leaves
     * it empty, which onLoaderReset relies on.
     */
    public void setData(List<ArticleModel> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
    }
}
