// Stand-in for Huawei Mobile Services' RankingsClient (HMS is not served here): the game server's
// rankings kept for the run; a ranking comes to exist when a score is first submitted to it.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.ranking.Ranking;
import com.huawei.hms.jos.games.ranking.RankingScore;
import com.huawei.hms.jos.games.ranking.RankingVariant;
import com.huawei.hms.jos.games.ranking.ScoreSubmissionInfo;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Scores are kept in static in-memory maps shared by every instance and are lost when the process
 * ends. Each call is answered at once through ServerCall.answer, which fails with a sign-in error
 * when no account was given. Boards are rebuilt on every call from each player's best score in the
 * time span, and the constructor's activity is ignored.
 */
public class RankingsClient {
    private static final int NOT_FOUND = 1;
    /** Time dimensions 0, 1 and 2 take the scores of the last day, the last week and all time. */
    private static final long[] SPANS = {86400000L, 7 * 86400000L, Long.MAX_VALUE};
    /** Every score submitted, per ranking id, in the order they came. */
    private static final Map<String, List<Submission>> RANKINGS = new TreeMap<>();
    /** Switch status per player (openId); on until the player sets it. */
    private static final Map<String, Integer> SWITCH = new HashMap<>();
    private final AuthHuaweiId account;

    private static class Submission {
        final Player owner;
        final long score;
        final String tips;
        final long time = System.currentTimeMillis();

        Submission(Player owner, long score, String tips) {
            this.owner = owner;
            this.score = score;
            this.tips = tips;
        }
    }

    public static class RankingScores {
        private final Ranking ranking;
        private final List<RankingScore> scores;

        public RankingScores(Ranking ranking, List<RankingScore> scores) {
            this.ranking = ranking;
            this.scores = scores;
        }

        public Ranking getRanking() { return ranking; }
        public List<RankingScore> getRankingScores() { return scores; }
    }

    public RankingsClient(Activity activity, AuthHuaweiId account) {
        this.account = account;
    }

    /** The number of rankings that have a score. */
    static int count() {
        return RANKINGS.size();
    }

    private <T> Task<T> answer(ServerCall<T> call) {
        return ServerCall.answer(account, call);
    }

    private static List<Submission> submissions(String rankingId) throws ApiException {
        List<Submission> list = RANKINGS.get(rankingId);
        if (list == null) {
            throw new ApiException(NOT_FOUND, "no ranking " + rankingId);
        }
        return list;
    }

    /** The player's best submission within the time dimension, or null. */
    private static Submission best(List<Submission> list, String playerId, int timeDimension) {
        long since = System.currentTimeMillis() - SPANS[timeDimension];
        Submission best = null;
        for (Submission s : list) {
            if (s.owner.getPlayerId().equals(playerId) && s.time >= since && (best == null || s.score > best.score)) {
                best = s;
            }
        }
        return best;
    }

    /** Each player's best score within the time dimension, best first, ranked from 1. */
    private static List<RankingScore> board(String rankingId, int timeDimension) throws ApiException {
        if (timeDimension < 0 || timeDimension >= SPANS.length) {
            throw new ApiException(NOT_FOUND, "no time dimension " + timeDimension);
        }
        List<Submission> list = submissions(rankingId);
        Map<String, Submission> bests = new LinkedHashMap<>();
        for (Submission s : list) {
            Submission b = best(list, s.owner.getPlayerId(), timeDimension);
            if (b != null) {
                bests.put(s.owner.getPlayerId(), b);
            }
        }
        List<Submission> sorted = new ArrayList<>(bests.values());
        sorted.sort((a, b) -> Long.compare(b.score, a.score));
        List<RankingScore> board = new ArrayList<>();
        for (Submission s : sorted) {
            board.add(new RankingScore(timeDimension, board.size() + 1, s.score, s.tips, s.time, s.owner));
        }
        return board;
    }

    private RankingScore mine(List<RankingScore> board) {
        for (RankingScore s : board) {
            if (s.getScoreOwnerPlayer().getPlayerId().equals(account.getOpenId())) {
                return s;
            }
        }
        return null;
    }

    private Ranking summary(String rankingId) throws ApiException {
        List<RankingVariant> variants = new ArrayList<>();
        for (int td = 0; td < SPANS.length; td++) {
            List<RankingScore> board = board(rankingId, td);
            variants.add(new RankingVariant(td, mine(board), board.size()));
        }
        return new Ranking(rankingId, variants);
    }

