/*
 * Walks one banner through hide, show and close. Hiding takes it out of sight, and showing again
 * brings back that same view. Pressing its Close control removes it, and a different banner view
 * later appears and is shown.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerRulesTest {

    @Test
    public void hiddenBannerShowsAgainAndAClosedOneIsReplacedWhileWanted() {
        AppActivity activity = GameHost.start();
        MiAdLogic.showBanner();
        assertTrue(GameHost.waitFor(40, () -> GameHost.ad(activity, "Banner ad") != null));
        View banner = GameHost.ad(activity, "Banner ad");

        MiAdLogic.hideBanner();
        GameHost.idle();
        assertFalse(banner.isShown());
        MiAdLogic.showBanner();
        GameHost.idle();
        assertSame(banner, GameHost.ad(activity, "Banner ad"));
        assertTrue(banner.isShown());

        GameHost.press(banner, "Close");
        assertNull(GameHost.ad(activity, "Banner ad"));
        // The two waits together pin the replacement's timing: no banner within the first 25
        // seconds after the close, then one within the next 15.
        assertFalse(GameHost.waitFor(25, () -> GameHost.ad(activity, "Banner ad") != null));
        assertTrue(GameHost.waitFor(15, () -> GameHost.ad(activity, "Banner ad") != null));
        View next = GameHost.ad(activity, "Banner ad");
        assertNotSame(banner, next);
        assertTrue(next.isShown());
    }
}
