/*
 * Fetches the game summary and sends it to the native side as a JSON string in a game-summary
 * result. Failures go to handleException with status 1. The client is created on first use and
 * cached in mClient.
 */
package com.aldelia.plugin;

import static com.aldelia.plugin.HMSResult.TYPE_GAMESUMMARY_INFO;

import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.GameSummaryClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.gamesummary.GameSummary;

import org.json.JSONObject;

public class HMSGameSummary extends HMSBase {
  private static final String TAG = "HMSGameSummary";

  private GameSummaryClient mClient;

  public HMSGameSummary(Context context) {
    super(context);
  }

  /**
   * Builds and caches the client on the first call using the current mHWId, with no null check on
   * it.
   */
  private GameSummaryClient getClient() {
    if (mClient == null) {
      mClient = Games.getGameSummaryClient(getActivity(), mHWId);
    }
    return mClient;
  }

  public void reqGameSummary(boolean forceReload) {
    GameSummaryClient c = getClient();
    if (c == null) {
      return;
    }

    Task<GameSummary> task;
    // forceReload requests the summary from the server; otherwise the locally cached summary is
    // read.
    if (forceReload) {
      task = c.getGameSummary();
    } else {
      task = c.getLocalGameSummary();
    }
    task.addOnSuccessListener(
            new OnSuccessListener<GameSummary>() {
              @Override
              public void onSuccess(GameSummary gameSummary) {
                // A null summary sends no result to the native side.
                if (gameSummary == null) {
                  return;
                }

                HMSResult r = HMSResult.createGameSummaryResult(TYPE_GAMESUMMARY_INFO, 0);
                JSONObject j = HMSUtils.gameSummary2Json(gameSummary);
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
                handleException(e, HMSResult.createGameSummaryResult(TYPE_GAMESUMMARY_INFO, 1));
              }
            });
  }
}
