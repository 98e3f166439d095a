/*
 * Loads and shows one full-screen interstitial ad. init creates MMAdFullScreenInterstitial against
 * the application and fetches at once, and a single shared listener stores each loaded ad in mAd
 * and sets _hasVideo. showVideoInter, when isCanShow allows, posts _showAd to the UI thread, which
 * attaches an interaction listener to the stored ad and shows it, or schedules a refetch if none
 * is ready. Closing an ad blocks further shows for 30 s through delayLoad, after which another
 * fetch is queued. Render failures and null loads retry after 1 s, and every delay runs on its own
 * java.util.Timer thread.
 */
package org.cocos2dx.javascript;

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
    public static final String TAG = "InterstitialVideoHelper";
    private Activity activity = null;
    private static InterstitialVideoHelper _instance = null;
    private MMAdFullScreenInterstitial mInterstitialAd;
    /**
     * Gate for showVideoInter: false from an ad being closed until the 30 s delay elapses, so
     * requests in that window are ignored.
     */
    private boolean isCanShow = true;

    /**
     * Set by every load-success callback and cleared by a load error or any reload request;
     * _showAd reads it through hasVideo.
     */
    private boolean _hasVideo = false;

    // 全屏插屏 广告对象
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    /**
     * Receives an MMAdError built from -100 when a success callback delivers a null ad.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    public static InterstitialVideoHelper getInstance(){
        if (_instance == null){
            _instance = new InterstitialVideoHelper();
        }
        return _instance;
    }


    /**
     * Blocks shows at once, then after ms milliseconds reopens them and asks for a reload 500 ms
     * later. With ms = 30000 from onAdClosed, the next fetch starts about 30.5 s after closing.
     */
    private void delayLoad(int ms) {
        isCanShow = false;
        //延迟ms毫秒后重新加载广告
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                isCanShow = true;
                reloadInterstitialVideo(500);

            }
        };
        timer.schedule(timerTask,ms);
    }

    private void initView() {
        // The loader is bound to the application; the activity is supplied separately with each
        // load in fetchAd.
        mInterstitialAd = new MMAdFullScreenInterstitial(activity.getApplication(), Constants.INTERSTITIAL_FULL_SCREEN_POS_ID);
        mInterstitialAd.onCreate();

        fetchAd();

    }

    /**
     * Requests a 1080x1920 portrait ad; the result arrives through
     * mFullScreenInterstitialAdListener, which every load shares.
     */
    private void fetchAd() {
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;

        mmAdConfig.imageWidth = 1080;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.setInsertActivity(activity);
        mInterstitialAd.load(mmAdConfig, mFullScreenInterstitialAdListener);
    }

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            Log.w(TAG, "onFullScreenInterstitialAdLoadError: " + mmAdError.toString());
            // A load error only clears the flag; the next fetch comes from _showAd finding no ad,
            // or from a later close or render failure.
            _hasVideo = false;
        }

        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            Log.i(TAG, "onFullScreenInterstitialAdLoaded: " + mmFullScreenInterstitialAd);
            // 广告加载成功
            _hasVideo = true;
            // A null ad becomes the placeholder error plus a fetch 1 s later, and that reload
            // clears _hasVideo again, so the true set above does not last.
            if (mmFullScreenInterstitialAd == null) {
                mAdError.setValue( new MMAdError(-100));
                reloadInterstitialVideo(1000);
            }else {
                // setValue is a main-thread LiveData call, so this callback has to arrive on the
                // main thread.
                mAd.setValue(mmFullScreenInterstitialAd);
            }
        }
    };

    public void init(Activity act) {
        activity = act;
        initView();
    }

    /**
     * Runs on the UI thread via showVideoInter. With no ready ad it schedules a fetch 1 s out
     * instead of showing, so the request is dropped, not deferred.
     */
    private void _showAd()
    {
        if (mInterstitialAd != null) {
            if(hasVideo()){
                // A fresh interaction listener is attached to the stored ad before each show.
                mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        Log.i(TAG,"onAdClicked");

                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        Log.i(TAG,"onAdClosed");
                        // Starts the 30 s cool-down; isCanShow stays false until it elapses.
                        delayLoad(30000);
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd,int s,String ss) {
                        Log.e(TAG,"onAdRenderFail");
                        // A render failure retries after 1 s without the cool-down, leaving
                        // isCanShow as it was.
                        reloadInterstitialVideo(1000);
                    }

                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        Log.i(TAG,"onAdShown");
                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        Log.i(TAG,"onAdVideoComplete");
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        Log.i(TAG,"onAdVideoSkipped");
                    }
                });

                // The ad remains in mAd after showing, and _hasVideo stays true until a later
                // reload clears it.
                mAd.getValue().showAd(activity);
            }else {
               //广告没准备好重新加载
                reloadInterstitialVideo(1000);
            }

        } else {
            Log.i(TAG, "请先加载广告");
        }
    }


    /**
     * Returns silently before init and while the close cool-down is active; otherwise the show is
     * posted to the UI thread.
     */
    public void showVideoInter() {
        if(activity==null){
            return;
        }
        if(isCanShow){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _showAd();
                }
            });
        }
    }

    /**
     * Clears _hasVideo, then fetches at once when ms <= 0, or after ms milliseconds on a new Timer;
     * for example, 1000 gives one fetch a second later.
     */
    private void reloadInterstitialVideo(int ms) {
        _hasVideo = false;
        if(ms>0){
            //延迟
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    fetchAd();
                }
            };
            Timer timer = new Timer();
            timer.schedule(timerTask,ms);
        }else{
            fetchAd();
        }
    }



    private boolean hasVideo() {
        return _hasVideo;
    }



}
