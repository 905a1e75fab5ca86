// Stand-in for Huawei Mobile Services' saved-game summary change (HMS is not served here): the
// fields a write sets; the others keep their stored values.
package com.huawei.hms.jos.games.archive;

import android.graphics.Bitmap;

public class ArchiveSummaryUpdate {
    public static class Builder {
        private final ArchiveSummaryUpdate update = new ArchiveSummaryUpdate();

        public Builder setActiveTime(long activeTime) {
            update.activeTime = activeTime;
            return this;
        }

        public Builder setCurrentProgress(long currentProgress) {
            update.currentProgress = currentProgress;
            return this;
        }

        public Builder setDescInfo(String descInfo) {
            update.descInfo = descInfo;
            return this;
        }

        public Builder setThumbnail(Bitmap thumbnail) {
            update.thumbnail = thumbnail;
            return this;
        }

        /** The cover is stored as PNG whatever type is named. */
        public Builder setThumbnailMimeType(String mimeType) {
            return this;
        }

        public ArchiveSummaryUpdate build() {
            return update;
        }
    }

    Long activeTime;
    Long currentProgress;
    String descInfo;
    Bitmap thumbnail;
}