    /** Direction 0: up to max scores ranked after offsetRank; otherwise up to max ranked just before it. */
    private RankingScores page(String rankingId, int timeDimension, long offsetRank, int direction, int max) throws ApiException {
        List<RankingScore> board = board(rankingId, timeDimension);
        long end = direction == 0 ? offsetRank + max : offsetRank - 1;
        int to = (int) Math.max(0, Math.min(end, board.size()));
        int from = (int) Math.max(0, Math.min(end - max, to));
        return new RankingScores(summary(rankingId), new ArrayList<>(board.subList(from, to)));
    }

    public Task<Integer> getRankingSwitchStatus() {
        return answer(() -> SWITCH.getOrDefault(account.getOpenId(), 1));
    }

    public Task<Integer> setRankingSwitchStatus(int status) {
        return answer(() -> {
            SWITCH.put(account.getOpenId(), status);
            return status;
        });
    }

    public Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long score) {
        return submitScoreWithResult(rankingId, score, null);
    }

    public Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long score, String scoreTips) {
        return answer(() -> {
            Submission sub = new Submission(new Player(account), score, scoreTips);
            List<Submission> list = RANKINGS.computeIfAbsent(rankingId, k -> new ArrayList<>());
            list.add(sub);
            List<ScoreSubmissionInfo.Result> results = new ArrayList<>();
            for (int td = 0; td < SPANS.length; td++) {
                Submission b = best(list, account.getOpenId(), td);
                results.add(new ScoreSubmissionInfo.Result(b.score, b == sub, b.tips));
            }
            return new ScoreSubmissionInfo(account.getOpenId(), rankingId, results);
        });
    }

    public Task<RankingScore> getCurrentPlayerRankingScore(String rankingId, int timeDimension) {
        return answer(() -> mine(board(rankingId, timeDimension)));
    }

    public Task<RankingScores> getRankingTopScores(String rankingId, int timeDimension, int maxResults, long offsetPlayerRank, int pageDirection) {
        return answer(() -> page(rankingId, timeDimension, offsetPlayerRank, pageDirection, maxResults));
    }

    public Task<RankingScores> getMoreRankingScores(String rankingId, long offsetPlayerRank, int pageDirection, int maxResults, int timeDimension) {
        return answer(() -> page(rankingId, timeDimension, offsetPlayerRank, pageDirection, maxResults));
    }

    /** Up to maxResults scores around the player's own; none when the player has no score there. */
    public Task<RankingScores> getPlayerCenteredRankingScores(String rankingId, int timeDimension, int maxResults, boolean pageDirection) {
        return answer(() -> {
            List<RankingScore> board = board(rankingId, timeDimension);
            RankingScore mine = mine(board);
            if (mine == null) {
                return new RankingScores(summary(rankingId), new ArrayList<>());
            }
            long from = Math.max(0, Math.min(mine.getPlayerRank() - 1 - maxResults / 2, board.size() - maxResults));
            return page(rankingId, timeDimension, from, 0, maxResults);
        });
    }

    /**
     * forceReload is ignored because the summary is always built fresh from the stored scores,
     * whereas Huawei Mobile Services may answer from its local cache when it is false.
     */
    public Task<Ranking> getRankingSummary(String rankingId, boolean forceReload) {
        return answer(() -> summary(rankingId));
    }

    public Task<List<Ranking>> getRankingSummary(boolean forceReload) {
        return answer(() -> {
            List<Ranking> all = new ArrayList<>();
            for (String id : RANKINGS.keySet()) {
                all.add(summary(id));
            }
            return all;
        });
    }

    /** The screen of all rankings; its activity is not here. */
    public Task<Intent> getTotalRankingsIntent() {
        return answer(() -> new Intent("com.huawei.hms.jos.games.SHOW_RANKINGS"));
    }

    /** The screen of one ranking; its activity is not here. */
    public Task<Intent> getRankingIntent(String rankingId, int timeDimension) {
        return answer(() -> {
            board(rankingId, timeDimension);
            return new Intent("com.huawei.hms.jos.games.SHOW_RANKING")
                    .putExtra("rankingId", rankingId).putExtra("timeDimension", timeDimension);
        });
    }
}
