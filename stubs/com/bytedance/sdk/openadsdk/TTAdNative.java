/*
 * This stub answers each request from a bundled ads.json that it reads again on every call,
 * whereas the real SDK requests its ads from the ad service over the network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: answers each request on the
 * main thread from ads.json, keyed by the slot's code id. An entry holds "ads", or an "error"
 * with its code and message; an unknown id answers onError.
 */
public class TTAdNative {

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context mContext;

    TTAdNative(Context context) {
        this.mContext = context;
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        load(adSlot, listener::onError, (ad, base) -> new TTFeedAd(mContext, ad, base), listener::onFeedAdLoad);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener::onError, (ad, base) -> new TTNativeExpressAd(mContext, ad, adSlot),
                listener::onNativeExpressAdLoad);
    }

    private interface AdMaker<T> {
        T make(JSONObject ad, URI base);
    }

    private <T> void load(AdSlot adSlot, BiConsumer<Integer, String> onError, AdMaker<T> maker,
            Consumer<List<T>> onLoad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<T> list = new ArrayList<>();
            try {
                URL url = TTAdNative.class.getResource("/ads.json");
                JSONObject entry;
                try (InputStream in = url.openStream()) {
                    entry = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                            .optJSONObject(adSlot.getCodeId());
                }
                if (entry == null) {
                    onError.accept(-1, "unknown code id: " + adSlot.getCodeId());
                    return;
                }
                JSONObject error = entry.optJSONObject("error");
                if (error != null) {
                    onError.accept(error.getInt("code"), error.getString("message"));
                    return;
                }
                JSONArray ads = entry.getJSONArray("ads");
                for (int i = 0; i < ads.length() && i < adSlot.getAdCount(); i++) {
                    list.add(maker.make(ads.getJSONObject(i), url.toURI()));
                }
            } catch (Exception e) {
                onError.accept(-1, e.toString());
                return;
            }
            onLoad.accept(list);
        });
    }
}
