// Stand-in for Huawei Mobile Services' sign-in params (HMS sign-in is not served here): what a
// sign-in asks for (id token, authorization code, scopes).
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME =
            new HuaweiIdAuthParams(false, false, new ArrayList<Scope>());

    private final boolean idToken;
    private final boolean authorizationCode;
    private final List<Scope> scopes;

    HuaweiIdAuthParams(boolean idToken, boolean authorizationCode, List<Scope> scopes) {
        this.idToken = idToken;
        this.authorizationCode = authorizationCode;
        this.scopes = Collections.unmodifiableList(new ArrayList<Scope>(scopes));
    }

    public boolean isIdTokenRequested() {
        return idToken;
    }

    public boolean isAuthorizationCodeRequested() {
        return authorizationCode;
    }

    public List<Scope> getScopeList() {
        return scopes;
    }
}
