/*
 * Shows a list of articles handed over in the launching intent's "articles" extra, and opens the
 * tapped article in CloudView when the device reports an active network connection. Each tap
 * disables the list, and a one-shot timer re-enables it on the UI thread 700 ms later. onResume
 * and onPause report activation and deactivation to the Facebook App Events logger. The inner
 * Cloudload task offers a second path: behind a cancellable progress dialog held in the activity's
 * pd field, it fetches a JSON array for an id over HTTP and hands the array to CloudView as a
 * string extra.
 */
package com.dordevan.linuxdistronew.cloud;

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
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.model.ArticleModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class CloudTopNews extends AppCompatActivity {

    /**
     * Filled once in onCreate from the intent and handed to the adapter as its backing list.
     */
    private ArrayList<ArticleModel> articleModels ;
    /**
     * Shown by Cloudload.onPreExecute and dismissed when that task finishes or is cancelled; null
     * until such a task has run.
     */
    private ProgressDialog pd;
    /**
     * Shows the given message as a long toast, using the application context.
     */
    public void makeText(String test){
        final Context context = getApplicationContext();
        Toast toast = Toast.makeText(context, test, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudtopnewslayout);


        Intent intent = getIntent();
        // Precondition: the launching intent must carry an "articles" extra holding an ArrayList
        // of ArticleModel, or this lookup or cast throws.
        articleModels = (ArrayList<ArticleModel>) getIntent().getExtras().get("articles");
        final ListView distrolist = findViewById(R.id.cloudnews);
        CloudTopNewsAdapter myadapter = new CloudTopNewsAdapter(CloudTopNews.this,articleModels);


        distrolist.setDivider(new ColorDrawable(Color.YELLOW));
        distrolist.setDividerHeight(2);
        distrolist.setAdapter(myadapter);

        distrolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
                // getItemAtPosition goes through the adapter, so this is the same ArticleModel
                // object that the tapped row displays.
                ArticleModel  article = (ArticleModel) distrolist.getItemAtPosition(position);
                // Without a connection nothing is opened; only the toast below is shown.
                if(checkIfconnectedToInternet()) {


                    // Disabling blocks further taps until the timer callback below runs.
                    distrolist.setEnabled(false);

                    // re-enable the list shortly after a click to avoid double taps
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling after the single run ends the timer's background thread.
                            timer.cancel();

                            // TimerTask runs on the timer's own thread, and views may only be
                            // changed on the UI thread, so the re-enable is posted there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    distrolist.setEnabled(true);
                                }
                            });
                        }
                    }, 700);


                    // CloudView reads this back with getSerializableExtra("article").
                    Intent intent = new Intent(CloudTopNews.this,CloudView.class);
                    intent.putExtra("article",article);
                    startActivity(intent);
                }else{
                    makeText("internet connection required!");
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Logs 'app deactivate' App Event.
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onResume() {
        super.onResume();



        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    public boolean checkIfconnectedToInternet(){
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * canceld records a user cancellation, so a response that arrives afterwards does not start
     * CloudView.
     */
    private  class Cloudload extends AsyncTask<String,String,String> implements DialogInterface.OnDismissListener {
        private boolean canceld = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is indeterminate and cancelable; cancelling it with back calls
            // cancel(true) and sets canceld.
            pd =ProgressDialog.show(CloudTopNews.this,"","Retrieving data",true,true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                    canceld =true;
                }
            });
        }
        @Override
        protected String doInBackground(String... uri) {
            try {


                // Precondition: execute must be given at least one argument; the first becomes the
                // id query parameter.
                String url = "http://news-feed.example/app/cloud.php?id="+uri[0];
                OkHttpClient httpclient = new OkHttpClient();
                    Request request = new Request.Builder()
                                            .url(url)
                                            .build();

                    Response response = httpclient.newCall(request).execute();

                  String responseString =   response.body().string();
                JSONArray responsejasonarray =new JSONArray(responseString);
                response.body().close();

                // If the user cancelled while the request was running, the parsed result is
                // dropped.
                if(!canceld){
                    Intent intent = new Intent(CloudTopNews.this,CloudView.class);
                    // The array travels as its JSON text, since a JSONArray is not itself an
                    // intent extra type.
                    intent.putExtra("jsonarray",responsejasonarray.toString());
                    startActivity(intent);
                }


            } catch (IOException e) {
            }catch (JSONException e){

            }
            // An IO or JSON failure also ends up here, so onPostExecute still dismisses the
            // dialog, and no activity is started.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pd.dismiss();
            canceld =false;
        }

        @Override
        protected void onCancelled() {
            // After cancel(true), onCancelled runs in place of onPostExecute, so the dialog must
            // be dismissed here as well.
            pd.dismiss();

        }

        /**
         * Cancels the task when a dialog that this listener is attached to is dismissed.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }

    }
}
