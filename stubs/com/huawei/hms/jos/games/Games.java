// Stand-in for Huawei Mobile Services' Games entry point (HMS is not served here): hands out the
// game clients for an activity and the signed-in account.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatisticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public final class Games {
    /** Status of a call made without a signed-in account. */
    public static final int SIGN_IN_REQUIRED = 4;

    private Games() {
    }

    /** The answer the clients give to a call made without a signed-in account. */
    public static <T> Task<T> signInRequired() {
        return Task.forException(new ApiException(SIGN_IN_REQUIRED, "sign in required"));
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient(activity);
    }

    public static AchievementsClient getAchievementsClient(Activity activity, AuthHuaweiId account) {
        return new AchievementsClient(activity, account);
    }

    public static ArchivesClient getArchiveClient(Activity activity, AuthHuaweiId account) {
        return new ArchivesClient(activity, account);
    }

    public static EventsClient getEventsClient(Activity activity, AuthHuaweiId account) {
        return new EventsClient(activity, account);
    }

    public static GamePlayerStatisticsClient getGamePlayerStatsClient(Activity activity, AuthHuaweiId account) {
        return new GamePlayerStatisticsClient(activity, account);
    }

    public static GameSummaryClient getGameSummaryClient(Activity activity, AuthHuaweiId account) {
        return new GameSummaryClient(activity, account);
    }

    public static PlayersClient getPlayersClient(Activity activity, AuthHuaweiId account) {
        return new PlayersClient(activity, account);
    }

    public static RankingsClient getRankingsClient(Activity activity, AuthHuaweiId account) {
        return new RankingsClient(activity, account);
    }
}
