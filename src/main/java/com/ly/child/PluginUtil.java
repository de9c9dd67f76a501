/*
 * Converts pixels to dp using the system display density, and posts work to the main looper.
 */
package com.ly.child;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

public class PluginUtil {

    public static int px2dp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static void runOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
