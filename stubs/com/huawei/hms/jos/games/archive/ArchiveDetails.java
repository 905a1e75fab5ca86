// Stand-in for Huawei Mobile Services' saved-game contents (HMS is not served here): the bytes the
// game saves.
package com.huawei.hms.jos.games.archive;

import java.io.IOException;

public class ArchiveDetails {
    public static class Builder {
        public ArchiveDetails build() {
            return new ArchiveDetails();
        }
    }

    private byte[] bytes;

    private ArchiveDetails() {
    }

    public void set(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Null when nothing was set. */
    public byte[] get() throws IOException {
        return bytes;
    }
}
