/*
 * Keeps one bottom-centred template ad for the activity, loaded through the ad SDK into a single
 * scaled FrameLayout that is added to the activity's content view the first time an ad is shown.
 * init must run first: it stores the activity, builds the container and starts the first load.
 * showTemplate and hideTemplate then switch visibility on the UI thread. A show counter kept in
 * SharedPreferences makes every fourth showTemplate call fetch a fresh ad instead of reusing the
 * one already rendered. isShowNative records whether the game currently wants the ad visible, and
 * a dismissed ad triggers a reload 30 seconds later.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

public class TemplateHelper {
    /**
     * Created on the first getInstance call; all state below is shared by every caller.
     */
    private static TemplateHelper _instance;
    private Activity activity = null;
    /**
     * Holds the most recently loaded ad until it is shown; onAdShow clears it, so a second
     * showNativeAd call for the same ad does nothing.
     */
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private MMAdTemplate mTemplateAd;
    private FrameLayout adContainer;

    /**
     * Set by showTemplate and cleared by hideTemplate or dismissal; an ad that finishes rendering
     * while this is false is attached but left invisible.
     */
    private boolean isShowNative = false;

    public static TemplateHelper getInstance() {
        if (_instance == null){
            _instance = new TemplateHelper();
        }
        return _instance;
    }
    /**
     * 是否需要启动原生刷新
     * */
    private boolean checkIsUpNative() {
        // The counter is incremented before this check, so calls 4, 8, 12 and so on return true;
        // for example, a stored value of 7 becomes 8, and 8 % 4 == 0 forces a reload.
        return getShowNativeValue() % 4 == 0;
    }

    private void delayLoad() {
        Log.i("============","============延迟加载原生广告==========");
        // Fires once after 30 seconds on the Timer's own thread, which then ends, and loadNativeAd
        // starts a new request on the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadNativeAd();
                    }
                });
            }
        }, 30000); // 30000毫秒
    }
    /**
     * 获取显示原生的次数
     * */
    private int getShowNativeValue() {
        // Reads through the activity, so init must have run; a missing key counts as zero shows.
        SharedPreferences preferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        return preferences.getInt("NativeValue", 0);

    }
    public void init(Activity act) {
        activity = act;
        initView();
    }

    private void initView() {
        Log.i("==================","=======初始化原生=========");
        // One container is reused for every ad; the SDK renders into it through
        // setTemplateContainer.
        adContainer = new FrameLayout(activity);
        //设置缩放的大小
        adContainer.setScaleX(0.85f);
        adContainer.setScaleY(0.85f);
        mTemplateAd = new MMAdTemplate(activity, Constants.TEMPLATE_POS_ID);// 创建广告实例
        mTemplateAd.onCreate();
        loadNativeAd();
    }

    private void loadNativeAd() {
        // Hides the previous creative while the new one loads.
        removeAd();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.setTemplateContainer(adContainer);
        mTemplateAd.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                Log.i("============","=====原生广告加载失败======"+error.toString());
                // Errors are only recorded in the LiveData; no retry is scheduled from here.
                mAdError.setValue(error);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    Log.i("============","=====原生广告加载成功======");
                    // Only the first ad of the batch is kept, and it is shown immediately.
                    mAd.setValue(ads.get(0));
                    showNativeAd();
                } else {
                    mAdError.setValue(new MMAdError(-100));
                }
            }
        });
    }

    private void removeAd() {
        if (adContainer != null) {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void showNativeAd() {
        if (mAd.getValue() != null) {
            mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.i("============","======原生广告加载完成===========");
                    mAd.setValue(null);
                    // The container is added to the content view on the first show only; later
                    // shows reuse the same parent.
                    if(adContainer.getParent() == null) {
                        Log.i("============","===原生===adContainer没有父容器创建父容器===========");
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT
                        );
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        layoutParams.bottomMargin = -50;
                        activity.addContentView(adContainer, layoutParams);
                    }
                    // Made visible only if the game still wants the ad; otherwise it stays
                    // attached but hidden until showTemplate.
                    if(isShowNative) {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdDismissed() {
                    // Closing the ad clears the show request, hides the container and schedules a
                    // fresh load after 30 seconds.
                    isShowNative = false;
                    Log.i("============","===========关闭原生========");
                    removeAd();

                    delayLoad();

                }

                @Override
                public void onError(MMAdError mmAdError) {
                    Log.i("============","=====原生显示失败==="+mmAdError.toString());
                }

                @Override
                public void onAdRenderFailed() {
                    Log.i("============","=====显示原生广告加载中失败======");
                }

                @Override
                public void onAdLoaded() {
                    Log.i("============","=====显示原生广告加载中======");
                }
            });
        }
    }

    /**
     * 增加显示原生的次数
     * */
    private void upShowNativeValue() {
        // Read, increment, write; commit writes before returning, so the checkIsUpNative read that
        // follows sees the new value.
        int values = getShowNativeValue() + 1;
        SharedPreferences preferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        preferences.edit().putInt("NativeValue", values).commit();
        Log.i("==========","===更新原生刷新次数==values=="+ values);
    }

    public void showTemplate(){
        // The flag and counter are updated on the calling thread, before the UI work is posted.
        isShowNative = true;
        upShowNativeValue();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(checkIsUpNative()) {
                    Log.i("==========","===到了4次开始刷新原生数据====");
                    loadNativeAd();
                } else {
                    // A non-empty container means an earlier ad was rendered and can be shown
                    // again; an empty one means nothing has loaded yet, so a load is started.
                    if(adContainer.getChildCount() > 0) {
                        adContainer.setVisibility(View.VISIBLE);
                        Log.i("==========","===没到4的倍数不刷新原生数据===有缓存直接显示=");
                    } else {
                        Log.i("==========","===没到4的倍数不刷新原生数据===没缓存开始加载=");
                        loadNativeAd();
                    }
                }
            }
        });
    }
    public void hideTemplate(){
        isShowNative = false;
        // The null check covers hideTemplate being called before init.
        if (adContainer != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adContainer.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
