/*
 * Stand-in for the Cocos2d-x engine's helper (no engine here). There is no GL thread, so its tasks
 * run on the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    static Activity activity;

    public static void runOnGLThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void endApplication() {
        if (activity != null) {
            activity.finish();
        }
    }
}
