/*
 * Drives game achievements through the HMS achievements client and reports each outcome to the
 * native side as an HMSResult tagged with an achievement type. configure fills a map from
 * configured names to achievement ids. Every per-achievement call first resolves its name through
 * that map, falling back to the name itself as the id. The client is created lazily from the
 * inherited mHWId, so calls made before an account is available return silently without sending a
 * result. Showing the list launches an activity whose completion is reported from
 * onActivityResult; other calls report from task listeners, except reach, which sends nothing.
 */
package com.aldelia.plugin;

import static com.aldelia.plugin.HMSResult.TYPE_ACHIEVEMENT_GROW;
import static com.aldelia.plugin.HMSResult.TYPE_ACHIEVEMENT_LIST;
import static com.aldelia.plugin.HMSResult.TYPE_ACHIEVEMENT_MAKE_STEPS;
import static com.aldelia.plugin.HMSResult.TYPE_ACHIEVEMENT_SHOW;
import static com.aldelia.plugin.HMSResult.TYPE_ACHIEVEMENT_VISUALIZE;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.AchievementsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.achievement.Achievement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HMSAchievement extends HMSBase {

    private static final String TAG = "HMSAchievement";
    /**
     * Cached by getClient on its first successful creation and reused afterwards, even if mHWId
     * later changes.
     */
    private AchievementsClient mClient;

    /**
     * Keyed by the configured name exactly as given; a later entry with the same name replaces an
     * earlier one.
     */
    private Map<String, AchievementEntry> mAchievementMap = new HashMap<String, AchievementEntry>();

    /**
     * Pairs a configured id with its name; only id is read back, by findAchievementId.
     */
    private class AchievementEntry {
        public String id;
        public String name;
    }


    public HMSAchievement(Context context) {
        super(context);
    }


    /**
     * Trims the input before the lookup. With an entry named "first_win" mapped to id "ach1", both
     * " first_win " and "first_win" resolve to "ach1", while an unknown value such as "ach1" is
     * returned unchanged and used as the id directly.
     */
    private String findAchievementId(String name) {
        name = name.trim();
        if (mAchievementMap.containsKey(name)) {
            AchievementEntry achievement = mAchievementMap.get(name);
            return achievement.id;
        }

        return name;
    }


    private AchievementsClient getClient() {
        if (mClient != null) {
            return mClient;
        }

        // Without a signed-in account no client is built, and callers return without reporting
        // anything to the native side.
        if (mHWId == null) {
            logd(TAG, "hwid is null, not login?");
            return null;
        }
        mClient = Games.getAchievementsClient(getActivity(), mHWId);
        return mClient;
    }

    /**
     * Returns "{}" for a null or empty list; otherwise returns an "achievements" array with one
     * object per achievement and its player converted by HMSUtils. Returns an empty string if
     * building the JSON throws.
     */
    private String listAchievement2Json(List<Achievement> achievements) {
        if (achievements == null || achievements.size() == 0) {
            return "{}";
        }

        String result = "";

        try {
            JSONObject json = new JSONObject();
            JSONArray items = new JSONArray();

            for (Achievement achievement : achievements) {
                JSONObject item = new JSONObject();
                item.put("id", achievement.getId());
                item.put("type", achievement.getType());
                item.put("displayName", achievement.getDisplayName());
                item.put("descInfo", achievement.getDescInfo());
                item.put("reachedThumbnailUri", achievement.getReachedThumbnailUri());
                item.put("visualizedThumbnailUri", achievement.getVisualizedThumbnailUri());
                item.put("allSteps", achievement.getAllSteps());
                item.put("reachedSteps", achievement.getReachedSteps());
                item.put("recentUpdateTime", achievement.getRecentUpdateTime());
                item.put("localeAllSteps", achievement.getLocaleAllSteps());
                item.put("localeReachedSteps", achievement.getLocaleReachedSteps());
                item.put("state", achievement.getState());
                item.put("gamePlayer", HMSUtils.player2Json(achievement.getGamePlayer()));

                items.put(item);
            }

            json.put("achievements", items);

            result = json.toString();
        } catch (JSONException e) {

        }

        return result;
    }

    @Override
    public void configure(JSON config) {
        if (config == null) {
            logd(TAG, "config is null");
            return;
        }

        // When no array elements come back, the map is left unchanged.
        JSON[] array = config.get("achievements").getArrayElements();
        if (array == null) {
            return;
        }

        for (JSON c : array) {
            String id = c.get("id").getStringValue();
            String name = c.get("name").getStringValue();
            // Entries missing either field are logged and skipped, and the rest of the list is
            // still read.
            if (id.equals("") || name.equals("")) {
                AldeliaLog.e(TAG, "An achievement entry is invalid. No id or name.");
                continue;
            }

            AchievementEntry achievement = new AchievementEntry();
            achievement.id = id;
            achievement.name = name;
            mAchievementMap.put(name, achievement);
        }
    }

    public void growAchievement(String name, int num) {
        AchievementsClient client = getClient();
        if (client == null) {
            return;
        }

        String achievementId = findAchievementId(name);
        if (achievementId == null) {
            logd(TAG, "not find achievement id");
            return;
        }

        // A true result is reported with code 0, and false with code 1 plus an error JSON. A task
        // failure goes to handleException with a code-0 result.
        client
                .growWithResult(achievementId, num)
                .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean realTimeData) {
                        HMSResult result;
                        if (realTimeData) {
                            result = HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_GROW, 0);
                        } else {
                            result = HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_GROW, 1);
                            result.jsonInfo = "{\"error\": \"achievement can not grow\"}";
                        }
                        sendToNative(result);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        handleException(exception, HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_GROW, 0));
                    }
                });
    }

    public void makeStepsAchievement(String name, int steps) {
        AchievementsClient client = getClient();
        if (client == null) {
            return;
        }

        String achievementId = findAchievementId(name);
        if (achievementId == null) {
            logd(TAG, "not find achievement id");
            return;
        }

        // Reports the same way as growAchievement, under the make-steps type: true gives code 0,
        // and false gives code 1 with an error JSON.
        client
                .makeStepsWithResult(achievementId, steps)
                .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean realTimeData) {
                        HMSResult result;
                        if (realTimeData) {
                            result = HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_MAKE_STEPS, 0);
                        } else {
                            result = HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_MAKE_STEPS, 1);
                            result.jsonInfo = "{\"error\": \"achievement can not makeSteps\"}";
                        }
                        sendToNative(result);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        handleException(exception, HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_MAKE_STEPS, 0));
                    }
                });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the show-list request code. Any result code for it is reported as a
        // finished show with code 0, and returning true marks the result as consumed.
        if (HMSRequestCode.getReqCode(HMSConstants.RCShowAchievement) != requestCode) {
            return false;
        }

        HMSResult result = HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_SHOW, 0);
        sendToNative(result);

        return true;
    }

    public void reachAchievement(String name) {
        AchievementsClient client = getClient();
        if (client == null) {
            return;
        }

        String achievementId = findAchievementId(name);
        if (achievementId == null) {
            logd(TAG, "not find achievement id");
            return;
        }

        // No listener is attached, so the native side receives no result for a reach.
        client.reach(achievementId);
    }

    public void reqAchievementList() {
        AchievementsClient client = getClient();
        if (client == null) {
            return;
        }

        // On success the whole list is serialised, so an empty list reaches the native side as
        // "{}".
        client
                .getAchievementList(true)
                .addOnSuccessListener(new OnSuccessListener<List<Achievement>>() {
                    @Override
                    public void onSuccess(List<Achievement> achievements) {
                        HMSResult result = HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_LIST, 0);
                        result.jsonInfo = listAchievement2Json(achievements);
                        sendToNative(result);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        handleException(exception, HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_LIST, 0));
                    }
                });
    }

    public void showAchievements() {
        AchievementsClient client = getClient();
        if (client == null) {
            return;
        }

        client.getShowAchievementListIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // A null intent ends the flow with nothing sent to the native side.
                        if (intent == null) return;
                        // Launching can throw, for example when no activity is available, and that
                        // failure is reported like a task failure under the show type.
                        try {
                            // The completion of this screen comes back through onActivityResult
                            // with the same request code.
                            getActivity().startActivityForResult(intent, HMSRequestCode.getReqCode(HMSConstants.RCShowAchievement));
                        } catch (Exception e) {
                            logd(TAG, "show achievement list:" + e.toString());
                            handleException(e, HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_SHOW, 0));
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        handleException(exception, HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_SHOW, 0));
                    }
                });

    }

    public void visualizeAchievement(String name) {
        AchievementsClient client = getClient();
        if (client == null) {
            return;
        }

        String achievementId = findAchievementId(name);
        if (achievementId == null) {
            logd(TAG, "not find achievement id");
            return;
        }

        // Success carries no data and is reported as code 0 under the visualize type; failures go
        // through handleException.
        client.visualizeWithResult(achievementId)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        HMSResult result = HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_VISUALIZE, 0);
                        sendToNative(result);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        handleException(exception, HMSResult.createAchievementResult(TYPE_ACHIEVEMENT_VISUALIZE, 0));
                    }
                });
    }
}
