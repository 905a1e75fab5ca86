/*
 * Tests HMSRankings: the switch status, submitting a score by configured name or raw id, the
 * ranking screen and its result, and the summaries and score pages read back after several players
 * submit. Each test instance takes its own ranking id from System.nanoTime. This keeps one test's
 * scores off another test's board. The helpers only and json check each result's event, type and
 * status before parsing its JSON. The types run from 1 (get status) through 9 (top scores), in the
 * order the unknown-ranking test calls them from 4.
 */
package com.aldelia.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hms.jos.games.ranking.Ranking;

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
public class HMSRankingsTest {
    private AppActivity activity;
    private HMSRankings rankings;
    private final String id = "R" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        activity = PluginTests.start();
        PluginTests.signIn(activity);
        rankings = new HMSRankings(activity);
        // The second entry has an empty id. Its name "noId" is then expected to work as a ranking
        // id of its own, which the submit test checks.
        rankings.configure(new JSON("{\"rankings\": [{\"id\": \"" + id + "\", \"name\": \"best\"}, {\"id\": \"\", \"name\": \"noId\"}]}"));
    }

    private static JSONObject json(HMSResult r, int type, int value) throws Exception {
        assertEquals("HMSRanking", r.event);
        assertEquals(type, r.type);
        assertEquals(value, r.iVal);
        return new JSONObject(r.jsonInfo);
    }

    /**
     * Drains every result and requires exactly one, so any extra emission fails the test.
     */
    private static JSONObject only(int type, int value) throws Exception {
        List<HMSResult> results = PluginTests.emitted();
        assertEquals(1, results.size());
        return json(results.get(0), type, value);
    }

    /** Submits each score as a new player (a new install); the plug-in of the last one is kept. */
    private void scoresOfNewPlayers(long... scores) {
        for (long s : scores) {
            // The activity's private preferences are cleared and committed synchronously before
            // signing in again. The next sign-in is then expected to give a different player, so
            // each score lands as a separate entry on the board.
            activity.getPreferences(Context.MODE_PRIVATE).edit().clear().commit();
            PluginTests.signIn(activity);
            rankings = new HMSRankings(activity);
            rankings.submitScoreWithResult(id, s, "");
        }
        // Discards the sign-in and submit results so that the next only() call sees just its own
        // result.
        PluginTests.emitted();
    }

    private static List<Long> rawScores(JSONObject j) throws Exception {
        List<Long> raw = new ArrayList<>();
        JSONArray scores = j.optJSONArray("scores");
        // A missing "scores" array gives an empty list instead of failing.
        for (int i = 0; scores != null && i < scores.length(); i++) {
            raw.add(scores.getJSONObject(i).getLong("playerRawScore"));
        }
        return raw;
    }

    @Test
    public void switchStatusIsOnUntilSet() throws Exception {
        rankings.getRankingSwitchStatus();
        // The status reads 1 until setRankingSwitchStatus changes it.
        assertEquals(1, only(1, 0).getInt("switchStatus"));
        rankings.setRankingSwitchStatus(0);
        assertEquals(0, only(2, 0).getInt("switchStatus"));
        rankings.getRankingSwitchStatus();
        assertEquals(0, only(1, 0).getInt("switchStatus"));
    }

    @Test
    public void submitReportsTheBestScoreByConfiguredName() throws Exception {
        rankings.submitScoreWithResult("best", 10, "");
        JSONObject first = only(3, 0);
        assertEquals(id, first.getString("rankingId"));
        assertEquals(HMSBase.mHWId.getOpenId(), first.getString("playerId"));
        JSONArray spans = first.getJSONArray("submissionScores");
        // Three submission entries are expected, and the checks below use the third one.
        assertEquals(3, spans.length());
        assertTrue(spans.getJSONObject(2).getBoolean("isBest"));
        assertFalse(spans.getJSONObject(2).has("scoreTips"));
        rankings.submitScoreWithResult("best", 5, "low");
        JSONObject lower = only(3, 0).getJSONArray("submissionScores").getJSONObject(2);
        assertFalse(lower.getBoolean("isBest"));
        // After 10, a submit of 5 is not best, and the entry still reports the kept 10 rather than
        // the latest score.
        assertEquals(10, lower.getLong("playerRawScore"));
        rankings.submitScoreWithResult("best", 20, "high");
        JSONObject higher = only(3, 0).getJSONArray("submissionScores").getJSONObject(2);
        assertTrue(higher.getBoolean("isBest"));
        assertEquals("high", higher.getString("scoreTips"));
        assertEquals("20", higher.getString("displayScore"));
        // The name "noId" has an empty configured id, so it is passed through as the ranking id
        // itself.
        rankings.submitScoreWithResult("noId", 1, "");
        assertEquals("noId", only(3, 0).getString("rankingId"));
    }

    @Test
    public void showStartsTheScreenAndReportsItsResult() throws Exception {
        rankings.submitScoreWithResult(id, 1, "");
        PluginTests.emitted();
        rankings.showRanking("", 0);
        // An empty name with 0 still starts the screen for a result, with request code 19801.
        assertEquals(19801, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        rankings.showRanking("best", 2);
        ShadowActivity.IntentForResult one = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(19801, one.requestCode);
        // A configured name reaches the started intent as its id, in the rankingId extra.
        assertEquals(id, one.intent.getStringExtra("rankingId"));
        assertTrue(PluginTests.emitted().isEmpty());
        // The show result is emitted only once the started screen returns. A cancelled return
        // still gives status 0.
        shadowOf(activity).receiveResult(one.intent, Activity.RESULT_CANCELED, new Intent());
        HMSResult shown = PluginTests.emitted().get(0);
        assertEquals("HMSRanking", shown.event);
        assertEquals(4, shown.type);
        assertEquals(0, shown.iVal);
        // An application context cannot start the screen. The result is status 1 with the
        // "Exception message:" form that HMSBase.handleException gives to exceptions that are not
        // ApiException.
        new HMSRankings(activity.getApplicationContext()).showRanking(id, 0);
        assertTrue(only(4, 1).getString("error").startsWith("Exception message:"));
    }

    @Test
    public void summariesAndScoresComeFromTheStoredBoard() throws Exception {
        // Sorted from best, the five scores read 50, 40, 30, 20, 10. The last player, who is the
        // current one, submitted 30, which ranks third of five.
        scoresOfNewPlayers(50, 40, 10, 20, 30);
        rankings.reqRankingSummary(id, false);
        JSONObject variant = only(5, 0).getJSONArray("scores").getJSONObject(2);
        assertEquals(3, variant.getLong("playerRank"));
        assertEquals(30, variant.getLong("playerRawScore"));
        assertEquals(5, variant.getLong("rankTotalScoreNum"));
        rankings.reqRankingSummary(false);
        assertTrue(only(5, 0).getJSONArray("rankings").toString().contains("\"rankingId\":\"" + id + "\""));
        rankings.reqCurPlayerRankingScore(id, 2);
        JSONObject mine = only(6, 0);
        assertEquals("3", mine.getString("displayRank"));
        assertEquals(HMSBase.mHWId.getOpenId(), mine.getJSONObject("scoreOwnerPlayer").getString("playerId"));
        // The page is centred on rank 3 with three scores, covering ranks 2 to 4: 40, 30, 20.
        rankings.reqPlayerCenteredRankingScores(id, 2, 3, false);
        assertEquals(List.of(40L, 30L, 20L), rawScores(only(7, 0)));
        // With 2, 0, 2 the expected page is ranks 3 and 4 (30, 20). With 3, 1, 5 it is ranks 1 and
        // 2 (50, 40), the only ones above rank 3.
        rankings.reqMoreRankingScores(id, 2, 2, 0, 2);
        assertEquals(List.of(30L, 20L), rawScores(only(8, 0)));
        rankings.reqMoreRankingScores(id, 2, 3, 1, 5);
        assertEquals(List.of(50L, 40L), rawScores(only(8, 0)));
        rankings.reqRankingTopScores(id, 2, 0, 0, 2);
        JSONObject top = only(9, 0);
        assertEquals(List.of(50L, 40L), rawScores(top));
        assertEquals(id, top.getJSONObject("ranking").getString("rankingId"));
        // A Ranking whose image URI is null is still expected to convert, keeping its rankingId.
        Ranking noImage = new Ranking(id, null) {
            @Override
            public Uri getRankingImageUri() { return null; }
        };
        assertEquals(id, HMSUtils.ranking2Json(noImage).getString("rankingId"));
    }

    @Test
    public void anUnknownRankingFailsEveryCall() throws Exception {
        rankings.showRanking("nowhere", 0);
        rankings.reqRankingSummary("nowhere", false);
        rankings.reqCurPlayerRankingScore("nowhere", 0);
        rankings.reqPlayerCenteredRankingScores("nowhere", 0, 3, false);
        rankings.reqMoreRankingScores("nowhere", 0, 0, 0, 3);
        rankings.reqRankingTopScores("nowhere", 0, 0, 0, 3);
        List<HMSResult> results = PluginTests.emitted();
        assertEquals(6, results.size());
        for (int i = 0; i < 6; i++) {
            assertTrue(json(results.get(i), 4 + i, 1).getString("error").contains("nowhere"));
        }
    }
}
