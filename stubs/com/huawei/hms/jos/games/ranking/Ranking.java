// Stand-in for Huawei Mobile Services' ranking summary (HMS is not served here): a ranking known by
// its id, with the signed-in player's standing in each time span.
package com.huawei.hms.jos.games.ranking;

import android.net.Uri;

import java.util.List;

public class Ranking {
    private final String id;
    private final List<RankingVariant> variants;

    public Ranking(String id, List<RankingVariant> variants) {
        this.id = id;
        this.variants = variants;
    }

    public String getRankingId() { return id; }
    /** A ranking comes to exist from a submitted score, which names it by its id alone. */
    public String getRankingDisplayName() { return id; }
    public Uri getRankingImageUri() { return Uri.EMPTY; }
    /** Every ranking here puts higher scores first. */
    public int getRankingScoreOrder() { return 1; }
    public List<RankingVariant> getRankingVariants() { return variants; }
}
