/*
 * Stand-in for the Xiaomi ad mediation SDK (ad service, not rebuilt): a loaded banner, rendered as
 * a plain view with a close control.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandInAd;

public class MMBannerAd {
    private final ViewGroup container;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(final AdBannerActionListener listener) {
        StandInAd.render(container, "Banner ad", Color.rgb(255, 193, 7), listener::onAdClicked,
                listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
