package org.cocos2dx.javascript;

/**
 * Ad position ids of the older helpers in this package; placeholders, like the literal ids the
 * helpers in com.pribenix.billiards.mi.ads use.
 */
public class Constants {
    public static final String BANNER_POS_ID = "YOUR_BANNER_AD_ID";
    public static final String INTERSTITIAL_FULL_SCREEN_POS_ID = "YOUR_INTERSTITIAL_AD_ID";
    public static final String REWARD_VIDEO_LANDSCAPE_POS_ID = "YOUR_REWARD_VIDEO_AD_ID";
    public static final String TEMPLATE_POS_ID = "YOUR_TEMPLATE_AD_ID";
}
