/*
 * Exposes ranking operations to the native side. configure maps configured names to ranking ids,
 * and every request resolves its rankingName through findRankingId before calling the rankings
 * client, which getClient builds once mHWId is set. Each request answers asynchronously with a
 * ranking result carrying status 0 and a JSON string, or status 1 via handleException. showRanking
 * is the one flow that finishes in onActivityResult: it launches the ranking screen with the
 * RCShowRanking request code, and the matching activity result sends the success report.
 */
package com.aldelia.plugin;

import static com.aldelia.plugin.HMSResult.TYPE_RANKING_CUR_PLAYER_SCORE;
import static com.aldelia.plugin.HMSResult.TYPE_RANKING_GET_SWITCH_STATUS;
import static com.aldelia.plugin.HMSResult.TYPE_RANKING_LIST;
import static com.aldelia.plugin.HMSResult.TYPE_RANKING_MORE_RANKING_SCORES;
import static com.aldelia.plugin.HMSResult.TYPE_RANKING_PLAYER_CENTERED_RANKING_SCORES;
import static com.aldelia.plugin.HMSResult.TYPE_RANKING_SET_SWITCH_STATUS;
import static com.aldelia.plugin.HMSResult.TYPE_RANKING_SHOW;
import static com.aldelia.plugin.HMSResult.TYPE_RANKING_SUBMIT_SCORE;
import static com.aldelia.plugin.HMSResult.TYPE_RANKING_TOP_SCORES;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.RankingsClient;
import com.huawei.hms.jos.games.ranking.Ranking;
import com.huawei.hms.jos.games.ranking.RankingScore;
import com.huawei.hms.jos.games.ranking.ScoreSubmissionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class HMSRankings extends HMSBase {
  private static final String TAG = "HMSRankings";

  /**
   * Holds a configured id and name; only id is read, by findRankingId.
   */
  private class RankingEntry {
    public String id;
    public String name;
  }

  private RankingsClient mClient;
  /**
   * Keyed by configured name; if a name appears twice, the last entry read by configure wins.
   */
  private Map<String, RankingEntry> mRankingMap = new HashMap<>();

  public HMSRankings(Context context) {
    super(context);
  }

  /**
   * The name must match exactly, spaces included. Unknown names are returned unchanged, so a raw
   * ranking id also works.
   */
  private String findRankingId(final String name) {
    if (mRankingMap.containsKey(name)) {
      return mRankingMap.get(name).id;
    }
    return name;
  }

  /**
   * Returns null without caching while mHWId is null, so every public request is dropped silently
   * before sign-in.
   */
  private RankingsClient getClient() {
    if (mClient == null) {
      if (mHWId == null) {
        logd(TAG, "hwid is null, not login?");
        return null;
      }
      mClient = Games.getRankingsClient(getActivity(), mHWId);
    }
    return mClient;
  }

  @Override
  public void configure(JSON config) {
    if (config == null) {
      logd(TAG, "config is null");
      return;
    }

    // Reads the "rankings" array of id/name objects. A missing array ends configuration, and
    // entries lacking either field are logged and skipped.
    JSON rankings = config.get("rankings");
    JSON[] entryList = rankings.getArrayElements();
    if (entryList == null) {
      return;
    }

    for (JSON entry : entryList) {
      String id = entry.get("id").getStringValue();
      String name = entry.get("name").getStringValue();
      if (id.equals("") || name.equals("")) {
        logd(TAG, "a ranking entry is invalid. No id or name.");
        continue;
      }
      RankingEntry ranking = new RankingEntry();
      ranking.id = id;
      ranking.name = name;
      mRankingMap.put(name, ranking);
    }
  }

  /**
   * Reads the ranking switch status and reports it to the native side as a small JSON object.
   */
  public void getRankingSwitchStatus() {
    RankingsClient c = getClient();
    if (c == null) {
      return;
    }
    Task<Integer> task = c.getRankingSwitchStatus();
    task.addOnSuccessListener(
        new OnSuccessListener<Integer>() {
          @Override
          public void onSuccess(Integer integer) {
            HMSResult r = HMSResult.createRankingResult(TYPE_RANKING_GET_SWITCH_STATUS, 0);
            // Formats the Integer with %d, so 1 gives {"switchStatus": 1 }.
            r.jsonInfo = String.format(Locale.CHINA, "{\"switchStatus\": %d }", integer);
            sendToNative(r);
          }
        });
    task.addOnFailureListener(
        new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            handleException(e, HMSResult.createRankingResult(TYPE_RANKING_GET_SWITCH_STATUS, 1));
          }
        });
  }

  /**
   * Claims only the request code used by showRanking and returns false for any other, so other
   * handlers can see it. It reports ranking result 4 as success whatever resultCode is.
   */
  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    if (HMSRequestCode.getReqCode(HMSConstants.RCShowRanking) != requestCode) {
      return false;
    }
    sendToNative(HMSResult.createRankingResult(TYPE_RANKING_SHOW, 0));
    return true;
  }

  /**
   * timeDimension is passed through to the client unchanged; the score JSON comes from
   * rankingScore2Json.
   */
  public void reqCurPlayerRankingScore(String rankingName, int timeDimension) {
    RankingsClient c = getClient();
    if (c == null) {
      return;
    }
    String rankingId = findRankingId(rankingName);
    Task<RankingScore> task = c.getCurrentPlayerRankingScore(rankingId, timeDimension);
    task.addOnSuccessListener(
        new OnSuccessListener<RankingScore>() {
          @Override
          public void onSuccess(RankingScore rankingScore) {
            HMSResult r =
                HMSResult.createRankingResult(TYPE_RANKING_CUR_PLAYER_SCORE, 0);
            JSONObject j = HMSUtils.rankingScore2Json(rankingScore);
            if (j != null) {
              r.jsonInfo = j.toString();
            }
            sendToNative(r);
          }
        });
    task.addOnFailureListener(
        new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            handleException(
                e, HMSResult.createRankingResult(TYPE_RANKING_CUR_PLAYER_SCORE, 1));
          }
        });
  }

  public void reqMoreRankingScores(
          String rankingName,
          int timeDimension,
          long offsetPlayerRank,
          int pageDirection,
          int maxResults) {
    RankingsClient c = getClient();
    if (c == null) {
      return;
    }
    String rankingId = findRankingId(rankingName);
    // The client takes offset, direction and count before timeDimension, which is a different
    // order from this method's own parameters.
    Task<RankingsClient.RankingScores> task =
        c.getMoreRankingScores(
            rankingId, offsetPlayerRank, pageDirection, maxResults, timeDimension);
    task.addOnSuccessListener(
        new OnSuccessListener<RankingsClient.RankingScores>() {
          @Override
          public void onSuccess(RankingsClient.RankingScores rankingScores) {
            HMSResult r =
                HMSResult.createRankingResult(TYPE_RANKING_MORE_RANKING_SCORES, 0);
            JSONObject j = HMSUtils.rankingScores2Json(rankingScores);
            if (j != null) {
              r.jsonInfo = j.toString();
            }
            sendToNative(r);
          }
        });
    task.addOnFailureListener(
        new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            handleException(
                e, HMSResult.createRankingResult(TYPE_RANKING_MORE_RANKING_SCORES, 1));
          }
        });
  }

  /**
   * pageDirection is a boolean here and goes last, unlike the int direction used by the paging
   * methods.
   */
  public void reqPlayerCenteredRankingScores(
          String rankingName, int timeDimension, int maxResults, boolean pageDirection) {
    RankingsClient c = getClient();
    if (c == null) {
      return;
    }
    Task<RankingsClient.RankingScores> task =
        c.getPlayerCenteredRankingScores(
            findRankingId(rankingName), timeDimension, maxResults, pageDirection);
    task.addOnSuccessListener(
        new OnSuccessListener<RankingsClient.RankingScores>() {
          @Override
          public void onSuccess(RankingsClient.RankingScores rankingScores) {
            HMSResult r =
                HMSResult.createRankingResult(TYPE_RANKING_PLAYER_CENTERED_RANKING_SCORES, 0);
            JSONObject j = HMSUtils.rankingScores2Json(rankingScores);
            if (j != null) {
              r.jsonInfo = j.toString();
            }
            sendToNative(r);
          }
        });
    task.addOnFailureListener(
        new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            handleException(
                e, HMSResult.createRankingResult(TYPE_RANKING_PLAYER_CENTERED_RANKING_SCORES, 1));
          }
        });
  }

  /**
   * Summarises one ranking via ranking2Json. The overload below lists all rankings via
   * rankings2Json, and both send TYPE_RANKING_LIST, so only the JSON shape tells them apart.
   */
  public void reqRankingSummary(String rankingName, boolean forceReload) {
    RankingsClient c = getClient();
    if (c == null) {
      return;
    }
    Task<Ranking> task = c.getRankingSummary(findRankingId(rankingName), forceReload);
    task.addOnSuccessListener(
        new OnSuccessListener<Ranking>() {
          @Override
          public void onSuccess(Ranking ranking) {
            HMSResult r =
                HMSResult.createRankingResult(TYPE_RANKING_LIST, 0);
            JSONObject j = HMSUtils.ranking2Json(ranking);
            if (j != null) {
              r.jsonInfo = j.toString();
            }
            sendToNative(r);
          }
        });
    task.addOnFailureListener(
        new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            handleException(
                e, HMSResult.createRankingResult(TYPE_RANKING_LIST, 1));
          }
        });
  }

  /**
   * Fetches every ranking's summary; forceReload is passed straight to the client.
   */
  public void reqRankingSummary(boolean forceReload) {
    RankingsClient c = getClient();
    if (c == null) {
      return;
    }
    Task<List<Ranking>> task = c.getRankingSummary(forceReload);
    task.addOnSuccessListener(
        new OnSuccessListener<List<Ranking>>() {
          @Override
          public void onSuccess(List<Ranking> rankings) {
            HMSResult r =
                HMSResult.createRankingResult(TYPE_RANKING_LIST, 0);
            JSONObject j = HMSUtils.rankings2Json(rankings);
            if (j != null) {
              r.jsonInfo = j.toString();
            }
            sendToNative(r);
          }
        });
    task.addOnFailureListener(
        new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            handleException(
                e, HMSResult.createRankingResult(TYPE_RANKING_LIST, 1));
          }
        });
  }

  public void reqRankingTopScores(
          String rankingName,
          int timeDimension,
          long offsetPlayerRank,
          int pageDirection,
          int maxResults) {
    RankingsClient c = getClient();
    if (c == null) {
      return;
    }
    String rankingId = findRankingId(rankingName);
    // In this client call timeDimension and maxResults come before offsetPlayerRank and
    // pageDirection, the reverse of reqMoreRankingScores.
    Task<RankingsClient.RankingScores> task =
        c.getRankingTopScores(
            rankingId, timeDimension, maxResults, offsetPlayerRank, pageDirection);
    task.addOnSuccessListener(
        new OnSuccessListener<RankingsClient.RankingScores>() {
          @Override
          public void onSuccess(RankingsClient.RankingScores rankingScores) {
            HMSResult r =
                HMSResult.createRankingResult(TYPE_RANKING_TOP_SCORES, 0);
            JSONObject j = HMSUtils.rankingScores2Json(rankingScores);
            if (j != null) {
              r.jsonInfo = j.toString();
            }
            sendToNative(r);
          }
        });
    task.addOnFailureListener(
        new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            handleException(
                e, HMSResult.createRankingResult(TYPE_RANKING_TOP_SCORES, 1));
          }
        });
  }

  /**
   * Reports the status the client returns, in the same {"switchStatus": n } form as
   * getRankingSwitchStatus.
   */
  public void setRankingSwitchStatus(int switchStatus) {
    RankingsClient c = getClient();
    if (c == null) {
      return;
    }
    c.setRankingSwitchStatus(switchStatus)
        .addOnSuccessListener(
            new OnSuccessListener<Integer>() {
              @Override
              public void onSuccess(Integer integer) {
                HMSResult r = HMSResult.createRankingResult(TYPE_RANKING_SET_SWITCH_STATUS, 0);
                r.jsonInfo = String.format(Locale.CHINA, "{\"switchStatus\": %d }", integer);
                sendToNative(r);
              }
            })
        .addOnFailureListener(
            new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                handleException(e, HMSResult.createRankingResult(TYPE_RANKING_SET_SWITCH_STATUS, 1));
              }
            });
  }

  public void showRanking(String rankingName, int timeDimension) {
    RankingsClient c = getClient();
    if (c == null) {
      return;
    }
    String rankingId = findRankingId(rankingName);

    Task<Intent> task;
    // configure never stores an empty name, so an empty rankingName always yields an empty id and
    // opens the screen of all rankings instead of one.
    if (rankingId.length() == 0) {
      task = c.getTotalRankingsIntent();
    } else {
      task = c.getRankingIntent(rankingId, timeDimension);
    }

    task.addOnSuccessListener(
            new OnSuccessListener<Intent>() {
              @Override
              public void onSuccess(Intent intent) {
                // A null intent ends the flow with no result sent.
                if (intent == null) {
                  return;
                }

                // A launch that throws, like a failed intent task, is reported as ranking result 4
                // failure.
                try {
                  // Success is not reported here; onActivityResult sends it when the screen
                  // returns with this request code.
                  getActivity()
                      .startActivityForResult(
                          intent, HMSRequestCode.getReqCode(HMSConstants.RCShowRanking));
                } catch (Exception e) {
                  logd(TAG, "show ranking list:" + e.toString());
                  handleException(e, HMSResult.createRankingResult(TYPE_RANKING_SHOW, 1));
                }
              }
            })
        .addOnFailureListener(
            new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                handleException(e, HMSResult.createRankingResult(TYPE_RANKING_SHOW, 1));
              }
            });
  }

  public void submitScoreWithResult(String rankingName, long score, String scoreTips) {
    RankingsClient c = getClient();
    if (c == null) {
      return;
    }

    String rankingId = findRankingId(rankingName);
    Task<ScoreSubmissionInfo> task;
    // A non-empty scoreTips goes to the three-argument submit; an empty one uses the two-argument
    // form.
    if (scoreTips.length() > 0) {
      task = c.submitScoreWithResult(rankingId, score, scoreTips);
    } else {
      task = c.submitScoreWithResult(rankingId, score);
    }
    task.addOnSuccessListener(
            new OnSuccessListener<ScoreSubmissionInfo>() {
              @Override
              public void onSuccess(ScoreSubmissionInfo submissionInfo) {
                HMSResult r =
                    HMSResult.createRankingResult(TYPE_RANKING_SUBMIT_SCORE, 0);
                // The submission info is converted by scoreSubmissionInfo2Json; a null conversion
                // still sends the success result without jsonInfo.
                JSONObject j = HMSUtils.scoreSubmissionInfo2Json(submissionInfo);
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
                handleException(e, HMSResult.createRankingResult(TYPE_RANKING_SUBMIT_SCORE, 1));
              }
            });
  }
}
