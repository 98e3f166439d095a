/*
 * Stand-in for the Xiaomi game-center SDK (sign-in service, not rebuilt): answer to miAppExit.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
