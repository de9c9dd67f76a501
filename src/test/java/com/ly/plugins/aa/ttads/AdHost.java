package com.ly.plugins.aa.ttads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdItem;
import com.ly.child.ads.AdListener;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseNativeExpressAdItem;
import com.ly.plugins.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Hosts one ad item as MainActivity does, and records the events that reach it. */
public class AdHost implements AdListener {

    final Activity activity = Robolectric.setupActivity(Activity.class);
    final LinearLayout screen = new LinearLayout(activity);
    final List<String> events = new CopyOnWriteArrayList<>();
    volatile AdError error;

    AdHost() {
        activity.setContentView(screen);
    }

    /** Builds the item of that kind with the SDK's ad native, loads it and waits for the outcome. */
    BaseNativeExpressAdItem load(boolean feed, String codeId, int width, int height) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdParam adParam = new AdParam(codeId, width, height);
        BaseNativeExpressAdItem adItem = feed ? new ExpressFeedAdItem(adParam, adNative)
                : new ExpressTempAdItem(adParam, adNative);
        events.clear();
        adItem.setAdListener(this);
        adItem.load(activity);
        waitFor(() -> events.contains("loaded") || events.contains("failed"));
        return adItem;
    }

    /** Each code id, loaded in a new host, fails with AdError 3001 and nothing else. */
    static void assertEachFails(boolean feed, String... codeIds) {
        for (String codeId : codeIds) {
            AdHost failing = new AdHost();
            failing.load(feed, codeId, 320, 100);
            assertEquals(codeId, List.of("failed"), failing.events);
            assertEquals(codeId, 3001, failing.error.getCode());
        }
    }

    long count(String event) {
        return events.stream().filter(event::equals).count();
    }

    /** Waits until two ads stand on the activity's screen, with the feed ad's images drawn. */
    public static void waitForAds(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        waitFor(() -> ((ViewGroup) content.getChildAt(0)).getChildCount() == 2
                && drawn(activity.findViewById(R.id._tt_express_action))
                && drawn(activity.findViewById(R.id._tt_express_image)));
    }

    static boolean drawn(ImageView view) {
        return view != null && view.getDrawable() != null;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(getMainLooper()).idle();
    }

    @Override
    public void onLoadSuccess(AdItem adItem) {
        events.add("loaded");
        screen.addView(((BaseNativeExpressAdItem) adItem).getAdView());
        adItem.show(activity);
    }

    @Override
    public void onLoadFail(AdItem adItem, AdError adError) {
        error = adError;
        events.add("failed");
    }

    @Override
    public void onShowSuccess(AdItem adItem) {
        events.add("shown");
    }

    @Override
    public void onClicked(AdItem adItem) {
        events.add("clicked");
    }

    @Override
    public void onClosed(AdItem adItem) {
        events.add("closed");
    }
}
