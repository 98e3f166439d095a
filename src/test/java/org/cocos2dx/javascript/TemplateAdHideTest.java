/*
 * Checks that the template ad view put up by showNativeBottom is no longer shown after
 * hideNativeBottom; the view found before the hide is the one tested.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdHideTest {

    @Test
    public void hideNativeBottomHidesTheAd() {
        AppActivity activity = GameHost.start();
        MiAdLogic.showNativeBottom();
        GameHost.idle();
        View ad = GameHost.ad(activity, "Template ad");
        assertTrue(ad.isShown());

        MiAdLogic.hideNativeBottom();
        GameHost.idle();
        assertFalse(ad.isShown());
    }
}
