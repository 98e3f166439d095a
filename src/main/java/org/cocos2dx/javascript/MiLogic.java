/*
 * Connects the game to the game-center SDK for start-up, login and exit, and reports results to
 * JavaScript. init stores the activity in a shared static field, registers the app id and key, and
 * records user consent. login and exit both use that field, so init has to run first. Login
 * results, and the pay-limit value in verifiedCallback, are built into JavaScript call strings
 * that run on the GL thread through Cocos2dxJavascriptJavaBridge. Each string argument is escaped
 * before it is quoted.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MiLogic {

    /**
     * login passes this to miLogin without a null check, unlike exit.
     */
    public static Activity context = null;
    public static MiAppInfo appInfo = null;

    public static void jumpToGameCenter() {

    }

    public static void init(Activity activity) {
        // Assigned first because both the Init call and onUserAgreed read it.
        context = activity;

        appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");
        MiCommplatform.Init(
                context.getApplication(),
                appInfo,
                new OnInitProcessListener() {
                    @Override
                    public void onMiSplashEnd() {

                    }

                    @Override
                    public void finishInitProcess(List<String> list, int i) {
                        Log.i("MiLogic", "Init success");
                    }
                }
        );
        // Runs right after Init returns, without waiting for finishInitProcess.
        MiCommplatform.getInstance().onUserAgreed(context);
    }

    public static void exit() {
        // Without an activity the SDK exit flow cannot be shown, so the app ends at once.
        if (context == null) {
            Cocos2dxHelper.endApplication();
            return;
        }
        // Any code other than 10001 leaves the game running.
        MiCommplatform.getInstance().miAppExit(context, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001: the user confirmed leaving the game
                if (code == 10001) {
                    Cocos2dxHelper.endApplication();
                }
            }
        });
    }

    public static void login() {
        Log.d("miLogin", "start");
        MiCommplatform.getInstance().miLogin( context, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                Log.d("miLogin", "code: " + code);
                switch (code) {
                    // Code 0 is success; miAccountInfo is only read in this branch.
                    case 0:
                        String uid = miAccountInfo.getUid();
                        String nickname = miAccountInfo.getNikename();
                        Log.d("miLogin", "uid: " + uid + "  nickname: " + nickname);
                        // Only the uid is forwarded, as openId; the nickname is only logged.
                        loginCallback(true, "", "", uid, "");
                        break;
                    // login cancelled: no callback
                    case -18006:
                        break;
                    default:
                        // Every other code reports failure, with all four strings empty.
                        loginCallback(false, "", "", "", "");
                        break;
                }
            }
        });
    }

    /**
     * With isSuccess true and openId "u1" the script is
     * AndroidBridge.LoginCallback&&AndroidBridge.LoginCallback(true, '', '', 'u1', ''); the &&
     * skips the call when LoginCallback is not defined in JavaScript.
     */
    private static void loginCallback(final boolean isSuccess, final String unionSessionId, final String accessToken, final String openId, final String from) {
        final String success = isSuccess ? "true" : "false";
        // evalString is queued on the GL thread, where the cocos2d-x JavaScript engine runs, not
        // on the thread that got the SDK callback.
        Cocos2dxHelper.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge.LoginCallback&&AndroidBridge.LoginCallback("
                        + success
                        + ", '"
                        + escapeJs(unionSessionId)
                        + "', '"
                        + escapeJs(accessToken)
                        + "', '"
                        + escapeJs(openId)
                        + "', '"
                        + escapeJs(from) + "')");
            }
        });
    }

    // Makes a value safe to place inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            // The text null ends up inside quotes, so JavaScript receives the string 'null', not
            // the null value.
            return "null";
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again; for example a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    private static void verifiedCallback(final boolean isOlder) {
        // true gives AntiAddictionCallback(500) and false gives AntiAddictionCallback(100000); the
        // number goes in unquoted, so JavaScript gets it as a number.
        final int maxPayLimit = isOlder ? 500 : 100000;

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge.AntiAddictionCallback&&AndroidBridge.AntiAddictionCallback("
                        + maxPayLimit
                        + ")");
            }
        });
    }

    public static void startAuth() {
        Log.d("doGetVerifiedInfo", "start");
    }
}
