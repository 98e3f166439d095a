/*
 * Stand-in for the Xiaomi ad mediation SDK (ad service, not rebuilt): answer to MiMoNewSdk.init.
 */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
