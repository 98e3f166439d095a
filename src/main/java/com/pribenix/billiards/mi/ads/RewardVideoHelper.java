/*
 * Loads rewarded videos for the attached activity and reports results to the game's JavaScript
 * through the Cocos2d-x bridge on the GL thread. The ready flag tracks whether a usable ad is
 * held, and loading tracks whether a request is pending or in flight. hasVideo starts a reload
 * when neither is set, and playVideo either shows the stored ad or reports failure. After a
 * viewing the ad is replaced: a close, a playback error and a reward each call
 * scheduleReload(500). scheduleReload marks the ad unusable, signals VideoChangedCallback and
 * keeps at most one pending timer. The script learns of success through VideoSuccessCallback and
 * of failure through VideoFailCallback.
 */
package com.pribenix.billiards.mi.ads;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 实时获取激励视频功能封装
 */
public class RewardVideoHelper {
    private MMAdRewardVideo rewardVideo;
    /**
     * True only between a non-null load result and the next scheduleReload call; hasVideo returns
     * it.
     */
    private boolean ready = false;
    /**
     * Set when a reload is scheduled or a load is sent, and cleared by either load callback. It
     * keeps hasVideo from starting another reload while one is pending.
     */
    private boolean loading = false;
    /**
     * The single pending reload timer; each scheduleReload call cancels and replaces it.
     */
    private Timer reloadTimer = null;
    private Activity activity = null;

    private static RewardVideoHelper instance = null;

    public static RewardVideoHelper getInstance() {
        if (instance == null) {
            instance = new RewardVideoHelper();
        }
        return instance;
    }

    /**
     * Latest loaded ad, shown by showReward. It is not cleared when ready turns false.
     */
    private MutableLiveData<MMRewardVideoAd> adData = new MutableLiveData<>();
    private MutableLiveData<MMAdError> errorData = new MutableLiveData<>();

