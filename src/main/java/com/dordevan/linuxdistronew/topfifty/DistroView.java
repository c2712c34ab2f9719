/*
 * Shows one distro's details from a JSON array passed in the intent: title, text, an image loaded
 * with Picasso, and a Facebook share button linking to the "distropost" value. On the first window
 * focus change, the text's full height is recorded and the text is collapsed to 300 px. btntext
 * then switches between that recorded height and 300. The static expandcollapse flag tracks which
 * state is shown, and onDestroy clears it so the next DistroView starts collapsed.
 */
package com.dordevan.linuxdistronew.topfifty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.dordevan.linuxdistronew.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistroView extends Activity {
    private JSONArray json;
    private String title;
    private String text;
    private String url;
    private String shareurl;

    /**
     * Zero means the full text height has not been measured yet.
     */
    private int theight;

    /**
     * Static, so the flag is shared by every DistroView instance rather than kept per screen.
     */
    public static boolean expandcollapse = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so the share link has a value even when the array holds no objects.
        shareurl = "";
        setContentView(R.layout.distroviewlayout);
        Intent intent = getIntent();
        try{
            TextView title_v = findViewById(R.id.title);
            TextView text_v = findViewById(R.id.text);
            ImageView image_v = findViewById(R.id.image);
            json = new JSONArray(intent.getSerializableExtra("jsonarray").toString());
            // Each element overwrites the fields, so with several objects the last one is shown;
            // an empty array leaves title, text and url null.
            for(int i = 0 ; i < json.length();i++){
                JSONObject ob = json.getJSONObject(i);
                title = ob.getString("title");
                text = ob.getString("text");
                url = ob.getString("url");
                shareurl = ob.getString("distropost");
            }
            title_v.setText(title);
            text_v.setText(text);
            text_v.setPadding(15,15,15,15);

            try {
                // A null or empty url skips the image load and leaves the ImageView as the layout
                // defines it.
                if (url != null && !url.isEmpty()) {
                    Picasso.with(getApplicationContext()).load(url).resize(500, 350).into(image_v);
                }
            }catch(Exception e){}

            // The share button posts a link to the distropost value rather than to the image url.
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareurl)).build();
            ShareButton sharebutton = findViewById(R.id.sharebutton);
            sharebutton.setShareContent(content);
            
            }catch(JSONException e){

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
        expandcollapse = false;
    }

    /**
     * Only the first focus change records the full height and collapses the text, so later focus
     * gains and losses keep both theight and the shown state.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // remember the full text height, then show it collapsed
        TextView text_v = findViewById(R.id.text);
        if (theight == 0) {
            // If the view is not laid out yet, getHeight gives 0 and theight stays 0, so the
            // measurement is retried on the next focus change.
            theight = text_v.getHeight();
            text_v.setHeight(300);
        }
    }

    public void btntext(View view){
        // From collapsed, the text grows to the height measured in onWindowFocusChanged and the
        // button offers collapse; from expanded, it returns to 300 px and the button offers
        // expand.
        if(!expandcollapse){
            expandcollapse = true;
            ((TextView) findViewById(R.id.text)).setHeight(theight);
            ((Button) findViewById(R.id.btnname)).setText("collapse");
        }else if(expandcollapse){
            expandcollapse = false;
            ((TextView) findViewById(R.id.text)).setHeight(300);
            ((Button) findViewById(R.id.btnname)).setText("expand");

        }
    }

    private class BitmapLoad extends AsyncTask<String,Void,Bitmap> {

        private ImageView imageview;

        public BitmapLoad(ImageView image){
                this.imageview = image;
        }


        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                String url = params[0];
                InputStream stream = new URL(url).openStream();
                return BitmapFactory.decodeStream(stream);

            }catch (IOException e){

            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            imageview.setPadding(0,10,0,10);
            imageview.setImageBitmap(bitmap);
        }
    }

}
