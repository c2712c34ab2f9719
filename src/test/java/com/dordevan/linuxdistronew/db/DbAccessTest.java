/*
 * Checks the saved-tag store in DbAccess. Inserting a tag twice keeps one row, and getAllTags
 * lists tags in first-insertion order. Lookup and removal match the whole string,
 * case-sensitively.
 */
package com.dordevan.linuxdistronew.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbAccessTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void insertKeepsOneRowPerTagInInsertionOrderAndMatchesExactly() {
        // Expects an empty store at the start of the test.
        assertTrue(DbAccess.getAllTags(context).isEmpty());
        assertFalse(DbAccess.isTagSaved(context, "SLASHDOT"));

        DbAccess.insertTag(context, "TECH_LINUX_MAGAZINE");
        DbAccess.insertTag(context, "SLASHDOT");
        DbAccess.insertTag(context, "TECH_LINUX_MAGAZINE");

        assertEquals(List.of("TECH_LINUX_MAGAZINE", "SLASHDOT"), DbAccess.getAllTags(context));
        assertTrue(DbAccess.isTagSaved(context, "SLASHDOT"));
        // Differing only in case, or being a prefix of a saved tag, does not count as a match.
        assertFalse(DbAccess.isTagSaved(context, "slashdot"));
        assertFalse(DbAccess.isTagSaved(context, "TECH_LINUX"));
    }

    @Test
    public void removeTagRemovesOnlyThatExactTag() {
        // "my_post" and "my-post" differ only where the underscore is a single-character wildcard
        // in SQL LIKE, so removal must compare exact strings for only the first of them to go.
        for (String tag : List.of("http://e/my_post", "http://e/my-post", "http://e/my_post2", "SLASHDOT")) {
            DbAccess.insertTag(context, tag);
        }

        DbAccess.removeTag(context, "http://e/my_post");
        // Differs from SLASHDOT only in case, so nothing is removed.
        DbAccess.removeTag(context, "slashdot");
        assertEquals(List.of("http://e/my-post", "http://e/my_post2", "SLASHDOT"), DbAccess.getAllTags(context));
    }
}
