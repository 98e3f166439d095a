/*
 * Manages one banner ad anchored to the bottom of the screen. init builds a scaled container and
 * the MMAdBanner, then puts off the first load for 30 s through delayLoad. Each load hides the
 * container and requests an ad rendered into it. A successful load calls show at once, but the
 * container becomes visible only when the ad reports it was shown and isShowBanner is set.
 * showBanner and hideBanner flip that flag on the UI thread, and a dismissed ad queues another
 * delayed load.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerHelper {


    private Activity activity = null;




    private static BannerHelper _instance = null;




    //显示banner标志位
    // 只有显示banner标志位为真，banner广告异步加载成功，就立即显示广告
    private boolean isShowBanner  = false;

    //是否允许发起延迟加载 防止重复加载
    private  boolean isLoad = true;




    /**
     * Schedules loadBanner 30,000 ms later on the UI thread through a new Timer, which ends after
     * that one task. isLoad is cleared here and set again just before that load. So a second call
     * inside the window, such as showBanner 10 s after init, does nothing instead of queuing
     * another load.
     */
    private void delayLoad() {
        Log.i("============","============延迟加载banner广告==========");
        if(isLoad) {


            isLoad = false;

            //延迟30s重新加载广告
            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    isLoad = true;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadBanner();
                        }
                    });

                }
            };
            timer.schedule(timerTask,1000* 30);
        }
    }

    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    /**
     * Attached to the content view once and reused for every load; showBanner uses its child count
     * to tell whether an ad is already present.
     */
    private FrameLayout adContainer;

    public static BannerHelper getInstance(){
        if (_instance == null){
            _instance = new BannerHelper();
        }
        return _instance;
    }



    private void initView()
    {

        Log.i("=======","=======初始化横幅广告========");
        adContainer = new FrameLayout(activity);
        // Shrinks the banner to 70% in both directions around the view's centre.
        adContainer.setScaleX(0.7f);
        adContainer.setScaleY(0.7f);
        mAdBanner= new MMAdBanner(activity, Constants.BANNER_POS_ID);
        mAdBanner.onCreate();
        // A new FrameLayout has no parent, so this branch always runs and attaches the container
        // full width at the bottom centre.
        if(adContainer.getParent()==null){
            Log.i("============","===banner===adContainer没有父容器创建父容器===========");
            FrameLayout.LayoutParams wrapLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            wrapLp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            activity.addContentView(adContainer, wrapLp);
            wrapLp.bottomMargin = -20;
        }

        delayLoad();
    }


    private void loadBanner(){
        Log.i("==========","===加载banner====");
        // Hiding first keeps the old banner out of sight while a new one loads; only onAdShow with
        // isShowBanner set makes it visible again.
        removeAd();


        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;

        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 320;
        mmAdConfig.viewWidth = 600;
        mmAdConfig.viewHeight = 90;
        mmAdConfig.setBannerContainer(adContainer);
        mmAdConfig.setBannerActivity(activity);
        mAdBanner.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log.e("==================","====banner==加载失败====："+mmAdError.toString());
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first ad of the list is used; a null or empty list leaves mBannerAd
                // unchanged and shows nothing.
                if (list != null && list.size() > 0) {
                    Log.e("==================","====banner加载成功====");
                    mBannerAd = list.get(0);
                    showBannerAd();
                }
            }
        });

    }


    private void removeAd()
    {
        if(adContainer!=null){
            adContainer.setVisibility(View.INVISIBLE);
        }

    }



    private void showBannerAd() {
        Log.i("==================","=======展示banner=====mBannerAd===="+mBannerAd);
        // show runs after every successful load whatever isShowBanner holds. The flag is read only
        // in onAdShow, so a banner that should stay hidden is rendered but remains invisible.
        if (mBannerAd != null) {
            // 渲染并展示广告
            mBannerAd.show(new MMBannerAd.AdBannerActionListener(){
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdDismissed() {
                    Log.i("==================","=======banner被关闭=========");
                    // A dismissed banner is hidden and a new load is queued 30 s out, unless one
                    // is already pending.
                    removeAd();
                    delayLoad();
                }

                @Override
                public void onAdRenderFail(int code, String message) {
                    Log.i("==================","=======banner错误======code==="+code+"===msg==="+message);
                }

                @Override
                public void onAdShow() {
                    Log.i("==================","====banner===onAdShow=====");
                    if(isShowBanner){
                        adContainer.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    public void hideBanner() {
        // Clearing the flag before the posted hide means an onAdShow arriving afterwards leaves
        // the container hidden.
        isShowBanner = false;
        if(adContainer!=null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("==========","======隐藏banner====");
                    adContainer.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    public void init(Activity act) {
        activity = act;
        initView();

    }


    public void showBanner() {
        Log.i("==========","======显示banner====");
        isShowBanner = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Children in the container mean a banner was rendered earlier, so it is shown at
                // once; otherwise a delayed load is requested.
                if(adContainer.getChildCount()>0){
                    //如果有广告则直接显示
                    Log.i("==========","===直接显示banner====");
                    adContainer.setVisibility(View.VISIBLE);
                }else{
                    //没有广告则重新加载
                  delayLoad();
                }

            }
        });
    }



}
