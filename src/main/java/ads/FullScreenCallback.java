/*
 * Clears the interstitial slot for the ad's unit id once the ad is dismissed or fails to show, so
 * the next preload requests a fresh ad; the show event is ignored.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class FullScreenCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    FullScreenCallback(InterstitialLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loadCallback.adManager.setInterstitialAd(loadCallback.adUnitId, null);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loadCallback.adManager.setInterstitialAd(loadCallback.adUnitId, null);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
