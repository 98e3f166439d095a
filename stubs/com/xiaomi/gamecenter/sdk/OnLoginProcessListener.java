/*
 * Stand-in for the Xiaomi game-center SDK (sign-in service, not rebuilt): answer to miLogin.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
