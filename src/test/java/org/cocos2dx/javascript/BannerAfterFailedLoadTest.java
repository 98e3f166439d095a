/*
 * Checks that a banner asked for while the device has no network does not appear within 35
 * seconds, and that asking again once the network is back brings in a banner that is shown.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAfterFailedLoadTest {

    @Test
    public void wantedBannerWhoseLoadFailedIsLoadedAgainLater() {
        AppActivity activity = GameHost.start();
        GameHost.goOffline();
        MiAdLogic.showBanner();
        assertFalse(GameHost.waitFor(35, () -> GameHost.ad(activity, "Banner ad") != null));

        // Each wait runs the main looper in real time, so the offline half alone takes the full 35
        // seconds.
        GameHost.goOnline();
        MiAdLogic.showBanner();
        assertTrue(GameHost.waitFor(35, () -> GameHost.ad(activity, "Banner ad") != null));
        assertTrue(GameHost.ad(activity, "Banner ad").isShown());
    }
}
