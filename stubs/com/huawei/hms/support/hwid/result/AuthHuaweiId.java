// Stand-in for Huawei Mobile Services' signed-in account (HMS sign-in is not served here): tokens
// are made from the player's id and random values; an id token or an authorization code only when
// the sign-in asked for it.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AuthHuaweiId {
    private final String openId;
    private final String idToken;
    private final String authorizationCode;
    private final String accessToken;
    private final List<Scope> scopes;

    public AuthHuaweiId(String openId, boolean withIdToken, boolean withAuthorizationCode, List<Scope> scopes) {
        this.openId = openId;
        this.idToken = withIdToken ? token() : null;
        this.authorizationCode = withAuthorizationCode ? token() : null;
        this.accessToken = token();
        this.scopes = new ArrayList<Scope>(scopes);
    }

    private String token() {
        return openId + "." + UUID.randomUUID();
    }

    /**
     * The scopes this sign-in asked for and was granted.
     */
    public List<Scope> getAuthorizedScopes() { return scopes; }

    public String getOpenId() { return openId; }
    public String getUnionId() { return null; }
    public String getUid() { return openId; }
    public String getDisplayName() { return "Player " + openId.substring(0, 8); }
    public String getIdToken() { return idToken; }
    public String getAuthorizationCode() { return authorizationCode; }
    public String getAccessToken() { return accessToken; }
    public String getEmail() { return null; }
    public String getAgeRange() { return null; }
    public String getAvatarUriString() { return null; }
    public String getCountryCode() { return null; }
    public String getServiceCountryCode() { return null; }
    public String getFamilyName() { return null; }
    public String getGivenName() { return null; }
    public int getGender() { return -1; }
}
