/*
 * Tests HMSArchive against a signed-in start, one request at a time. Each call reports one
 * HMSResult with event "HMSArchive" and iVal 0 on success or 1 on failure. Types per request: 1
 * and 2 the limits, 3 add, 4 and 5 the list screen, 6 summaries, 7 thumbnail, 8 update, 9 load, 10
 * removal. The helpers assert that exactly one result came since the last read, then parse its
 * JSON.
 */
package com.aldelia.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import dev.axmol.app.AppActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HMSArchiveTest {
    private AppActivity activity;
    private HMSArchive archive;

    @Before
    public void setUp() {
        activity = PluginTests.start();
        PluginTests.signIn(activity);
        archive = new HMSArchive(activity);
    }

    private static HMSResult one(int type, int value) {
        List<HMSResult> results = PluginTests.emitted();
        assertEquals(1, results.size());
        HMSResult r = results.get(0);
        assertEquals("HMSArchive", r.event);
        assertEquals(type, r.type);
        assertEquals(value, r.iVal);
        return r;
    }

    private static JSONObject json(int type, int value) throws Exception {
        return new JSONObject(one(type, value).jsonInfo);
    }

    private static byte[] cover() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 2×2 PNG gives the archive a real cover image to store.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private String add(String summary, byte[] cover) throws Exception {
        // Adds an archive with fixed data bytes and returns the id reported in the add result.
        archive.reqAddArchive(summary, cover, "saved".getBytes(), false);
        return json(3, 0).getString("id");
    }

    private static String progress(String id, int progress, String desc) {
        // Builds the update summary by string concatenation, so ids and descriptions must not
        // contain quotes.
        return "{\"archiveId\": \"" + id + "\", \"progress\": " + progress + ", \"description\": \"" + desc + "\"}";
    }

    @Test
    public void limitsComeFromTheServer() throws Exception {
        archive.reqLimitThumbnailSize();
        // Both limits come back as positive sizes, each in its own result type.
        assertTrue(json(1, 0).getInt("limitThumbnailSize") > 0);
        archive.reqLimitDetailsSize();
        assertTrue(json(2, 0).getInt("limitDetailsSize") > 0);
    }

    @Test
    public void addStoresTheSummary() throws Exception {
        // The summary's playedTime, progress and description come back as activeTime,
        // currentProgress and descInfo. hasThumbnail follows the cover, and the player id equals
        // the signed-in openId.
        archive.reqAddArchive("{\"playedTime\": 5, \"progress\": 40, \"description\": \"d\"}", cover(), null, false);
        JSONObject added = json(3, 0);
        assertEquals(5, added.getLong("activeTime"));
        assertEquals(40, added.getLong("currentProgress"));
        assertEquals("d", added.getString("descInfo"));
        assertTrue(added.getBoolean("hasThumbnail"));
        assertEquals(HMSBase.mHWId.getOpenId(), added.getJSONObject("gamePlayer").getString("playerId"));
        // Summary text that is not JSON still adds an archive, with zero progress, an empty
        // description and no thumbnail.
        archive.reqAddArchive("not json", null, null, false);
        JSONObject bare = json(3, 0);
        assertEquals(0, bare.getLong("currentProgress"));
        assertEquals("", bare.getString("descInfo"));
        assertFalse(bare.getBoolean("hasThumbnail"));
    }

    @Test
    public void showListReportsTheScreensResult() throws Exception {
        archive.reqAddArchive("{\"progress\": 7}", null, null, false);
        String added = one(3, 0).jsonInfo;
        archive.reqShowArchives("t", true, true, 3);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The archive screen uses request code 19901; each receiveResult below hands back the same
        // request with a different outcome.
        assertEquals(19901, started.requestCode);
        Bundle chosen = new Bundle();
        chosen.putString("archiveId", new JSONObject(added).getString("id"));
        // Choosing an archive reports type 5 with the same JSON the add reported, found through
        // the archiveId in the metadata bundle.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.huawei.hms.games.ARCHIVE_METADATA", chosen));
        assertEquals(added, one(5, 0).jsonInfo);
        // Cancelling, with or without data, reports type 4 with no JSON.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        assertNull(one(4, 0).jsonInfo);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNull(one(4, 0).jsonInfo);
        // Asking for a new archive reports type 4 with archiveNew true.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.huawei.hms.games.ARCHIVE_NEW", true));
        assertTrue(json(4, 0).getBoolean("archiveNew"));
        // Started from the application context rather than an activity, the request fails as type
        // 4, iVal 1, with the exception's message.
        new HMSArchive(activity.getApplicationContext()).reqShowArchives("t", true, true, 3);
        assertTrue(json(4, 1).getString("error").startsWith("Exception message:"));
    }

    @Test
    public void theSummaryListOpensThumbnailsAndRemoval() throws Exception {
        String withCover = add("{}", cover());
        String bare = add("{}", null);
        // Before any summary list is loaded, thumbnail and removal requests by id fail with
        // "archive not found", even for ids just added.
        archive.reqLoadThumbnail(withCover);
        assertEquals("archive not found", json(7, 1).getString("error"));
        archive.reqRemoveArchive(bare);
        assertEquals("archive not found", json(10, 1).getString("error"));
        archive.reqArchiveSummaryList(false);
        assertEquals(2, json(6, 0).getJSONArray("archiveSummarys").length());
        archive.reqLoadThumbnail(withCover);
        // A stored cover comes back as JPEG bytes starting 0xFF 0xD8, though a PNG was stored. An
        // archive without a cover gives null bytes and still succeeds.
        byte[] jpeg = one(7, 0).bmBytes;
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        archive.reqLoadThumbnail(bare);
        assertNull(one(7, 0).bmBytes);
        // Removal succeeds once the list is loaded, and the reloaded list then holds one summary.
        archive.reqRemoveArchive(bare);
        one(10, 0);
        archive.reqArchiveSummaryList(true);
        assertEquals(1, json(6, 0).getJSONArray("archiveSummarys").length());
    }

    @Test
    public void conflictsKeepTheHigherProgressAndTiesTheRecent() throws Exception {
        // Two kit instances update the same archive, each having first seen it through the summary
        // list.
        String id = add("{\"progress\": 40}", null);
        HMSArchive other = new HMSArchive(activity);
        other.reqArchiveSummaryList(false);
        PluginTests.emitted();
        // An update with no conflict reports type 8 with no JSON.
        archive.reqUpdateArchive(progress(id, 55, "a"), null, "a".getBytes());
        assertNull(one(8, 0).jsonInfo);
        // Other's progress of 50 loses to the 55 written earlier, so the report holds "a".
        other.reqUpdateArchive(progress(id, 50, "b"), null, "b".getBytes());
        assertEquals("a", json(8, 0).getString("descInfo"));
        // At 70 the update outranks the stored 55 and the report holds "c"; at a tie of 70 the
        // report holds "d".
        archive.reqUpdateArchive(progress(id, 70, "c"), null, "c".getBytes());
        assertEquals("c", json(8, 0).getString("descInfo"));
        other.reqUpdateArchive(progress(id, 70, "d"), null, "d".getBytes());
        assertEquals("d", json(8, 0).getString("descInfo"));
        // Loading through either instance afterwards returns "c" as both the description and the
        // data.
        archive.reqLoadArchive(id, 0);
        HMSResult loaded = one(9, 0);
        assertEquals("c", new JSONObject(loaded.jsonInfo).getString("descInfo"));
        assertEquals("c", new String(loaded.bmBytes));
        other.reqLoadArchive(id, 1);
        assertEquals("c", new String(one(9, 0).bmBytes));
        // Unknown ids make update and load fail, with the id in the error text.
        archive.reqUpdateArchive(progress("nowhere", 1, "x"), null, null);
        assertTrue(json(8, 1).getString("error").contains("nowhere"));
        archive.reqLoadArchive("nowhere", 0);
        assertTrue(json(9, 1).getString("error").contains("nowhere"));
    }
}
