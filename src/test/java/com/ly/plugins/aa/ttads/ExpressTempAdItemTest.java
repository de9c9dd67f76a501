/*
 * Checks the template ad item through AdHost. A good load must deliver the rendered view, with its
 * title as the second child and its height taken from AdParam, followed by two show events and a
 * click. Three failure kinds must all reach the host as 3001, and a dislike must close the ad
 * once.
 */
package com.ly.plugins.aa.ttads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.child.ads.BaseNativeExpressAdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpressTempAdItemTest {

    private final AdHost host = new AdHost();

    @Test
    public void loadCompletesWithTheRenderedViewThenShowsAndClicks() {
        ViewGroup view = (ViewGroup) host.load(false, "temp", 320, 100).getAdView();
        assertEquals("loaded", host.events.get(0));
        assertEquals("Template ad", ((TextView) view.getChildAt(1)).getText().toString());
        // The height of 100 is the AdParam height in pixels.
        assertEquals(100, view.getLayoutParams().height);
        AdHost.waitFor(() -> host.count("shown") == 2);
        view.performClick();
        assertEquals(1, host.count("clicked"));
    }

    @Test
    public void loadFailuresReachTheHostAs3001() {
        AdHost.assertEachFails(false, "sdk_error", "no_ad", "temp_render_fail");
        host.load(false, "sdk_error", 320, 100);
        assertEquals(40006, host.error.getSdkCode());
        host.load(false, "temp_render_fail", 320, 100);
        // The message is also passed as the assertion message, so a failure prints it.
        assertTrue(host.error.getMessage(), host.error.getMessage().contains("code = 107"));
    }

    @Test
    public void dislikeDestroysTheAdOnceAndClosesIt() {
        BaseNativeExpressAdItem adItem = host.load(false, "temp", 320, 100);
        View view = adItem.getAdView();
        ((ViewGroup) view).getChildAt(0).performClick();
        assertEquals(1, host.count("closed"));
        view.performClick();
        // After the dislike, a click on the root must report nothing.
        assertEquals(0, host.count("clicked"));
        // A destroy after the dislike has already torn the ad down must pass without error.
        adItem.destroy();
    }
}
