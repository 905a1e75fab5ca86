// Stand-in for Huawei Mobile Services' PlayersClient (HMS is not served here): the player is the
// signed-in account; game begin and end are kept as play sessions of that player.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.os.SystemClock;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatistics;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class PlayersClient {
    private static final long MINUTE = 60_000L;
    private static final int UNKNOWN_TRANSACTION = 1;

    /** One player's play sessions. */
    private static class Plays {
        final Map<String, Long> open = new HashMap<>();
        int begun;
        long lastBegin;
        int ended;
        long endedMillis;
    }

    /** Play sessions per player (openId). */
    private static final Map<String, Plays> STORE = new HashMap<>();
    private final AuthHuaweiId account;

    public PlayersClient(Activity activity, AuthHuaweiId account) {
        this.account = account;
    }

    private static Plays plays(String openId) {
        return STORE.computeIfAbsent(openId, k -> new Plays());
    }

    /** The player's statistics from the sessions kept so far. */
    public static GamePlayerStatistics statisticsOf(String openId) {
        Plays p = plays(openId);
        double average = p.ended == 0 ? 0 : (double) p.endedMillis / MINUTE / p.ended;
        int days = p.begun == 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - p.lastBegin) / (24 * 60 * MINUTE));
        return new GamePlayerStatistics(average, days, p.begun);
    }

    public Task<Player> getCurrentPlayer() {
        return ServerCall.answer(account, () -> new Player(account));
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        return ServerCall.answer(account, () -> new PlayerExtraInfo(account.getOpenId(), plays(account.getOpenId()).endedMillis / MINUTE));
    }

    /**
     * "GAMEBEGIN" opens a session under a new transaction id; any other type ends the session the
     * event id names. Both answer {"transactionId": ...}.
     */
    public Task<String> submitPlayerEvent(String playerId, String eventId, String type) {
        return ServerCall.answer(account, () -> {
            Plays p = plays(account.getOpenId());
            long now = SystemClock.elapsedRealtime();
            String transactionId = eventId;
            if ("GAMEBEGIN".equals(type)) {
                transactionId = UUID.randomUUID().toString();
                p.open.put(transactionId, now);
                p.begun++;
                p.lastBegin = now;
            } else {
                Long begin = p.open.remove(eventId);
                if (begin == null) {
                    throw new ApiException(UNKNOWN_TRANSACTION, "no game begun with transaction " + eventId);
                }
                p.ended++;
                p.endedMillis += now - begin;
            }
            return "{\"transactionId\":" + JSONObject.quote(transactionId) + "}";
        });
    }
}
