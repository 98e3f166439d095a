package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Robolectric as the game's host: starts AppActivity, keeps the main looper running, answers the
 * dialog that is showing and reads the script text the game received.
 */
public final class GameHost {

    private GameHost() {
    }

    public static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Takes the device's network away. */
    public static void goOffline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    /** Gives the device a connected network again. */
    public static void goOnline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds or the seconds have passed; tells whether done held.
     */
    public static boolean waitFor(double seconds, BooleanSupplier done) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() >= end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static void waitSeconds(double seconds) {
        waitFor(seconds, () -> false);
    }

    /** The script texts the game has received, oldest first. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    public static long scriptCount(String text) {
        return scripts().stream().filter(script -> script.contains(text)).count();
    }

    /** The dialog that is showing, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static void type(String text) {
        ((EditText) find(view -> view instanceof EditText, "no field")).setText(text);
        idle();
    }

    public static void press(String label) {
        find(button(label), "no button " + label).performClick();
        idle();
    }

    /** Presses the button with that label in a view of the activity, such as an ad's close control. */
    public static void press(View root, String label) {
        find(root, button(label)).performClick();
        idle();
    }

    /** The ad with that text that stands in the activity, or null. */
    public static View ad(Activity activity, String text) {
        View label = find(activity.getWindow().getDecorView(),
                view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
        return label == null ? null : (View) label.getParent();
    }

    private static Predicate<View> button(String label) {
        return view -> view instanceof Button && label.contentEquals(((Button) view).getText());
    }

    private static View find(Predicate<View> wanted, String missing) {
        Dialog dialog = dialog();
        View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), wanted);
        if (view == null) {
            throw new IllegalStateException(missing + " on a showing dialog");
        }
        return view;
    }

    static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
