package com.ly.child.ads;

/** One ad's placement id and the size of its view, in pixels. */
public class AdParam {

    private final String mPlacementId;
    private final int mWidth;
    private final int mHeight;

    public AdParam(String placementId, int width, int height) {
        this.mPlacementId = placementId;
        this.mWidth = width;
        this.mHeight = height;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
