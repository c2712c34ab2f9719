/*
 * Binds DistroNewsModel items to list rows. getView inflates a row only when no recycled view is
 * given, fills date, title and body text, and asks Picasso to load the item's URL into the row
 * image at 100x100. BitmapLoad is a nested AsyncTask that downloads and decodes an image from a
 * URL on a background thread, then hands the bitmap to its ImageView on the UI thread.
 */
package com.dordevan.linuxdistronew.distronews;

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
import java.net.URL;
import java.util.ArrayList;

public class DistroNewsAdapter extends ArrayAdapter<DistroNewsModel> {
	
	public DistroNewsAdapter(Context context, ArrayList<DistroNewsModel> distromodels) {
	       // Resource id 0 is passed because getView inflates its own row layout; the base class
	       // only keeps the item list.
	       super(context, 0, distromodels);
	   }
	 
	   
	   @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
	       DistroNewsModel distromodel = getItem(position);
	      
	      
	       // convertView is non-null when the ListView recycles a row that scrolled off, so
	       // inflation happens only for new rows. Inflating with parent and attachToRoot false
	       // gives correct layout params without adding the row to the list itself.
	       if (convertView == null) {
	           convertView = LayoutInflater.from(getContext()).inflate(R.layout.rowlinuxnewslayout, parent, false);
	       }

	       TextView date = convertView.findViewById(R.id.date);
	       TextView title = convertView.findViewById(R.id.title);
	       TextView text = convertView.findViewById(R.id.text);
	       ImageView imageView = convertView.findViewById(R.id.image);
	     
	
	       date.setText(distromodel.getDate());
	       title.setText(distromodel.getTitle());
	       text.setPadding(20, 20, 20, 20);
	       // The three leading spaces indent the first line of the body text.
	       text.setText("   "+distromodel.getText());
	       
	       // A recycled row drops the previous item's image and any load still pending for it.
	       Picasso.with(getContext()).cancelRequest(imageView);
	       imageView.setImageDrawable(null);
	       // An exception thrown while building the Picasso request is caught, so the row is still
	       // returned, just with the cleared image.
	       try{
	        	
	    	   Picasso.with(getContext())
	    	   .load(distromodel.getUrl())
	    	   .resize(100, 100)
	    	   .into(imageView);
	        	}catch(Exception e){}
	    
	      
	       return convertView;
	   }
	   
	 //Loads an image from its url into an ImageView
	   private class BitmapLoad extends AsyncTask<String, Void, Bitmap>{

			private ImageView imageview;

			public BitmapLoad(ImageView view) {
				this.imageview = view;
			}

			@Override
			protected Bitmap doInBackground(String... urls) {
				//Retrieve the location of the image
				String src = urls[0];
				// An IOException from opening or reading the stream returns null, which
				// onPostExecute passes to setImageBitmap, leaving the view without an image.
				try {
					//Downloading the image 
					URL url = new URL(src);	

					//Create a bitmap of the loaded image
					Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());

					return bitmap;
				} catch (IOException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				//Show the loaded image
				this.imageview.setImageBitmap(result);
			}

		}
	  
	}
