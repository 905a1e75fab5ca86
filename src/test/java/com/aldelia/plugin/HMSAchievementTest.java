/*
 * Tests HMSAchievement after a signed-in start. The configured list maps achievement names to ids.
 * Each request reports an HMSResult whose type names the call and whose iVal is 0 on success and 1
 * on failure.
 */
package com.aldelia.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import dev.axmol.app.AppActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HMSAchievementTest {
    private AppActivity activity;
    private HMSAchievement achievement;

    @Before
    public void setUp() throws Exception {
        activity = PluginTests.start();
        PluginTests.signIn(activity);
        achievement = new HMSAchievement(activity);
        // The list mixes a full entry, an empty id, a missing id and a missing name, to check how
        // names fall back to ids.
        achievement.configure(new JSON("{\"achievements\": [{\"id\": \"A1\", \"name\": \"first\"},"
                + " {\"id\": \"\", \"name\": \"noId\"}, {\"name\": \"B\"}, {\"id\": \"C3\"}]}"));
    }

    @Test
    public void listHoldsReachedAchievementsByConfiguredId() throws Exception {
        // With nothing reached, the list comes back as type 1 with "{}" as its JSON.
        achievement.reqAchievementList();
        HMSResult empty = PluginTests.emitted().get(0);
        assertEquals(1, empty.type);
        assertEquals("{}", empty.jsonInfo);
        // Names are trimmed, then mapped. " first " becomes A1; "noId" has an empty configured id,
        // so its name is used; " raw " is not configured, so the trimmed text is used.
        achievement.reachAchievement(" first ");
        achievement.reachAchievement("noId");
        achievement.reachAchievement(" raw ");
        // Reaching reports nothing; the ids show up only in the next list, in the order they were
        // reached.
        assertTrue(PluginTests.emitted().isEmpty());
        achievement.reqAchievementList();
        JSONArray list = new JSONObject(PluginTests.emitted().get(0).jsonInfo).getJSONArray("achievements");
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < list.length(); i++) {
            ids.add(list.getJSONObject(i).getString("id"));
        }
        assertEquals(List.of("A1", "noId", "raw"), ids);
    }

    @Test
    public void showStartsTheScreenAndReportsItsResult() {
        achievement.showAchievements();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The achievements screen uses request code 19701 and reports type 2 with iVal 0 once its
        // result returns, even when cancelled.
        assertEquals(19701, started.requestCode);
        assertTrue(PluginTests.emitted().isEmpty());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        HMSResult shown = PluginTests.emitted().get(0);
        assertEquals(2, shown.type);
        assertEquals(0, shown.iVal);
    }

    @Test
    public void visualizeGrowAndStepsReportTheAnswer() throws Exception {
        achievement.visualizeAchievement("first");
        achievement.growAchievement("first", 1);
        achievement.growAchievement("first", 1);
        achievement.makeStepsAchievement("second", 1);
        achievement.makeStepsAchievement("third", 0);
        List<HMSResult> results = PluginTests.emitted();
        // Each pair is a result's type and iVal, in call order. Visualize reports type 3. Two
        // grows report type 4, and the second one fails. makeSteps reports type 5, succeeding with
        // 1 step and failing with 0 steps.
        int[][] expected = {{3, 0}, {4, 0}, {4, 1}, {5, 0}, {5, 1}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], results.get(i).type);
            assertEquals(expected[i][1], results.get(i).iVal);
        }
        // Failures carry their reason in the JSON's error field.
        assertEquals("achievement can not grow", new JSONObject(results.get(2).jsonInfo).getString("error"));
        assertEquals("achievement can not makeSteps", new JSONObject(results.get(4).jsonInfo).getString("error"));
    }
}
