// Stand-in for Huawei Mobile Services' saved-game write or load answer (HMS is not served here):
// the archive, or the two versions in conflict.
package com.huawei.hms.jos.games.archive;

public class OperationResult {
    public static class Difference {
        private final Archive recent;
        private final Archive server;

        public Difference(Archive recent, Archive server) {
            this.recent = recent;
            this.server = server;
        }

        /** The version this side holds or meant to write. */
        public Archive getRecentArchive() { return recent; }
        /** The newer version stored on the server. */
        public Archive getServerArchive() { return server; }
    }

    private final Archive archive;
    private final Difference difference;

    public OperationResult(Archive archive, Difference difference) {
        this.archive = archive;
        this.difference = difference;
    }

    public boolean isDifference() { return difference != null; }
    public Difference getDifference() { return difference; }
    public Archive getArchive() { return archive; }
}
