// Stand-in for Huawei Mobile Services' GamePlayerStatisticsClient (HMS is not served here): the
// statistics come from the play sessions that PlayersClient recorded for the player.
package com.huawei.hms.jos.games.playerstats;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class GamePlayerStatisticsClient {
    private final AuthHuaweiId account;

    public GamePlayerStatisticsClient(Activity activity, AuthHuaweiId account) {
        this.account = account;
    }

    public Task<GamePlayerStatistics> getGamePlayerStatistics(boolean forceReload) {
        if (account == null) {
            return Games.signInRequired();
        }
        return Task.forResult(PlayersClient.statisticsOf(account.getOpenId()));
    }
}
