// Stand-in for Huawei Mobile Services' floating buoy (HMS is not served here): keeps whether the
// float window is shown over each activity.
package com.huawei.hms.jos.games.buoy;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class BuoyClient {
    private static final Map<Activity, Boolean> SHOWN = new WeakHashMap<>();
    private final Activity activity;

    public BuoyClient(Activity activity) {
        this.activity = activity;
    }

    public void showFloatWindow() {
        SHOWN.put(activity, true);
    }

    public void hideFloatWindow() {
        SHOWN.remove(activity);
    }

    /** Whether the float window is shown over the activity now. */
    public static boolean isShowing(Activity activity) {
        return SHOWN.containsKey(activity);
    }
}
