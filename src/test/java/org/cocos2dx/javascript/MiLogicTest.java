/*
 * Drives the login and exit dialogs through GameHost. For a login it checks the LoginCallback
 * texts sent to the script: the outcome and the account uid, or nothing on Cancel. For exit it
 * checks that the pressed button ends the activity or leaves it running.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MiLogicTest {

    /**
     * Keeps, oldest first, the logged script texts that mention LoginCallback.
     */
    private static List<String> loginCallbacks() {
        return GameHost.scripts().stream().filter(script -> script.contains("LoginCallback"))
                .collect(Collectors.toList());
    }

    /**
     * Starts an activity, opens the login dialog, types the name and presses the button; type and
     * press throw if the showing dialog lacks that field or button.
     */
    private static void login(String name, String button) {
        GameHost.start();
        MiLogic.login();
        GameHost.type(name);
        GameHost.press(button);
    }

    @Test
    public void loginSendsTheAccountUidToTheScript() {
        login("alice", "Login");

        // Masking with 0xffffffffL reads the int hash as unsigned, so a negative hash still gives
        // a positive uid.
        String uid = Long.toString("alice".hashCode() & 0xffffffffL); // the stand-in's uid for a name
        assertEquals(Collections.singletonList("AndroidBridge.LoginCallback&&AndroidBridge.LoginCallback(true, '', '', '"
                + uid + "', '')"), loginCallbacks());
    }

    @Test
    public void failedLoginReportsFalseAndCancelReportsNothing() {
        login("", "Login");
        assertEquals(Collections.singletonList(
                "AndroidBridge.LoginCallback&&AndroidBridge.LoginCallback(false, '', '', '', '')"), loginCallbacks());

        // The log still holds the failed login's callback, so a total of one means the cancelled
        // login sent none.
        login("alice", "Cancel");
        assertEquals(1, loginCallbacks().size());
    }

    @Test
    public void confirmedExitEndsTheApp() {
        AppActivity activity = GameHost.start();
        MiLogic.exit();
        GameHost.press("Exit");

        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledExitLeavesTheAppRunning() {
        AppActivity activity = GameHost.start();
        MiLogic.exit();
        GameHost.press("Cancel");

        assertFalse(activity.isFinishing());
        assertNull(GameHost.dialog());
    }
}
