package com.aldelia.plugin;

import android.util.Log;

/**
 * android.util.Log with the message formatted by args; with no args the message is logged as is.
 */
public class AldeliaLog {
    public static void d(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return message;
        }
        return String.format(message, args);
    }
}
