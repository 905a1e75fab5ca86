/*
 * Builds AppActivity and reads back the content layout, its banner ad views, the ad SDK's init
 * state and the reminder notification channel. The report is printed before the asserts, so it
 * still appears when one of them fails. The asserts require the manifest's WmqApplication, an ad
 * manager, two banner wrappers, an initialised ad SDK and the channel.
 */
package dev.axmol.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import dev.axmol.lib.ResizeLayout;
import org.cocos2dx.cpp.WmqApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does (the manifest's Application, then AppActivity through create,
 * start and resume) and prints what came up. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appComesUpWithAdsAndReminderChannel() {
        // setup() drives the activity through create, start and resume, as Android does.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ResizeLayout layout = (ResizeLayout) content.getChildAt(0);
        // getNotificationChannel gives null when no channel has that id, and the report then says
        // "missing".
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel("wmq_reminder_channel");

        StringBuilder report = new StringBuilder("Application: ")
                .append(RuntimeEnvironment.getApplication().getClass().getSimpleName())
                .append("\nActivity: ").append(activity.getClass().getSimpleName())
                .append(", content layout: ").append(layout.getClass().getSimpleName())
                .append(" with ").append(layout.getChildCount()).append(" banner wrappers");
        // Each child of the layout is a wrapper ViewGroup whose first child is the AdView.
        for (int i = 0; i < layout.getChildCount(); i++) {
            AdView banner = (AdView) ((ViewGroup) layout.getChildAt(i)).getChildAt(0);
            report.append("\n  banner ").append(banner.getAdUnitId())
                    .append(" size ").append(banner.getAdSize())
                    .append(banner.getVisibility() == 0 ? " visible" : " hidden")
                    .append(banner.isPaused() ? ", paused" : ", running")
                    .append(", loads ").append(banner.getLoadCount());
        }
        report.append("\nConsent reached initAds: ").append(MobileAds.isInitialized())
                .append(" (app volume ").append(MobileAds.getAppVolume()).append(")")
                .append("\nReminder channel: ").append(channel == null ? "missing" : channel.getId() + " \"" + channel.getName() + "\"");
        System.out.println(report);

        assertTrue(RuntimeEnvironment.getApplication() instanceof WmqApplication);
        assertNotNull(activity.getAdManager());
        assertEquals(2, layout.getChildCount());
        assertTrue(MobileAds.isInitialized());
        assertNotNull(channel);
    }
}
