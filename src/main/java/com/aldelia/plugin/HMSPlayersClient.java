/*
 * Wraps the players client so the native side can read the current player, read extra player info,
 * and report game begin and end. The player id learned from either info request is kept in
 * mPlayerId. The transaction id returned by the begin report is kept in mTransactionId. Both
 * submissions need mPlayerId, so one info request must succeed first, and reqPlayerExtraInfo and
 * submitGameEnd send whatever mTransactionId submitGameBegin left. Each request answers
 * asynchronously with a player result: status 0 on success, or 1 through handleException.
 */
package com.aldelia.plugin;

import static com.aldelia.plugin.HMSResult.TYPE_PLAYER_EVENT_BEGIN;
import static com.aldelia.plugin.HMSResult.TYPE_PLAYER_EVENT_END;
import static com.aldelia.plugin.HMSResult.TYPE_PLAYER_EXTRA_INFO;
import static com.aldelia.plugin.HMSResult.TYPE_PLAYER_INFO;

import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HMSPlayersClient extends HMSBase {
  private static final String TAG = "HMSPlayersClient";

  private PlayersClient mClient;
  /**
   * Set by whichever info request last succeeded with a non-null object; both event submissions
   * require it.
   */
  private String mPlayerId;
  /**
   * Filled from the begin response's transactionId field; stays null until a begin report succeeds
   * and parses.
   */
  private String mTransactionId;
  private static final String GAMEBEGIN = "GAMEBEGIN";
  private static final String GAMEEND = "GAMEEND";

  public HMSPlayersClient(Context context) {
    super(context);
  }

  /**
   * Returns null without caching while mHWId is null, so a later call can still build the client.
   */
  private PlayersClient getClient() {
    if (mClient == null) {
      if (mHWId == null) {
        logd(TAG, "hwid is null, not login?");
        return null;
      }
      mClient = Games.getPlayersClient(getActivity(), mHWId);
    }
    return mClient;
  }

  public void reqCurPlayerInfo() {
    PlayersClient c = getClient();
    if (c == null) {
      return;
    }
    c.getCurrentPlayer()
        .addOnSuccessListener(
            new OnSuccessListener<Player>() {
              @Override
              public void onSuccess(Player player) {
                // A null player still produces a success result, only without jsonInfo if
                // player2Json returns null.
                if (player != null) {
                  mPlayerId = player.getPlayerId();
                }

                HMSResult r = HMSResult.createPlayerResult(TYPE_PLAYER_INFO, 0);
                JSONObject j = HMSUtils.player2Json(player);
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
                handleException(e, HMSResult.createPlayerResult(TYPE_PLAYER_INFO, 1));
              }
            });
  }

  public void reqPlayerExtraInfo() {
    PlayersClient c = getClient();
    if (c == null) {
      return;
    }
    // Passes the transaction id from the last successful begin report, which is null if none has
    // happened yet.
    c.getPlayerExtraInfo(mTransactionId)
        .addOnSuccessListener(
            new OnSuccessListener<PlayerExtraInfo>() {
              @Override
              public void onSuccess(PlayerExtraInfo extraInfo) {
                if (extraInfo != null) {
                  mPlayerId = extraInfo.getPlayerId();
                }
                HMSResult r = HMSResult.createPlayerResult(TYPE_PLAYER_EXTRA_INFO, 0);
                JSONObject j = HMSUtils.playerExtraInfo2Json(extraInfo);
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
                handleException(e, HMSResult.createPlayerResult(TYPE_PLAYER_EXTRA_INFO, 1));
              }
            });
  }

  // 登录Game记录开始时间
  public void submitGameBegin() {
    PlayersClient c = getClient();
    if (c == null) {
      return;
    }
    if (mPlayerId == null) {
      logd(TAG, "current player is null");
      return;
    }
    // A fresh random id tags the begin request. The id kept for later calls is the one parsed from
    // the response, not this one.
    String transId = UUID.randomUUID().toString();
    c.submitPlayerEvent(mPlayerId, transId, GAMEBEGIN)
        .addOnSuccessListener(
            new OnSuccessListener<String>() {
              @Override
              public void onSuccess(String s) {
                HMSResult r = HMSResult.createPlayerResult(TYPE_PLAYER_EVENT_BEGIN, 0);
                // The raw response string is forwarded to the native side unchanged, before any
                // parsing.
                r.jsonInfo = s;
                sendToNative(r);

                // If the response is not JSON or lacks transactionId, mTransactionId keeps its
                // previous value.
                try {
                  JSONObject j = new JSONObject(s);
                  mTransactionId = j.getString("transactionId");
                } catch (JSONException e) {
                }
              }
            })
        .addOnFailureListener(
            new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                handleException(e, HMSResult.createPlayerResult(TYPE_PLAYER_EVENT_BEGIN, 1));
              }
            });
  }

  // 退出Game记录结束时间
  public void submitGameEnd() {
    PlayersClient c = getClient();
    if (c == null) {
      return;
    }
    if (mPlayerId == null) {
      logd(TAG, "current player is null");
      return;
    }

    // Reuses the transaction id saved from the begin response so the end report pairs with it.
    c.submitPlayerEvent(mPlayerId, mTransactionId, GAMEEND)
        .addOnSuccessListener(
            new OnSuccessListener<String>() {
              @Override
              public void onSuccess(String s) {
                HMSResult r = HMSResult.createPlayerResult(TYPE_PLAYER_EVENT_END, 0);
                r.jsonInfo = s;
                sendToNative(r);
              }
            })
        .addOnFailureListener(
            new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                handleException(e, HMSResult.createPlayerResult(TYPE_PLAYER_EVENT_END, 1));
              }
            });
  }
}
