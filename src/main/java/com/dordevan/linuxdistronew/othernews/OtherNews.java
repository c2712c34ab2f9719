/*
 * Lists the articles handed over in the "articles" extra through OtherNewsAdapter. A tap opens
 * OtherView with the tapped ArticleModel when a network is connected, otherwise it shows a toast.
 * After a tap the list is disabled and a one-shot Timer re-enables it on the UI thread 650 ms
 * later. onResume and onPause report activation to the app-events logger.
 */
package com.dordevan.linuxdistronew.othernews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.model.ArticleModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OtherNews extends Activity {
	private ArrayList<ArticleModel> articleModels;
	private ProgressDialog pd;

	public void makeText(String s) {
		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.othernewslayout);

		// The extra must hold an ArrayList of ArticleModel; the cast is unchecked.
		articleModels = (ArrayList<ArticleModel>) getIntent().getExtras().get(
				"articles");

		OtherNewsAdapter otherAdapter = new OtherNewsAdapter(this, articleModels);
		final ListView distrolist = findViewById(R.id.othernews);
		distrolist.setDivider(new ColorDrawable(Color.RED));
		distrolist.setDividerHeight(2);
		distrolist.setAdapter(otherAdapter);

		distrolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ArticleModel article = (ArticleModel) distrolist.getItemAtPosition(position);

				boolean connected = checkIfconnectedToInternet();

				if (connected) {

					// block repeated clicks for a short while
					distrolist.setEnabled(false);
					final Timer t = new Timer();
					t.schedule(new TimerTask() {
						public void run() {
							// Cancelling inside the task ends the Timer's thread after this single
							// run.
							t.cancel();

							// TimerTask runs on the Timer's own thread, so the view change is
							// posted to the UI thread.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									distrolist.setEnabled(true);
								}
							});

						}
					}, 650);

					Intent intent = new Intent(OtherNews.this, OtherView.class);
					// ArticleModel is Serializable, which lets the whole object be put in the
					// Intent.
					intent.putExtra("article", article);
					startActivity(intent);

				} else {
					makeText("internet connection required!");
				}

			}

		});

	}

	@Override
	public void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
	}

	public boolean checkIfconnectedToInternet() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which counts as not
		// connected.
		return netInfo != null && netInfo.isConnected();

	}

}
