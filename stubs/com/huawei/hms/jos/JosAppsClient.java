// Stand-in for Huawei Mobile Services' JosAppsClient (HMS is not served here): the game service
// needs no start-up without a server, so init only logs.
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() {
        Log.d("JosAppsClient", "init");
    }
}
