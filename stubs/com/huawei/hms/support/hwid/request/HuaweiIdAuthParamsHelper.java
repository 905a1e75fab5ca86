// Stand-in for Huawei Mobile Services' sign-in params builder (HMS sign-in is not served here).
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the given params, then can turn on an id token or authorization code and append scopes
 * before building new params.
 */
public class HuaweiIdAuthParamsHelper {
    private boolean idToken;
    private boolean authorizationCode;
    private final List<Scope> scopes;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        idToken = params.isIdTokenRequested();
        authorizationCode = params.isAuthorizationCodeRequested();
        scopes = new ArrayList<Scope>(params.getScopeList());
    }

    public HuaweiIdAuthParamsHelper setIdToken() {
        idToken = true;
        return this;
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public HuaweiIdAuthParamsHelper setScopeList(List<Scope> scopeList) {
        scopes.addAll(scopeList);
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(idToken, authorizationCode, scopes);
    }
}
