package com.aldelia.plugin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the plug-ins to the app: keeps the registered listeners, hands the activity's calls on to
 * them, and posts work to the game's thread.
 */
public class AldeLia {
    static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

    public static void addListener(PluginListener listener) {
        sListeners.add(listener);
    }

    /**
     * Always posted, never run inline, so the caller's thread returns first.
     */
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Listeners are asked in the order they registered until one claims the result.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PluginListener listener : sListeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    public static void onResume() {
        for (PluginListener listener : sListeners) {
            listener.onResume();
        }
    }
}
