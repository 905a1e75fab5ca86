// Stand-in for Huawei Mobile Services' score submission answer (HMS is not served here): per time
// span (the result's index), the player's best score after the submission.
package com.huawei.hms.jos.games.ranking;

import java.util.List;

public class ScoreSubmissionInfo {
    public static class Result {
        public final String displayScore;
        /** Whether the submitted score is that best. */
        public final boolean isBest;
        public final long playerRawScore;
        public final String scoreTips;

        public Result(long playerRawScore, boolean isBest, String scoreTips) {
            this.displayScore = String.valueOf(playerRawScore);
            this.isBest = isBest;
            this.playerRawScore = playerRawScore;
            this.scoreTips = scoreTips;
        }
    }

    private final String playerId;
    private final String rankingId;
    private final List<Result> results;

    public ScoreSubmissionInfo(String playerId, String rankingId, List<Result> results) {
        this.playerId = playerId;
        this.rankingId = rankingId;
        this.results = results;
    }

    public String getPlayerId() { return playerId; }
    public String getRankingId() { return rankingId; }
    /** Null past the last time span. */
    public Result getSubmissionScoreResult(int index) { return index < results.size() ? results.get(index) : null; }
}
