/*
 * Imitates the SDK's template ad by building a local gray view from the ad's JSON entry, reporting
 * render success or failure before render() returns, and treating a click on a download ad as a
 * download that has already finished and installed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: a template ad, rendered as a plain view of its texts with a close mark. */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context mContext;
    private final JSONObject mData;
    private final AdSlot mAdSlot;
    private ExpressAdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private TTDownloadListener mDownloadListener;

    TTNativeExpressAd(Context context, JSONObject data, AdSlot adSlot) {
        this.mContext = context;
        this.mData = data;
        this.mAdSlot = adSlot;
    }

    public int getInteractionType() {
        return mData.optInt("interactionType");
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.mDislikeCallback = callback;
    }

    public void setDownloadListener(TTDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    /** Answers onRenderFail where the ad's entry has "renderFail", else onRenderSuccess. */
    public void render() {
        JSONObject fail = mData.optJSONObject("renderFail");
        if (fail != null) {
            mListener.onRenderFail(null, fail.optString("message"), fail.optInt("code"));
            return;
        }
        int type = getInteractionType();
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout view = new LinearLayout(mContext);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.DKGRAY);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (mAdSlot.getExpressViewWidth() * density), (int) (mAdSlot.getExpressViewHeight() * density)));
        TextView close = text("X");
        close.setOnClickListener(v -> {
            if (mDislikeCallback != null) {
                mDislikeCallback.onSelected(0, "close");
            }
        });
        view.addView(close);
        view.addView(text(mData.optString("title")));
        view.addView(text(mData.optString("description")));
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(v, type);
            }
            if (type == TTAdConstant.INTERACTION_TYPE_DOWNLOAD && mDownloadListener != null) {
                download();
            }
        });
        view.post(() -> {
            if (mListener != null) {
                mListener.onAdShow(view, type);
            }
        });
        mListener.onRenderSuccess(view, mAdSlot.getExpressViewWidth(), mAdSlot.getExpressViewHeight());
    }

    private TextView text(String text) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        return textView;
    }

    /** The app's download runs at once: half of it, all of it, then installed. */
    private void download() {
        String appName = mData.optString("title");
        long size = mData.optLong("apkSize");
        mDownloadListener.onDownloadActive(size, size / 2, appName + ".apk", appName);
        mDownloadListener.onDownloadFinished(size, appName + ".apk", appName);
        mDownloadListener.onInstalled(appName + ".apk", appName);
    }

    /** Drops the listeners: a destroyed ad reports nothing more. */
    public void destroy() {
        mListener = null;
        mDislikeCallback = null;
        mDownloadListener = null;
    }
}
