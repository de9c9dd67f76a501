/*
 * Builds a vertical layout as the whole screen, then creates two ad items, a feed ad and a
 * template ad, from one SDK ad native and starts loading both. The activity listens to both: a
 * load success puts the item's view on the screen and then shows it, and a close takes that view
 * off again. A failure, show or click is only logged. Destroying the activity destroys both items,
 * so onCreate must have built them first.
 */
package com.garvirex.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdItem;
import com.ly.child.ads.AdListener;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseNativeExpressAdItem;
import com.ly.plugins.aa.ttads.ExpressFeedAdItem;
import com.ly.plugins.aa.ttads.ExpressTempAdItem;

/** Loads one feed ad and one template ad and shows each on the screen once it is loaded. */
public class MainActivity extends Activity implements AdListener {

    private static final String TAG = "MainActivity";

    private LinearLayout mScreen;
    private BaseNativeExpressAdItem[] mAdItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreen = new LinearLayout(this);
        mScreen.setOrientation(LinearLayout.VERTICAL);
        setContentView(mScreen);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Both ads span the screen width in pixels, with heights of 280 and 100 pixels, because
        // AdParam holds its size in pixels.
        mAdItems = new BaseNativeExpressAdItem[] {
                new ExpressFeedAdItem(new AdParam("feed_large", width, 280), adNative),
                new ExpressTempAdItem(new AdParam("temp_download", width, 100), adNative)};
        for (AdItem adItem : mAdItems) {
            // The listener is set before load because AdItem drops any event that fires while no
            // listener is set.
            adItem.setAdListener(this);
            adItem.load(this);
        }
    }

    @Override
    public void onLoadSuccess(AdItem adItem) {
        // The cast holds because every item here is a BaseNativeExpressAdItem, which stores its
        // view before it reports the load.
        mScreen.addView(((BaseNativeExpressAdItem) adItem).getAdView());
        adItem.show(this);
    }

    @Override
    public void onLoadFail(AdItem adItem, AdError adError) {
        Log.w(TAG, adItem.getAdPlacementId() + " failed to load: " + adError);
    }

    @Override
    public void onShowSuccess(AdItem adItem) {
        Log.d(TAG, adItem.getAdPlacementId() + " shown");
    }

    @Override
    public void onClicked(AdItem adItem) {
        Log.d(TAG, adItem.getAdPlacementId() + " clicked");
    }

    @Override
    public void onClosed(AdItem adItem) {
        mScreen.removeView(((BaseNativeExpressAdItem) adItem).getAdView());
    }

    @Override
    protected void onDestroy() {
        for (AdItem adItem : mAdItems) {
            adItem.destroy();
        }
        super.onDestroy();
    }
}
