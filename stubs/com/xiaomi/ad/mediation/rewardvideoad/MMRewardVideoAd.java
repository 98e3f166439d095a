/*
 * Stand-in for the Xiaomi ad mediation SDK (ad service, not rebuilt): a loaded reward video, shown
 * as a plain full-screen dialog that can be watched to the end or skipped.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final MMRewardVideoAd ad = this;
        StandInAd.showFullScreen(activity, "Reward video", Color.rgb(26, 35, 126),
                new String[] {"Watch to the end", "Skip"},
                new Runnable[] {() -> {
                    listener.onAdVideoComplete(ad);
                    listener.onAdReward(ad, new MMAdReward());
                    listener.onAdClosed(ad);
                }, () -> {
                    listener.onAdVideoSkipped(ad);
                    listener.onAdClosed(ad);
                }});
        listener.onAdShown(this);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
