/*
 * Static helpers for an AppActivity: they read and write boolean flags in the activity's private
 * preferences, and open a Play Store listing or any URL through a VIEW intent while ignoring
 * launch failures.
 */
package ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import dev.axmol.app.AppActivity;

public abstract class AppUtils {

    public static boolean getBooleanPreference(AppActivity activity, String key, boolean defaultValue) {
        // getPreferences uses a file tied to the activity's class, so get and set must be called
        // with the same activity class.
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Tries the market: scheme first so a store app opens the listing. A missing handler falls
     * back to the web listing, and any other exception is swallowed.
     */
    public static void openStoreListing(AppActivity activity, String packageName) {
        try {
            String uriString = "market://details?id=" + packageName;
            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            activity.startActivity(intent);
        }
        catch(ActivityNotFoundException ex) {
            // no store app: fall back to the store's web page
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
        catch(Exception ex) {
        }

    }

    /**
     * Any failure to parse the URL or start the intent is ignored, so the caller gets no signal.
     */
    public static void openUrl(AppActivity activity, String urlString) {
        try {
            Uri uri = Uri.parse(urlString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            activity.startActivity(intent);
        }
        catch(Exception ex) {
        }
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is discarded.
     */
    public static void setBooleanPreference(AppActivity activity, String key, boolean value) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);

        editor.commit();
    }

}
