package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * Starts the app in Robolectric, its host here, and plays the words of -Dcalls in order:
 * a bridge call such as MiLogic.login, a number of seconds to wait, text=WORD to type into the
 * showing dialog's field, or the label of a button on the showing dialog to press (_ for a space).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        GameHost.start();
        for (String word : System.getProperty("calls", "").trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            System.out.println("> " + word);
            if (word.matches("\\w+\\.\\w+")) {
                String[] parts = word.split("\\.");
                Method bridge = Class.forName("org.cocos2dx.javascript." + parts[0]).getMethod(parts[1]);
                Object result = bridge.invoke(null);
                if (bridge.getReturnType() != void.class) {
                    System.out.println(word + " returned " + result);
                }
            } else if (word.matches("\\d+(\\.\\d+)?")) {
                GameHost.waitSeconds(Double.parseDouble(word));
            } else if (word.startsWith("text=")) {
                GameHost.type(word.substring("text=".length()));
            } else {
                GameHost.press(word.replace('_', ' '));
            }
            GameHost.idle();
        }
    }
}
