// Stand-in for Huawei Mobile Services' GameSummaryClient (HMS is not served here): the game's own
// summary, with or without a signed-in account. The server copy comes from the app package and the
// achievements and rankings this run knows, whichever player touched them; the local one is the last fetched.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.gamesummary.GameSummary;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.Map;
import java.util.WeakHashMap;

public class GameSummaryClient {
    /** The last summary fetched from the server, kept on the device (per running app). */
    private static final Map<Context, GameSummary> LOCAL = new WeakHashMap<>();
    private final Activity activity;

    public GameSummaryClient(Activity activity, AuthHuaweiId account) {
        this.activity = activity;
    }

    public Task<GameSummary> getGameSummary() {
        ApplicationInfo app = activity.getApplicationInfo();
        Uri icon = app.icon == 0 ? Uri.EMPTY : Uri.parse("android.resource://" + app.packageName + "/" + app.icon);
        GameSummary summary = new GameSummary(app.packageName, app.loadLabel(activity.getPackageManager()).toString(),
                AchievementsClient.count(), RankingsClient.count(), icon);
        LOCAL.put(activity.getApplication(), summary);
        return Task.forResult(summary);
    }

    /** Null until a summary was fetched from the server. */
    public Task<GameSummary> getLocalGameSummary() {
        return Task.forResult(LOCAL.get(activity.getApplication()));
    }
}
