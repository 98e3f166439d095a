/*
 * Checks that when the app starts with no network, hasVideo is false at once and two seconds
 * later, and no thread dies with an uncaught exception.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAfterFailedStartTest {

    @Test
    public void hasVideoStaysFalseAndNothingBreaksWhenTheAdSdkFailedAtStart() {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // The handler collects errors from any thread so the last assert can see them.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        GameHost.goOffline();
        GameHost.start();

        assertFalse(MiAdLogic.hasVideo());
        GameHost.waitSeconds(2);

        assertFalse(MiAdLogic.hasVideo());
        assertEquals(List.of(), uncaught);
    }
}
