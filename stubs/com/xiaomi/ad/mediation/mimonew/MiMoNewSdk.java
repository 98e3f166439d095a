/*
 * Stand-in for the Xiaomi ad mediation SDK (ad service, not rebuilt): its init answers success, or
 * a failure when the device has no active network.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (StandInAd.online(context)) {
            listener.onSuccess();
        } else {
            listener.onFailed(MMAdError.NO_NETWORK);
        }
    }
}
