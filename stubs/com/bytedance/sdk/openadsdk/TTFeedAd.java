package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.net.URI;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: a feed ad; the video kind plays nothing and shows a plain view. */
public class TTFeedAd extends TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    private VideoAdListener mVideoAdListener;
    private View mAdView;

    TTFeedAd(Context context, JSONObject data, URI base) {
        super(context, data, base);
    }

    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.mVideoAdListener = videoAdListener;
    }

    public View getAdView() {
        if (mAdView == null && getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            mAdView = new View(mContext);
            mAdView.setBackgroundColor(Color.BLACK);
        }
        return mAdView;
    }
}
