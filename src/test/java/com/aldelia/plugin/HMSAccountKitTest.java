/*
 * Exercises HMSAccountKit's login types and logout on an activity from PluginTests.start, reading
 * each reported HMSResult through PluginTests.emitted. Type 0 signs in silently and reports at
 * once. Types 1 and 2 go through a sign-in screen and report only when its result comes back,
 * adding an ID token or an authorization code to the account JSON.
 */
package com.aldelia.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.hms.jos.games.GameScopes;

import dev.axmol.app.AppActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HMSAccountKitTest {
    @Test
    public void silentLoginReportsAccountAndArchiveAddsScopeToLaterLogins() throws Exception {
        // The silent login's account JSON carries the openId and neither token, and the archive
        // scope is absent until configured.
        HMSAccountKit kit = new HMSAccountKit(PluginTests.start());
        kit.login(0);
        HMSResult r = PluginTests.emitted().get(0);
        assertTrue(r.bVal);
        JSONObject account = new JSONObject(r.jsonInfo);
        assertEquals(HMSBase.mHWId.getOpenId(), account.getString("openId"));
        assertFalse(account.has("idToken") || account.has("authorizationCode"));
        assertFalse(HMSBase.mHWId.getAuthorizedScopes().contains(GameScopes.DRIVE_APP_DATA));

        // With "archive" set in the config, the next login also asks for the drive app data scope.
        kit.configure(new JSON("{\"archive\": true}"));
        kit.login(0);
        assertTrue(PluginTests.emitted().get(0).bVal);
        assertTrue(HMSBase.mHWId.getAuthorizedScopes().contains(GameScopes.DRIVE_APP_DATA));
    }

    private static JSONObject signInThroughScreen(AppActivity activity, HMSAccountKit kit, int type) throws Exception {
        kit.login(type);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Every screen login uses request code 19500 and reports nothing before the result
        // arrives.
        assertEquals(19500, started.requestCode);
        assertTrue(PluginTests.emitted().isEmpty());
        // receiveResult calls AppActivity.onActivityResult, which hands the result on to AldeLia's
        // listeners; the started intent is sent back as the data.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
        List<HMSResult> results = PluginTests.emitted();
        assertEquals(1, results.size());
        assertTrue(results.get(0).bVal);
        return new JSONObject(results.get(0).jsonInfo);
    }

    @Test
    public void tokenLoginsGoThroughSignInScreen() throws Exception {
        AppActivity activity = PluginTests.start();
        HMSAccountKit kit = new HMSAccountKit(activity);
        // Type 1 adds only idToken and type 2 only authorizationCode, and both report the
        // signed-in id's openId.
        JSONObject withIdToken = signInThroughScreen(activity, kit, 1);
        assertTrue(withIdToken.has("idToken"));
        assertFalse(withIdToken.has("authorizationCode"));
        JSONObject withCode = signInThroughScreen(activity, kit, 2);
        assertTrue(withCode.has("authorizationCode"));
        assertFalse(withCode.has("idToken"));
        assertEquals(withIdToken.getString("openId"), withCode.getString("openId"));
        assertEquals(HMSBase.mHWId.getOpenId(), withCode.getString("openId"));
    }

    @Test
    public void failedSignInsReportStatusAndEarlyLogoutDoesNothing() {
        AppActivity activity = PluginTests.start();
        HMSAccountKit kit = new HMSAccountKit(activity);
        // Logout before any login emits no result.
        kit.logout();
        assertTrue(PluginTests.emitted().isEmpty());

        // A logout between two silent logins makes the second one fail. Logout adds no result
        // itself, so the failure sits at index 1 with status 2002 in its message.
        kit.login(0);
        kit.logout();
        kit.login(0);
        List<HMSResult> results = PluginTests.emitted();
        assertTrue(results.get(0).bVal);
        assertFalse(results.get(1).bVal);
        assertEquals("silent signIn failed status:2002", results.get(1).msg);

        // A cancelled screen with no data reports failure with status 2003.
        kit.login(1);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        HMSResult cancelled = PluginTests.emitted().get(0);
        assertFalse(cancelled.bVal);
        assertEquals("sign in failed : 2003", cancelled.msg);
    }
}
