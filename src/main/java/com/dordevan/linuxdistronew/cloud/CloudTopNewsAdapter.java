/*
 * Supplies one row per ArticleModel to a ListView, reusing a recycled row when the list passes one
 * in. Each row shows the title, a description shortened to a preview ending in "...Read more", and
 * the first image from the article's image list, which Picasso loads asynchronously at 400 by 250.
 */
package com.dordevan.linuxdistronew.cloud;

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

public class CloudTopNewsAdapter  extends ArrayAdapter<ArticleModel>{



    public CloudTopNewsAdapter(Context context, ArrayList<ArticleModel> distrosnews) {
        // Resource id 0 is passed because getView inflates rowcloudnewslayout itself, so
        // ArrayAdapter's default view creation is never used.
        super(context, 0 ,distrosnews);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleModel articleModel = getItem(position);
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rowcloudnewslayout,parent,false);

        }
        TextView title = convertView.findViewById(R.id.title);
        TextView id = convertView.findViewById(R.id.id);
        TextView text = convertView.findViewById(R.id.text);
        ImageView image = convertView.findViewById(R.id.image);

        title.setText(articleModel.getTitle());
        text.setPadding(20, 20, 20, 20);

        // A description under 250 characters is shown whole; a longer one is cut to its first 200.
        // For example, 240 characters show all 240 and 300 characters show 200, each followed by
        // "...Read more".
        if(articleModel.getDesc().length() < 250){
            text.setText(articleModel.getDesc()+"...Read more");
        }else{
            text.setText(articleModel.getDesc().substring(0,200)+"...Read more");
        }

        // A recycled row drops the previous article's image and any load still pending for it.
        Picasso.with(getContext()).cancelRequest(image);
        image.setImageDrawable(null);
        try {
            // A row with a null or empty image list keeps the cleared image view blank. Any
            // exception from the load is ignored, so the row is still returned.
            if(articleModel.getImg() !=null && !articleModel.getImg().isEmpty() ){
                Picasso.with(getContext())
                        .load(articleModel.getImg().get(0))
                        .resize(400,250)
                        .into(image);
            }
        }catch (Exception e){

        }

        return convertView;
    }
}
