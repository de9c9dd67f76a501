package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: hands out the ad loaders. */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
