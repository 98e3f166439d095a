/*
 * Checks that hasVideo is false before any activity exists. Starting then hands the activity to
 * MiLogic, logs Init success under the MiLogic tag and loads a reward video within five seconds.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startInitialisesBothSdksAndAttachesTheAdHelpers() {
        assertFalse(MiAdLogic.hasVideo());

        AppActivity activity = GameHost.start();

        assertSame(activity, MiLogic.context);
        assertTrue(ShadowLog.getLogsForTag("MiLogic").stream().anyMatch(item -> item.msg.equals("Init success")));
        assertTrue("the first reward video loads", GameHost.waitFor(5, MiAdLogic::hasVideo));
    }
}
