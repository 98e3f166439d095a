/*
 * Loads landscape reward videos and reports their state to the game's JavaScript through
 * Cocos2dxJavascriptJavaBridge on the GL thread. init creates MMAdRewardVideo and starts the first
 * load, and a successful load stores the ad, sets _hasVideo and fires
 * AndroidBridge.VideoChangedCallback. showVideo asks hasVideo, which itself starts a reload when
 * nothing is loaded or loading, then either shows the ad with an interaction listener or reports
 * VideoFailCallback at once. A reward fires VideoSuccessCallback and a close without one fires
 * VideoFailCallback, each followed by a reload that resets the flags and notifies the game again.
 * One shared timer is cancelled before each new delayed reload, so only the latest one runs.
 */
package org.cocos2dx.javascript;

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

public class RewardVideoHelper {
    public static final String TAG = "RewardVideoHelper";
    private Activity activity = null;
    private static RewardVideoHelper _instance = null;
    private MMAdRewardVideo mAdRewardVideo;
    /**
     * True while a loaded ad is stored and not yet consumed; every reloadVideo clears it.
     */
    private boolean _hasVideo = false;
    /**
     * True from loadAd or reloadVideo until a load callback arrives; hasVideo uses it so it does
     * not start a reload while one is in flight.
     */
    private boolean _isLoading = false;
    // 广告对象
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    /**
     * Receives an MMAdError built from -100 when a success callback delivers a null ad.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    /**
     * Holds the latest delayed reload so reloadVideo can cancel it before scheduling another;
     * Timer.cancel discards tasks not yet run.
     */
    private Timer timer = null;

    public static RewardVideoHelper getInstance(){
        if (_instance == null){
            _instance = new RewardVideoHelper();
        }
        return _instance;
    }

    private void initView() {
        mAdRewardVideo = new MMAdRewardVideo(activity, Constants.REWARD_VIDEO_LANDSCAPE_POS_ID);

        mAdRewardVideo.onCreate();
        // requestPermission has an empty body, so init goes straight to the first load.
        requestPermission();
        loadAd();
    }


    private void requestPermission()
    {

    }






    private void loadAd() {
        // Marking loading before the request keeps hasVideo from starting a second load. The
        // 1920x1080 sizes request landscape, and the result comes through the shared
        // mRewardVideoAdListener.
        _isLoading = true;
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;

        mmAdConfig.imageWidth = 1920;
        mmAdConfig.imageHeight = 1080;
        mmAdConfig.viewWidth = 1920;
        mmAdConfig.viewHeight = 1080;
        mmAdConfig.setRewardVideoActivity(activity);
        mAdRewardVideo.load(mmAdConfig, mRewardVideoAdListener);
    }

    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            Log.e(TAG,"onRewardVideoAdLoadError errorCode = "+mmAdError.errorCode+ ", errorMsg = " + mmAdError.errorMessage);
            // An error clears only _isLoading and leaves _hasVideo false, so the next hasVideo
            // call schedules a reload 1 s later.
            _isLoading = false;
        }

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            // 广告加载成功
            Log.i(TAG,"onRewardVideoAdLoaded");
            _isLoading = false;
            // A null ad records the placeholder error and leaves both flags false, so recovery
            // again comes from hasVideo.
            if (mmRewardVideoAd == null) {
                mAdError.setValue( new MMAdError(-100));
            }else {
                mAd.setValue(mmRewardVideoAd);
                _hasVideo = true;
                // The script is evaluated on the GL thread; its expression calls the callback only
                // when AndroidBridge is truthy.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG,"VideoChangedCallback()");
                        Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge && AndroidBridge.VideoChangedCallback()");
                    }
                });
            }
        }


    };


    public void init(Activity act) {
        activity = act;
        initView();
    }

    private void _showVideo() {
        // Called only after hasVideo reported an ad; the listener setup and the show both run on
        // the UI thread.
        if (mAd != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                     mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        private boolean rewarded = false;

                        @Override
                        public void onAdShown(MMRewardVideoAd ad) {
                            Log.i(TAG,"onAdShown");
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd ad) {

                            Log.i(TAG,"onAdClicked");
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd ad) {
                            Log.i(TAG,"onAdClosed");
                            // A close reloads in 500 ms and reports VideoFailCallback, unless
                            // onAdReward has already reported success for this view.
                            reloadVideo(500);
                            if (rewarded) {
                                return;
                            }
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG,"VideoFailCallback");
                                    Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge && AndroidBridge.VideoFailCallback && AndroidBridge.VideoFailCallback()");
                                }
                            });
                        }

                        @Override
                        public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                            // A playback error reloads in 500 ms, which clears _hasVideo, and
                            // reports failure.
                            Log.e(TAG,"onAdError errCode="+error.errorCode+", errMsg="+error.errorMessage);
                            reloadVideo(500);
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG,"VideoFailCallback");
                                    Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge && AndroidBridge.VideoFailCallback && AndroidBridge.VideoFailCallback()");
                                }
                            });
                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd ad) {
                            Log.i(TAG,"onAdVideoComplete");
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd ad) {
                            Log.i(TAG,"onAdVideoSkipped");
                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                            Log.i(TAG,"onAdReward");
                            rewarded = true;
                            // Success is reported and the reload scheduled from the GL thread;
                            // reloadVideo then posts VideoChangedCallback back to that same
                            // thread.
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG,"VideoSuccessCallback");
                                    Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge && AndroidBridge.VideoSuccessCallback()");
                                    reloadVideo(500);
                                }
                            });
                        }
                    });
                    mAd.getValue().showAd(activity);
                }
            });
        } else {
            Log.e(TAG, "请先加载广告");
        }
    }

    /**
     * Resets both flags, tells the script the video state changed, cancels any pending delayed
     * load, then loads after ms milliseconds or at once. For example, hasVideo's 1000 gives a single
     * load one second later, even if an earlier 500 ms reload was still queued. Synchronized, as the
     * GL and UI threads both call it.
     */
    private synchronized void reloadVideo(int ms) {
        _hasVideo = false;
        _isLoading = true;
        Log.i(TAG,"reloadVideo");

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"VideoChangedCallback");
                Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge && AndroidBridge.VideoChangedCallback()");
            }
        });
        if(timer!=null){
            //取消其他的timer
            timer.cancel();
            timer = null;
        }



        if(ms>0){
            //延迟
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    loadAd();
                }
            };
            timer = new Timer();
            timer.schedule(timerTask,ms);
        }else{
            loadAd();
        }

    }

    public boolean hasVideo() {
        // `&!` is a non-short-circuit AND of the two negations, so a reload starts only when no ad
        // is stored and none is loading. In that case the method returns false, because
        // reloadVideo has just cleared _hasVideo.
        if(!_hasVideo &! _isLoading){
            Log.i(TAG,"hasVideo");
            //一秒后重新加载
            reloadVideo(1000);
        }
        return _hasVideo;
    }




    /**
     * Returns silently before init. Otherwise it either shows the ad or reports VideoFailCallback
     * at once, never waiting for any reload hasVideo may have started.
     */
    public void showVideo() {
        if(activity==null){
            return;
        }
        if(hasVideo()){
            _showVideo();
        }else {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG,"VideoFailCallback");
                    Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge && AndroidBridge.VideoFailCallback && AndroidBridge.VideoFailCallback()");
                }
            });
        }
    }
}