    /**
     * Marks the cached ad unusable, tells the script side that video availability changed, and
     * replaces any pending reload timer so only one is ever waiting; synchronized, as the GL and UI
     * threads both call it.
     */
    private synchronized void scheduleReload(int ms) {
        ready = false;
        loading = true;
        Log.i("RewardVideoHelper", "reloadVideo");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("RewardVideoHelper", "VideoChangedCallback");
                Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge && AndroidBridge.VideoChangedCallback()");
            }
        });
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer = null;
        }
        if (ms > 0) {
            TimerTask task = new TimerTask() {
                public void run() {
                    loadAd();
                }
            };
            reloadTimer = new Timer();
            reloadTimer.schedule(task, ms);
        } else {
            loadAd();
        }
    }

    private void onAdCreated() {
    }

    /**
     * The SDK object is built against the activity and loads at once, without the change signal
     * that scheduleReload sends.
     */
    private void createAd() {
        rewardVideo = new MMAdRewardVideo(activity, "YOUR_REWARD_VIDEO_AD_ID");
        rewardVideo.onCreate();

        onAdCreated();
        loadAd();
    }

    private void loadAd() {
        // Also set here, so that loads from createAd and from timer tasks keep hasVideo from
        // reloading.
        loading = true;
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageHeight = 1080;
        config.imageWidth = 1920;
        config.viewWidth = 1920;
        config.viewHeight = 1080;
        config.setRewardVideoActivity(activity);

        rewardVideo.load(config, rewardListener);
    }

    private MMAdRewardVideo.RewardVideoAdListener rewardListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            Log.i("RewardVideoHelper", "onRewardVideoAdLoaded");
            // loading is cleared before ready is set. A null ad leaves ready false, so the next
            // hasVideo call schedules a retry one second later.
            loading = false;
            if (mmRewardVideoAd != null) {
                adData.setValue(mmRewardVideoAd);
                ready = true;
                // 设置新资源可用
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("RewardVideoHelper", "VideoChangedCallback()");
                        Cocos2dxJavascriptJavaBridge.evalString(
                                "AndroidBridge && AndroidBridge.VideoChangedCallback()"
                        );
                    }
                });
            } else {
                errorData.setValue(new MMAdError(-100));
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            Log.e("RewardVideoHelper", "onRewardVideoAdLoadError errorCode = " + mmAdError.errorCode
                    + ", errorMsg = " + mmAdError.errorMessage);
            // A failed load leaves both ready and loading false. Nothing retries until the next
            // hasVideo call, which schedules a reload one second later.
            loading = false;
        }
    };

    /**
     * Attaches a fresh interaction listener to the stored ad and shows it on the UI thread. Each
     * listener has its own rewarded flag, so one close decides failure for one viewing only.
     */
    private void showReward() {
        if (adData != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 设置交互回调
                    adData.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        // Set in onAdReward and read in onAdClosed, so a rewarded viewing is not
                        // also reported as a failure.
                        private boolean rewarded = false;

                        @Override
                        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                            // 激励视频广告已展示
                            Log.i("RewardVideoHelper", "onAdShown");
                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                            // 激励视频广告已播放完成
                            Log.i("RewardVideoHelper", "onAdVideoComplete");
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                            // 激励视频广告被跳过
                            Log.i("RewardVideoHelper", "onAdVideoSkipped");
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                            // 激励视频广告被点击
                            Log.i("RewardVideoHelper", "onAdClicked");
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                            // 激励视频广告被关闭
                            Log.i("RewardVideoHelper", "onAdClosed");
                            // Closing reloads in 500 ms and is then reported as a failure, unless
                            // a reward was granted and reported in onAdReward.
                            scheduleReload(500);
                            if (rewarded) {
                                return;
                            }
                            // 未获得奖励的关闭算失败
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("RewardVideoHelper", "VideoFailCallback");
                                    Cocos2dxJavascriptJavaBridge.evalString(
                                            "AndroidBridge && AndroidBridge.VideoFailCallback && AndroidBridge.VideoFailCallback()"
                                    );
                                }
                            });
                        }

                        @Override
                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                            // A playback error reloads in 500 ms, so the failed ad is not shown
                            // again, and reports failure.
                            Log.e("RewardVideoHelper", "onAdError errCode=" + mmAdError.errorCode + ", errMsg=" + mmAdError.errorMessage);
                            scheduleReload(500);
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("RewardVideoHelper", "VideoFailCallback");
                                    Cocos2dxJavascriptJavaBridge.evalString(
                                            "AndroidBridge && AndroidBridge.VideoFailCallback && AndroidBridge.VideoFailCallback()"
                                    );
                                }
                            });
                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                            Log.i("RewardVideoHelper", "onAdReward");
                            // Set before the success callback is queued, so a later onAdClosed on
                            // this same listener sees it.
                            rewarded = true;
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("RewardVideoHelper", "VideoSuccessCallback");
                                    Cocos2dxJavascriptJavaBridge.evalString(
                                            "AndroidBridge && AndroidBridge.VideoSuccessCallback()"
                                    );
                                    // This reload runs on the GL thread after success is reported.
                                    // If onAdClosed follows within 500 ms, its own scheduleReload
                                    // cancels this pending timer and restarts the wait.
                                    scheduleReload(500);
                                }
                            });
                        }
                    });
                    adData.getValue().showAd(activity);
                }
            });
        } else {
            Log.e("RewardVideoHelper", "请先加载广告");
        }
    }

    /**
     * Starts the first load immediately rather than after a delay.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        //第一次请求
        createAd();
    }

    /**
     * Has a side effect: when no ad is ready and no request is pending, it schedules a reload one
     * second later but still returns false for this call.
     */
    public boolean hasVideo() {
        // 防无加载状态
        if (!ready) {
            if (!loading) {
                Log.i("RewardVideoHelper", "hasVideo");
                scheduleReload(1000);
            }
        }
        return ready;
    }

    public void playVideo() {
        if (activity == null) {
            return;
        }

        // When no video is ready, the script is told of failure at once; hasVideo has already
        // queued a reload if none was pending.
        if (hasVideo()) {
            showReward();
        } else {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // 返回失败
                    Log.i("RewardVideoHelper", "VideoFailCallback");
                    Cocos2dxJavascriptJavaBridge.evalString(
                            "AndroidBridge && AndroidBridge.VideoFailCallback && AndroidBridge.VideoFailCallback()"
                    );
                }
            });
        }
    }
}
