/*
 * Connects the game's native side to the HMS cloud archive (saved game) API. Each public req
 * method gets the lazily created ArchivesClient, issues one asynchronous SDK call and reports back
 * through sendToNative with an HMSResult created with 0 for success or 1 for failure. The list
 * screen opened by reqShowArchives reports instead through onActivityResult. Summaries returned by
 * reqArchiveSummaryList are cached by archive ID, and the thumbnail and remove requests look
 * archives up only in that cache, so a list request must succeed before either can find an
 * archive. Load and update results that report a local/server difference pass through
 * handleConflict, which writes back the copy with the higher progress.
 */
package com.aldelia.plugin;

import static com.aldelia.plugin.HMSResult.TYPE_ARCHIVE_ADD;
import static com.aldelia.plugin.HMSResult.TYPE_ARCHIVE_LIMIT_DETAIL_SIZE;
import static com.aldelia.plugin.HMSResult.TYPE_ARCHIVE_LIMIT_THUMBNAIL_SIZE;
import static com.aldelia.plugin.HMSResult.TYPE_ARCHIVE_LIST;
import static com.aldelia.plugin.HMSResult.TYPE_ARCHIVE_LOAD;
import static com.aldelia.plugin.HMSResult.TYPE_ARCHIVE_LOAD_THUMBNAIL;
import static com.aldelia.plugin.HMSResult.TYPE_ARCHIVE_REMOVE;
import static com.aldelia.plugin.HMSResult.TYPE_ARCHIVE_SELECT;
import static com.aldelia.plugin.HMSResult.TYPE_ARCHIVE_SHOW;
import static com.aldelia.plugin.HMSResult.TYPE_ARCHIVE_UPDATE;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.ArchivesClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.archive.Archive;
import com.huawei.hms.jos.games.archive.ArchiveDetails;
import com.huawei.hms.jos.games.archive.ArchiveSummary;
import com.huawei.hms.jos.games.archive.ArchiveSummaryUpdate;
import com.huawei.hms.jos.games.archive.OperationResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HMSArchive extends HMSBase {
    private static final String TAG = "HMSArchive";

    /**
     * Pairs an SDK summary with thumbnail bytes; entries live in mArchiveSummaryExMap keyed by
     * archive ID, and a newer summary for the same ID overwrites the summary field of the existing
     * wrapper.
     */
    private class ArchiveSummaryEx {
        ArchiveSummary  summary;
        byte[]          thumbnail;
    }

    /**
     * Created on first use by getClient once a signed-in account exists, then reused for every
     * request made through this instance.
     */
    private ArchivesClient      mClient;
    /**
     * Filled by the add and select callbacks; reqLoadThumbnail and reqRemoveArchive do not read
     * it.
     */
    private Map<String, ArchiveSummary> mArchiveSummaryMap = new HashMap<>();
    /**
     * Filled only from reqArchiveSummaryList results; reqLoadThumbnail and reqRemoveArchive look
     * archives up here and fail with "archive not found" for IDs the list has not returned.
     */
    private Map<String, ArchiveSummaryEx> mArchiveSummaryExMap = new HashMap<>();

    public HMSArchive(Context ctx) {
        super(ctx);
    }

    /**
     * Overwrites any earlier summary with the same ID, so the latest add or selection for an
     * archive wins.
     */
    private void addArchiveSummay(ArchiveSummary summary) {
        // [summary] ID => [summary]
        mArchiveSummaryMap.put(summary.getId(), summary);
    }

    /**
     * Reuses the existing wrapper instead of replacing it, so its other field survives a list
     * refresh; a null summary is skipped.
     */
    private void addArchiveSummayEx(ArchiveSummary summary) {
        if (summary == null) {
            return;
        }

        // [summay ID] => [ArchiveSummaryEx]
        ArchiveSummaryEx exInfo = mArchiveSummaryExMap.get(summary.getId());
        if (exInfo == null) {
            exInfo = new ArchiveSummaryEx();
        }
        exInfo.summary = summary;
        mArchiveSummaryExMap.put(summary.getId(), exInfo);
    }

    /**
     * A null list is ignored, and each element goes through the single-summary overload, which
     * also skips null elements.
     */
    private void addArchiveSummayEx(List<ArchiveSummary> summarys) {
        if (summarys == null) {
            return;
        }

        for (ArchiveSummary summary : summarys) {
            addArchiveSummayEx(summary);
        }
    }

    /**
     * Returns null for null or empty input so callers treat "no picture" the same way.
     * BitmapFactory also returns null for bytes it cannot decode, and the add and update requests
     * then leave the thumbnail unset.
     */
    private Bitmap bytes2Bitmap(byte[] data) {
        if (data == null) {
            return null;
        }

        if (data.length == 0) {
            return null;
        }

        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Returns null while mHWId, the account shared through the static field in HMSBase, is unset.
     * Every caller then returns without sending any result, so requests made before sign-in get no
     * reply on the native side.
     */
    private ArchivesClient getClient() {
        if (mClient == null) {
            if (mHWId == null) {
                logd(TAG, "hwid is null, not login?");
                return null;
            }
            mClient = Games.getArchiveClient(getActivity(), mHWId);
        }
        return mClient;
    }

    /**
     * Resolves a difference between the locally recent archive and the server archive by writing
     * back the one with higher current progress, then reports through the given listeners. It
     * returns without calling either listener when opResult is null or shows no difference.
     */
    private void handleConflict(OperationResult opResult,
                                OnSuccessListener<OperationResult> successListener,
                                OnFailureListener failureListener) {
        if (opResult == null) {
            return;
        }

        if (!opResult.isDifference()) {
            // no differences
            return;
        }

        Archive selectArchive = null;
        OperationResult.Difference diff = opResult.getDifference();

        Archive recentArchive = diff.getRecentArchive();
        Archive serverArchive = diff.getServerArchive();
        // Example: recent progress 40 and server 55 selects the server copy; 55 and 55 selects the
        // recent copy, because only a strictly greater server progress wins.
        if (recentArchive != null && serverArchive != null) {
            // get biggest progress info archive, the recent one wins on a tie
            long recentProgress = recentArchive.getSummary().getCurrentProgress();
            long serverProgress = serverArchive.getSummary().getCurrentProgress();
            selectArchive = serverProgress > recentProgress ? serverArchive : recentArchive;
        } else {
            // With only one side present that side is used; with neither, nothing is written back
            // and no listener is called.
            selectArchive = recentArchive != null ? recentArchive:serverArchive;
        }

        if (selectArchive == null) {
            logd(TAG, "select archive is null");
            return;
        }

        ArchivesClient client = getClient();
        if (client == null) {
            return;
        }

        // Writing the chosen archive back can itself report a new difference, in which case
        // resolution repeats with the same listeners; only a difference-free result reaches
        // successListener.
        client.updateArchive(selectArchive)
                .addOnSuccessListener(new OnSuccessListener<OperationResult>() {
                    @Override
                    public void onSuccess(OperationResult opResult) {
                        if (opResult == null) {
                            return;
                        }

                        if (opResult.isDifference()) {
                            // again
                            handleConflict(opResult, successListener, failureListener);
                        } else {
                            // ok!
                            successListener.onSuccess(opResult);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // failure
                failureListener.onFailure(e);
            }
        });
    }

    /**
     * Copies an archive into a result: the summary as JSON text in jsonInfo and the raw detail
     * bytes in bmBytes. An IOException while reading details leaves bmBytes null but keeps the
     * summary JSON.
     */
    private void setArchive2HMSResult(Archive archive, HMSResult hmsResult) {
        if (archive == null) {
            return;
        }

        ArchiveSummary summary = archive.getSummary();
        if (summary != null) {
            JSONObject jsonSummary = HMSUtils.archiveSummary2Json(summary);
            if (jsonSummary != null) {
                hmsResult.jsonInfo = jsonSummary.toString();
            }
        }

        ArchiveDetails details = archive.getDetails();
        if (details != null) {
            try {
                hmsResult.bmBytes = details.get();
            } catch (IOException e) {
                hmsResult.bmBytes = null;
            }
        }
    }

    /**
     * Claims only results for the archive list screen's request code and returns false for any
     * other. For that code it returns true even when no client exists, and then nothing is sent.
     * resultCode is not examined; the extras alone decide between a selected archive, a request to
     * create one, and a plain dismissal.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (HMSRequestCode.getReqCode(HMSConstants.RCArchiveShow) != requestCode) {
            return false;
        }

        ArchivesClient client = getClient();
        if (client == null) {
            return true;
        }

        // check result
        if (data != null && data.hasExtra("com.huawei.hms.games.ARCHIVE_METADATA")) {
            // A chosen archive arrives as a metadata bundle that the client must parse into a
            // summary before it can be reported as a selection and cached.
            Bundle bundle = data.getParcelableExtra("com.huawei.hms.games.ARCHIVE_METADATA");
            client.parseSummary(bundle).addOnSuccessListener(new OnSuccessListener<ArchiveSummary>() {
                @Override
                public void onSuccess(ArchiveSummary summary) {
                    HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_SELECT, 0);
                    if (summary != null) {
                        hmsResult.jsonInfo = HMSUtils.archiveSummary2Json(summary).toString();
                    }
                    sendToNative(hmsResult);

                    // add summary
                    addArchiveSummay(summary);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_SELECT, 1));
                }
            });
        } else if (data != null && data.hasExtra("com.huawei.hms.games.ARCHIVE_NEW")) {
            // 添加新的存档记录
            HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_SHOW, 0);
            // Choosing to create a new archive is reported as a show result, not a selection, with
            // a flag the native side can test.
            hmsResult.jsonInfo = "{\"archiveNew\": true}";
            sendToNative(hmsResult);
        } else {
            // Any other return, including a dismissed screen with null data, reports a plain
            // successful show.
            sendToNative(HMSResult.createArchiveResult(TYPE_ARCHIVE_SHOW, 0));
        }
        return true;
    }


    // 获取限制的缩略图大小
    public void reqLimitThumbnailSize() {
        ArchivesClient client = getClient();
        if (client == null) {
            return;
        }

        client.getLimitThumbnailSize()
                .addOnSuccessListener(new OnSuccessListener<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_LIMIT_THUMBNAIL_SIZE, 0);
                        // Locale.CHINA still formats %d with ASCII digits, so the JSON stays
                        // parseable, for example {"limitThumbnailSize": 200 }.
                        hmsResult.jsonInfo = String.format(Locale.CHINA, "{\"limitThumbnailSize\": %d }", result);
                        sendToNative(hmsResult);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_LIMIT_THUMBNAIL_SIZE, 1));
            }
        });
    }

    // 获取限制的Detail大小
    public void reqLimitDetailsSize() {
        ArchivesClient client = getClient();
        if (client == null) {
            return;
        }

        client.getLimitDetailsSize()
                .addOnSuccessListener(new OnSuccessListener<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_LIMIT_DETAIL_SIZE, 0);
                        // Same JSON shape as the thumbnail limit, under the key limitDetailsSize.
                        hmsResult.jsonInfo = String.format(Locale.CHINA, "{\"limitDetailsSize\": %d }", result);
                        sendToNative(hmsResult);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_LIMIT_DETAIL_SIZE, 1));
            }
        });
    }

    // 显示存档列表。
    public void reqShowArchives(String title, boolean buttionAddArch, boolean btnRemoveArch, int allowActArchives) {
        ArchivesClient client = getClient();
        if (client == null) {
            return;
        }

        // The flags and allowActArchives go to the SDK unchanged. The returned intent is launched
        // with the archive request code, so the outcome arrives through onActivityResult and not
        // through this callback.
        client.getShowArchiveListIntent(title, buttionAddArch, btnRemoveArch, allowActArchives)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                // A null intent ends the request with no result sent.
                if (intent != null) {
                    // A launch failure, including the NullPointerException from a null activity
                    // when the context is not an Activity, is reported as a failed show.
                    try {
                        getActivity().startActivityForResult(intent, HMSRequestCode.getReqCode(HMSConstants.RCArchiveShow));
                    } catch (Exception e) {
                        logd(TAG, "show archive list:" + e.toString());
                        handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_SHOW, 1));
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_SHOW, 1));
            }
        });

    }

    // 添加存档。
    public void reqAddArchive(String jsonSummary, byte[] thumbnail, byte[] details, boolean autoCar) {
        ArchivesClient client = getClient();
        if (client == null) {
            return;
        }

        // for summary
        long playedTime = 0;
        // These defaults survive only when jsonSummary fails to parse; the builder then gets
        // active time 0, progress 0 and empty description and image type.
        long progress = 0;
        String descInfo = "";
        String imgType = "";
        Bitmap bmPicture = bytes2Bitmap(thumbnail);

        try {
            JSONObject json = new JSONObject(jsonSummary);
            // Missing keys yield -1 or null, which the builder steps below treat as "leave unset";
            // for example {"progress": 12} sets only the current progress, plus the thumbnail when
            // one decodes.
            playedTime  = json.optLong("playedTime", -1);
            progress = json.optLong("progress", -1);
            descInfo = json.optString("description", null);
            imgType = json.optString("imageType", null);
        } catch (JSONException e) {
        }

        ArchiveSummaryUpdate.Builder builder = new ArchiveSummaryUpdate.Builder();

        // A real played time of -1 cannot be told apart from an absent key and is skipped.
        if (-1 != playedTime) {
            builder.setActiveTime(playedTime);
        }

        if (-1 != progress) {
            builder.setCurrentProgress(progress);
        }


        if (descInfo != null) {
            builder.setDescInfo(descInfo);
        }

        if (bmPicture != null) {
            builder.setThumbnail(bmPicture);
        }

        if (imgType != null) {
            builder.setThumbnailMimeType(imgType);
        }

        ArchiveSummaryUpdate summary = builder.build();

        // for ArchiveDetails
        ArchiveDetails archDetails = new ArchiveDetails.Builder().build();
        // The details object is built with no content and receives the caller's bytes only when
        // they are non-null.
        if (details != null) {
            archDetails.set(details);
        }

        // autoCar is forwarded unchanged as addArchive's third argument; on success the returned
        // summary becomes the result JSON and is then cached by ID.
        client.addArchive(archDetails, summary, autoCar)
                .addOnSuccessListener(new OnSuccessListener<ArchiveSummary>() {
                    @Override
                    public void onSuccess(ArchiveSummary summary) {
                        HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_ADD, 0);
                        if (summary != null) {
                            JSONObject json = HMSUtils.archiveSummary2Json(summary);
                            if (json != null) {
                                hmsResult.jsonInfo = json.toString();
                            }
                        }

                        sendToNative(hmsResult);

                        // add summary
                        addArchiveSummay(summary);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_ADD, 1));
            }
        });
    }

    // 更新存档。
    public void reqUpdateArchive(String jsonSummary, byte[] thumbnail, byte[] details) {
        ArchivesClient client = getClient();
        if (client == null) {
            return;
        }

        // for summary
        long playedTime = 0;
        long progress = 0;
        String descInfo = "";
        String imgType = "";
        // Unlike adding, updating needs the archive ID from the JSON. Without it, or when the JSON
        // does not parse, the method logs and returns without reporting to native.
        String archiveID = null;
        Bitmap bmPicture = bytes2Bitmap(thumbnail);

        try {
            JSONObject json = new JSONObject(jsonSummary);
            archiveID  = json.optString("archiveId", null);
            playedTime  = json.optLong("playedTime", -1);
            progress = json.optLong("progress", -1);
            descInfo = json.optString("description", null);
            imgType = json.optString("imageType", null);
        } catch (JSONException e) {
        }

        if (archiveID == null) {
            loge(TAG, "archiveId is null");
            return;
        }

        ArchiveSummaryUpdate.Builder builder = new ArchiveSummaryUpdate.Builder();

        if (-1 != playedTime) {
            builder.setActiveTime(playedTime);
        }

        if (-1 != progress) {
            builder.setCurrentProgress(progress);
        }


        if (descInfo != null) {
            builder.setDescInfo(descInfo);
        }

        if (bmPicture != null) {
            builder.setThumbnail(bmPicture);
        }

        if (imgType != null) {
            builder.setThumbnailMimeType(imgType);
        }

        ArchiveSummaryUpdate summary = builder.build();

        // for ArchiveDetails
        ArchiveDetails archDetails = new ArchiveDetails.Builder().build();
        if (details != null) {
            archDetails.set(details);
        }

        // A difference-free update reports success without summary JSON, while an update that
        // needed conflict resolution reports the resolved archive's summary.
        client.updateArchive(archiveID, summary, archDetails)
                .addOnSuccessListener(new OnSuccessListener<OperationResult>() {

                    @Override
                    public void onSuccess(OperationResult opResult) {
                        if (opResult == null) {
                            logd(TAG, "OperationResult is null");
                            return;
                        }

                        // Resolution may write back the server copy instead of the caller's data
                        // when the server copy has higher progress.
                        if (opResult.isDifference()) {
                            handleConflict(opResult, new OnSuccessListener<OperationResult>() {
                                                @Override
                                                public void onSuccess(OperationResult opResult) {
                                                    if (opResult == null) {
                                                        return;
                                                    }
                                                    if (opResult.isDifference()) {
                                                        // again
                                                        HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_UPDATE, 1);
                                                        hmsResult.jsonInfo = "{\"error\": \"archive conflict\" }";
                                                        sendToNative(hmsResult);
                                                    } else {
                                                        HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_UPDATE, 0);
                                                        Archive archive = opResult.getArchive();
                                                        if (archive != null) {
                                                            ArchiveSummary summary = archive.getSummary();
                                                            if (summary != null) {
                                                                JSONObject json = HMSUtils.archiveSummary2Json(summary);
                                                                if (json != null) {
                                                                    hmsResult.jsonInfo = json.toString();
                                                                }
                                                            }
                                                        }
                                                        sendToNative(hmsResult);
                                                    }
                                                }
                                            }, new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception e) {
                                                    handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_UPDATE, 1));
                                                }
                         });
                        } else {
                            HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_UPDATE, 0);
                            sendToNative(hmsResult);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_UPDATE, 1));
            }
        });
    }

    public void reqArchiveSummaryList(boolean reload) {
        ArchivesClient client = getClient();
        if (client == null) {
            return;
        }

        // reload is passed straight to the SDK. The cache is updated before the result is queued,
        // so follow-up thumbnail or remove requests for the listed IDs find their entries.
        client.getArchiveSummaryList(reload)
                .addOnSuccessListener(new OnSuccessListener<List<ArchiveSummary>>() {
                    @Override
                    public void onSuccess(List<ArchiveSummary> summarys) {
                        // add to local archive summary map
                        addArchiveSummayEx(summarys);

                        HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_LIST, 0);
                        if (summarys != null) {
                            JSONObject jArrSummary = HMSUtils.archiveSummarys2Json(summarys);
                            if (jArrSummary != null) {
                                hmsResult.jsonInfo = jArrSummary.toString();
                            }
                        }
                        sendToNative(hmsResult);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // failure
                        handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_LIST, 1));
                }
            });
    }

    // 获取存档的缩略图。
    public void reqLoadThumbnail(String archiveId) {
        ArchivesClient client = getClient();
        if (client == null) {
            return;
        }

        // Consults only summaries cached by reqArchiveSummaryList; an unknown ID fails at once
        // without a network call.
        ArchiveSummaryEx exInfo = mArchiveSummaryExMap.get(archiveId);
        if (exInfo == null) {
            HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_LOAD_THUMBNAIL, 1);
            hmsResult.jsonInfo = "{\"error\": \"archive not found\" }";
            sendToNative(hmsResult);
            return;
        }

        // An archive without a thumbnail counts as success with no bytes, which native can tell
        // apart from the not-found failure.
        if (!exInfo.summary.hasThumbnail()) {
            HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_LOAD_THUMBNAIL, 0);
            // no thumbnail
            sendToNative(hmsResult);
            return;
        }

        // load thumbnail from server
        client.getThumbnail(archiveId)
                .addOnSuccessListener(new OnSuccessListener<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bm) {
                        byte[] picBytes;

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The SDK returns a Bitmap, so it is re-encoded as JPEG at quality 100;
                        // native always receives JPEG bytes, whatever image type the thumbnail was
                        // stored with.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        picBytes = baos.toByteArray();

                        HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_LOAD_THUMBNAIL, 0);
                        hmsResult.bmBytes = picBytes;
                        sendToNative(hmsResult);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_LOAD_THUMBNAIL, 1));
            }
        });
    }

    public void reqLoadArchive(String archiveId, int isPreferNew) {
        ArchivesClient client = getClient();
        if (client == null) {
            return;
        }

        // isPreferNew is forwarded unchanged. A difference-free result, or one resolved by
        // handleConflict, is sent as summary JSON plus detail bytes through setArchive2HMSResult.
        client.loadArchiveDetails(archiveId, isPreferNew)
                .addOnSuccessListener(new OnSuccessListener<OperationResult>() {
                    @Override
                    public void onSuccess(OperationResult opResult) {
                        if (opResult == null) {
                            logd(TAG, "OperationResult is null");
                            return;
                        }

                        if (opResult.isDifference()) {
                            handleConflict(opResult, new OnSuccessListener<OperationResult>() {
                                        @Override
                                        public void onSuccess(OperationResult opResult) {
                                            if (opResult == null) {
                                                return;
                                            }

                                            if (opResult.isDifference()) {
                                                // again
                                                HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_LOAD, 1);
                                                hmsResult.jsonInfo = "{\"error\": \"archive conflict\" }";
                                                sendToNative(hmsResult);
                                            } else {
                                                HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_LOAD, 0);
                                                setArchive2HMSResult(opResult.getArchive(), hmsResult);
                                                sendToNative(hmsResult);
                                            }
                                        }
                                    }, new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_LOAD, 1));
                                        }
                             }
                            );

                        } else {
                            HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_LOAD, 0);
                            setArchive2HMSResult(opResult.getArchive(), hmsResult);
                            sendToNative(hmsResult);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_LOAD, 1));
            }
        });
    }

    public void reqRemoveArchive(String archiveId) {
        ArchivesClient client = getClient();
        if (client == null) {
            return;
        }

        ArchiveSummaryEx exInfo = mArchiveSummaryExMap.get(archiveId);
        if (exInfo == null) {
            HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_REMOVE, 1);
            hmsResult.jsonInfo = "{\"error\": \"archive not found\" }";
            sendToNative(hmsResult);
            return;
        }

        // The SDK removes by summary object, so the summary cached from the last list is passed
        // instead of the ID; the string returned on success is not forwarded.
        client.removeArchive(exInfo.summary)
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        HMSResult hmsResult = HMSResult.createArchiveResult(TYPE_ARCHIVE_REMOVE, 0);
                        sendToNative(hmsResult);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, HMSResult.createArchiveResult(TYPE_ARCHIVE_REMOVE, 1));
            }
        });
    }
}
