/*
 * Keeps one full-screen interstitial ad loaded for the attached activity and shows it on request.
 * attachActivity creates the SDK object and loads at once. The shared load listener sets loaded
 * and stores the ad in adData, and presentAd attaches an interaction listener and shows the stored
 * ad. Closing the ad blocks show for 30 seconds, after which a new load starts 500 ms later. A
 * render failure, an empty fill, or a request made while nothing is loaded each queue a load one
 * second later.
 */
package com.pribenix.billiards.mi.ads;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialVideoHelper {
    private Activity activity = null;
    private static InterstitialVideoHelper instance;
    private MMAdFullScreenInterstitial interstitialAd;
    /**
     * False during the 30-second cooldown after a close; show returns early while it is false.
     */
    private boolean canShow = true;
    /**
     * Becomes true in every successful load callback. For a null ad, scheduleLoad clears it again
     * at once, and a load error or any scheduled load also clears it.
     */
    private boolean loaded = false;
    /**
     * Holds the most recently loaded ad, which presentAd shows.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> adData = new MutableLiveData<>();
    /**
     * Receives an error with code -100 when a load completes without an ad.
     */
    private MutableLiveData<MMAdError> errorData = new MutableLiveData<>();

    public static InterstitialVideoHelper getInstance() {
        if (instance == null) {
            instance = new InterstitialVideoHelper();
        }
        return instance;
    }

    /**
     * Marks the cached ad as stale, then loads now (ms <= 0) or after ms milliseconds on a new
     * Timer thread, which ends with the load.
     */
    private void scheduleLoad(int ms) {
        loaded = false;
        if (ms > 0) {
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    timer.cancel();
                    loadAd();
                }
            };
            timer.schedule(task, ms);
        } else {
            loadAd();
        }
    }

    /**
     * Blocks show for ms milliseconds on a one-shot Timer. When the delay ends, show is allowed
     * again and a load is queued 500 ms later, so with 30000 ms the next load starts about 30.5 s
     * after the close.
     */
    private void scheduleCooldown(int ms) {
        canShow = false;
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                timer.cancel();
                canShow = true;
                scheduleLoad(500);
            }
        };
        timer.schedule(task, ms);
    }

    private void onAdCreated() {
    }

    /**
     * The SDK object gets the application, while each load config gets the activity. The first
     * load starts immediately.
     */
    private void createAd() {
        interstitialAd = new MMAdFullScreenInterstitial(activity.getApplication(),
                "YOUR_INTERSTITIAL_AD_ID");
        interstitialAd.onCreate();

        onAdCreated();
        loadAd();
    }

    private void loadAd() {
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.viewWidth = 1080;
        config.viewHeight = 1920;
        config.setInsertActivity(activity);
        // Every load reports to the same adListener, so results from overlapping loads all land in
        // the same fields.
        interstitialAd.load(config, adListener);
    }

    private boolean isLoaded() {
        return loaded;
    }

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener adListener
            = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            // 加载失败
            Log.w("InterstitialVideoHelper", "onFullScreenInterstitialAdLoadError: " + mmAdError.toString());
            loaded = false;
        }
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            // 加载成功
            Log.i("InterstitialVideoHelper", "onFullScreenInterstitialAdLoaded: " + mmFullScreenInterstitialAd);
            loaded = true;
            // A successful callback that carries no ad counts as no fill: error -100 is posted and
            // another load is queued one second later.
            if (mmFullScreenInterstitialAd == null) {
                // 未填充
                errorData.setValue(new MMAdError(-100));
                scheduleLoad(1000);
            } else {
                adData.setValue(mmFullScreenInterstitialAd);
            }
        }
    };

    private void presentAd() {
        if (interstitialAd == null) {
            Log.i("InterstitialVideoHelper", "请先加载广告");
            return;
        }

        // Shows only when loaded is true. Otherwise nothing appears for this call and a load is
        // queued one second later.
        if (isLoaded()) {
            // 设置交互回调
            adData.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // 广告已展示
                    Log.i("InterstitialVideoHelper", "onAdShown");
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // 广告已播放完成
                    Log.i("InterstitialVideoHelper", "onAdVideoComplete");
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // 广告被跳过
                    Log.i("InterstitialVideoHelper", "onAdVideoSkipped");
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // 广告被点击
                    Log.i("InterstitialVideoHelper", "onAdClicked");
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // 广告被关闭
                    Log.i("InterstitialVideoHelper", "onAdClosed");
                    // A close starts the 30-second cooldown. The stored ad is not cleared; loaded
                    // turns false only when the cooldown ends and its queued load is scheduled.
                    scheduleCooldown(30000);
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                    // 广告渲染失败
                    Log.e("InterstitialVideoHelper", "onAdRenderFail");
                    // A render failure queues a reload after one second without any cooldown, so
                    // show can try again at once.
                    scheduleLoad(1000);
                }
            });
            adData.getValue().showAd(activity);
        } else {
            scheduleLoad(1000);
        }
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        createAd();
    }

    /**
     * Returns without effect before attachActivity or during the cooldown. presentAd itself runs
     * on the UI thread.
     */
    public void show() {
        if (activity == null) {
            return;
        }

        if (!canShow) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presentAd();
            }
        });
    }
}
