/*
 * Manages one template ad shown in a padded box at the bottom of the attached activity.
 * attachActivity builds the box and SDK object at once but does not load. show sets wantShown and,
 * unless a cooldown is running, reveals an existing ad or loads one. loadAd empties the box and
 * requests an ad, showAd renders the first result, and onAdShow attaches the box to the activity
 * on first use and shows it if still wanted. Dismissal, and hide while a show is wanted, block
 * showing for 30 seconds; afterwards checkAndShow loads again if a show is wanted and the box is
 * hidden and empty.
 */
package com.pribenix.billiards.mi.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TemplateAdHelper {
    private Activity activity = null;
    private MMAdTemplate templateAd;
    private static TemplateAdHelper instance;
    /**
     * False during a 30-second cooldown. While it is false, show records wantShown but does
     * nothing else.
     */
    private boolean canShow = true;
    /**
     * The caller's current wish: set by show and cleared by hide. onAdShow and checkAndShow both
     * consult it.
     */
    private boolean wantShown = false;
    private boolean initialized = false;

    private MutableLiveData<MMTemplateAd> adData = new MutableLiveData<>();
    private MutableLiveData<MMAdError> errorData = new MutableLiveData<>();
    /**
     * Created in initTemplate, but added to the activity only in the first onAdShow that happens
     * while a show is wanted.
     */
    private FrameLayout container;


    public static TemplateAdHelper getInstance() {
        if (instance == null) {
            instance = new TemplateAdHelper();
        }
        return instance;
    }

    private void onTemplateReady() {
    }

    private void initTemplate() {
        Log.i("TemplateAdHelper", "初始化原生横幅广告");

        initialized = true;

        // 初始化一个框框
        container = new FrameLayout(activity);
        // 上下左右
        container.setPadding(120, 240, 120, 0);

        onTemplateReady();

        templateAd = new MMAdTemplate(activity, "YOUR_TEMPLATE_AD_ID");
        // No load happens here; the first load waits for show.
        templateAd.onCreate();
    }

    private void checkAndShow() {
        // Loads only when a show is wanted and the box is hidden and empty, so an ad hidden by
        // hide is kept rather than replaced.
        if (wantShown && container.getVisibility() == View.INVISIBLE && container.getChildCount() == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });
        }
    }


    private void removeAd() {
        Log.i("TemplateAdHelper", "removeAd");
        container.removeAllViews();
        container.setVisibility(View.INVISIBLE);
    }

    /**
     * 拉取原生横幅
     */
    private void loadAd() {
        Log.i("TemplateAdHelper", "fetchAd");
        removeAd();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1920;
        adConfig.imageHeight = 1080;

        adConfig.setTemplateContainer(container);
        templateAd.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // Only the first ad is used. A null or empty list posts error -100 and leaves the
                // box empty, with no retry on this path.
                if (ads != null && !ads.isEmpty()) {
                    Log.i("TemplateAdHelper", "onAdLoaded");
                    adData.setValue(ads.get(0));
                    showAd();
                } else {
                    Log.i("TemplateAdHelper", "onAdLoadFailed:list is null");
                    errorData.setValue(new MMAdError(-100));
                    removeAd();
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {

                Log.i("TemplateAdHelper", "onAdLoadFailed");
                errorData.setValue(error);
                removeAd();
            }
        });
    }

    /**
     * 展示原生横幅(include)
     */
    private void showAd() {
        adData.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
            }

            // 广告展示
            @Override
            public void onAdShow() {
                Log.i("TemplateAdHelper", "onAdShow");
                if (!wantShown) {
                    // When hide ran during loading, removeAd runs only if the box was never
                    // attached; an attached box stays hidden with its ad inside.
                    if (container.getParent() == null) {
                        removeAd();
                    }
                    return;
                }

                // The stored ad is cleared once it is shown, so adData is null until the next
                // load.
                adData.setValue(null);

                // The first wanted show attaches the box, sized from dp to pixels: at density 3.0
                // it is 1095 by 810 pixels, centred at the bottom. Later shows reuse the attached
                // box.
                if (container.getParent() == null) {
                    // 把原生横幅放进来
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    float scale = activity.getResources().getDisplayMetrics().density;
                    params.width = Math.round(365 * scale);
                    params.height = Math.round(270 * scale);
                    params.gravity = Gravity.CENTER | Gravity.BOTTOM;
                    activity.addContentView(container, params);

                }

                container.setVisibility(View.VISIBLE);
            }

            // 广告被点击
            @Override
            public void onAdClicked() {
                Log.i("TemplateAdHelper", "onAdClick");
            }

            // 广告被关闭
            @Override
            public void onAdDismissed() {
                Log.i("TemplateAdHelper", "onAdDismissed");

                removeAd();

                // Dismissal blocks showing for 30 seconds on its own one-shot timer. Its task
                // calls checkAndShow from the timer thread, and checkAndShow posts any load to the
                // UI thread.
                canShow = false;

                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        timer.cancel();
                        canShow = true;
                        checkAndShow();
                    }
                };
                timer.schedule(task, 30000);
            }

            // 广告渲染错误
            @Override
            public void onError(MMAdError error) {
                Log.i("TemplateAdHelper", "onAdRenderError errorCode=" + error.errorCode + ",errorMsg=" + error.errorMessage);
                // A render error empties and hides the box with no retry or cooldown.
                removeAd();
            }

            // 广告渲染失败
            @Override
            public void onAdRenderFailed() {
                Log.i("TemplateAdHelper", "onAdRenderFailed");
                removeAd();
            }
        });
    }

    /**
     * A one-shot delay that re-enables showing on the UI thread and then loads if a show is
     * wanted. It is called from hide.
     */
    public void scheduleCooldown(int ms) {
        canShow = false;
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        canShow = true;
                        if (initialized) {
                            checkAndShow();
                        }
                    }
                });
            }
        };
        timer.schedule(task, ms);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        // 开始第一次拉取
        initTemplate();
    }

    public void show() {
        if (activity == null) {
            return;
        }
        // The wish is recorded even during a cooldown, so the cooldown's checkAndShow can load
        // once it ends.
        wantShown = true;
        if (!canShow) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    // 未初始化
                    Log.i("TemplateAdHelper", "未初始化原生广告");
                } else {
                    // A hidden box that still holds an ad is simply revealed; an empty box
                    // triggers a fresh load.
                    if (container.getChildCount() > 0) {
                        // 有广告
                        Log.i("TemplateAdHelper", "显示原生广告");
                        container.setVisibility(View.VISIBLE);
                    } else {
                        // 拉取
                        Log.i("TemplateAdHelper", "拉取原生广告");
                        loadAd();
                    }
                }
            }
        });
    }

    public void hide() {
        if (activity == null) {
            return;
        }
        // Only a hide that ends a wanted show starts the cooldown, and it does not start while one
        // is already running, when canShow is false.
        if (wantShown) {
            wantShown = false;
            if (canShow && container != null) {
                scheduleCooldown(30000);
            }
        }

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
