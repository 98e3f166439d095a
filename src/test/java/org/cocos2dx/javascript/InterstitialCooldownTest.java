/*
 * Checks that a second interstitial requested straight after the first one is closed puts up no
 * dialog.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialCooldownTest {

    @Test
    public void showsWithinThirtySecondsOfACloseShowNothing() {
        GameHost.start();
        MiAdLogic.showInterstitial();
        GameHost.idle();
        // press throws when no showing dialog has a Close button, so this also proves the first ad
        // appeared.
        GameHost.press("Close");

        MiAdLogic.showInterstitial();
        GameHost.idle();
        assertNull(GameHost.dialog());
    }
}
