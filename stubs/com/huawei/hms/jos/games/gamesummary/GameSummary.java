// Stand-in for Huawei Mobile Services' game summary (HMS is not served here): the game as the app
// package describes it, with the counts the stand-in server holds; no store texts or kinds here.
package com.huawei.hms.jos.games.gamesummary;

import android.net.Uri;

public class GameSummary {
    private final String appId;
    private final String gameName;
    private final int achievementCount;
    private final int rankingCount;
    private final Uri iconUri;

    public GameSummary(String appId, String gameName, int achievementCount, int rankingCount, Uri iconUri) {
        this.appId = appId;
        this.gameName = gameName;
        this.achievementCount = achievementCount;
        this.rankingCount = rankingCount;
        this.iconUri = iconUri;
    }

    public String getAppId() {
        return appId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getDescInfo() {
        return null;
    }

    public String getFirstKind() {
        return null;
    }

    public String getSecondKind() {
        return null;
    }

    public int getAchievementCount() {
        return achievementCount;
    }

    public int getRankingCount() {
        return rankingCount;
    }

    /** Saved games are served (ArchivesClient). */
    public boolean isSaveGameEnabled() {
        return true;
    }

    public Uri getGameIconUri() {
        return iconUri;
    }

    public Uri getGameHdImgUri() {
        return iconUri;
    }
}
