/*
 * Checks that HMSBuoy's show flag drives the floating window. Setting it shows the window and
 * clearing it hides it. While it is set, a resume shows the window again after something else hid
 * it.
 */
package com.aldelia.plugin;

import static org.junit.Assert.*;

import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;

import dev.axmol.app.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HMSBuoyTest {
    @Test
    public void flagShowsHidesAndResumeShowsAgainWhileSet() {
        PluginTests.start();
        // A controller is kept so that pause and resume can be driven; resume goes through
        // AppActivity.onResume, which calls AldeLia.onResume.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        HMSBuoy buoy = new HMSBuoy(activity);
        buoy.setShowFlag(true);
        assertTrue(BuoyClient.isShowing(activity));
        buoy.setShowFlag(false);
        assertFalse(BuoyClient.isShowing(activity));
        // With the flag cleared, a resume leaves the window hidden.
        controller.pause().resume();
        assertFalse(BuoyClient.isShowing(activity));
        buoy.setShowFlag(true);
        Games.getBuoyClient(activity).hideFloatWindow();
        controller.pause().resume();
        assertTrue(BuoyClient.isShowing(activity));
    }
}
