package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: the values that ads.json uses. */
public class TTAdConstant {
    public static final int IMAGE_MODE_LARGE_IMG = 1;
    public static final int IMAGE_MODE_GROUP_IMG = 2;
    public static final int IMAGE_MODE_VIDEO = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 2;
}
