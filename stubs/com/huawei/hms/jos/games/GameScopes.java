// Stand-in for Huawei Mobile Services' game scopes (HMS is not served here): the scope a game asks
// for to keep its saved games.
package com.huawei.hms.jos.games;

import com.huawei.hms.support.api.entity.auth.Scope;

public final class GameScopes {
    public static final Scope DRIVE_APP_DATA = new Scope("game.archive.appdata");
}
