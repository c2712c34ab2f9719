/*
 * Shows a grid of tag entries and reacts to taps on them. Most entries open a tag screen with the
 * entry's url and title. Two special titles instead start a background task that downloads a JSON
 * array over HTTP and opens a ranking screen with it. Both download tasks show a cancelable
 * progress dialog through the shared field pd, and a cancelled dialog sets a flag that stops the
 * screen from opening. Every tap first disables the grid for a short time.
 */
package com.dordevan.linuxdistronew.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dordevan.linuxdistronew.R;
import com.dordevan.linuxdistronew.activities.tags.TagActivity;
import com.dordevan.linuxdistronew.activities.tags.TagAdapter;
import com.dordevan.linuxdistronew.model.TagModel;
import com.dordevan.linuxdistronew.topfifty.DistroTopFifty;
import com.dordevan.linuxdistronew.topten.DistroTopTen;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityTagsFragment extends Fragment {

    /**
     * Shared by both download tasks: each onPreExecute replaces it with a new dialog, and
     * onPostExecute or onCancelled dismisses whichever dialog is current.
     */
    private ProgressDialog pd;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_tags, container, false);
        // All tag models come from TagModel and are shown in grid order, so a tapped position maps
        // straight to its model through the adapter.
        List<TagModel> allTagmodels = TagModel.getAllTagmodels();
        TagAdapter tagAdapter = new TagAdapter(getContext(), allTagmodels);
        final GridView gridView = view.findViewById(R.id.gridview);
        gridView.setAdapter(tagAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TagModel model = (TagModel) parent.getItemAtPosition(position);


                //Disable temprorarly from clicking
                disableTempView(gridView);

                // Titles are compared exactly. "TOP_TEN_DISTROS" and "TOP_100_DISTROS" start a
                // download, and any other title opens TagActivity with the model's url under
                // "links" and its title under "tag".
                if (model.getTagTitle().equals("TOP_TEN_DISTROS")) {
                    new TopTen().execute();
                } else if (model.getTagTitle().equals("TOP_100_DISTROS")) {
                    new TopFifty().execute();
                } else {
                    Intent intent = new Intent(getActivity(), TagActivity.class);
                    intent.putExtra("links", model.getUrl());
                    intent.putExtra("tag", model.getTagTitle());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Disables the view at once and re-enables it 750 ms later with a one-shot Timer. The
     * re-enable is posted to the UI thread because the TimerTask runs on the Timer's own thread,
     * and timer.cancel() ends that thread after its single run.
     */
    public void disableTempView(final View view) {

        final Timer timer = new Timer();
        view.setEnabled(false);
        timer.schedule(new TimerTask() {
            @Override public void run() {
                timer.cancel();
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        view.setEnabled(true);
                    }
                });
            }
        }, 750);
    }

    /**
     * Downloads the top-100 list and opens DistroTopFifty with it. A back press or a touch outside
     * the progress dialog cancels the task.
     */
    private class TopFifty extends AsyncTask<String, String, String>
            implements DialogInterface.OnDismissListener {

        /**
         * Volatile because it is written on the UI thread in onCancel and read on the background
         * thread in doInBackground.
         */
        private volatile boolean canceld = false;

        @Override protected void onPreExecute() {
            super.onPreExecute();
            // The arguments set the dialog as indeterminate and cancelable. A user cancel calls
            // cancel(true), which interrupts the background thread, and raises the flag.
            pd = ProgressDialog.show(getActivity(), "Top 100 distro", "Retrieving data", true, true,
                    new DialogInterface.OnCancelListener() {
                        @Override public void onCancel(DialogInterface dialog) {
                            cancel(true);
                            canceld = true;
                        }
                    });
        }

        /**
         * Performs a blocking call, reads the whole body and parses it as a JSONArray. On success
         * it passes the array back as a string under "jsonarray". On a network or parse error, no
         * screen is started and the task ends normally, so onPostExecute still dismisses the
         * dialog.
         */
        @Override protected String doInBackground(String... strings) {
            String url = "http://distro-feeds.example/app/topfifty.php";

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            try {
                Response response = client.newCall(request).execute();
                String stringResponse = response.body().string();
                JSONArray jsonArray = new JSONArray(stringResponse);
                response.body().close();
                // Covers a cancel that arrives after the response is already parsed, so the
                // ranking screen does not open once the user has dismissed the dialog.
                if (!canceld) {
                    Intent intent = new Intent(getActivity(), DistroTopFifty.class);
                    intent.putExtra("jsonarray", jsonArray.toString());
                    startActivity(intent);
                }
            } catch (IOException e) {
            } catch (JSONException e) {
            }

            return null;
        }

        /**
         * Resets the flag after the run has completed.
         */
        @Override protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            canceld = false;
        }

        /**
         * After cancel(true), AsyncTask calls this instead of onPostExecute, so the dialog must
         * also be dismissed here.
         */
        @Override protected void onCancelled() {
            pd.dismiss();
        }

        @Override public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }
    }











    /**
     * Does the same work as TopFifty, but for the top-ten address, dialog title and DistroTopTen
     * screen.
     */
    private class TopTen extends AsyncTask<String, String, String>
            implements DialogInterface.OnDismissListener {

        private volatile boolean canceld = false;

        @Override protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(getActivity(), "Top ten distro", "Retrieving data", true, true,
                    new DialogInterface.OnCancelListener() {
                        @Override public void onCancel(DialogInterface dialog) {
                            cancel(true);
                            canceld = true;
                        }
                    });
        }

        @Override protected String doInBackground(String... strings) {

            String url = "http://distro-feeds.example/app/topten.php";

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            try {
                Response response = client.newCall(request).execute();
                String stringResponse = response.body().string();
                JSONArray jsonArray = new JSONArray(stringResponse);
                response.body().close();
                if(!canceld){
                    Intent intent = new Intent(getActivity(), DistroTopTen.class);
                    intent.putExtra("jsonarray", jsonArray.toString());
                    startActivity(intent);
                }
            } catch (IOException e) {
            } catch (JSONException e) {
            }
            return null;
        }

        @Override protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            canceld=false;
        }

        @Override protected void onCancelled() {
            pd.dismiss();
        }

        @Override public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }
    }



}
