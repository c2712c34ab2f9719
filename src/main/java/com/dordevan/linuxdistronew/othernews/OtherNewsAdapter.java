/*
 * Binds ArticleModel items to recycled or newly inflated rows showing the title, a description
 * ending in "...Read more", and the article's first image loaded by Picasso at 400x250.
 */
package com.dordevan.linuxdistronew.othernews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.model.ArticleModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OtherNewsAdapter extends ArrayAdapter<ArticleModel>{
	
	public OtherNewsAdapter(Context context, ArrayList<ArticleModel> articleModels) {
		super(context, 0, articleModels);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleModel articleModel = getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.rowothernewslayout, parent, false);
		}

		TextView title = convertView.findViewById(R.id.title);
		TextView text = convertView.findViewById(R.id.text);
		ImageView imageView = convertView.findViewById(R.id.image);
		title.setText(articleModel.getTitle());
		text.setPadding(20, 20, 20, 20);
		// Descriptions under 250 characters appear whole; longer ones are cut to their first 200.
		// For example a 240-character text is shown in full, while a 260-character one shows 200.
		if(articleModel.getDesc().length()< 250)
			text.setText(articleModel.getDesc() + "...Read more");
		else
			text.setText(articleModel.getDesc().substring(0, 200)
					+ "...Read more");

		// A recycled row drops the previous article's image and any load still pending for it.
		Picasso.with(getContext()).cancelRequest(imageView);
		imageView.setImageDrawable(null);
		try {
			// Only the first image URL is used. With no images the ImageView stays empty.
			if(articleModel.getImg()!=null)
			if (!articleModel.getImg().isEmpty())
				Picasso.with(getContext()).load(articleModel.getImg().get(0)).resize(400, 250)
						.into(imageView);
		} catch (Exception e) {
		}

		return convertView;
	}
}
