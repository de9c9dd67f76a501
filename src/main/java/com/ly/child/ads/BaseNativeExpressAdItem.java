package com.ly.child.ads;

import android.view.View;

/** An ad that hands the host one view of the size given in its AdParam. */
public abstract class BaseNativeExpressAdItem extends AdItem {

    private View mAdView;

    public BaseNativeExpressAdItem(AdParam adParam) {
        super(adParam);
    }

    public int getExpressViewWidth() {
        return getAdParam().getWidth();
    }

    public int getExpressViewHeight() {
        return getAdParam().getHeight();
    }

    /** The ad's view, kept for the host once the load succeeds. */
    public View getAdView() {
        return mAdView;
    }

    public void onLoadSuccess(View adView) {
        this.mAdView = adView;
        onLoadSuccess();
    }
}
