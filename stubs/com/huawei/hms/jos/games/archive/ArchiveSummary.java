// Stand-in for Huawei Mobile Services' saved-game summary (HMS is not served here): one stored
// version of a player's saved game, with its cover image bytes.
package com.huawei.hms.jos.games.archive;

import android.graphics.Bitmap;

import com.huawei.hms.jos.games.player.Player;

import java.io.ByteArrayOutputStream;

public class ArchiveSummary {
    private final String id;
    private final String descInfo;
    private final long activeTime;
    private final long currentProgress;
    private final long recentUpdateTime = System.currentTimeMillis();
    private final byte[] cover;
    private final Player player;

    /** The fields the update sets, the others from base (null for a new archive). */
    public ArchiveSummary(String id, ArchiveSummary base, ArchiveSummaryUpdate update, Player player) {
        this.id = id;
        this.player = player;
        descInfo = update != null && update.descInfo != null ? update.descInfo : base == null ? null : base.descInfo;
        activeTime = update != null && update.activeTime != null ? update.activeTime : base == null ? 0 : base.activeTime;
        currentProgress = update != null && update.currentProgress != null ? update.currentProgress : base == null ? 0 : base.currentProgress;
        if (update != null && update.thumbnail != null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            update.thumbnail.compress(Bitmap.CompressFormat.PNG, 100, png);
            cover = png.toByteArray();
        } else {
            cover = base == null ? null : base.cover;
        }
    }

    public String getId() { return id; }
    /** Saves here are known by id alone. */
    public String getFileName() { return null; }
    public String getDescInfo() { return descInfo; }
    public long getActiveTime() { return activeTime; }
    public long getCurrentProgress() { return currentProgress; }
    public long getRecentUpdateTime() { return recentUpdateTime; }
    public boolean hasThumbnail() { return cover != null; }
    public Player getGamePlayer() { return player; }
    /** The stored cover image (PNG), null without one; the stand-in's own, for its client. */
    public byte[] getCover() { return cover; }
}
