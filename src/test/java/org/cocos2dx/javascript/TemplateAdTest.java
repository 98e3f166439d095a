/*
 * Checks that showNativeBottom puts a shown template ad on screen once the looper has run, in a
 * bottom-aligned container.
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
public class TemplateAdTest {

    @Test
    public void showNativeBottomShowsTheAdAtTheBottom() {
        AppActivity activity = GameHost.start();
        MiAdLogic.showNativeBottom();
        GameHost.idle();

        View ad = GameHost.ad(activity, "Template ad");
        assertTrue(ad.isShown());
        // Masking keeps only the vertical gravity bits, so a horizontal setting in the container
        // does not affect the check.
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) ((View) ad.getParent()).getLayoutParams();
        assertEquals(Gravity.BOTTOM, box.gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }
}
