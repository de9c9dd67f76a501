package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: the dislike callback. */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
