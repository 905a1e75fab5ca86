package androidx.core.app;

import android.app.NotificationManager;

/**
 * Outlined from the app's own code: whether the notification manager is there.
 */
public final class e0_2 {
    public static boolean a(NotificationManager manager) {
        return manager != null;
    }
}
