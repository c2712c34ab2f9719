/*
 * Checks Feeds' key lookup: each feed tag resolves to "FEED" and each tag title to "TAG", each
 * with the very URL array its model holds, while the unlisted key "mint" gives null for both.
 */
package com.dordevan.linuxdistronew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dordevan.linuxdistronew.model.FeedModel;
import com.dordevan.linuxdistronew.model.TagModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    @Test
    public void everyListedKeyResolvesAndOthersGiveNull() {
        for (FeedModel feed : FeedModel.getAllFeedModels()) {
            assertEquals(feed.getTag(), "FEED", Feeds.getTagOrFeed(feed.getTag()));
            // assertSame rather than assertEquals, so the lookup must hand back the model's own
            // array instance, not an equal copy.
            assertSame(feed.getTag(), feed.getUrl(), Feeds.getUrlsFromTag(feed.getTag()));
        }
        for (TagModel tag : TagModel.getAllTagmodels()) {
            assertEquals(tag.getTagTitle(), "TAG", Feeds.getTagOrFeed(tag.getTagTitle()));
            assertSame(tag.getTagTitle(), tag.getUrl(), Feeds.getUrlsFromTag(tag.getTagTitle()));
        }
        assertNull(Feeds.getTagOrFeed("mint"));
        assertNull(Feeds.getUrlsFromTag("mint"));
    }
}
