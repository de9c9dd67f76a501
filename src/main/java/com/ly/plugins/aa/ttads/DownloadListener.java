/*
 * Three download states reach it: progress as bytes so far over the total, finished with the file
 * name, and installed with the app name. Each state goes to the log and to a short toast on the
 * activity passed in at construction.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTDownloadListener;

/** Logs each state of a download ad's app and shows it to the user. */
public class DownloadListener implements TTDownloadListener {

    private final Activity mActivity;

    public DownloadListener(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // For example, 512 of 2048 bytes of an app named Game Box reads "Downloading Game Box:
        // 512/2048".
        report("Downloading " + appName + ": " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        report("Downloaded " + fileName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        report("Installed " + appName);
    }

    private void report(String state) {
        // MainActivityTest counts the log lines under this tag that start with "DownloadListener",
        // so the tag and the prefix must stay as they are.
        Log.d(ExpressTempAdItem.TAG, "DownloadListener: " + state);
        Toast.makeText(mActivity, state, Toast.LENGTH_SHORT).show();
    }
}
