/*
 * Loads one feed ad from the ad SDK and lays it out with the plugin's own layout, placed in a
 * FrameLayout sized to the slot. load() asks for a single ad and picks a view holder from its
 * image mode: video, one large image or three images. The holder fetches its bitmaps on a worker
 * thread, and only then is the empty root FrameLayout built on the UI thread and reported as
 * loaded. show() must follow a successful load. It adds the holder's inflated layout to the root,
 * fills in text and media, registers the click views with the SDK and shrinks the layout to fit
 * the slot.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdItem;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseNativeExpressAdItem;
import com.ly.plugins.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAdItem extends BaseNativeExpressAdItem {

    public static final String TAG = "TouTiaoAdsTag";

    private TTAdNative mTTAdNative;
    /**
     * Outer container sized to the express width and height; created only after the holder's data
     * has loaded, and left empty until show() adds the holder's view.
     */
    private FrameLayout mExpressRootView;
    /**
     * Chosen in onFeedAdLoad from the ad's image mode; show() relies on it being set by a
     * successful load.
     */
    private AdViewHolder mAdViewHolder;
    /**
     * The single ad from the latest load, shared with the holder; destroy() clears it.
     */
    private TTFeedAd mTTFeedAd;

    public ExpressFeedAdItem(AdParam adParam, TTAdNative ttAdNative) {
        super(adParam);
        this.mTTAdNative = ttAdNative;
    }

    @Override
    public void load(Activity activity) {
        // Width and height are in pixels and go through PluginUtil.px2dp for the accepted express
        // size, while the accepted image size is fixed at 640x320.
        int width = getExpressViewWidth();
        int height = getExpressViewHeight();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PluginUtil.px2dp(width), PluginUtil.px2dp(height))
                .setImageAcceptedSize(640, 320)
                .build();
        // Captured so the nested anonymous listeners can call back into this item.
        ExpressFeedAdItem adItem = this;
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "ExpressFeed loadFeed onError: code = " + code + ", message = " + message);
                // Every SDK error is reported as AdError 3001, with the SDK's own code and message
                // attached so the detail is kept.
                AdError adError = new AdError(3001);
                adError.setSdkCode(code);
                adError.setSdkMsg(message);
                adItem.onLoadFail(adError);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null list and an empty list both fail the load; the message shows "null" or
                // "0" for the size.
                if(ads == null || ads.size() == 0) {
                    String errorMsg = "ExpressFeed onFeedAdLoad: ad.size = " + (ads == null? null : ads.size());
                    Log.d(TAG, errorMsg);
                    adItem.onLoadFail(new AdError(3001, errorMsg));
                    return;
                }
                // Only the first ad is used, which matches the single ad the slot asks for.
                mTTFeedAd = ads.get(0);
                int imageMode = mTTFeedAd.getImageMode();
                Log.d(TAG, "loadFeedAd onFeedAdLoad: size = " + ads.size() + ", imageMode = " + imageMode);
                // Only video, large-image and group-image modes are handled; any other mode fails
                // the load before a new holder is created.
                if (imageMode == TTAdConstant.IMAGE_MODE_VIDEO) {
                    mAdViewHolder = new VideoAdViewHolder(adItem, mTTFeedAd);
                }
                else if(imageMode == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    mAdViewHolder = new SingleImageAdViewHolder(adItem, mTTFeedAd);
                }
                else if(imageMode == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    mAdViewHolder = new ThreeImageAdViewHolder(adItem, mTTFeedAd);
                }
                else {
                    adItem.onLoadFail(new AdError(3001, "\u4e0d\u652f\u6301\u7684\u539f\u751f\u6e32\u67d3\u7c7b\u578b"));
                    return;
                }
                // Each holder's loadData reports from its own worker thread, so success hops to
                // the UI thread before any view is built.
                mAdViewHolder.loadData(activity, new LoadDataListener() {
                    @Override
                    public void onLoadSuccess() {
                        PluginUtil.runOnUiThread(() -> {
                            // The root is built here, not in show(), so that onLoadSuccess has a
                            // view to hand over; it stays empty until show().
                            mExpressRootView = new FrameLayout(activity);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    getExpressViewWidth(), getExpressViewHeight());
                            mExpressRootView.setLayoutParams(layoutParams);
                            adItem.onLoadSuccess(mExpressRootView);
                        });
                    }

                    @Override
                    public void onLoadFail() {
                        // Unlike success, this failure is reported straight from the holder's
                        // worker thread.
                        adItem.onLoadFail(new AdError(3001, "\u52a0\u8f7d\u539f\u751f\u6e32\u67d3\u6570\u636e\u5931\u8d25"));
                    }
                });
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // Needs both the holder and the root from a successful load. The holder starts at the full
        // slot size and may shrink itself in renderAdView.
        View view = mAdViewHolder.initAdView(activity,
                getExpressViewWidth(), getExpressViewHeight());
        mExpressRootView.addView(view);
        // Must come after initAdView. renderAdView looks up the children of the container inflated
        // there and casts its FrameLayout.LayoutParams.
        mAdViewHolder.renderAdView(activity);
        onShowSuccess();
    }

    @Override
    public void destroy() {
        // Only drops the ad reference and empties the root; the holder stays assigned. A second
        // call does nothing.
        if(mTTFeedAd != null) {
            mTTFeedAd = null;
            // A load that failed after the ad arrived never made the root.
            if(mExpressRootView != null) {
                mExpressRootView.removeAllViews();
            }
        }
    }

    /**
     * Called by the holders from their worker threads, exactly once per loadData call.
     */
    private interface LoadDataListener {
        public void onLoadSuccess();
        public void onLoadFail();
    }

    /**
     * Shared template for the three ad shapes. The static loadData fetches the action icon,
     * initAdView inflates and sizes the container, and renderAdView fills the common parts.
     * Subclasses supply the media view and its content.
     */
    private static abstract class AdViewHolder {
        protected AdItem mAdItem;
        protected TTFeedAd mTTFeedAd;
        protected LinearLayout mAdContainer;
        protected TextView mAdTitle;
        protected TextView mAdDesc;
        protected ImageView mAdAction;
        protected Bitmap mAdActionBitmap;
        protected View mAdMediaView;
        /**
         * Container size chosen in initAdView; renderAdView measures against it and may shrink it.
         */
        protected int preWidth;
        protected int preHeight;

        public AdViewHolder(AdItem adItem, TTFeedAd ad) {
            this.mAdItem = adItem;
            this.mTTFeedAd = ad;
        }

        public abstract void loadData(Context context, LoadDataListener listener);

        /**
         * Blocks until Glide has decoded the icon, so it is only called from the holders' worker
         * threads. The icon is chosen by whether the ad is a download ad. It returns false on any
         * exception, including interruption.
         */
        protected boolean loadData(Context context) {
            FutureTarget<Bitmap> adActionBitmapFuture;
            if(mTTFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                adActionBitmapFuture = Glide.with(context)
                        .asBitmap()
                        .load(R.drawable.ly_express_detail)
                        .submit();
            }
            else {
                adActionBitmapFuture = Glide.with(context)
                        .asBitmap()
                        .load(R.drawable.ly_express_download)
                        .submit();
            }
            try {
                mAdActionBitmap = adActionBitmapFuture.get();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public View initAdView(Context context, int width, int height) {
            // Keeps the container no wider than 1080:880 of the slot height. For example, a
            // 1200x800 slot gives a ratio of 1.5, above about 1.227, so preWidth = 800*1080/880 =
            // 981 and preHeight = 800. A 1000x900 slot fits the ratio and is kept as is.
            if((width * 1.0f) / height > 1080f / 880f) {//宽比较大,需要宽度变窄
                preHeight = height;
                preWidth = (int)((height * 1080f) / 880f);
            }
            else {
                preWidth = width;
                preHeight = height;
            }
            // Inflated without a parent so that the FrameLayout params set next are the ones the
            // root uses.
            mAdContainer = (LinearLayout)LayoutInflater.from(context)
                    .inflate(R.layout._tt_express,
                            null, false);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    preWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mAdContainer.setLayoutParams(layoutParams);
            mAdContainer.setBackgroundColor(Color.parseColor("#00000000"));
            return mAdContainer;
        }

        public View renderAdView(Context context) {
            mAdTitle = mAdContainer.findViewById(R.id._tt_express_title);
            mAdTitle.setTextColor(Color.parseColor("#FFFFFF"));
            mAdTitle.setText(mTTFeedAd.getTitle());
            mAdDesc = mAdContainer.findViewById(R.id._tt_express_desc);
            mAdDesc.setTextColor(Color.parseColor("#FFFFFF"));
            mAdDesc.setText(mTTFeedAd.getDescription());
            mAdAction = mAdContainer.findViewById(R.id._tt_express_action);
            ViewGroup.LayoutParams actionLayout = mAdAction.getLayoutParams();
            // The action image takes half the container width, for example 490 for a preWidth of
            // 981.
            actionLayout.width = (int)(preWidth / 2.0f);
            Glide.with(context)
                    .load(mAdActionBitmap)
                    .into(mAdAction);
            // The subclass returns its media view from the inflated layout; it is forced visible
            // whatever its state in the layout.
            mAdMediaView = initMediaView(context);
            mAdMediaView.setVisibility(View.VISIBLE);
            // Listeners are registered before the media is rendered, so the SDK knows the
            // container and click views first.
            bindListener(context);
            renderMediaView(context);
            // Exact width and unspecified height give the height the content needs at preWidth.
            mAdContainer.measure(View.MeasureSpec.makeMeasureSpec(preWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int expectHeight = mAdContainer.getMeasuredHeight();
            // Width scales by preHeight / expectHeight. With preHeight 800, a measured height of
            // 1000 and preWidth 981, the width becomes 784, the action image 392 and the height is
            // pinned at 800.
            if(expectHeight > preHeight) {
                // too tall: shrink the width so the content fits the available height
                int width = (int) ((1.0f * preHeight) / expectHeight * preWidth);
                mAdAction.getLayoutParams().width = (int)(width / 2.0f);
                // This cast holds because initAdView set FrameLayout.LayoutParams on the
                // container.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAdContainer.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = preHeight;
                mAdContainer.setLayoutParams(layoutParams);
                // Re-measured so the measured size reflects the narrower width.
                mAdContainer.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            return mAdContainer;
        }

        private void bindListener(Context context) {

            //可以被点击的view
            List<View> clickViewList = new ArrayList<>();
            // A tap on the click area goes to onAdClicked, and a tap on the action image goes to
            // onAdCreativeClick.
            clickViewList.add(mAdContainer.findViewById(R.id._tt_express_clickArea));
            //触发创意广告的view（点击下载或拨打电话）
            List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(mAdAction);
            // Both kinds of click report onClicked, and the SDK's show callback reports
            // onShowSuccess; callbacks with a null ad are ignored.
            mTTFeedAd.registerViewForInteraction(mAdContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        mAdItem.onClicked();
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        mAdItem.onClicked();
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        mAdItem.onShowSuccess();
                    }
                }
            });
        }

        public abstract View initMediaView(Context context);

        public abstract void renderMediaView(Context context);
    }

    private static class VideoAdViewHolder extends AdViewHolder {

        /**
         * Container from the inflated layout that receives the SDK's video view.
         */
        FrameLayout mAdVideoView;

        public VideoAdViewHolder(AdItem adItem, TTFeedAd ttFeedAd) {
            super(adItem, ttFeedAd);
        }

        @Override
        public void loadData(Context context, LoadDataListener listener) {
            // A video ad needs only the action icon up front, because the SDK supplies the video
            // view at render time.
            new Thread(() -> {
                if(loadData(context)) {
                    listener.onLoadSuccess();
                }
                else {
                    listener.onLoadFail();
                }
            }).start();
        }

        @Override
        public View initMediaView(Context context) {
            mAdVideoView = mAdContainer.findViewById(R.id._tt_express_video);
            return mAdVideoView;
        }

        @Override
        public void renderMediaView(Context context) {
            // All video callbacks are empty, so no playback events reach the host item.
            mTTFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ttFeedAd) {
                    //视频加载完成，开始播放前回调
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                    //视频播放完成回调
                }
            });
            // Nothing is attached when the SDK gives no view, or when its view already has a
            // parent; otherwise the container is emptied first so only one video view is inside
            // it.
            View videoView = mTTFeedAd.getAdView();
            if (videoView != null) {
                // only attach when the view is not already inside another parent
                if(videoView.getParent() == null) {
                    mAdVideoView.removeAllViews();
                    mAdVideoView.addView(videoView);
                }
            }
        }
    }

    private static class SingleImageAdViewHolder extends AdViewHolder {
        ImageView mAdImageView;
        Bitmap mAdImageBitmap;
        public SingleImageAdViewHolder(AdItem adItem, TTFeedAd ttFeedAd) {
            super(adItem, ttFeedAd);
        }

        @Override
        public void loadData(Context context, LoadDataListener listener) {
            new Thread(() -> {
                if(loadData(context)) {
                    try {
                        // Only the first image is used; a missing, null or invalid first image
                        // makes the load fail.
                        if(mTTFeedAd.getImageList() != null && !mTTFeedAd.getImageList().isEmpty()) {
                            TTImage image = mTTFeedAd.getImageList().get(0);
                            if (image != null && image.isValid()) {
                                FutureTarget<Bitmap> adImageBitmapFuture = Glide.with(context)
                                        .asBitmap()
                                        .load(image.getImageUrl())
                                        .submit();
                                // Blocks this worker thread, so success is reported only once the
                                // bitmap is in memory.
                                mAdImageBitmap = adImageBitmapFuture.get();
                                listener.onLoadSuccess();
                                return;
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the action icon fails, the image is missing or invalid, or a fetch
                // throws.
                listener.onLoadFail();
            }).start();

        }

        @Override
        public View initMediaView(Context context) {
            mAdImageView = mAdContainer.findViewById(R.id._tt_express_image);
            return mAdImageView;
        }

        @Override
        public void renderMediaView(Context context) {
            // With no bitmap the image view is left as the layout defines it.
            if(mAdImageBitmap != null) {
                Glide.with(context).load(mAdImageBitmap)
                        .into(mAdImageView);
            }
        }
    }


    private static class ThreeImageAdViewHolder extends AdViewHolder {

        ViewGroup mAdImageLayout;
        List<ImageView> mAdImageViewList;
        List<Bitmap> mAdImageBitmapList;
        public ThreeImageAdViewHolder(AdItem adItem, TTFeedAd ttFeedAd) {
            super(adItem, ttFeedAd);
        }

        @Override
        public void loadData(Context context, LoadDataListener listener) {
            new Thread(() -> {
                if(loadData(context)) {
                    try {
                        List<TTImage> imageList = mTTFeedAd.getImageList();
                        // Exactly three images are required; any other count fails the load.
                        if (imageList != null && imageList.size() == 3) {
                            mAdImageBitmapList = new ArrayList<>();
                            for(TTImage ttImage : imageList) {
                                FutureTarget<Bitmap> adImageBitmapFuture = Glide.with(context)
                                        .asBitmap()
                                        .load(ttImage.getImageUrl())
                                        .submit();
                                // The images are fetched one after another, so one failed fetch
                                // throws and fails the whole load.
                                mAdImageBitmapList.add(adImageBitmapFuture.get());
                            }
                            if(mAdImageBitmapList.size() == 3) {
                                listener.onLoadSuccess();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                listener.onLoadFail();
            }).start();

        }

        @Override
        public View initMediaView(Context context) {
            mAdImageLayout = mAdContainer.findViewById(R.id._tt_express_3img);
            // The order of the image views matches the order of the bitmaps, so index i pairs
            // them.
            mAdImageViewList = new ArrayList<>();
            mAdImageViewList.add(mAdContainer.findViewById(R.id._tt_express_3img_1));
            mAdImageViewList.add(mAdContainer.findViewById(R.id._tt_express_3img_2));
            mAdImageViewList.add(mAdContainer.findViewById(R.id._tt_express_3img_3));
            return mAdImageLayout;
        }

        @Override
        public void renderMediaView(Context context) {
            // Ensures each index of the view list also exists in the bitmap list.
            if(mAdImageBitmapList != null && mAdImageViewList != null && mAdImageViewList.size() <= mAdImageBitmapList.size()) {
                for(int i = 0; i < mAdImageViewList.size(); ++i) {
                    Glide.with(context).load(mAdImageBitmapList.get(i))
                            .into(mAdImageViewList.get(i));
                }
            }
        }
    }

}
