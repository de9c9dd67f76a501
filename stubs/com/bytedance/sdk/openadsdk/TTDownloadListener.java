package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: the states of a download ad's app. */
public interface TTDownloadListener {
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
