/*
 * Receives the result of one interstitial load. A loaded ad fills the AdManager slot for its unit
 * id and gets a FullScreenCallback, while a failure empties that slot; that FullScreenCallback
 * reads these fields.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final String adUnitId;
    final AdManager adManager;

    InterstitialLoadCallback(AdManager manager, String unitId) {
        this.adManager = manager;
        this.adUnitId = unitId;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        adManager.setInterstitialAd(adUnitId, ad);
        ad.setFullScreenContentCallback(new FullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        adManager.setInterstitialAd(adUnitId, null);
    }
}
