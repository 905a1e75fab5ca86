// Stand-in for Huawei Mobile Services' sign-in service (HMS sign-in is not served here): the player
// is a random id made once per install and kept in the activity's preferences, and the account
// answers what the params asked for. The sign-in screen isn't here: its intent carries the request,
// and that intent handed back as the result data is a sign-in with it.
package com.huawei.hms.support.hwid.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.support.hwid.SIGN_IN_SCREEN";
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_AUTHORIZATION_CODE = "authorizationCode";
    public static final String EXTRA_SCOPES = "scopes";
    private static final int SIGN_IN_REQUIRED = 2002;

    private final Activity activity;
    private final HuaweiIdAuthParams params;
    private final Set<String> signedOut;

    /**
     * signedOut holds the players who signed out and have not signed in through the screen since.
     */
    public HuaweiIdAuthService(Activity activity, HuaweiIdAuthParams params, Set<String> signedOut) {
        this.activity = activity;
        this.params = params;
        this.signedOut = signedOut;
    }

    private String openId() {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        String openId = prefs.getString("hwid.openId", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString();
            prefs.edit().putString("hwid.openId", openId).apply();
        }
        return openId;
    }

    public Task<AuthHuaweiId> silentSignIn() {
        String openId = openId();
        if (signedOut.contains(openId)) {
            return Task.forException(new ApiException(SIGN_IN_REQUIRED, "sign in required: signed out"));
        }
        return Task.forResult(new AuthHuaweiId(openId, params.isIdTokenRequested(),
                params.isAuthorizationCodeRequested(), params.getScopeList()));
    }

    public Intent getSignInIntent() {
        ArrayList<String> scopes = new ArrayList<String>();
        for (Scope scope : params.getScopeList()) {
            scopes.add(scope.toString());
        }
        return new Intent(ACTION_SIGN_IN)
                .putExtra(EXTRA_OPEN_ID, openId())
                .putExtra(EXTRA_ID_TOKEN, params.isIdTokenRequested())
                .putExtra(EXTRA_AUTHORIZATION_CODE, params.isAuthorizationCodeRequested())
                .putStringArrayListExtra(EXTRA_SCOPES, scopes);
    }

    public void signOut() {
        signedOut.add(openId());
    }
}
