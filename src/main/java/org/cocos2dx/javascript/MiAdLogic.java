/*
 * Sets up the ad mediation SDK and gives the game static calls to query and show rewarded video
 * and to show or hide banner, interstitial and template ads. init must run first: the shared
 * activity field stays null until the mediation config reports success, and until then every other
 * call returns at once (hasVideo returns false). On success the four ad helper singletons get the
 * activity on its UI thread. Most calls are then posted to that UI thread, while hasVideo and
 * showBanner call their helper on the caller's thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.pribenix.billiards.mi.R;
import com.pribenix.billiards.mi.ads.BannerAdHelper;
import com.pribenix.billiards.mi.ads.InterstitialVideoHelper;
import com.pribenix.billiards.mi.ads.RewardVideoHelper;
import com.pribenix.billiards.mi.ads.TemplateAdHelper;

public class MiAdLogic {

    /**
     * Acts as the ready flag for every method below; it is written on the UI thread inside
     * onSuccess and read from whichever thread calls these methods.
     */
    public static Activity context = null;

    /**
     * The SDK gets the application context and the activity's app_name string, with debug and
     * staging off; the outcome only arrives later through the listener, so init returns before any
     * helper is attached.
     */
    public static void init(final Activity activity) {
        MiMoNewSdk.init(
                activity.getApplicationContext(),
                "YOUR_MI_APP_ID",
                activity.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.d("MiMoInit", "mediation config init success");
                        // Attaching is posted to the activity's UI thread, so it runs there
                        // whichever thread delivers onSuccess.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Set with the helpers attached, so the guards below hold until
                                // then, and for good when mediation config fails.
                                context = activity;
                                BannerAdHelper.getInstance().attachActivity(activity);
                                RewardVideoHelper.getInstance().attachActivity(activity);
                                InterstitialVideoHelper.getInstance().attachActivity(activity);
                                TemplateAdHelper.getInstance().attachActivity(activity);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int i) {
                        // The error code i is not logged, and context stays null, so every later
                        // ad call remains a no-op.
                        Log.d("MiMoInit", "mediation config init failed");
                    }
                }
        );
    }

    public static boolean hasVideo() {
        if (context == null) {
            return false;
        }
        // Runs on the caller's thread, so the answer is whatever the reward helper holds at that
        // moment.
        return RewardVideoHelper.getInstance().hasVideo();
    }

    public static void showVideo() {
        if (context == null) {
            return;
        }
        // Playback is only queued, so showVideo returns before the helper's playVideo has run.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoHelper.getInstance().playVideo();
            }
        });
    }

    public static void showBanner() {
        if (context == null) {
            return;
        }
        // Unlike the other show and hide calls, this is not posted to the UI thread and runs on
        // the calling thread.
        BannerAdHelper.getInstance().show();
    }

    public static void hideBanner() {
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAdHelper.getInstance().hide();
            }
        });
    }

    public static void showInterstitial() {
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialVideoHelper.getInstance().show();
            }
        });
    }

    public static void hideNativeBottom() {
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TemplateAdHelper.getInstance().hide();
            }
        });
    }

    public static void showNativeBottom() {
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TemplateAdHelper.getInstance().show();
            }
        });
    }

    public static void showInter() {
        if (context == null) { return; }
    }
}
