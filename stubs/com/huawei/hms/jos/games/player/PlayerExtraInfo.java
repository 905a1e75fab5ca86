// Stand-in for Huawei Mobile Services' player extra info (HMS is not served here): the player's
// play time from ended sessions; the sign-in stand-in checks no age or real name.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String playerId;
    private final long playerDuration;

    public PlayerExtraInfo(String playerId, long playerDuration) {
        this.playerId = playerId;
        this.playerDuration = playerDuration;
    }

    public String getPlayerId() {
        return playerId;
    }

    /** Minutes played in ended sessions. */
    public long getPlayerDuration() {
        return playerDuration;
    }

    public boolean getIsAdult() {
        return false;
    }

    public boolean getIsRealName() {
        return false;
    }
}
