// Stand-in for Huawei Mobile Services' ArchivesClient (HMS is not served here): each player's saved
// games kept for the run; writing or loading from an older version than the server's is a conflict.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.archive.Archive;
import com.huawei.hms.jos.games.archive.ArchiveDetails;
import com.huawei.hms.jos.games.archive.ArchiveSummary;
import com.huawei.hms.jos.games.archive.ArchiveSummaryUpdate;
import com.huawei.hms.jos.games.archive.OperationResult;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ArchivesClient {
    private static final int NOT_FOUND = 1;
    private static final int THUMBNAIL_LIMIT = 512 * 1024;
    private static final int DETAILS_LIMIT = 3 * 1024 * 1024;
    /** The newest version of each saved game by id, per player (openId). */
    private static final Map<String, Map<String, Archive>> STORE = new HashMap<>();
    /** The version of each saved game this client last had from the server. */
    private final Map<String, Archive> seen = new HashMap<>();
    private final AuthHuaweiId account;

    public ArchivesClient(Activity activity, AuthHuaweiId account) {
        this.account = account;
    }

    private <T> Task<T> answer(ServerCall<T> call) {
        return ServerCall.answer(account, call);
    }

    private Map<String, Archive> mine() {
        return STORE.computeIfAbsent(account.getOpenId(), k -> new LinkedHashMap<>());
    }

    private Archive stored(String id) throws ApiException {
        Archive archive = mine().get(id);
        if (archive == null) {
            throw new ApiException(NOT_FOUND, "no archive " + id);
        }
        return archive;
    }

    private Archive save(String id, ArchiveSummary base, ArchiveSummaryUpdate update, ArchiveDetails details) {
        Archive archive = new Archive(new ArchiveSummary(id, base, update, new Player(account)), details);
        mine().put(id, archive);
        seen.put(id, archive);
        return archive;
    }

    /** Stores the archive as the newest version, unless this client had an older one than the server's. */
    private OperationResult write(Archive archive) throws ApiException {
        String id = archive.getSummary().getId();
        Archive server = stored(id);
        Archive had = seen.put(id, server);
        if (had != null && had != server) {
            return new OperationResult(null, new OperationResult.Difference(archive, server));
        }
        return new OperationResult(save(id, archive.getSummary(), null, archive.getDetails()), null);
    }

    public Task<Integer> getLimitThumbnailSize() {
        return answer(() -> THUMBNAIL_LIMIT);
    }

    public Task<Integer> getLimitDetailsSize() {
        return answer(() -> DETAILS_LIMIT);
    }

    /** The saved-game list screen; its activity is not here. */
    public Task<Intent> getShowArchiveListIntent(String title, boolean allowAdd, boolean allowDelete, int maxArchives) {
        return answer(() -> new Intent("com.huawei.hms.jos.games.SHOW_ARCHIVE_LIST").putExtra("title", title)
                .putExtra("allowAdd", allowAdd).putExtra("allowDelete", allowDelete).putExtra("maxArchives", maxArchives));
    }

    /** The list screen's choice: a Bundle naming the archive under "archiveId". */
    public Task<ArchiveSummary> parseSummary(Bundle bundle) {
        return answer(() -> stored(bundle == null ? null : bundle.getString("archiveId")).getSummary());
    }

    public Task<ArchiveSummary> addArchive(ArchiveDetails details, ArchiveSummaryUpdate update, boolean supportCache) {
        return answer(() -> save(UUID.randomUUID().toString(), null, update, details).getSummary());
    }

    /** The update applies to the version this client last had. */
    public Task<OperationResult> updateArchive(String id, ArchiveSummaryUpdate update, ArchiveDetails details) {
        return answer(() -> {
            Archive base = seen.containsKey(id) ? seen.get(id) : stored(id);
            return write(new Archive(new ArchiveSummary(id, base.getSummary(), update, new Player(account)), details));
        });
    }

    public Task<OperationResult> updateArchive(Archive archive) {
        return answer(() -> write(archive));
    }

    /** With isPreferNew 0, a version older than the server's held here comes back as a conflict. */
    public Task<OperationResult> loadArchiveDetails(String id, int isPreferNew) {
        return answer(() -> {
            Archive server = stored(id);
            Archive had = seen.put(id, server);
            boolean conflict = had != null && had != server && isPreferNew == 0;
            return new OperationResult(conflict ? null : server, conflict ? new OperationResult.Difference(had, server) : null);
        });
    }

    public Task<List<ArchiveSummary>> getArchiveSummaryList(boolean reload) {
        return answer(() -> {
            List<ArchiveSummary> list = new ArrayList<>();
            for (Archive archive : mine().values()) {
                seen.put(archive.getSummary().getId(), archive);
                list.add(archive.getSummary());
            }
            return list;
        });
    }

    public Task<Bitmap> getThumbnail(String id) {
        return answer(() -> {
            byte[] cover = stored(id).getSummary().getCover();
            if (cover == null) {
                throw new ApiException(NOT_FOUND, "no thumbnail for archive " + id);
            }
            return BitmapFactory.decodeByteArray(cover, 0, cover.length);
        });
    }

    public Task<String> removeArchive(ArchiveSummary summary) {
        return answer(() -> {
            stored(summary.getId());
            mine().remove(summary.getId());
            seen.remove(summary.getId());
            return summary.getId();
        });
    }
}
