/*
 * Exercises the distro news, other-news and cloud screens by launching each activity with intent
 * extras, either a JSON string or two ArticleModel objects, and reading the rows its adapter
 * builds. tapOfflineThenOnline checks image loading and row recycling, then an offline refusal,
 * then a real tap on row 1. assertTapRefusedOffline and assertExpandKeepsFullHeightAfterRefocus
 * are also used by RankingScreensTest. The detail screens are then started from the captured
 * intent, and their open article button must start WebviewActivity with the link.
 */
package com.dordevan.linuxdistronew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevan.linuxdistronew.activities.tags.TagActivityTest;
import com.dordevan.linuxdistronew.cloud.CloudTopNews;
import com.dordevan.linuxdistronew.cloud.CloudView;
import com.dordevan.linuxdistronew.distronews.DistroNews;
import com.dordevan.linuxdistronew.model.ArticleModel;
import com.dordevan.linuxdistronew.othernews.OtherNews;
import com.dordevan.linuxdistronew.othernews.OtherView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The first row's image view is kept and its row is passed back as convertView for row 1. This
     * shows the adapter clears an image that a recycled row already held. waitFor first lets the
     * first article's image finish loading.
     */
    private static Intent tapOfflineThenOnline(Activity activity, int listId) throws InterruptedException {
        ListView list = activity.findViewById(listId);
        View row = list.getAdapter().getView(0, null, list);
        ImageView image = row.findViewById(R.id.image);
        TagActivityTest.waitFor(() -> image.getDrawable() != null);
        // the recycled row of an article without images shows no image
        assertEquals("Kernel 6.9", text(list.getAdapter().getView(1, row, list), R.id.title));
        assertNull(image.getDrawable());
        assertTapRefusedOffline(activity, list);
        list.performItemClick(null, 1, 1);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Offline, a tap on the second row only shows a toast and opens nothing; then it is online again. */
    static void assertTapRefusedOffline(Activity activity, ListView list) {
        // The current network info is saved and restored at the end, so later taps in the same
        // test run online; a null active network is what the screens treat as offline.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        list.performItemClick(null, 1, 1);
        assertEquals("internet connection required!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    private static Intent articles() {
        ArrayList<ArticleModel> articles = new ArrayList<>();
        for (String title : new String[] {"GNOME 47", "Kernel 6.9"}) {
            ArticleModel article = new ArticleModel();
            article.setTitle(title);
            article.setDesc(title + " is out.");
            article.setLink(" http://news.example/" + title.length() + " ");
            articles.add(article);
        }
        articles.get(0).addimg("android.resource://com.dordevan.linuxdistronew/" + R.drawable.mint);
        return new Intent().putExtra("articles", articles);
    }

    /**
     * Finds any view in the window whose text is "open article", taps the first match and returns
     * the intent that tap started.
     */
    private static Intent openArticle(Activity view) {
        ArrayList<View> found = new ArrayList<>();
        view.getWindow().getDecorView().findViewsWithText(found, "open article", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return shadowOf(view).getNextStartedActivity();
    }

    /** Expanding shows the full text even after the window lost and regained focus. */
    static void assertExpandKeepsFullHeightAfterRefocus(ActivityController<?> controller, Runnable expand) {
        // The height before any focus change is taken as the full height. After focus is lost and
        // regained the text must be cut to 300 pixels, and expanding must bring back the first
        // height.
        TextView text = controller.get().findViewById(R.id.text);
        shadowOf(Looper.getMainLooper()).idle();
        int full = text.getHeight();
        controller.windowFocusChanged(true).windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, text.getHeight());
        expand.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(full, text.getHeight());
    }

    /**
     * The JSON uses single quotes and unquoted keys, which the org.json parser accepts. The text
     * is expected with three leading spaces.
     */
    @Test public void distroNewsRowsShowDateTitleAndText() {
        Intent intent = new Intent().putExtra("jsonarray",
                "[{date:'2024-05-01',title:'Fedora 40',text:'Released.',url:''}]");
        ListView list = Robolectric.buildActivity(DistroNews.class, intent).setup().get().findViewById(R.id.distronews);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2024-05-01", text(row, R.id.date));
        assertEquals("Fedora 40", text(row, R.id.title));
        assertEquals("   Released.", text(row, R.id.text));
    }

    @Test public void otherNewsTapOpensOtherViewWhoseButtonOpensTheLink() throws Exception {
        // Row 1 is tapped, so OtherView receives the "Kernel 6.9" article as a serializable extra.
        Intent started = tapOfflineThenOnline(
                Robolectric.buildActivity(OtherNews.class, articles()).setup().get(), R.id.othernews);
        assertEquals(OtherView.class.getName(), started.getComponent().getClassName());
        assertEquals("Kernel 6.9", ((ArticleModel) started.getSerializableExtra("article")).getTitle());

        ActivityController<OtherView> controller = Robolectric.buildActivity(OtherView.class, started).setup();
        OtherView view = controller.get();
        // btntext is called directly with a null view to expand the text; the full description
        // then reads "Kernel 6.9 is out.".
        assertExpandKeepsFullHeightAfterRefocus(controller, () -> view.btntext(null));
        assertEquals("Kernel 6.9 is out.", ((TextView) view.findViewById(R.id.text)).getText().toString());
        Intent web = openArticle(view);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The article's link had spaces around it, so the expected link shows the screen must trim
        // it before starting WebviewActivity.
        assertEquals("http://news.example/10", web.getStringExtra("link"));
    }

    @Test public void cloudTopNewsTapOpensCloudViewWhoseButtonOpensTheLink() throws Exception {
        Intent started = tapOfflineThenOnline(
                Robolectric.buildActivity(CloudTopNews.class, articles()).setup().get(), R.id.cloudnews);
        assertEquals(CloudView.class.getName(), started.getComponent().getClassName());

        ActivityController<CloudView> controller = Robolectric.buildActivity(CloudView.class, started).setup();
        CloudView view = controller.get();
        assertExpandKeepsFullHeightAfterRefocus(controller, () -> view.btntext(null));
        assertEquals("Kernel 6.9", ((TextView) view.findViewById(R.id.title)).getText().toString());
        Intent web = openArticle(view);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news.example/10", web.getStringExtra("link"));
    }
}
