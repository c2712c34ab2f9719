/*
 * Shows a top-ten list of distros from a JSON array passed in the intent's "jsonarray" extra. The
 * array is turned into DistroTopTenModel objects and shown through DistroTopTenAdapter in a
 * ListView with 2 px red dividers. Rows have no click handling. Facebook app events are activated
 * on resume and deactivated on pause.
 */
package com.dordevan.linuxdistronew.topten;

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

public class DistroTopTen extends Activity {

    private JSONArray json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distrotoptenlayout);

        Intent i = getIntent();
        try {
            // The extra is converted back to text before parsing. A JSONException skips the
            // adapter setup, so the list stays empty.
            json = new JSONArray(i.getSerializableExtra("jsonarray").toString());

            ArrayList<DistroTopTenModel> distros = DistroTopTenModel.fromJson(json);
            DistroTopTenAdapter adapter = new DistroTopTenAdapter(this, distros);
            ListView distrolist = findViewById(R.id.distrotopten);
            distrolist.setDivider(new ColorDrawable(Color.RED));
            distrolist.setDividerHeight(2);
            distrolist.setAdapter(adapter);

        }catch (JSONException e){
        }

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
}
