/*
 * Tests player statistics and the game summary, and checks that game calls stay silent before
 * sign-in. Each test starts from PluginTests.start, which clears the signed-in id and any pending
 * results. PluginTests.emitted idles the main looper before draining, so results that were posted
 * rather than emitted inline are counted too.
 */
package com.aldelia.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.jos.games.gamesummary.GameSummary;

import dev.axmol.app.AppActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

/** Player statistics and game summary, and every game call before sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HMSGameStatsTest {
    @Test
    public void gameCallsBeforeSignInEmitNothing() throws Exception {
        AppActivity activity = PluginTests.start();
        HMSAchievement achievement = new HMSAchievement(activity);
        achievement.reqAchievementList();
        achievement.showAchievements();
        achievement.visualizeAchievement("a");
        achievement.growAchievement("a", 1);
        achievement.makeStepsAchievement("a", 1);
        achievement.reachAchievement("a");
        new HMSEvents(activity).grow("e", 1);
        new HMSEvents(activity).reqEvents(true, null);
        new HMSPlayersClient(activity).reqCurPlayerInfo();
        new HMSPlayersClient(activity).reqPlayerExtraInfo();
        new HMSGamePlayerStats(activity).reqGamePlayerStatistics(true);
        new HMSRankings(activity).getRankingSwitchStatus();
        new HMSArchive(activity).reqLimitThumbnailSize();
        // None of the achievement, event, player, statistics, ranking or archive calls above
        // leaves anything for the native side while no one is signed in.
        assertTrue(PluginTests.emitted().isEmpty());
        // The summary is the game's: it needs no sign-in, and the same instance answers after it.
        HMSGameSummary summary = new HMSGameSummary(activity);
        summary.reqGameSummary(true);
        HMSResult before = PluginTests.emitted().get(0);
        assertEquals(1, before.type);
        assertEquals(0, before.iVal);
        // The summary's appId is expected to be the app's package name, both before and after
        // sign-in.
        assertEquals(activity.getPackageName(), new JSONObject(before.jsonInfo).getString("appId"));
        PluginTests.signIn(activity);
        summary.reqGameSummary(true);
        assertEquals(0, PluginTests.emitted().get(0).iVal);
    }

    @Test
    public void statisticsCountPlaySessions() throws Exception {
        AppActivity activity = PluginTests.start();
        PluginTests.signIn(activity);
        HMSPlayersClient players = new HMSPlayersClient(activity);
        // The player info is requested first because begin and end wait for the player id, as
        // HMSPlayersClientTest checks.
        players.reqCurPlayerInfo();
        players.submitGameBegin();
        // Idling the main looper for four minutes moves Robolectric's clock forward between begin
        // and end. The one session therefore lasts four minutes, giving onlineTimes 1 and an
        // average of 4.0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        players.submitGameEnd();
        // Drains the player, begin and end results so that the statistics are the first result
        // read.
        PluginTests.emitted();
        new HMSGamePlayerStats(activity).reqGamePlayerStatistics(true);
        HMSResult stats = PluginTests.emitted().get(0);
        assertEquals(1, stats.type);
        JSONObject json = new JSONObject(stats.jsonInfo);
        assertEquals(1, json.getInt("onlineTimes"));
        assertEquals(4.0, json.getDouble("averageOnLineMinutes"), 0.001);
    }

    @Test
    public void summaryReloadsFromServerElseReadsLocalCopy() throws Exception {
        AppActivity activity = PluginTests.start();
        PluginTests.signIn(activity);
        HMSGameSummary summary = new HMSGameSummary(activity);
        summary.reqGameSummary(false);
        // Without a reload, a summary that was never loaded emits nothing.
        assertTrue(PluginTests.emitted().isEmpty());
        summary.reqGameSummary(true);
        // The server knows achievements from every player and test of this run: a new id adds one.
        new HMSAchievement(activity).reachAchievement(UUID.randomUUID().toString());
        summary.reqGameSummary(false);
        summary.reqGameSummary(true);
        List<HMSResult> results = PluginTests.emitted();
        int known = new JSONObject(results.get(0).jsonInfo).getInt("achievementCount");
        // The expected counts, in order, are: the first reload; the local copy read after a new
        // achievement was reached, which still shows the old count; and the second reload, which
        // sees one more.
        int[] counts = {known, known, known + 1};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], new JSONObject(results.get(i).jsonInfo).getInt("achievementCount"));
        }
        // A game without icon or HD image still converts, without those keys.
        JSONObject noImages = HMSUtils.gameSummary2Json(new GameSummary("app", "game", 1, 2, null));
        assertEquals(2, noImages.getInt("rankingCount"));
        assertFalse(noImages.has("gameIconUri"));
    }
}
