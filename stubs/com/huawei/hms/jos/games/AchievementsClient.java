// Stand-in for Huawei Mobile Services' AchievementsClient (HMS is not served here): an achievement
// comes to exist for the player when first touched by id; the achievements' definitions are not
// here, so each is reached by its first step.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.achievement.Achievement;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {
    private static final int ALL_STEPS = 1;
    private static final int REACHED = 1;
    private static final int VISUALIZED = 2;
    private static final int HIDDEN = 3;
    /** Achievements by id, per player (openId). */
    private static final Map<String, Map<String, Achievement>> STORE = new HashMap<>();
    private final AuthHuaweiId account;

    public AchievementsClient(Activity activity, AuthHuaweiId account) {
        this.account = account;
    }

    /** The number of distinct achievements any player touched. */
    static int count() {
        Set<String> ids = new HashSet<>();
        for (Map<String, Achievement> achievements : STORE.values()) {
            ids.addAll(achievements.keySet());
        }
        return ids.size();
    }

    private Map<String, Achievement> mine() {
        return STORE.computeIfAbsent(account.getOpenId(), k -> new LinkedHashMap<>());
    }

    private int stepsOf(String id) {
        Achievement a = mine().get(id);
        return a == null ? 0 : a.getReachedSteps();
    }

    /** Stores the new state; true when this change reached the achievement. */
    private boolean set(String id, int steps, boolean visualize) {
        Achievement old = mine().get(id);
        int state = old == null ? HIDDEN : old.getState();
        if (state == REACHED) {
            return false;
        }
        steps = Math.min(steps, ALL_STEPS);
        int newState = steps == ALL_STEPS ? REACHED : visualize ? VISUALIZED : state;
        mine().put(id, new Achievement(id, ALL_STEPS, steps, newState, System.currentTimeMillis(), new Player(account)));
        return newState == REACHED;
    }

    public Task<Boolean> growWithResult(String id, int num) {
        return ServerCall.answer(account, () -> set(id, stepsOf(id) + num, false));
    }

    public Task<Boolean> makeStepsWithResult(String id, int steps) {
        return ServerCall.answer(account, () -> set(id, Math.max(stepsOf(id), steps), false));
    }

    public void reach(String id) {
        if (account != null) {
            set(id, ALL_STEPS, false);
        }
    }

    public Task<Void> visualizeWithResult(String id) {
        return ServerCall.answer(account, () -> {
            set(id, stepsOf(id), true);
            return null;
        });
    }

    public Task<List<Achievement>> getAchievementList(boolean forceReload) {
        return ServerCall.answer(account, () -> new ArrayList<>(mine().values()));
    }

    /** The achievement list screen; its activity is not here. */
    public Task<Intent> getShowAchievementListIntent() {
        return ServerCall.answer(account, () -> new Intent("com.huawei.hms.jos.games.SHOW_ACHIEVEMENT_LIST"));
    }
}
