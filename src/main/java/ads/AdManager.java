/*
 * Shows AdMob banners and interstitials for an AppActivity once consent allows ad requests and no
 * remove-ads purchase is cached. requestConsentInfo or checkConsent leads to initAds, which starts
 * the SDK and builds a top and a bottom banner in the shared layout. The top banner loads on the
 * first layout pass and the bottom one on its first stale check. Both banners stay paused and
 * hidden until showBanner, which reloads a banner more than 59 minutes after its last load.
 * Interstitials are fetched by preloadInterstitial, stored in one of two slots by
 * InterstitialLoadCallback, and cleared by FullScreenCallback after they close or fail.
 */
package ads;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import dev.axmol.app.AppActivity;
import dev.axmol.lib.ResizeLayout;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager {
    private final AppActivity activity;
    private final ResizeLayout layout;
    private AdView topBannerView;
    private AdView bottomBannerView;
    private InterstitialAd interstitialAd;
    private InterstitialAd secondInterstitialAd;
    /**
     * Load times are in epoch milliseconds and stay 0 until a load is recorded, so a stale check
     * of the bottom banner made before loadAllAds reloads it.
     */
    private long lastTopBannerLoadTime = 0L;
    private long lastBottomBannerLoadTime = 0L;
    /**
     * Set on the first global layout pass so the top banner is loaded once, not on every relayout.
     */
    private boolean bannerLayoutReady = false;
    /**
     * Guards initAds so the SDK and the banners are set up at most once, even when both consent
     * paths reach it.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Kept in a field so the form-dismissed callback in requestConsentInfo can read canRequestAds.
     */
    private ConsentInformation consentInformation;

    public AdManager(AppActivity activity, ResizeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * The first interstitial id fills interstitialAd and any other id fills secondInterstitialAd;
     * passing null empties the slot. getInterstitialAd uses the same mapping.
     */
    final void setInterstitialAd(String unitId, InterstitialAd ad) {
        if (unitId.equals("ca-app-pub-0000000000000000/1000000001")) {
            interstitialAd = ad;
            return;
        }
        secondInterstitialAd = ad;
    }

    /**
     * The banner gets wrap-content size and is aligned to the wrapper's bottom and centered; both
     * banners use these same rules.
     */
    private void addBannerToLayout(ResizeLayout container, AdView view) {
        ViewGroup wrapper = new RelativeLayout(activity);
        container.addView(wrapper);
        // Each banner gets its own wrapper inside the container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        wrapper.addView(view, lp);
    }

    /**
     * Ads count as removed when any of the four listed product numbers is in the activity's IAP
     * file cache; the consent, preload and bottom-refresh entry points then return early.
     */
    private boolean hasPurchasedRemoveAds() {
        return AppActivity.isIapProductInFileCache(1)
                || AppActivity.isIapProductInFileCache(6)
                || AppActivity.isIapProductInFileCache(3)
                || AppActivity.isIapProductInFileCache(2);
    }

    /**
     * The top banner is created without a unit id or size; both are set in loadTopBanner, which
     * runs from the container's first layout pass. The listener stays registered, so later passes
     * return at the flag check.
     */
    private void addTopBanner(ResizeLayout container) {
        topBannerView = new AdView(activity);
        addBannerToLayout(container, topBannerView);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bannerLayoutReady) {
                    return;
                }
                bannerLayoutReady = true;
                loadTopBanner();
            }
        });
    }

    /**
     * Unlike the top banner, its unit id and size are set at once, but no request is made here; it
     * stays paused and hidden until a stale check or loadAllAds loads it.
     */
    private void addBottomBanner(ResizeLayout container) {
        bottomBannerView = new AdView(activity);
        addBannerToLayout(container, bottomBannerView);
        bottomBannerView.setAdSize(AdSize.LARGE_BANNER);
        bottomBannerView.setAdUnitId("ca-app-pub-0000000000000000/1000000004");
        pauseAndHide(bottomBannerView);
    }

    /**
     * The top unit id selects the top banner and any other id selects the bottom banner; the
     * result is null before initAds has run.
     */
    private AdView getBannerView(String unitId) {
        if (unitId.equals("ca-app-pub-0000000000000000/1000000003")) {
            return topBannerView;
        }
        return bottomBannerView;
    }

    private InterstitialAd getInterstitialAd(String unitId) {
        if (unitId.equals("ca-app-pub-0000000000000000/1000000001")) {
            return interstitialAd;
        }
        return secondInterstitialAd;
    }

    /**
     * Paused and GONE is each banner's resting state while not shown; null is ignored so this
     * works before initAds.
     */
    private void pauseAndHide(AdView view) {
        if (view == null) {
            return;
        }
        view.pause();
        view.setVisibility(View.GONE);
    }

    private void initAds() {
        // getAndSet checks and marks in one atomic step, so any later caller returns here.
        if (initStarted.getAndSet(true)) {
            return;
        }
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };
        // The completion listener is empty; the banners are created right after initialize
        // returns, without waiting for it.
        MobileAds.initialize(activity, listener);
        MobileAds.setAppVolume(0.3F);
        addTopBanner(layout);
        addBottomBanner(layout);
        // The top banner's time is recorded here even though its request is made later, on the
        // first layout pass.
        lastTopBannerLoadTime = System.currentTimeMillis();
    }

    /**
     * Uses a full-width adaptive size for the current orientation, requests a collapsible ad, then
     * hides the view so it stays invisible until showBanner.
     */
    private void loadTopBanner() {
        topBannerView.setAdUnitId("ca-app-pub-0000000000000000/1000000003");
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, AdSize.FULL_WIDTH);
        topBannerView.setAdSize(adSize);
        loadCollapsibleBanner();
        pauseAndHide(topBannerView);
    }

    /**
     * The result arrives in InterstitialLoadCallback, which stores the ad in the slot for unitId
     * or clears that slot on failure.
     */
    private void loadInterstitial(String unitId) {
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, request, new InterstitialLoadCallback(this, unitId));
    }

    private void loadBanner(AdView view) {
        if (view == null) {
            return;
        }
        view.loadAd(new AdRequest.Builder().build());
    }

    // Reloads the banner once its last load is more than 59 minutes old.
    private void refreshBannerIfStale(AdView view) {
        // Any view other than the top banner uses the bottom banner's time.
        long lastLoad = view == topBannerView ? lastTopBannerLoadTime : lastBottomBannerLoadTime;
        // The age is truncated to whole minutes: a load 59 min 59 s old gives 3,599,000 / 60000 =
        // 59 and is kept, while 60 minutes gives 60 and reloads.
        long diff = (System.currentTimeMillis() - lastLoad) / 60000L;
        if (diff <= 59L) {
            return;
        }
        loadBanner(view);
        if (view == topBannerView) {
            lastTopBannerLoadTime = System.currentTimeMillis();
        } else {
            lastBottomBannerLoadTime = System.currentTimeMillis();
        }
    }

    /**
     * The extras request a collapsible banner anchored at the bottom, with a fresh random request
     * id on each call.
     */
    private void loadCollapsibleBanner() {
        if (topBannerView == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        topBannerView.loadAd(request);
    }

    /**
     * Runs when consent is confirmed again after setup. It empties both interstitial slots so the
     * next preloadInterstitial fetches new ads, and it reloads both banners with plain requests,
     * so the top banner's reload carries no collapsible extras.
     */
    private void loadAllAds() {
        setInterstitialAd("ca-app-pub-0000000000000000/1000000001", null);
        setInterstitialAd("ca-app-pub-0000000000000000/1000000002", null);
        loadBanner(topBannerView);
        loadBanner(bottomBannerView);
        lastTopBannerLoadTime = System.currentTimeMillis();
        lastBottomBannerLoadTime = System.currentTimeMillis();
    }

    /**
     * Both views are null until initAds runs, so each is checked.
     */
    public void pauseBanners() {
        if (topBannerView != null) {
            topBannerView.pause();
        }
        if (bottomBannerView != null) {
            bottomBannerView.pause();
        }
    }

    public void resumeBanners() {
        if (topBannerView != null) {
            topBannerView.resume();
        }
        if (bottomBannerView != null) {
            bottomBannerView.resume();
        }
    }

    /**
     * Reloads the banner first when its last load is over 59 minutes old, then resumes and shows
     * it; does nothing before initAds.
     */
    public void showBanner(String unitId) {
        AdView view = getBannerView(unitId);
        if (view == null) {
            return;
        }
        refreshBannerIfStale(view);
        view.resume();
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Reopens the privacy options form. On dismissal, ads restart only if consent now allows them:
     * an already set-up manager reloads everything, otherwise setup begins.
     */
    public void checkConsent() {
        if (hasPurchasedRemoveAds()) {
            return;
        }
        ConsentForm.OnConsentFormDismissedListener onComplete = new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {
                // The form may have withdrawn consent, or granted it only now.
                if (!UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
                    return;
                }
                if (initStarted.get()) {
                    loadAllAds();
                } else {
                    initAds();
                }
            }
        };
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onComplete);
    }

    /**
     * Starts an asynchronous consent update. On success the consent form is shown when required,
     * and ads are set up after it closes if allowed; update failures are ignored.
     */
    public void requestConsentInfo() {
        if (hasPurchasedRemoveAds()) {
            return;
        }
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        ConsentInformation.OnConsentInfoUpdateSuccessListener onSuccess = new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                ConsentForm.OnConsentFormDismissedListener onComplete = new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        if (consentInformation.canRequestAds()) {
                            initAds();
                        }
                    }
                };
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, onComplete);
            }
        };
        ConsentInformation.OnConsentInfoUpdateFailureListener onError = new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
            }
        };
        consentInformation.requestConsentInfoUpdate(activity, params, onSuccess, onError);
        // Checked right after the update starts, so consent already stored from an earlier session
        // can start ads without waiting; initStarted stops a second setup when the form callback
        // also gets here.
        if (consentInformation.canRequestAds()) {
            initAds();
        }
    }

    /**
     * FullScreenCallback empties the slot once the ad is dismissed or fails to show, so each shown
     * ad must be preloaded again.
     */
    public void showInterstitial(String unitId) {
        InterstitialAd ad = getInterstitialAd(unitId);
        if (ad == null) {
            return;
        }
        ad.show(activity);
    }

    /**
     * Destroys whichever banners exist; the fields keep their references.
     */
    public void destroyBanners() {
        if (topBannerView != null) {
            topBannerView.destroy();
        }
        if (bottomBannerView != null) {
            bottomBannerView.destroy();
        }
    }

    public void hideBanner(String unitId) {
        AdView view = getBannerView(unitId);
        pauseAndHide(view);
    }

    /**
     * Skips loading when ads are removed or when the slot for unitId already holds an ad.
     */
    public void preloadInterstitial(String unitId) {
        if (hasPurchasedRemoveAds()) {
            return;
        }
        InterstitialAd ad = getInterstitialAd(unitId);
        if (ad != null) {
            return;
        }
        loadInterstitial(unitId);
    }

    /**
     * Reloads the bottom banner only when it is stale, and never when ads are removed.
     */
    public void refreshBottomBanner() {
        if (hasPurchasedRemoveAds()) {
            return;
        }
        refreshBannerIfStale(bottomBannerView);
    }
}
