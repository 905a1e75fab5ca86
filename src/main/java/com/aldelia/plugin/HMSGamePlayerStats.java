/*
 * Fetches the signed-in player's statistics on demand and returns them to the native side as a
 * JSON string in a player-stats result. getClient builds the statistics client once, and only
 * after mHWId is set; before that, reqGamePlayerStatistics returns without sending anything.
 * Failures go through handleException with status 1.
 */
package com.aldelia.plugin;

import static com.aldelia.plugin.HMSResult.TYPE_GAMEPLAYERSTATS_INFO;

import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatistics;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatisticsClient;

import org.json.JSONObject;

public class HMSGamePlayerStats extends HMSBase {
  private static final String TAG = "HMSGamePlayerStats";

  private GamePlayerStatisticsClient mClient;

  public HMSGamePlayerStats(Context context) {
    super(context);
  }

  /**
   * Returns null without caching while mHWId is null, so a later call can still create the client.
   */
  private GamePlayerStatisticsClient getClient() {
    if (mClient == null) {
      if (mHWId == null) {
        logd(TAG, "hwid is null, not login?");
        return null;
      }
      mClient = Games.getGamePlayerStatsClient(getActivity(), mHWId);
    }
    return mClient;
  }

  public void reqGamePlayerStatistics(boolean forceReload) {
    GamePlayerStatisticsClient c = getClient();
    if (c == null) {
      return;
    }
    c.getGamePlayerStatistics(forceReload)
        .addOnSuccessListener(
            new OnSuccessListener<GamePlayerStatistics>() {
              @Override
              public void onSuccess(GamePlayerStatistics statistics) {
                // A null statistics object sends no result at all, not even a failure.
                if (statistics == null) {
                  return;
                }
                HMSResult r = HMSResult.createGamePlayerStatsResult(TYPE_GAMEPLAYERSTATS_INFO, 0);
                JSONObject j = HMSUtils.gamePlayerStatistics2Json(statistics);
                // If conversion yields null, the result is still sent, only without jsonInfo.
                if (j != null) {
                  r.jsonInfo = j.toString();
                }
                sendToNative(r);
              }
            })
        .addOnFailureListener(
            new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                handleException(
                    e, HMSResult.createGamePlayerStatsResult(TYPE_GAMEPLAYERSTATS_INFO, 1));
              }
            });
  }
}
