package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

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
        AppActivity activity = GameHost.start();
        printScreen(activity);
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
            if (activity.isFinishing()) {
                System.out.println("screen: the game has ended");
                return;
            }
            printScreen(activity);
        }
    }

    /** Prints the texts shown on the dialog that is showing, then in the activity's window. */
    private static void printScreen(Activity activity) {
        List<String> texts = new ArrayList<>();
        Predicate<View> collect = view -> {
            if (view instanceof TextView && view.isShown()) {
                TextView text = (TextView) view;
                CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
                if (shown != null && shown.length() > 0) {
                    texts.add(shown.toString());
                }
            }
            return false;
        };
        Dialog dialog = GameHost.dialog();
        if (dialog != null) {
            GameHost.find(dialog.getWindow().getDecorView(), collect);
        }
        GameHost.find(activity.getWindow().getDecorView(), collect);
        System.out.println("screen: " + (texts.isEmpty() ? "nothing" : String.join(", ", texts)));
    }
}
