/*
 * Shows one article from the "article" extra: its description, its first image loaded by Picasso
 * at 500x350, and a share button set to its link. After the first layout the text is collapsed to
 * 300 px; btntext toggles between that and the full height saved in theight, with expandcollapse
 * recording the state. openview opens the link in WebviewActivity. BitmapLoad is a background
 * image loader that decodes a URL into a bitmap.
 */
package com.dordevan.linuxdistronew.othernews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.WebviewActivity;
import com.dordevan.linuxdistronew.model.ArticleModel;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class OtherView extends Activity {

	/**
	 * Static, so one value is shared by every instance of this activity in the process; onDestroy
	 * sets it back to false.
	 */
	public static boolean expandcollapse = false;
	private String text, url;
	/**
	 * Zero means not yet measured; onWindowFocusChanged uses that as its first-time check.
	 */
	private int theight;
	private String shareurl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherlayoutview);
		TextView textview = findViewById(R.id.text);
		ImageView imageview = findViewById(R.id.image);

		ArticleModel articleModel = (ArticleModel) getIntent()
				.getSerializableExtra("article");

		text = articleModel.getDesc();
		// With no image list or an empty one, url stays null and the image load below is skipped.
		if(articleModel.getImg()!=null)
			if (!articleModel.getImg().isEmpty())
				url = articleModel.getImg().get(0);

		// The same link feeds the share content and openview.
		shareurl = articleModel.getLink();

		textview.setText(text);
		textview.setPadding(15, 15, 15, 15);

		if (url != null)
			if (!url.isEmpty())
			Picasso.with(getApplicationContext()).load(url).resize(500, 350)
					.into(imageview);
		// Setting up the share button
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse(shareurl)).build();
		ShareButton shareButton = findViewById(R.id.sharebutton);
		shareButton.setShareContent(content);
	}



	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	/**
	 * Once the window has focus, layout has run and getHeight() is non-zero. The measured height
	 * is kept as the expanded size and the text is collapsed to 300 px. Only the first focus
	 * change does this, so later ones keep the full height and the shown state.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasfocus) {
		TextView textview = findViewById(R.id.text);
		if (theight == 0) {
			theight = textview.getHeight();
			textview.setHeight(300);
		}

	}

	/**
	 * True means expanded to theight, false means collapsed to 300 px. The text starts collapsed
	 * while the flag starts false, so the first call expands it.
	 */
	public void btntext(View view) {

		if (!expandcollapse) {
			expandcollapse = true;
			TextView textview = findViewById(R.id.text);
			textview.setHeight(theight);
		} else if (expandcollapse) {
			expandcollapse = false;
			TextView textview = findViewById(R.id.text);
			textview.setHeight(300);
		}
	}

	private class BitmapLoad extends AsyncTask<String, Void, Bitmap> {

		private ImageView imageview;

		public BitmapLoad(ImageView view) {
			this.imageview = view;
		}

		/**
		 * Malformed URLs and read failures both print their stack trace and fall through to return
		 * null.
		 */
		@Override
		protected Bitmap doInBackground(String... urls) {
			// Retrieve the location of the image
			String src = urls[0];
			try {
				// Downloading the image
				URL url = new URL(src);

				// Create a bitmap of the loaded image
				Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());

				return bitmap;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Show the loaded image
			this.imageview.setPadding(0, 10, 0, 10);
			this.imageview.setImageBitmap(result);

		}

	}

	public void openview(View v) {
		Intent intent = new Intent(this, WebviewActivity.class);
		// WebviewActivity receives the article link under the "link" key.
		intent.putExtra("link", shareurl);
		startActivity(intent);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resetting the shared flag lets the next instance start in the collapsed state its text
		// is given.
		expandcollapse = false;
	}

}
