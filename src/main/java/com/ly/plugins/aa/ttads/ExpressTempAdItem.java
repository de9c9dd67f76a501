/*
 * Loads one template ad that the SDK renders itself, and hands the SDK's rendered view to the host
 * as the loaded view. load() requests a single ad. bindData() then attaches the click/show,
 * dislike and, for download ads, download listeners before calling render(). Load success is
 * reported only from onRenderSuccess. show() just reports success, and destroy() releases the SDK
 * ad at most once.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseNativeExpressAdItem;

import java.util.List;

public class ExpressTempAdItem extends BaseNativeExpressAdItem {

    public static final String TAG = "TouTiaoAdsTag";

    private TTAdNative mTTAdNative;
    /**
     * Set from the load callback and cleared by destroy().
     */
    private TTNativeExpressAd mTTNativeExpressAd;

    public ExpressTempAdItem(AdParam adParam, TTAdNative ttAdNative) {
        super(adParam);
        this.mTTAdNative = ttAdNative;
    }

    @Override
    public void load(Activity activity) {

        int width = getExpressViewWidth();
        int height = getExpressViewHeight();
        // Requests one ad, with the accepted express size taken from the item's pixel width and
        // height through PluginUtil.px2dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PluginUtil.px2dp(width), PluginUtil.px2dp(height))
                .setImageAcceptedSize(640, 320)
                .build();

        ExpressTempAdItem adItem = this;
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "ExpressAd loadNativeExpressAd onError: code = " + code + ", message = " + message);
                // SDK errors become AdError 3001, with the SDK's code and message attached.
                AdError adError = new AdError(3001);
                adError.setSdkCode(code);
                adError.setSdkMsg(message);
                adItem.onLoadFail(adError);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list fails the load, and the message shows "null" or "0".
                if(ads == null || ads.size() == 0) {
                    String errorMsg = "ExpressAd loadNativeExpressAd onNativeExpressAdLoad: ad.size = " + (ads == null? null : ads.size());
                    Log.d(TAG, errorMsg);
                    adItem.onLoadFail(new AdError(3001, errorMsg));
                    return;
                }
                Log.d(TAG, "ExpressAd loadNativeExpressAd onNativeExpressAdLoad: size = " + ads.size());
                mTTNativeExpressAd = ads.get(0);
                // A null first element also fails the load, without calling bindData.
                if(mTTNativeExpressAd != null) {
                    bindData(activity);
                }
                else {
                    adItem.onLoadFail(new AdError(3001, "ExpressAd \u83b7\u53d6\u6e32\u67d3\u6570\u636e\u5931\u8d25"));
                }
            }
        });
    }

    private void bindData(Activity activity) {
        ExpressTempAdItem adItem = this;
        // Set before render(), because the outcome of render arrives through this listener; a
        // render failure is reported as a load failure.
        mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                adItem.onClicked();
            }
            @Override
            public void onAdShow(View view, int type) {
                adItem.onShowSuccess();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

                String errorMsg = "ExpressAd loadNativeExpressAd onRenderFail: code = " + code + ", msg = " + msg;
                Log.d(TAG, errorMsg);

                adItem.onLoadFail(new AdError(3001, errorMsg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, "ExpressAd loadNativeExpressAd onRenderSuccess");
                // The view the SDK rendered is the one the host receives as the loaded ad.
                adItem.onLoadSuccess(view);
            }
        });

        // Choosing a dislike reason releases the ad and then reports it closed; cancelling does
        // nothing.
        mTTNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.d(TAG, "ExpressAd dislike onSelected: value = " + value);
                //用户选择不喜欢原因后，移除广告展示
                destroy();
                adItem.onClosed();
            }

            @Override
            public void onCancel() {
            }
        });

        if(mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            //如果是下载类型的广告，可以注册下载监听器。
            mTTNativeExpressAd.setDownloadListener(new DownloadListener(activity));
        }
        // Called last, so that every listener is in place before any render callback can fire.
        mTTNativeExpressAd.render();
    }


    @Override
    public void show(Activity activity) {
        // Load success already handed over the rendered view, so showing only reports success.
        onShowSuccess();
    }

    @Override
    public void destroy() {
        if(mTTNativeExpressAd != null) {
            // The field is cleared before the SDK destroy, so a second call, such as one after a
            // dislike, does nothing.
            TTNativeExpressAd tempHolder = mTTNativeExpressAd;
            mTTNativeExpressAd = null;
            tempHolder.destroy();
        }
    }



}
