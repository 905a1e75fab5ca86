// Stand-in for Huawei Mobile Services' ranking variant (HMS is not served here): the signed-in
// player's standing in one time span of a ranking; rank and score are -1 without a score there.
package com.huawei.hms.jos.games.ranking;

public class RankingVariant {
    private final int timeDimension;
    private final RankingScore mine;
    private final long total;

    public RankingVariant(int timeDimension, RankingScore mine, long total) {
        this.timeDimension = timeDimension;
        this.mine = mine;
        this.total = total;
    }

    public String getDisplayRanking() { return mine == null ? null : mine.getDisplayRank(); }
    public String getPlayerDisplayScore() { return mine == null ? null : mine.getRankingDisplayScore(); }
    public String getPlayerScoreTips() { return mine == null ? null : mine.getScoreTips(); }
    public long getPlayerRank() { return mine == null ? -1 : mine.getPlayerRank(); }
    public long getPlayerRawScore() { return mine == null ? -1 : mine.getPlayerRawScore(); }
    public long getRankTotalScoreNum() { return total; }
    public int timeDimension() { return timeDimension; }
}
