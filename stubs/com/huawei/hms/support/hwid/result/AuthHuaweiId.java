// Stand-in for Huawei Mobile Services' signed-in account (HMS sign-in is not served here).
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String openId;
    private final String unionId;
    private final String displayName;
    private final String idToken;
    private final String authorizationCode;
    private final String accessToken;

    public AuthHuaweiId(String openId, String unionId, String displayName, String idToken, String authorizationCode, String accessToken) {
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
        this.idToken = idToken;
        this.authorizationCode = authorizationCode;
        this.accessToken = accessToken;
    }

    public String getOpenId() { return openId; }
    public String getUnionId() { return unionId; }
    public String getUid() { return openId; }
    public String getDisplayName() { return displayName; }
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
