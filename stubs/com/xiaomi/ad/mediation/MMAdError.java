/*
 * Stand-in for the Xiaomi ad mediation SDK (ad service, not rebuilt): a load or render error.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int NO_NETWORK = -300;

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = errorCode == NO_NETWORK ? "no active network" : "ad error " + errorCode;
    }

    @Override
    public String toString() {
        return "MMAdError(" + errorCode + ", " + errorMessage + ")";
    }
}
