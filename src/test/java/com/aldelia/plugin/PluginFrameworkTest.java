/*
 * Tests what HMSBase gives every plug-in. AppActivity hands activity results and resumes to the
 * plug-in objects created with it. handleException turns failures into posted error results. JSON
 * lookups fall back to defaults instead of throwing.
 */
package com.aldelia.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.aldelia.jnibridge.NativeBridge;
import com.huawei.hms.common.ApiException;

import dev.axmol.app.AppActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginFrameworkTest {
    /**
     * Records the callbacks of every Listener in the order they arrive.
     */
    private final List<String> calls = new ArrayList<String>();

    /**
     * A plug-in that records each callback it gets and returns claims from onActivityResult.
     */
    private class Listener extends HMSBase {
        private final String name;
        private final boolean claims;

        Listener(Activity activity, String name, boolean claims) {
            super(activity);
            this.name = name;
            this.claims = claims;
        }

        @Override
        public void onResume() {
            calls.add(name + " resumed");
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add(name + " got " + requestCode);
            return claims;
        }
    }

    @Test
    public void activityHandsOnResultsUntilClaimedAndResumeToAll() {
        // PluginTests.start is called to reset AldeLia.sListeners and the emitted results. Only
        // the three listeners created on the new activity below then receive callbacks.
        PluginTests.start();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        new Listener(activity, "a", false);
        new Listener(activity, "b", true);
        new Listener(activity, "c", false);
        Intent intent = new Intent("pick");
        activity.startActivityForResult(intent, 7);
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        controller.pause().resume();
        // The result reaches a, then b, which claims it, so c never sees it. Resume reaches all
        // three in the order they were created.
        assertEquals(List.of("a got 7", "b got 7", "a resumed", "b resumed", "c resumed"), calls);
    }

    @Test
    public void handleExceptionPostsErrorWithStatusOrOne() throws Exception {
        HMSBase base = new HMSBase(PluginTests.start());
        ApiException apiException = new ApiException(7006, "no rights");
        base.handleException(apiException, HMSResult.createAchievementResult(4, 0));
        base.handleException(new IllegalStateException("broken"), HMSResult.createAchievementResult(4, 0));
        // Both errors are posted to the main looper, so NativeBridge holds nothing until
        // PluginTests.emitted idles it.
        assertTrue("posted, not run inline", NativeBridge.takeEmitted().isEmpty());
        List<HMSResult> results = PluginTests.emitted();
        assertEquals(7006, results.get(0).iVal);
        assertEquals(apiException.getMessage(), new JSONObject(results.get(0).jsonInfo).getString("error"));
        // The ApiException gives its status 7006 and its message. Any other exception gives status
        // 1 and "Exception message:" followed by its message.
        assertEquals(1, results.get(1).iVal);
        assertEquals("Exception message:broken", new JSONObject(results.get(1).jsonInfo).getString("error"));
    }

    @Test
    public void jsonLookupsNeverFail() throws Exception {
        JSON config = new JSON("{\"a\": {\"b\": \"x\"}, \"list\": [1, {\"id\": \"q\"}], \"on\": true}");
        // A chain of missing keys ends in "" for a string, false for a boolean and null for array
        // elements. An object read as a string also gives "".
        assertEquals("", config.get("missing").get("deeper").getStringValue());
        assertFalse(config.get("missing").getBooleanValue());
        assertTrue(config.get("on").getBooleanValue());
        assertEquals("", config.get("a").getStringValue());
        assertEquals("x", config.get("a").get("b").getStringValue());
        assertNull(config.get("a").getArrayElements());
        assertNull(config.get("missing").getArrayElements());
        JSON[] list = config.get("list").getArrayElements();
        assertEquals(2, list.length);
        // The first list element is a number, not an object, so its "id" reads as "".
        assertEquals("", list[0].get("id").getStringValue());
        assertEquals("q", list[1].get("id").getStringValue());
    }
}
