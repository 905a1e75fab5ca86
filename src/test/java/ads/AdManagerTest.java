/*
 * Drives AdManager through a real AppActivity under Robolectric. Each test builds the activity,
 * whose onCreate creates the layout and the manager and requests consent. The tests then read the
 * banner views straight out of the layout, and the manager's private fields by reflection.
 * Together they fix when banners and interstitials load, show, pause and get destroyed, and that a
 * purchase cached in the iap_cache file stops every ad call.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import dev.axmol.app.AppActivity;
import dev.axmol.lib.ResizeLayout;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * These are the ad unit ids the manager is expected to give the top and bottom banners; FIRST
     * and SECOND are only passed in as interstitial ids.
     */
    private static final String TOP = "ca-app-pub-0000000000000000/1000000003";
    private static final String BOTTOM = "ca-app-pub-0000000000000000/1000000004";
    private static final String FIRST = "ca-app-pub-0000000000000000/1000000001";
    private static final String SECOND = "ca-app-pub-0000000000000000/1000000002";

    /**
     * JUnit makes a new instance per test, so each test gets its own controller and activity;
     * setup() runs create through resume.
     */
    private ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);

    private ViewGroup layout(AppActivity activity) {
        // The first child of the content view is the ResizeLayout that AppActivity.onCreate passes
        // to setContentView.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private AdView banner(AppActivity activity, int index) {
        // Each banner sits in its own container in the layout, index 0 for the top and 1 for the
        // bottom, with the AdView as the container's first child.
        return (AdView) ((ViewGroup) layout(activity).getChildAt(index)).getChildAt(0);
    }

    /**
     * Reads a private AdManager field by name, so renaming that field breaks the test at run time,
     * not at compile time.
     */
    private Object field(AdManager manager, String name) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(manager);
    }

    private void setField(AdManager manager, String name, Object value) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(manager, value);
    }

    private void cachePurchase(int productId) throws Exception {
        // Files.write with no options creates or truncates the file, so the cache then holds just
        // this id on one line, the format AppActivity.isIapProductInFileCache reads.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "iap_cache").toPath(),
                (productId + "\n").getBytes());
    }

    @Test
    public void consentLeadsToAdsOnceAndPrivacyOptionsReloadAll() {
        // The consent request in onCreate has already added both banners. The top one is adaptive,
        // loaded once with the collapsible extra, and left hidden and paused. The bottom one is
        // large, hidden and not yet loaded.
        AppActivity activity = controller.setup().get();
        AdView top = banner(activity, 0);
        AdView bottom = banner(activity, 1);
        assertEquals(TOP, top.getAdUnitId());
        assertTrue(top.getAdSize().getWidth() > 0);
        assertEquals(1, top.getLoadCount());
        assertEquals("bottom", top.getLastRequest().getNetworkExtrasBundle(
                com.google.ads.mediation.admob.AdMobAdapter.class).getString("collapsible"));
        assertEquals(View.GONE, top.getVisibility());
        assertTrue(top.isPaused());
        assertEquals(BOTTOM, bottom.getAdUnitId());
        assertSame(AdSize.LARGE_BANNER, bottom.getAdSize());
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(0, bottom.getLoadCount());

        // A second consent request plus a layout pass must neither add banners again nor reload
        // the top one.
        activity.getAdManager().requestConsentInfo();
        layout(activity).requestLayout();
        layout(activity).getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(2, layout(activity).getChildCount());
        assertEquals(1, top.getLoadCount());

        // checkConsent loads both banners: the top one a second time, the bottom one for the first
        // time.
        activity.getAdManager().checkConsent();
        assertEquals(2, top.getLoadCount());
        assertEquals(1, bottom.getLoadCount());

        // Consent first given in the privacy options starts the ads there.
        ResizeLayout fresh = new ResizeLayout(activity);
        new AdManager(activity, fresh).checkConsent();
        assertEquals(2, fresh.getChildCount());
    }

    @Test
    public void cachedRemoveAdsPurchaseStopsEveryAdCall() throws Exception {
        AppActivity activity = controller.setup().get();
        AdManager manager = activity.getAdManager();
        // The purchase is cached after setup, so the banners already added stay, but no later call
        // loads anything: the top stays at one load, the bottom at zero, and no interstitial is
        // held.
        cachePurchase(6);
        manager.checkConsent();
        manager.refreshBottomBanner();
        manager.preloadInterstitial(FIRST);
        assertEquals(1, banner(activity, 0).getLoadCount());
        assertEquals(0, banner(activity, 1).getLoadCount());
        assertNull(field(manager, "interstitialAd"));

        // With the purchase cached before onCreate, a new activity gets no banners at all.
        AppActivity secondStart = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(0, layout(secondStart).getChildCount());
    }

    @Test
    public void bannersShowHideRefreshAndFollowTheActivity() throws Exception {
        AppActivity activity = controller.setup().get();
        AdManager manager = activity.getAdManager();
        AdView top = banner(activity, 0);
        AdView bottom = banner(activity, 1);

        // Showing the top banner makes it visible and resumes it without reloading it.
        manager.showBanner(TOP);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertFalse(top.isPaused());
        assertEquals(1, top.getLoadCount());

        // Any id other than TOP selects the bottom banner, whose first show also loads it.
        manager.showBanner("any other id");
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(1, bottom.getLoadCount());
        // The last load is set 3,599,000 ms back, one second under 3,600,000, so showing again
        // does not reload. At exactly 3,600,000 ms the bottom banner loads a second time.
        setField(manager, "lastBottomBannerLoadTime", System.currentTimeMillis() - 3599_000L);
        manager.showBanner(BOTTOM);
        assertEquals(1, bottom.getLoadCount());
        setField(manager, "lastBottomBannerLoadTime", System.currentTimeMillis() - 3600_000L);
        manager.showBanner(BOTTOM);
        assertEquals(2, bottom.getLoadCount());
        // Right after that reload, less than an hour has passed, so the refresh leaves the count
        // at two.
        manager.refreshBottomBanner();
        assertEquals(2, bottom.getLoadCount());

        manager.hideBanner(BOTTOM);
        assertEquals(View.GONE, bottom.getVisibility());
        assertTrue(bottom.isPaused());

        // Pause and resume reach the banners through AppActivity's lifecycle methods. Resume also
        // unpauses the hidden bottom banner, and destroy destroys both.
        controller.pause();
        assertTrue(top.isPaused());
        controller.resume();
        assertFalse(top.isPaused());
        assertFalse(bottom.isPaused());
        controller.pause().stop().destroy();
        assertTrue(top.isDestroyed());
        assertTrue(bottom.isDestroyed());
    }

    @Test
    public void interstitialSlotsFillOnceAndEmptyAfterUse() throws Exception {
        AdManager manager = controller.setup().get().getAdManager();
        // Showing with nothing preloaded has no visible effect; the first preload then fills only
        // the first slot.
        manager.showInterstitial(FIRST);
        manager.preloadInterstitial(FIRST);
        InterstitialAd first = (InterstitialAd) field(manager, "interstitialAd");
        assertEquals(FIRST, first.getAdUnitId());
        assertNull(field(manager, "secondInterstitialAd"));
        // A second preload of the same id keeps the ad already held instead of replacing it.
        manager.preloadInterstitial(FIRST);
        assertSame(first, field(manager, "interstitialAd"));

        // Showing empties the slot, so the next show needs a new preload.
        manager.showInterstitial(FIRST);
        assertNull(field(manager, "interstitialAd"));

        manager.preloadInterstitial(SECOND);
        InterstitialAd second = (InterstitialAd) field(manager, "secondInterstitialAd");
        assertNotNull(second);
        // Showing the held ad directly also empties the second slot.
        second.show(null);
        assertNull(field(manager, "secondInterstitialAd"));

        manager.setInterstitialAd(SECOND, second);
        // A failed load for an id clears that id's slot, even when an ad is already there.
        new InterstitialLoadCallback(manager, SECOND).onAdFailedToLoad(new LoadAdError(3, "no fill"));
        assertNull(field(manager, "secondInterstitialAd"));
    }
}
