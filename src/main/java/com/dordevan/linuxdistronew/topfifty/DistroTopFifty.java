/*
 * Shows a list of distros parsed from a JSON array passed in the launching intent, and opens a
 * detail screen when a row is tapped. A tap first checks that a network is connected, disables the
 * list for 650 ms, then runs Distroload with the row's id. Distroload fetches that distro's JSON
 * over HTTP on a worker thread and starts DistroView with it. The pd field is shared between the
 * activity and the task: cancelling the dialog cancels the task and sets its flag, so a finished
 * download no longer opens DistroView.
 */
package com.dordevan.linuxdistronew.topfifty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.dordevan.linuxdistronew.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class DistroTopFifty extends Activity {


    private JSONArray json;
    private ProgressDialog pd;

    public void makeText(String t){
        Toast.makeText(getApplicationContext(),t, Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distrotopfiftylayout);
        Intent i = getIntent();
        try {
            // The extra is read as any Serializable and turned back into text before parsing, so a
            // String extra holding a JSON array works. A JSONException skips all the setup below,
            // leaving the list without an adapter or click handler.
            json = new JSONArray(i.getSerializableExtra("jsonarray").toString());

            ArrayList<DistroTopFiftyModel> distros = DistroTopFiftyModel.fromJson(json);
            DistroTopFiftyAdapter adapter = new DistroTopFiftyAdapter(this, distros);
            final ListView distrolist = findViewById(R.id.distrotopfifty);
            distrolist.setDivider(new ColorDrawable(Color.YELLOW));
            distrolist.setDividerHeight(2);
            distrolist.setAdapter(adapter);

            distrolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                    // The cast relies on the adapter's items being DistroTopFiftyModel objects
                    // built by fromJson above.
                    DistroTopFiftyModel item = (DistroTopFiftyModel)distrolist.getItemAtPosition(position);
                    if(checkIfconnectedToInternet()){


                        // block repeated taps for a short moment
                        distrolist.setEnabled(false);
                        // The Timer fires once, after 650 ms, on its own background thread.
                        Timer buttonTimer = new Timer();
                        buttonTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Cancelling inside the task ends the Timer's thread once this
                                // single run is done.
                                buttonTimer.cancel();
                                // The ListView may only be touched on the UI thread, so
                                // re-enabling it is posted there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        distrolist.setEnabled(true);
                                    }
                                });
                            }
                        }, 650);




                        // A fresh task is needed on each tap because an AsyncTask can run only
                        // once; the id becomes params[0] in doInBackground.
                        new Distroload().execute(item.getId());

                    }else{makeText("internet connection required!");}
                }
            });

        }catch (JSONException e){
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with deactivateApp in onPause, so the Facebook SDK sees this screen's active
        // spans.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    public boolean checkIfconnectedToInternet(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }

    private class Distroload extends AsyncTask<String, String,String > implements DialogInterface.OnDismissListener{

        /**
         * Written on the UI thread by the cancel listener and read on the worker thread in
         * doInBackground, hence volatile.
         */
        private volatile boolean canceld = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Arguments are an empty title, the message, indeterminate and cancelable; a user
            // cancel both stops the task and raises canceld.
            pd = ProgressDialog.show(DistroTopFifty.this, "","Retrieving data", true, true,new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                    canceld = true;
                }
            });

        }



        @Override
        protected String doInBackground(String... params){

            try {

                // The tapped item's id is appended as the id query parameter.
                String url = "http://distrolist.example/app/distro.php?id="+params[0];
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                Response response = client.newCall(request).execute();
                String myresponse = response.body().string();
                JSONArray ob = new JSONArray(myresponse);
                response.body().close();
                // Checked just before launching, so a dialog cancelled during the download keeps
                // DistroView from opening.
                if(!canceld){
                    Intent intent = new Intent(DistroTopFifty.this, DistroView.class);
                    intent.putExtra("jsonarray",ob.toString());
                    startActivity(intent);}
            }catch (IOException | JSONException e){}
            // The result is never used; onPostExecute only closes the dialog.
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Runs on the UI thread only when the task was not cancelled; resetting canceld
                // leaves the flag clear afterwards.
                pd.dismiss();
                canceld = false;
                            }


        @Override
        protected void onCancelled() {

            // After cancel(true), AsyncTask calls this instead of onPostExecute, so the dialog is
            // closed here too.
            pd.dismiss();

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
                cancel(true);
        }
    }



}
