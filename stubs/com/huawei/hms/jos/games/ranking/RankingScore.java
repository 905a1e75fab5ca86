// Stand-in for Huawei Mobile Services' ranking score (HMS is not served here): one player's best
// score in a time span of a ranking, with its rank there.
package com.huawei.hms.jos.games.ranking;

import com.huawei.hms.jos.games.player.Player;

public class RankingScore {
    private final int timeDimension;
    private final long rank;
    private final long score;
    private final String tips;
    private final long timestamp;
    private final Player owner;

    public RankingScore(int timeDimension, long rank, long score, String tips, long timestamp, Player owner) {
        this.timeDimension = timeDimension;
        this.rank = rank;
        this.score = score;
        this.tips = tips;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    public String getDisplayRank() { return String.valueOf(rank); }
    public String getRankingDisplayScore() { return String.valueOf(score); }
    public String getScoreTips() { return tips; }
    public int getTimeDimension() { return timeDimension; }
    public long getPlayerRank() { return rank; }
    public long getPlayerRawScore() { return score; }
    public long getScoreTimestamp() { return timestamp; }
    public Player getScoreOwnerPlayer() { return owner; }
    public int describeContents() { return 0; }
}
