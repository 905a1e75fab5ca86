/*
 * The one config is handed to every configure call before login, so the names "firstFlag", "round"
 * and "score" resolve to their ids. Each print drains only what the calls since the previous print
 * emitted, so every line it writes is labelled with the call that produced it. Nothing is asserted
 * here; the output is the result.
 */
package com.aldelia.plugin;

import com.huawei.hms.jos.games.buoy.BuoyClient;

import dev.axmol.app.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the native side's part with the app started under Robolectric: creates the plug-in classes
 * with the AppActivity, configures them, signs in silently, calls one method of each group and
 * prints every HMSResult that reached NativeBridge. The README's example command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    private static final String CONFIG = "{\"archive\": true,"
            + " \"achievements\": [{\"id\": \"ACH_FIRST_FLAG\", \"name\": \"firstFlag\"}],"
            + " \"events\": [{\"id\": \"EVT_ROUND\", \"name\": \"round\"}],"
            + " \"rankings\": [{\"id\": \"RANK_SCORE\", \"name\": \"score\"}]}";

    @Test
    public void run() throws Exception {
        AppActivity activity = PluginTests.start();
        JSON config = new JSON(CONFIG);
        HMSAccountKit account = new HMSAccountKit(activity);
        HMSAchievement achievements = new HMSAchievement(activity);
        HMSEvents events = new HMSEvents(activity);
        HMSRankings rankings = new HMSRankings(activity);
        HMSArchive archives = new HMSArchive(activity);
        HMSPlayersClient players = new HMSPlayersClient(activity);
        HMSGamePlayerStats stats = new HMSGamePlayerStats(activity);
        HMSGameSummary summary = new HMSGameSummary(activity);
        account.configure(config);
        achievements.configure(config);
        events.configure(config);
        rankings.configure(config);

        // Login comes first because the game calls emit nothing before sign-in, as
        // HMSGameStatsTest checks.
        account.login(0);
        print("login(0)");
        achievements.growAchievement("firstFlag", 1);
        print("growAchievement");
        events.grow("round", 1);
        // The empty name list asks for every grown event.
        events.reqEvents(true, "");
        print("reqEvents");
        rankings.submitScoreWithResult("score", 1200, "");
        print("submitScoreWithResult");
        archives.reqAddArchive("{\"playedTime\": 60, \"progress\": 3, \"description\": \"Europe\"}", null,
                "level=3".getBytes(), false);
        print("reqAddArchive");
        players.reqCurPlayerInfo();
        print("reqCurPlayerInfo");
        stats.reqGamePlayerStatistics(true);
        print("reqGamePlayerStatistics");
        summary.reqGameSummary(true);
        print("reqGameSummary");
        // The float window's state is read back through BuoyClient.isShowing, not from an emitted
        // result.
        new HMSBuoy(activity).setShowFlag(true);
        System.out.println("setShowFlag(true) -> float window showing: " + BuoyClient.isShowing(activity));
    }

    /**
     * Appends bVal only for account events, and prints one line per drained result.
     */
    private static void print(String call) {
        for (HMSResult r : PluginTests.emitted()) {
            System.out.println(call + " -> " + r.event + " type " + r.type + " value " + r.iVal
                    + (r.event.equals(HMSResult.EVT_HMS_ACCOUNT) ? " bool " + r.bVal : "") + " " + r.jsonInfo);
        }
    }
}
