package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: an ad read from ads.json, drawn by the caller. */
public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    protected final Context mContext;
    private final JSONObject mData;
    private final List<TTImage> mImageList = new ArrayList<>();

    /** Image urls are resolved against the data file's location, so they need no network. */
    TTNativeAd(Context context, JSONObject data, URI base) {
        this.mContext = context;
        this.mData = data;
        JSONArray images = data.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            JSONObject image = images.optJSONObject(i);
            String url = image.optString("url", null);
            mImageList.add(new TTImage(url == null ? null : base.resolve(url).toString(),
                    image.optInt("width"), image.optInt("height")));
        }
    }

    public String getTitle() {
        return mData.optString("title");
    }

    public String getDescription() {
        return mData.optString("description");
    }

    public int getImageMode() {
        return mData.optInt("imageMode");
    }

    public int getInteractionType() {
        return mData.optInt("interactionType");
    }

    public List<TTImage> getImageList() {
        return mImageList;
    }

    /** Taps on the views report clicks; the container reports the show once it is on screen. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        container.post(() -> listener.onAdShow(this));
    }
}
