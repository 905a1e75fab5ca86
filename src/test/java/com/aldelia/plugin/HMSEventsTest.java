/*
 * Tests that HMSEvents answers reqEvents with the values grown so far, either for every grown
 * event or only for the comma-separated names asked for. Each PluginTests.emitted call drains
 * NativeBridge, so every read sees only the results posted since the previous read.
 */
package com.aldelia.plugin;

import static org.junit.Assert.*;

import dev.axmol.app.AppActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HMSEventsTest {
    @Test
    public void grownEventsAreFetchedAllOrByName() throws Exception {
        AppActivity activity = PluginTests.start();
        PluginTests.signIn(activity);
        HMSEvents events = new HMSEvents(activity);
        events.configure(new JSON("{\"events\": [{\"id\": \"E1\", \"name\": \"coins\"}]}"));
        // Before any grow, the answer is type 1 with an empty JSON object, not an empty events
        // array.
        events.reqEvents(false, null);
        HMSResult empty = PluginTests.emitted().get(0);
        assertEquals(1, empty.type);
        assertEquals("{}", empty.jsonInfo);
        events.grow(" coins ", 2);
        events.grow("coins", 3);
        events.grow("raw", 1);
        events.grow("other", 1);
        // An empty name list asks for all three grown events: E1, raw and other.
        events.reqEvents(true, "");
        events.reqEvents(true, "coins, raw");
        List<HMSResult> results = PluginTests.emitted();
        assertEquals(3, new JSONObject(results.get(0).jsonInfo).getJSONArray("events").length());
        assertEquals(1, results.get(1).type);
        assertEquals(0, results.get(1).iVal);
        // " coins " and "coins" both add to the configured id E1, so it holds 2 + 3 = 5. The
        // unconfigured "raw" keeps its own name, and "other" is left out because it was not asked
        // for.
        JSONArray two = new JSONObject(results.get(1).jsonInfo).getJSONArray("events");
        assertEquals(2, two.length());
        assertEquals("E1", two.getJSONObject(0).getString("eventId"));
        assertEquals(5, two.getJSONObject(0).getLong("value"));
        assertEquals("raw", two.getJSONObject(1).getString("eventId"));
    }
}
