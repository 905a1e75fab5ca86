// Stand-in for Huawei Mobile Services' HuaweiIdAuthManager (HMS sign-in is not served here): the
// sign-in screen's answer is the sign-in intent itself; anything else is a cancelled sign-in.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gives each sign-in service one shared static set of signed-out ids; parsing accepts only that
 * service's sign-in intent, clears its id from the set, and answers anything else with error 2003.
 */
public final class HuaweiIdAuthManager {
    private static final int SIGN_IN_CANCELLED = 2003;
    private static final Set<String> SIGNED_OUT = new HashSet<String>();

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(activity, params, SIGNED_OUT);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        if (data == null || !HuaweiIdAuthService.ACTION_SIGN_IN.equals(data.getAction())) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED, "sign in cancelled"));
        }
        String openId = data.getStringExtra(HuaweiIdAuthService.EXTRA_OPEN_ID);
        SIGNED_OUT.remove(openId);
        List<Scope> scopes = new ArrayList<Scope>();
        for (String name : data.getStringArrayListExtra(HuaweiIdAuthService.EXTRA_SCOPES)) {
            scopes.add(new Scope(name));
        }
        return Task.forResult(new AuthHuaweiId(openId,
                data.getBooleanExtra(HuaweiIdAuthService.EXTRA_ID_TOKEN, false),
                data.getBooleanExtra(HuaweiIdAuthService.EXTRA_AUTHORIZATION_CODE, false), scopes));
    }
}
