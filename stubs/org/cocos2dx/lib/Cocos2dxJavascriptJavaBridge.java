/*
 * Stand-in for the Cocos2d-x script bridge (no script engine here): the script text that the game
 * would run is written to the Android log under the tag TAG, where a run or a test reads it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
