/*
 * ArrayAdapter that draws each DistroTopTenModel as a row from rowtoptenlayout: the title, the
 * indented description and an image loaded by Picasso. Rows are reused through convertView.
 * Because of that, each call resets the image and cancels any pending Picasso load before starting
 * the new one. This keeps a reused row from briefly showing, or later receiving, the previous
 * item's picture.
 */
package com.dordevan.linuxdistronew.topten;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevan.linuxdistronew.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class DistroTopTenAdapter extends ArrayAdapter<DistroTopTenModel> {

    public DistroTopTenAdapter(Context context, ArrayList<DistroTopTenModel> distros) {
        // Resource 0 is passed because getView inflates its own row layout instead of letting
        // ArrayAdapter use a resource id.
        super(context, 0, distros);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DistroTopTenModel distro = getItem(position);
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row to itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rowtoptenlayout, parent, false);
        }
        TextView title = convertView.findViewById(R.id.title);
        TextView text = convertView.findViewById(R.id.text);
        ImageView  image = convertView.findViewById(R.id.image);
        title.setText(distro.getTitle());
        text.setPadding(20,20,20,20);
        // Three leading spaces indent the first line of the description inside the 20 px padding.
        text.setText("   "+distro.getText());


        // A recycled row drops the previous item's image and any load still pending for it.
        Picasso.with(getContext()).cancelRequest(image);
        image.setImageDrawable(null);
        try {
            // The image is scaled to fit within 650 by 400 px while keeping its aspect ratio. If
            // starting the load throws, the row is left with the cleared image from above.
            Picasso.with(getContext()).load(distro.getUrl()).resize(650,400).centerInside().into(image);
        }catch(Exception e){}



        return convertView;
    }

    private class BitmapLoad extends AsyncTask<String, Void, Bitmap> {

        private ImageView imageview;

        public BitmapLoad(ImageView image) {
            this.imageview = image;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                String url = params[0];
                InputStream stream = new URL(url).openStream();
                return BitmapFactory.decodeStream(stream);

            } catch (IOException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            imageview.setPadding(0, 20, 0, 50);
            imageview.setImageBitmap(bitmap);
        }
    }


}
