/*
 * Plays a loaded reward video through its buttons and checks the script callbacks sent. Watch to
 * the end sends one VideoSuccessCallback and Skip one VideoFailCallback. Asking for a video right
 * after a skip fails at once, shows no dialog and sends no success.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    /**
     * Waits up to five seconds for the first video to load, asks for it and runs the looper so its
     * dialog is up for the caller's press.
     */
    private static void playLoadedVideo() {
        GameHost.start();
        assertTrue(GameHost.waitFor(5, MiAdLogic::hasVideo));
        MiAdLogic.showVideo();
        GameHost.idle();
    }

    @Test
    public void watchedVideoReportsSuccess() {
        playLoadedVideo();
        GameHost.press("Watch to the end");

        assertEquals(1, GameHost.scriptCount("AndroidBridge.VideoSuccessCallback()"));
        assertEquals(0, GameHost.scriptCount("VideoFailCallback()"));
    }

    @Test
    public void skippedMissingOrUnloadableVideoReportsFailure() {
        playLoadedVideo();
        GameHost.press("Skip");
        assertEquals(1, GameHost.scriptCount("AndroidBridge.VideoFailCallback()"));

        // the next video is still loading: failure at once, nothing shown
        MiAdLogic.showVideo();
        GameHost.idle();
        assertEquals(2, GameHost.scriptCount("AndroidBridge.VideoFailCallback()"));
        assertNull(GameHost.dialog());
        assertEquals(0, GameHost.scriptCount("VideoSuccessCallback"));

        GameHost.goOffline();
        assertFalse(GameHost.waitFor(3, MiAdLogic::hasVideo));
    }
}
