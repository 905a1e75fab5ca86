/*
 * Signs the user in to a Huawei ID for a game and reports the outcome to the native side as an
 * HMSResult whose jsonInfo holds the account fields. configure decides whether login also requests
 * the drive app-data scope. login then builds the auth parameters and replaces hwidService. Type 0
 * signs in silently and reports through task listeners; every other type launches the sign-in
 * screen, whose result must be passed back through onActivityResult with request code 19500. A
 * successful account is stored in the inherited mHWId, and logout does nothing until login has
 * created hwidService.
 */
package com.aldelia.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.GameScopes;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HMSAccountKit extends HMSBase {
    private static final String TAG = "HMSAccountKit";
    /**
     * Request code for the interactive sign-in activity; onActivityResult handles only results
     * carrying this value and returns false for every other code.
     */
    private static final int ReqCode = 19500;

    /**
     * Set by configure; stays false until a config with "archive" true is applied, so login omits
     * the drive scope by default.
     */
    private boolean mArchiveEnable;
    /**
     * Created by login and replaced on every call; it is null until the first login.
     */
    private HuaweiIdAuthService hwidService = null;

    public HMSAccountKit(Context context) {
        super(context);

        // Initialises the JOS apps client as soon as the kit is constructed, passing whatever
        // mHWId holds at that moment.
        JosAppsClient appsClient = JosApps.getJosAppsClient(getActivity(), mHWId);
        appsClient.init();
    }

    /**
     * Adds each string field only when it is non-null and always adds gender as an int, so an
     * account with just an openId and gender 0 yields an object holding only openId and gender;
     * returns an empty string if building the JSON throws.
     */
    private String account2Json(AuthHuaweiId account) {
        String result = "";

        try {
            JSONObject json = new JSONObject();

            String idToken = account.getIdToken();
            if (idToken != null) {
                json.put("idToken", idToken);
            }

            String email = account.getEmail();
            if (email != null) {
                json.put("email", email);
            }

            String ageRange = account.getAgeRange();
            if (ageRange != null) {
                json.put("ageRange", ageRange);
            }

            String accessToken = account.getAccessToken();
            if (accessToken != null) {
                json.put("accessToken", accessToken);
            }

            String authorizationCode = account.getAuthorizationCode();
            if (authorizationCode != null) {
                json.put("authorizationCode", authorizationCode);
            }

            String avatarUriString = account.getAvatarUriString();
            if (avatarUriString != null) {
                json.put("avatarUriString", avatarUriString);
            }

            String countryCode = account.getCountryCode();
            if (countryCode != null) {
                json.put("countryCode", countryCode);
            }

            String displayName = account.getDisplayName();
            if (displayName != null) {
                json.put("displayName", displayName);
            }

            String familyName = account.getFamilyName();
            if (familyName != null) {
                json.put("familyName", familyName);
            }

            String givenName = account.getGivenName();
            if (givenName != null) {
                json.put("givenName", givenName);
            }

            String openId = account.getOpenId();
            if (openId != null) {
                json.put("openId", openId);
            }

            String serviceCountryCode = account.getServiceCountryCode();
            if (serviceCountryCode != null) {
                json.put("serviceCountryCode", serviceCountryCode);
            }

            String uid = account.getUid();
            if (uid != null) {
                json.put("uid", uid);
            }

            String unionId = account.getUnionId();
            if (unionId != null) {
                json.put("unionId", unionId);
            }

            int gender = account.getGender();
            json.put("gender", gender);

            result = json.toString();
        } catch (JSONException e) {

        }

        return result;
    }


    @Override
    public void configure(JSON config) {
        if (config == null) {
            logd(TAG, "config is null");
            return;
        }

        // The flag only affects logins started after this call.
        mArchiveEnable = config.get("archive").getBooleanValue();
    }

    public void login(int type) {
        Activity activity = getActivity();
        if (activity == null) {
            loge(TAG, "Activity reference is null");
            return;
        }

        // Starts from the default game auth parameters. Type 0 adds nothing, type 1 asks for an ID
        // token, and any other value, such as 2 or -1, asks for an authorization code.
        HuaweiIdAuthParamsHelper helper = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);

        switch (type) {
            case 0:
                break;
            case 1:
                helper.setIdToken();
                break;
            default:
                helper.setAuthorizationCode();
        }

        // With archives enabled, the drive app-data scope is added to the requested scopes.
        if (mArchiveEnable) {
            List<Scope> scopeList = new ArrayList<Scope>();
            scopeList.add(GameScopes.DRIVE_APP_DATA);
            helper.setScopeList(scopeList);
        }

        final HuaweiIdAuthParams params = helper.createParams();
        hwidService = HuaweiIdAuthManager.getService(activity, params);

        // Type 0 signs in without UI and reports through the listeners below; every other type
        // opens the sign-in screen, and its result arrives later in onActivityResult.
        if (type == 0) {
            Task<AuthHuaweiId> task = hwidService.silentSignIn();
            OnSuccessListener<AuthHuaweiId> onSuccess = new OnSuccessListener<AuthHuaweiId>() {
                @Override
                public void onSuccess(AuthHuaweiId account) {
                    mHWId = account;
                    HMSResult result = HMSResult.createAccountResult(true);
                    result.jsonInfo = account2Json(account);
                    sendToNative(result);
                }
            };
            task.addOnSuccessListener(onSuccess);

            OnFailureListener onFailure = new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    HMSResult result = HMSResult.createAccountResult(false);
                    // ApiException failures report their status code; any other exception reports
                    // its message.
                    if (e instanceof ApiException) {
                        result.msg = "silent signIn failed status:" + ((ApiException) e).getStatusCode();
                    } else {
                        result.msg = "silent signIn failed : " + e.getMessage();
                    }
                    sendToNative(result);
                }
            };
            task.addOnFailureListener(onFailure);
        }
        else {
            activity.startActivityForResult(hwidService.getSignInIntent(), ReqCode);
        }
    }

    public void logout() {
        // There is nothing to sign out of when login has never run.
        if (hwidService == null) { return; }
        hwidService.signOut();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ReqCode) {
            // Runs for any resultCode, including a cancelled screen; the parsed task decides
            // success or failure.
            Task<AuthHuaweiId> task = HuaweiIdAuthManager.parseAuthResultFromIntent(data);

            HMSResult result;
            if (task.isSuccessful()) {
                AuthHuaweiId account = task.getResult();
                // Logs only whether an ID token exists, never the token itself.
                logd(TAG, "idToken:" + (account.getIdToken() != null ? "<hidden>" : "null"));
                mHWId = account;

                result = HMSResult.createAccountResult(true);
                result.jsonInfo = account2Json(account);
            } else {
                // The failure branch treats the task exception as an ApiException in order to
                // report its status code.
                ApiException ex = (ApiException) task.getException();
                Log.e(TAG, "sign in failed : " + ex.getStatusCode());

                result = HMSResult.createAccountResult(false);
                result.msg = "sign in failed : " + ex.getStatusCode();
            }

            sendToNative(result);
            return true;
        }

        return false;
    }
}
