/*
 * Stand-in for the Xiaomi game-center SDK (sign-in service, not rebuilt): answer to MiCommplatform.Init.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void onMiSplashEnd();

    void finishInitProcess(List<String> list, int code);
}
