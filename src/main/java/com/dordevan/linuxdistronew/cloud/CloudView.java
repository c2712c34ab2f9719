/*
 * Shows one article passed in as the "article" extra: its title, full description, first image if
 * there is one, and a Facebook share button pointing at the article link. After the first layout
 * the description is collapsed to 300 pixels. btntext then toggles it between that height and the
 * measured full height, tracked in the static expandcollapse flag that onDestroy resets. openview
 * opens the link in WebviewActivity, and onResume and onPause report App Events activation and
 * deactivation.
 */
package com.dordevan.linuxdistronew.cloud;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

public class CloudView extends Activity {


    private String title ;
    private String text ;
    private String url ;
    /**
     * Full height of the description in pixels, captured after the first layout; 0 means it has
     * not been measured yet.
     */
    private int theight;
    /**
     * Static, so the expanded state is shared by every instance of this activity until onDestroy
     * sets it back to false.
     */
    public static boolean expandcollapse = false;
    /**
     * The article link, used both as the share content and by openview.
     */
    private String shareurl ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudviewlayout);

        TextView titletv = findViewById(R.id.title);
        TextView texttv = findViewById(R.id.text);
        ImageView imagetv = findViewById(R.id.image);

        Intent intent = getIntent();
        // Precondition: the "article" extra must be present, or article is null and the next line
        // throws.
        ArticleModel article = (ArticleModel)intent.getSerializableExtra("article");
        title =article.getTitle();

        text =article.getDesc();
        if(article.getImg() !=null && !article.getImg().isEmpty()){
            // Only the first image is used; url stays null when the list is null or empty, which
            // skips the Picasso load below.
            url=article.getImg().get(0);
        }
        shareurl = article.getLink();




        titletv.setText(title);
        texttv.setText(text);
        texttv.setPadding(15,15,15,15);

        if(url!=null && !url.isEmpty())
            Picasso.with(getApplicationContext())
                    .load(url)
                    .resize(500,350)
                    .into(imagetv);
        // The share button posts only this link; no title or image is attached.
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareurl))
                .build();

        ShareButton shareButton = findViewById(R.id.sharebutton);
        shareButton.setShareContent(shareLinkContent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Logs 'app deactivate' App Event.
        AppEventsLogger.deactivateApp(this);

    }
    @Override
    public void onWindowFocusChanged(boolean hasFoucs){
        // remember the full text height, then collapse the text view
        TextView detailstv = findViewById(R.id.text);
        // A view's height is known only after layout, which is why it is measured here rather than
        // in onCreate. Only the first focus change measures and collapses; later ones keep both.
        if (theight == 0) {
            theight = detailstv.getHeight();
            detailstv.setHeight(300);
        }
    }

    /**
     * Toggles the description between theight and 300 pixels. It relies on onWindowFocusChanged
     * having set theight; before that, expanding would set the height to 0.
     */
    public void btntext(View view){
        if(!expandcollapse){
            expandcollapse = true;
            TextView detailstv = findViewById(R.id.text);
            detailstv.setHeight(theight);


        }else if(expandcollapse) {
            expandcollapse =false;
            TextView detailstv = findViewById(R.id.text);
            detailstv.setHeight(300);
        }
    }

    /**
     * Hands the article link to WebviewActivity under the "link" extra.
     */
    public void openview(View view){
        Intent intent = new Intent(CloudView.this,WebviewActivity.class);
        intent.putExtra("link",shareurl);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the static flag lets the next CloudView start collapsed, matching the
        // 300-pixel height it sets on first focus.
        expandcollapse =false;

    }
}
