// Stand-in for Google Mobile Ads' banner view (ad service, not served here): no ad server, so a load
// answers at once. It is served when the unit id and size are set, and fails otherwise.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class BaseAdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest lastRequest;
    private int loadCount;
    private boolean paused;
    private boolean destroyed;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest request) {
        if (destroyed || adUnitId == null || adUnitId.isEmpty() || adSize == null) {
            return;
        }
        lastRequest = request;
        loadCount++;
    }

    /**
     * How many loads were served, and the request of the last one.
     */
    public int getLoadCount() {
        return loadCount;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
