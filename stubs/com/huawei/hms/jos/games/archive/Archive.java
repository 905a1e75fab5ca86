// Stand-in for Huawei Mobile Services' saved game (HMS is not served here): a summary with its
// contents.
package com.huawei.hms.jos.games.archive;

public class Archive {
    private final ArchiveSummary summary;
    private final ArchiveDetails details;

    public Archive(ArchiveSummary summary, ArchiveDetails details) {
        this.summary = summary;
        this.details = details;
    }

    public ArchiveSummary getSummary() { return summary; }
    public ArchiveDetails getDetails() { return details; }
}
