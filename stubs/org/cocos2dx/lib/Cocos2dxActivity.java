/*
 * Stand-in for the Cocos2d-x engine's activity (no engine here): the base of the game's activity,
 * which only lets Cocos2dxHelper know the running activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.activity = this;
    }
}
