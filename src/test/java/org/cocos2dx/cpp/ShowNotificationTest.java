/*
 * Tests the ShowNotification reminder. A broadcast carrying a language code posts notification id
 * 0 on the reminder channel, with the texts for that code. An unknown or missing code falls back
 * to English. With notifications disabled, nothing is posted. Tapping the notification opens
 * AppActivity.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import dev.axmol.app.AppActivity;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ShowNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    /**
     * Sends the broadcast and idles the main looper so the receiver runs. It then returns
     * notification id 0, or null when nothing was posted.
     */
    private Notification remind(Integer languageCode) {
        Intent intent = new Intent(app, ShowNotification.class);
        if (languageCode != null) {
            intent.putExtra(ShowNotification.appLanguageCode, languageCode);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return notifications.getNotification(0);
    }

    @Test
    public void reminderIsPostedInTheLanguageAndOpensTheGame() {
        // The content intent is expected to open AppActivity.
        Intent opened = shadowOf(remind(257).contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), opened.getComponent().getClassName());
        Set<String> forms = new HashSet<>();
        // Forty direct onReceive calls are expected to produce both title forms. One is a hint
        // title with a large icon; the other names one of three countries and has no large icon.
        for (int i = 0; i < 40; i++) {
            new ShowNotification().onReceive(app, new Intent().putExtra(ShowNotification.appLanguageCode, 257));
            Notification notification = notifications.getNotification(0);
            assertEquals("wmq_reminder_channel", notification.getChannelId());
            assertEquals("Coğrafiya problemin" + "ə hazırsınız?",
                    notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            String title = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
            if (title.equals("Bu bayraq ...")) {
                assertNotNull(notification.getLargeIcon());
                forms.add("hint");
            } else {
                assertTrue(Arrays.asList("Tapın: Braziliya", "Tapın: Kanada", "Tapın: İspaniya").contains(title));
                assertNull(notification.getLargeIcon());
                forms.add("choice");
            }
        }
        assertEquals(2, forms.size());
        // Every posting reuses id 0, so only one notification is left.
        assertEquals(1, notifications.size());
    }

    @Test
    public void unknownOrMissingLanguageFallsBackToEnglishAndDisabledPostsNothing() {
        String english = "Ready for a quick geography challenge?";
        assertEquals(english, remind(999).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Both the code 999 and no code at all give the English text.
        assertEquals(english, remind(null).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Clears the earlier reminder, so that a null from getNotification(0) shows nothing new
        // was posted.
        app.getSystemService(NotificationManager.class).cancelAll();
        notifications.setNotificationsEnabled(false);
        assertNull(remind(4));
    }
}
