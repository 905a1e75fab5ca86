/*
 * Checks AppUtils against a real AppActivity under Robolectric. A boolean preference falls back to
 * its default until set, and store or web links start an ACTION_VIEW activity only where one can
 * take them.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import dev.axmol.app.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    @Test
    public void booleanPreferenceRoundTripsWithDefaultWhenUnset() {
        // Before any set, each read returns the default it was given, true or false.
        assertTrue(AppUtils.getBooleanPreference(activity, "sound", true));
        assertFalse(AppUtils.getBooleanPreference(activity, "sound", false));
        // Each set overwrites the last value, whatever default the read then passes.
        AppUtils.setBooleanPreference(activity, "sound", true);
        assertTrue(AppUtils.getBooleanPreference(activity, "sound", false));
        AppUtils.setBooleanPreference(activity, "sound", false);
        assertFalse(AppUtils.getBooleanPreference(activity, "sound", true));
    }

    @Test
    public void storeListingOpensTheStoreAppOrFallsBackToTheWebPage() {
        ShadowActivity shadow = shadowOf(activity);
        AppUtils.openStoreListing(activity, "com.valtario.guessthecountry");
        Intent market = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.valtario.guessthecountry", market.getDataString());

        // From here on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The market link now fails, and openStoreListing falls back to
        // the store's web page, which the registered browser entry resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.valtario.guessthecountry"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        AppUtils.openStoreListing(activity, "com.valtario.guessthecountry");
        assertEquals(web.getData(), shadow.getNextStartedActivity().getData());

        // Nothing resolves this URL, so openUrl starts nothing; the test still passes, so no
        // exception reaches the caller.
        AppUtils.openUrl(activity, "https://example.invalid/help");
        assertNull(shadow.getNextStartedActivity());
    }
}
