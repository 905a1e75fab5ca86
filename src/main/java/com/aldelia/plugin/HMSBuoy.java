/*
 * Shows or hides the HMS floating buoy according to a flag, and shows it again on each resume
 * while the flag is on.
 */
package com.aldelia.plugin;

import android.content.Context;

import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;

public class HMSBuoy extends HMSBase {

    private BuoyClient mClient;
    private boolean    mShow;

    public HMSBuoy(Context ctx) {
        super(ctx);
    }

    /**
     * Does nothing if the buoy was never shown, since only showBuoy creates the client.
     */
    private void hideBuoy() {
        if (mClient == null) {
            return;
        }

        mClient.hideFloatWindow();
    }

    private void showBuoy() {
        if (!mShow) {
            return;
        }

        // Created here, from the current activity, on the first show; the same client is reused
        // afterward.
        if (mClient == null) {
            mClient = Games.getBuoyClient(getActivity());
        }

        if (mClient == null) {
            return;
        }

        mClient.showFloatWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        showBuoy();
    }

    public void setShowFlag(boolean flag) {
        mShow = flag;
        if (flag) {
            showBuoy();
        } else {
            hideBuoy();
        }
    }
}
