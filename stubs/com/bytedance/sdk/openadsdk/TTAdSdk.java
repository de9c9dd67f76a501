package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: the way in. */
public class TTAdSdk {

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
