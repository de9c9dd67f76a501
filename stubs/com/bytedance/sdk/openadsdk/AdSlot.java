package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: one ad request. The image size and deep link are accepted and not used. */
public class AdSlot {

    private String mCodeId;
    private int mAdCount;
    private float mExpressViewWidth;
    private float mExpressViewHeight;

    public String getCodeId() {
        return mCodeId;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public float getExpressViewWidth() {
        return mExpressViewWidth;
    }

    public float getExpressViewHeight() {
        return mExpressViewHeight;
    }

    public static class Builder {
        private final AdSlot mAdSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mAdSlot.mCodeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            mAdSlot.mAdCount = adCount;
            return this;
        }

        /** The template view's size, in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            mAdSlot.mExpressViewWidth = width;
            mAdSlot.mExpressViewHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}
