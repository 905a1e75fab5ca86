// Stand-in for Huawei Mobile Services' game player (HMS is not served here): the signed-in
// account as a player; the service keeps no signature, avatar or level for it here.
package com.huawei.hms.jos.games.player;

import android.net.Uri;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Player {
    private final AuthHuaweiId account;

    public Player(AuthHuaweiId account) {
        this.account = account;
    }

    public String getPlayerId() {
        return account.getOpenId();
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public String getSignTs() {
        return null;
    }

    public String getPlayerSign() {
        return null;
    }

    public Uri getIconImageUri() {
        return account.getAvatarUriString() == null ? null : Uri.parse(account.getAvatarUriString());
    }

    public Uri getHiResImageUri() {
        return getIconImageUri();
    }

    public int getLevel() {
        return 0;
    }
}
