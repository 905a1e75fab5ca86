/*
 * Converts HMS games SDK objects into org.json JSONObjects: players and their extra info, game
 * summaries, player statistics, archives, rankings and ranking scores. Composite converters reuse
 * the single-object ones: archive output embeds archiveSummary2Json, which nests player2Json for
 * the owning player. Ranking lists and ranking-score pages embed ranking2Json and
 * rankingScore2Json. Every converter returns null for null input and otherwise a new object; a
 * JSONException is swallowed after json has been assigned, so the object built up to that point is
 * returned. List converters given an empty list, or one whose elements all convert to null, return
 * an object without the array key rather than null.
 */
package com.aldelia.plugin;

import android.net.Uri;

import com.huawei.hms.jos.games.RankingsClient;
import com.huawei.hms.jos.games.archive.Archive;
import com.huawei.hms.jos.games.archive.ArchiveSummary;
import com.huawei.hms.jos.games.gamesummary.GameSummary;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatistics;
import com.huawei.hms.jos.games.ranking.Ranking;
import com.huawei.hms.jos.games.ranking.RankingScore;
import com.huawei.hms.jos.games.ranking.RankingVariant;
import com.huawei.hms.jos.games.ranking.ScoreSubmissionInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HMSUtils {
    /**
     * Unlike the string-based converters, the six statistics here are put without any null check,
     * describeContents included.
     */
    static JSONObject gamePlayerStatistics2Json(GamePlayerStatistics st) {
        if (st == null)
            return null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("averageOnLineMinutes", st.getAverageOnLineMinutes());
            json.put("describeContents", st.describeContents());
            json.put("daysFromLastGame", st.getDaysFromLastGame());
            json.put("onlineTimes", st.getOnlineTimes());
            json.put("paymentTimes", st.getPaymentTimes());
            json.put("totalPurchasesAmountRange", st.getTotalPurchasesAmountRange());
        }catch(JSONException e) {
        }
        return json;
    }

    /**
     * String and URI fields are added only when non-null, so a missing key means the SDK returned
     * null, never an empty string.
     */
    static  JSONObject gameSummary2Json(GameSummary s) {
        if (s == null)
            return null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            // The save flag and the achievement and ranking counts are written unconditionally;
            // only the strings and URIs below are optional.
            json.put("isSaveGameEnabled", s.isSaveGameEnabled());
            json.put("achievementCount", s.getAchievementCount());
            json.put("rankingCount", s.getRankingCount());
            String str = s.getAppId();
            if (str != null)
                json.put("appId", str);
            str = s.getDescInfo();
            if (str != null)
                json.put("descInfo", str);
            str = s.getGameName();
            if (str != null)
                json.put("gameName", str);
            str = s.getFirstKind();
            if (str != null)
                json.put("firstKind", str);
            str = s.getSecondKind();
            if (str != null)
                json.put("secondKind", str);
            Uri uri = s.getGameIconUri();
            if (uri != null)
                json.put("gameIconUri", uri.toString());
            uri = s.getGameHdImgUri();
            if (uri != null)
                json.put("gameHdImgUri", uri.toString());
        }catch (JSONException e) {
        }
        return json;
    }

    /**
     * Only playerId is optional; playerDuration, isAdult and isRealName are written in every case.
     */
    static JSONObject playerExtraInfo2Json(PlayerExtraInfo info) {
        if (info == null)
            return null;
        JSONObject json=null;
        try {
            json = new JSONObject();
            String str = info.getPlayerId();
            if (str != null)
                json.put("playerId", str);
            json.put("playerDuration",  info.getPlayerDuration());
            json.put("isAdult", info.getIsAdult());
            json.put("isRealName", info.getIsRealName());
        }catch (JSONException e) {
        }
        return json;
    }

    /**
     * Optional strings and URIs are added only when non-null, with URIs stored through toString;
     * level is written in every case. rankingScore2Json and archiveSummary2Json nest this output
     * for a score's owner and an archive's player.
     */
    static JSONObject player2Json(Player p) {
        if (p == null)
            return null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            String str = p.getDisplayName();
            if (str != null)
                json.put("displayName", str);
            str = p.getPlayerId();
            if (str != null)
                json.put("playerId", str);
            str = p.getSignTs();
            if (str != null)
                json.put("signTs", str);
            str = p.getPlayerSign();
            if (str != null)
                json.put("playerSign", str);
            Uri uri = p.getIconImageUri();
            if (uri != null)
                json.put("iconImageUri", uri.toString());
            uri = p.getHiResImageUri();
            if (uri != null)
                json.put("hiResImageUri", uri.toString());

            json.put("level", p.getLevel());
        }catch (JSONException e) {
        }
        return json;
    }


    /**
     * Only the archive's summary is serialized, under "summary"; when getSummary gives null the
     * result is an empty object, not null.
     */
    static JSONObject archive2Json(Archive s){
        if (s == null)
            return null;

        JSONObject json=null;
        try {
            json = new JSONObject();
            JSONObject sum = archiveSummary2Json(s.getSummary());
            if (sum != null)
                json.put("summary", sum);
        }catch (JSONException e) {
        }

        return json;
    }

    /**
     * A null list gives null; an empty list, or one of null entries only, gives {}. Otherwise
     * "archiveSummarys" holds the converted summaries in list order, with null entries dropped.
     */
    static JSONObject archiveSummarys2Json(List<ArchiveSummary> list) {
        if (list == null)
            return null;
        JSONObject json=null;
        try {
            json = new JSONObject();
            JSONArray array = new JSONArray();
            for (ArchiveSummary as: list) {
                JSONObject d = archiveSummary2Json(as);
                if (d == null)
                    continue;
                array.put(d);
            }
            if (array.length() > 0)
                json.put("archiveSummarys", array);
        }catch (JSONException e) {
        }
        return json;
    }

    /**
     * playerId and rankingId are put without a null check; org.json's put removes the key when the
     * value is null, so either key can be absent.
     */
    static JSONObject scoreSubmissionInfo2Json(ScoreSubmissionInfo info) {
        if (info == null)
            return null;
        JSONObject json=null;
        try {
            json = new JSONObject();
            json.put("playerId", info.getPlayerId());
            json.put("rankingId", info.getRankingId());
            JSONArray array = new JSONArray();
            int i=0;
            // results are read by index until the SDK returns null
            while(true) {
                ScoreSubmissionInfo.Result rs = info.getSubmissionScoreResult(i);
                if (rs == null)
                    break;
                // Each Result becomes an object of its four public fields, appended in index order
                // from 0, so array position i matches getSubmissionScoreResult(i); with no results
                // the "submissionScores" key is left out.
                JSONObject d = new JSONObject();
                d.put("displayScore", rs.displayScore);
                d.put("isBest", rs.isBest);
                d.put("playerRawScore", rs.playerRawScore);
                d.put("scoreTips", rs.scoreTips);
                array.put(d);
                i++;
            }
            if (array.length() > 0)
                json.put("submissionScores", array);
        }catch (JSONException e) {
        }
        return json;
    }

    /**
     * Variant entries go under "scores": one object per RankingVariant, with its display strings
     * when non-null and its rank, raw score, total score count and time dimension always. A
     * ranking with a null or empty variant list has no "scores" key.
     */
    static JSONObject ranking2Json(Ranking r){
        if (r == null)
            return null;
        JSONObject json=null;
        try {
            json = new JSONObject();
            String str = r.getRankingId();
            if (str != null)
                json.put("rankingId", str);
            str = r.getRankingDisplayName();
            if (str != null)
                json.put("rankingDisplayName", str);
            Uri uri = r.getRankingImageUri();
            if (uri != null)
                json.put("rankingImageUri", uri.toString());
            json.put("rankingScoreOrder", r.getRankingScoreOrder());
            List<RankingVariant> rslist = r.getRankingVariants();
            JSONArray array = new JSONArray();
            if (rslist != null){
                for( RankingVariant rv: rslist){
                    JSONObject d = new JSONObject();
                    str = rv.getDisplayRanking();
                    if (str != null)
                        d.put("displayRanking", str);
                    str = rv.getPlayerDisplayScore();
                    if (str != null)
                        d.put("playerDisplayScore", str);
                    str = rv.getPlayerScoreTips();
                    if (str != null)
                        d.put("playerScoreTips", str);
                    d.put("playerRank", rv.getPlayerRank());
                    d.put("playerRawScore", rv.getPlayerRawScore());
                    d.put("rankTotalScoreNum", rv.getRankTotalScoreNum());
                    d.put("timeDimension", rv.timeDimension());
                    array.put(d);
                }
            }
            if (array.length() > 0)
                json.put("scores", array);

        }catch (JSONException e) {
        }
        return json;
    }

    /**
     * Same list pattern as archiveSummarys2Json: null list gives null, rankings that convert to
     * null are skipped, and "rankings" appears only when at least one remains.
     */
    static JSONObject rankings2Json(List<Ranking> rds){
        if (rds == null)
            return null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONArray array = new JSONArray();
            for (Ranking r: rds) {
                JSONObject d = ranking2Json(r);
                if (d == null)
                    continue;
                array.put(d);
            }
            if (array.length() > 0)
                json.put("rankings", array);
        }catch (JSONException e) {
        }
        return json;
    }

    /**
     * The page's ranking goes under "ranking" and its scores under a top-level "scores" array,
     * while the nested ranking may carry its own "scores" array of variants; readers must pick the
     * level they mean.
     */
    static JSONObject rankingScores2Json(RankingsClient.RankingScores rs){
        if (rs == null)
            return null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONObject d = ranking2Json(rs.getRanking());
            if (d != null)
                json.put("ranking", d);
            JSONArray array = new JSONArray();
            List<RankingScore> sl = rs.getRankingScores();
            if (sl != null) {
                for(RankingScore s: sl) {
                    // Reassigning d does not affect the ranking already stored, because put kept
                    // that object and d is only a local reference.
                    d = rankingScore2Json(s);
                    if (d == null)
                        continue;
                    array.put(d);
                }
            }
            if (array.length() > 0)
                json.put("scores", array);
        }catch (JSONException e) {
        }
        return json;
    }

    static JSONObject rankingScore2Json(RankingScore rs){
        if (rs == null)
            return null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            String str = rs.getDisplayRank();
            if (str != null)
                json.put("displayRank", str);
            str = rs.getRankingDisplayScore();
            if (str != null)
                json.put("rankingDisplayScore", str);
            str = rs.getScoreTips();
            if (str != null)
                json.put("scoreTips", str);

            // Time dimension, rank, raw score and timestamp are written unconditionally; only the
            // three strings above are optional.
            json.put("timeDimension", rs.getTimeDimension());
            json.put("playerRank", rs.getPlayerRank());
            json.put("playerRawScore", rs.getPlayerRawScore());
            json.put("scoreTimestamp", rs.getScoreTimestamp());
            // The raw Player stored here does not survive: if the owner is non-null the put below
            // replaces it with player2Json's object, and if it is null this put removes the key,
            // so "scoreOwnerPlayer" ends up either nested JSON or absent.
            json.put("scoreOwnerPlayer", rs.getScoreOwnerPlayer());
            json.put("describeContents", rs.describeContents());
            JSONObject d = player2Json(rs.getScoreOwnerPlayer());
            if (d != null)
                json.put("scoreOwnerPlayer", d);
        }catch (JSONException e) {
        }
        return json;
    }

    /**
     * id, fileName and descInfo are optional, while activeTime, currentProgress, recentUpdateTime
     * and hasThumbnail are always written. The owning player is nested under "gamePlayer" via
     * player2Json only when getGamePlayer is non-null.
     */
    static JSONObject archiveSummary2Json(ArchiveSummary arc) {
        if (arc == null)
            return null;
        JSONObject json=null;
        try {
            json = new JSONObject();
            String str = arc.getId();
            if (str != null)
                json.put("id", str);
            str = arc.getFileName();
            if (str != null)
                json.put("fileName", str);
            str = arc.getDescInfo();
            if (str != null)
                json.put("descInfo", str);
            json.put("activeTime", arc.getActiveTime());
            json.put("currentProgress", arc.getCurrentProgress());
            json.put("recentUpdateTime", arc.getRecentUpdateTime());
            json.put("hasThumbnail", arc.hasThumbnail());
            JSONObject d = player2Json(arc.getGamePlayer());
            if (d != null)
                json.put("gamePlayer", d);
        }catch (JSONException e) {
            }
        return json;
    }
}
