/*
 * Manages a single bottom banner ad for one activity. attachActivity starts a 30-second timer; its
 * first expiry builds the container and banner object, and later expiries check whether a new ad
 * should be loaded. show and hide set the wanted state, loadAd empties the container and requests
 * an ad, showAd renders the first result, and onAdShow makes the container visible only if a show
 * is still wanted. Dismissal, render failure and load failure empty the container and restart the
 * 30-second delay, during which show only records the wish.
 */
package com.pribenix.billiards.mi.ads;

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

/**
 * Singleton wrapper for one bottom banner; shouldShow records the caller's wish, and canLoad gates
 * loading during the delay after attach, a dismissal or a failure.
 */
public class BannerAdHelper {
    /**
     * Set by attachActivity. While it is null, show and hide return at once, and the container and
     * SDK object are both built against it.
     */
    private Activity activity = null;
    private static BannerAdHelper instance;
    /**
     * False from each scheduleRetry call until that call's timer fires on the UI thread. While it
     * is false, show sets shouldShow but does not load.
     */
    private boolean canLoad = true;
    // 是否想要显示?(用于隐藏广告以后禁用重载)
    private boolean shouldShow = false;

    // 是否初始化
    private boolean initialized = false;

    /**
     * Created once in initBanner and added to the activity's content. It holds the banner view, so
     * a child count of zero means no ad is loaded.
     */
    private FrameLayout container;
    private MMAdBanner adBanner;
    private MMBannerAd bannerAd;

    /**
     * Lazily creates the shared instance on the first call and returns the same one afterwards.
     */
    public static BannerAdHelper getInstance() {
        if (instance == null) {
            instance = new BannerAdHelper();
        }
        return instance;
    }

    private void onBannerReady() {
    }

    /**
     * 创建横幅对象
     */
    private void initBanner() {
        Log.i("BannerHelper", "初始化横幅广告");
        // Set first so that later timer expiries go to checkAndShow instead of building a second
        // container.
        initialized = true;

        // 初始化一个框框
        container = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The box size is given in dp and converted to pixels. At density 2.0 the box is 1300 by
        // 150 pixels, centred at the bottom.
        float scale = activity.getResources().getDisplayMetrics().density;
        params.width = Math.round(650 * scale);
        params.height = Math.round(75 * scale);
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        // 把框框放进来
        activity.addContentView(container, params);

        adBanner = new MMAdBanner(activity, "YOUR_BANNER_AD_ID");
        adBanner.onCreate();

        // If show was called during the startup delay, shouldShow is already true and the first
        // load happens here. Otherwise the empty box stays hidden.
        if (shouldShow) {
            loadAd();
        } else {
            // 不立即显示
            container.setVisibility(View.INVISIBLE);
        }

        onBannerReady();
    }

    private void checkAndShow() {
        Log.i("BannerHelper", "checkAdShow");
        // Loads only when a show is wanted and the box is both hidden and empty, so a banner that
        // was only hidden by hide is kept rather than replaced.
        if (shouldShow && container.getVisibility() == View.INVISIBLE && container.getChildCount() == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });
        }
    }


    /**
     * Emptying the box and hiding it together restore the empty, invisible state that checkAndShow
     * and show test for.
     */
    private void removeAd() {
        Log.i("BannerHelper", "removeAd");
        container.removeAllViews();
        container.setVisibility(View.INVISIBLE);
    }

    /**
     * 拉取横幅广告
     */
    private void loadAd() {
        Log.i("BannerHelper", "fetchAd");
        // Each request starts from an empty, hidden box; the box becomes visible only in onAdShow.
        removeAd();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // These are the image and view sizes passed to the SDK, separate from the 650 by 75 dp box
        // set in initBanner.
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(container);
        adConfig.setBannerActivity(activity);
        // 拉广告
        adBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.e("BannerHelper", "加载失败：" + error.errorMessage);
                // A failed load leaves the box empty and hidden; as after a dismissal, checkAndShow
                // loads again after the delay if a show is still wanted.
                removeAd();
                scheduleRetry(30000);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // A null or empty list leaves the box empty and hidden, and no retry is scheduled
                // on this path.
                if (ads != null && ads.size() > 0) {
                    // Only the first ad in the list is kept and shown.
                    bannerAd = ads.get(0);
                    showAd();
                }
            }
        });
    }

    /**
     * 展示横幅
     */
    private void showAd() {
        Log.i("BannerHelper", "showAd");
        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            // 广告展示
            @Override
            public void onAdShow() {
                Log.i("BannerHelper", "onAdShow");
                // When hide ran while the ad was loading, the box stays invisible. Because
                // initBanner attached the box, removeAd runs here only if the box has since been
                // detached.
                if (!shouldShow) {
                    if (container.getParent() == null) {
                        removeAd();
                    }
                    return;
                }
                container.setVisibility(View.VISIBLE);
            }

            // 广告被点击
            @Override
            public void onAdClicked() {
                Log.i("BannerHelper", "onAdClick");
            }

            // 广告被关闭
            @Override
            public void onAdDismissed() {
                Log.i("BannerHelper", "onAdDismiss");
                // A dismissal empties the box and blocks loading for 30 seconds. When the delay
                // ends, checkAndShow loads a new ad only if a show is still wanted.
                removeAd();
                scheduleRetry(30000);
            }

            // 广告渲染失败
            @Override
            public void onAdRenderFail(int i, String s) {
                Log.i("BannerHelper", "onRenderFail");
                removeAd();
                scheduleRetry(30000);
            }
        });
    }

    /**
     * Blocks loading for ms milliseconds. On the UI thread it then re-enables loading and either
     * builds the banner (the first expiry, after attachActivity) or checks whether to load.
     */
    public void scheduleRetry(int ms) {
        canLoad = false;
        // Each call creates a new Timer, whose thread ends once its task has run; earlier timers
        // are not cancelled.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        canLoad = true;
                        if (initialized) {
                            checkAndShow();
                        } else {
                            initBanner();
                        }
                    }
                });
            }
        };
        timer.schedule(task, ms);
    }

    /**
     * 初始化
     */
    public void attachActivity(Activity activity) {
        // The banner is not built here; it is built when the first 30-second delay ends, so a show
        // before then only sets shouldShow.
        this.activity = activity;
        // 延迟后开始第一次拉取
        scheduleRetry(30000);
    }

    public void show() {
        if (activity == null) {
            return;
        }
        // A repeated show while a show is already wanted does nothing, not even a reload.
        if (shouldShow) {
            return;
        }
        // 我想显示
        shouldShow = true;
        // 检查广告是不是能显示
        if (!canLoad) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    // 未初始化
                    Log.i("BannerHelper", "未初始化横幅");
                } else {
                    // A hidden banner that still holds its view is simply made visible again; an
                    // empty box triggers a fresh load.
                    if (container.getChildCount() > 0) {
                        // 有广告
                        container.setVisibility(View.VISIBLE);
                    } else {
                        // 拉取
                        loadAd();
                    }
                }
            }
        });
    }

    /**
     * Only clears the wish and hides the box. The loaded view stays as a child, so a later show
     * can reveal it without loading.
     */
    public void hide() {
        if (activity == null) {
            return;
        }
        if (shouldShow) {
            shouldShow = false;
        }
        // The container is null until the first delay after attachActivity has ended.
        if (container != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
