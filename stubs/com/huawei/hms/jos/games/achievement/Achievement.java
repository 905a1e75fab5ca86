// Stand-in for Huawei Mobile Services' achievement (HMS is not served here): one player's state of
// an achievement as the stand-in server keeps it; no names, texts or pictures are defined here.
package com.huawei.hms.jos.games.achievement;

import android.net.Uri;

import com.huawei.hms.jos.games.player.Player;

import java.text.NumberFormat;

public class Achievement {
    private final String id;
    private final int allSteps;
    private final int reachedSteps;
    private final int state;
    private final long recentUpdateTime;
    private final Player player;

    public Achievement(String id, int allSteps, int reachedSteps, int state, long recentUpdateTime, Player player) {
        this.id = id;
        this.allSteps = allSteps;
        this.reachedSteps = reachedSteps;
        this.state = state;
        this.recentUpdateTime = recentUpdateTime;
        this.player = player;
    }

    public String getId() {
        return id;
    }

    /** 1: reached in one step; 2: reached in several steps. */
    public int getType() {
        return allSteps > 1 ? 2 : 1;
    }

    public String getDisplayName() {
        return null;
    }

    public String getDescInfo() {
        return null;
    }

    public Uri getReachedThumbnailUri() {
        return null;
    }

    public Uri getVisualizedThumbnailUri() {
        return null;
    }

    public int getAllSteps() {
        return allSteps;
    }

    public int getReachedSteps() {
        return reachedSteps;
    }

    public long getRecentUpdateTime() {
        return recentUpdateTime;
    }

    public String getLocaleAllSteps() {
        return NumberFormat.getInstance().format(allSteps);
    }

    public String getLocaleReachedSteps() {
        return NumberFormat.getInstance().format(reachedSteps);
    }

    /** 1: reached; 2: visualized; 3: hidden. */
    public int getState() {
        return state;
    }

    public Player getGamePlayer() {
        return player;
    }
}
