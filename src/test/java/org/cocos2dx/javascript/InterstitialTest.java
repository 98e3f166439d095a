/*
 * Checks that a requested interstitial is up as a dialog once the main looper has run, and that
 * its Close button dismisses it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void showInterstitialShowsTheAd() {
        GameHost.start();
        MiAdLogic.showInterstitial();
        GameHost.idle();

        assertNotNull(GameHost.dialog());
        GameHost.press("Close");
        assertNull(GameHost.dialog());
    }
}
