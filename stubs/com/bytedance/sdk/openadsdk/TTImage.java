package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: one image of an ad. */
public class TTImage {

    private final String mImageUrl;
    private final int mWidth;
    private final int mHeight;

    public TTImage(String imageUrl, int width, int height) {
        this.mImageUrl = imageUrl;
        this.mWidth = width;
        this.mHeight = height;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean isValid() {
        return mImageUrl != null && mWidth > 0 && mHeight > 0;
    }
}
