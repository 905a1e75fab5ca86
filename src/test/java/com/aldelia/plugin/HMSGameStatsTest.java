package com.aldelia.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.jos.games.Games;

import dev.axmol.app.AppActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Player statistics and game summary, and every game call before sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HMSGameStatsTest {
    @Test
    public void gameCallsBeforeSignInEmitNothing() {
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
        assertTrue(PluginTests.emitted().isEmpty());
        // The summary asks without an account, and the service refuses.
        new HMSGameSummary(activity).reqGameSummary(true);
        HMSResult refused = PluginTests.emitted().get(0);
        assertEquals(1, refused.type);
        assertEquals(Games.SIGN_IN_REQUIRED, refused.iVal);
    }

    @Test
    public void statisticsCountPlaySessions() throws Exception {
        AppActivity activity = PluginTests.start();
        PluginTests.signIn(activity);
        HMSPlayersClient players = new HMSPlayersClient(activity);
        players.reqCurPlayerInfo();
        players.submitGameBegin();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        players.submitGameEnd();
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
        assertTrue(PluginTests.emitted().isEmpty());
        summary.reqGameSummary(true);
        new HMSAchievement(activity).reachAchievement("a");
        summary.reqGameSummary(false);
        summary.reqGameSummary(true);
        List<HMSResult> results = PluginTests.emitted();
        assertEquals(1, results.get(0).type);
        assertEquals(activity.getPackageName(), new JSONObject(results.get(0).jsonInfo).getString("appId"));
        int[] counts = {0, 0, 1};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], new JSONObject(results.get(i).jsonInfo).getInt("achievementCount"));
        }
    }
}
