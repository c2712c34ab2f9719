/*
 * Shows a list of news entries passed in by the launching Intent. onCreate rebuilds a JSONArray
 * from the "jsonarray" extra, converts it to DistroNewsModel items and binds them through
 * DistroNewsAdapter to a ListView with 1 px red dividers. onResume and onPause pair the app-events
 * logger's activate and deactivate calls.
 */
package com.dordevan.linuxdistronew.distronews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.facebook.appevents.AppEventsLogger;
import com.dordevan.linuxdistronew.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DistroNews extends Activity {

	private JSONArray json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distronewslayout);
		Intent i = getIntent();
		try {
			// The extra is read as Serializable and parsed from its toString() text, so the
			// sender's value must print as JSON array text; a JSONException skips all the list
			// setup below.
			json = new JSONArray(i.getSerializableExtra("jsonarray").toString());

			ArrayList<DistroNewsModel> distromodels = DistroNewsModel.fromJson(json);
			DistroNewsAdapter distro_adapter = new DistroNewsAdapter(this, distromodels);
			ListView distrolist = findViewById(R.id.distronews);
			distrolist.setDivider(new ColorDrawable(Color.RED));
			distrolist.setDividerHeight(1);
			distrolist.setAdapter(distro_adapter);
		} catch (JSONException e) {

		}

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
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
