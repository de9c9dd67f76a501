/*
 * Subclasses implement load, show and destroy, and report each outcome through the on-methods.
 * Each on-method passes this item to the listener as the source. The AdParam given at construction
 * never changes and supplies the placement id.
 */
package com.ly.child.ads;

import android.app.Activity;

/** The base of one ad. Its events are handed on, as they come, to the listener the host sets. */
public abstract class AdItem {

    private final AdParam mAdParam;
    private AdListener mAdListener;

    public AdItem(AdParam adParam) {
        this.mAdParam = adParam;
    }

    public abstract void load(Activity activity);

    public abstract void show(Activity activity);

    public abstract void destroy();

    protected AdParam getAdParam() {
        return mAdParam;
    }

    public String getAdPlacementId() {
        return mAdParam.getPlacementId();
    }

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    public void setAdListener(AdListener adListener) {
        this.mAdListener = adListener;
    }

    /**
     * This one is protected while the others are public, so only subclasses and the package can
     * raise a load success. BaseNativeExpressAdItem raises it only after storing the ad view.
     */
    protected void onLoadSuccess() {
        if (mAdListener != null) {
            mAdListener.onLoadSuccess(this);
        }
    }

    public void onLoadFail(AdError adError) {
        if (mAdListener != null) {
            mAdListener.onLoadFail(this, adError);
        }
    }

    public void onShowSuccess() {
        if (mAdListener != null) {
            mAdListener.onShowSuccess(this);
        }
    }

    public void onClicked() {
        if (mAdListener != null) {
            mAdListener.onClicked(this);
        }
    }

    public void onClosed() {
        if (mAdListener != null) {
            mAdListener.onClosed(this);
        }
    }
}
