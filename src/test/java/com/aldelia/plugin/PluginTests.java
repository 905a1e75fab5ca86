/*
 * Shared helpers for the plug-in tests: start resets the shared static state and builds a fresh
 * AppActivity; emitted runs posted work, then drains NativeBridge; signIn logs in silently and
 * discards what the login emitted.
 */
package com.aldelia.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aldelia.jnibridge.NativeBridge;

import dev.axmol.app.AppActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Shared by the plug-in tests: a fresh app, and what reached the native side. */
class PluginTests {
    static AppActivity start() {
        // Clears the listeners and the signed-in id left by earlier tests, and drops any results
        // still pending.
        AldeLia.sListeners.clear();
        HMSBase.mHWId = null;
        NativeBridge.takeEmitted();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static List<HMSResult> emitted() {
        // Runs the main looper's posted tasks first, because results are posted rather than
        // emitted inline.
        shadowOf(Looper.getMainLooper()).idle();
        List<HMSResult> results = new ArrayList<HMSResult>();
        for (Object o : NativeBridge.takeEmitted()) {
            results.add((HMSResult) o);
        }
        return results;
    }

    static void signIn(AppActivity activity) {
        new HMSAccountKit(activity).login(0);
        emitted();
    }
}
