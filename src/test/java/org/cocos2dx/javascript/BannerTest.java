/*
 * Checks that a banner requested right after start turns up shown within 40 seconds and sits at
 * the bottom of the screen.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerWantedBeforeItIsBuiltAppearsAtTheBottom() {
        AppActivity activity = GameHost.start();
        MiAdLogic.showBanner();

        assertTrue(GameHost.waitFor(40, () -> GameHost.ad(activity, "Banner ad") != null));
        View banner = GameHost.ad(activity, "Banner ad");
        assertTrue(banner.isShown());
        // The ad view's parent is the container the banner was rendered into; only the vertical
        // part of that container's gravity is compared.
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams();
        assertEquals(Gravity.BOTTOM, box.gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }
}
