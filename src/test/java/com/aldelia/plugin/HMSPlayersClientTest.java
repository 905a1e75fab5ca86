/*
 * Tests HMSPlayersClient's player info, game begin and end, and extra info with play time, on an
 * app that signs in before each test. The results are checked by type: 1 for player info, 3 for
 * begin, 4 for end and 2 for extra info.
 */
package com.aldelia.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import dev.axmol.app.AppActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HMSPlayersClientTest {
    private HMSPlayersClient players;

    @Before
    public void setUp() {
        AppActivity activity = PluginTests.start();
        PluginTests.signIn(activity);
        players = new HMSPlayersClient(activity);
    }

    /**
     * No reqCurPlayerInfo comes first, so the client has no player id, and both begin and end are
     * expected to emit nothing.
     */
    @Test
    public void beginAndEndWaitForThePlayerId() {
        players.submitGameBegin();
        players.submitGameEnd();
        assertTrue(PluginTests.emitted().isEmpty());
    }

    @Test
    public void playerBeginEndAndPlayTime() throws Exception {
        players.reqCurPlayerInfo();
        HMSResult player = PluginTests.emitted().get(0);
        assertEquals(1, player.type);
        String playerId = new JSONObject(player.jsonInfo).getString("playerId");
        // The player id and display name are expected to match the signed-in HMSBase.mHWId.
        assertEquals(HMSBase.mHWId.getOpenId(), playerId);
        assertEquals(HMSBase.mHWId.getDisplayName(), new JSONObject(player.jsonInfo).getString("displayName"));
        players.submitGameBegin();
        HMSResult begin = PluginTests.emitted().get(0);
        assertEquals(3, begin.type);
        String transactionId = new JSONObject(begin.jsonInfo).getString("transactionId");
        // Three minutes pass on the main looper's clock between begin and end, so the extra info
        // is expected to report a playerDuration of 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        players.submitGameEnd();
        players.reqPlayerExtraInfo();
        List<HMSResult> results = PluginTests.emitted();
        assertEquals(4, results.get(0).type);
        assertEquals(0, results.get(0).iVal);
        // The end result carries the same transactionId that the begin result handed out.
        assertEquals(transactionId, new JSONObject(results.get(0).jsonInfo).getString("transactionId"));
        assertEquals(2, results.get(1).type);
        JSONObject extra = new JSONObject(results.get(1).jsonInfo);
        assertEquals(playerId, extra.getString("playerId"));
        assertEquals(3, extra.getLong("playerDuration"));
    }
}
