// Stand-in for Huawei Mobile Services' GameSummaryClient (HMS is not served here): the server copy
// comes from the app package and this run's achievements and rankings; the local one is the last fetched.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.gamesummary.GameSummary;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.HashMap;
import java.util.Map;

public class GameSummaryClient {
    /** The last summary fetched from the server, per player (openId). */
    private static final Map<String, GameSummary> LOCAL = new HashMap<>();
    private final Activity activity;
    private final AuthHuaweiId account;

    public GameSummaryClient(Activity activity, AuthHuaweiId account) {
        this.activity = activity;
        this.account = account;
    }

    public Task<GameSummary> getGameSummary() {
        return ServerCall.answer(account, () -> {
            ApplicationInfo app = activity.getApplicationInfo();
            Uri icon = app.icon == 0 ? Uri.EMPTY : Uri.parse("android.resource://" + app.packageName + "/" + app.icon);
            GameSummary summary = new GameSummary(app.packageName, app.loadLabel(activity.getPackageManager()).toString(),
                    AchievementsClient.count(account.getOpenId()),
                    new RankingsClient(activity, account).getRankingSummary(false).getResult().size(), icon);
            LOCAL.put(account.getOpenId(), summary);
            return summary;
        });
    }

    /** Null until a summary was fetched from the server. */
    public Task<GameSummary> getLocalGameSummary() {
        return ServerCall.answer(account, () -> LOCAL.get(account.getOpenId()));
    }
}
