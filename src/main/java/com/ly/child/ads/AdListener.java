package com.ly.child.ads;

/** The host's listener for one ad's events; they may arrive off the main thread. */
public interface AdListener {
    void onLoadSuccess(AdItem adItem);
    void onLoadFail(AdItem adItem, AdError adError);
    void onShowSuccess(AdItem adItem);
    void onClicked(AdItem adItem);
    void onClosed(AdItem adItem);
}
