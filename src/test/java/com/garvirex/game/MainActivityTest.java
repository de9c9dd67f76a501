/*
 * Runs the whole MainActivity under Robolectric and checks its screen. The tests cover both ads
 * showing, closing the template ad removing only that ad, a tap on the download ad reporting three
 * download states, and destroying the activity tearing both ads down. The field initialisers build
 * a fresh activity for each test, and ad() waits for both ads before it picks one.
 */
package com.garvirex.game;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ly.plugins.R;
import com.ly.plugins.aa.ttads.AdHost;
import com.ly.plugins.aa.ttads.ExpressTempAdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    /**
     * The activity's LinearLayout is the first child of the content frame.
     */
    private final ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

    private ViewGroup ad(boolean feed) {
        AdHost.waitForAds(activity);
        ViewGroup first = (ViewGroup) screen.getChildAt(0);
        // The ads may land in either order, so the feed ad is recognised by its root being a
        // FrameLayout, and the template ad is taken to be the other child.
        return (first instanceof FrameLayout) == feed ? first : (ViewGroup) screen.getChildAt(1);
    }

    @Test
    public void startShowsBothAds() {
        assertEquals("Large image ad", ((TextView) ad(true).findViewById(R.id._tt_express_title)).getText().toString());
        assertEquals("Game Box", ((TextView) ad(false).getChildAt(1)).getText().toString());
    }

    @Test
    public void closingTheTemplateAdRemovesIt() {
        ViewGroup feed = ad(true);
        // The template's first child is its dislike control, and the close it causes makes
        // MainActivity remove that view.
        ad(false).getChildAt(0).performClick();
        assertEquals(1, screen.getChildCount());
        assertEquals(feed, screen.getChildAt(0));
    }

    @Test
    public void tappingTheDownloadAdReportsEachState() {
        ad(false).performClick();
        // Three toasts match the three download callbacks, and the last one is the install.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Installed Game Box", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowLog.getLogsForTag(ExpressTempAdItem.TAG).stream()
                .filter(log -> log.msg.startsWith("DownloadListener")).count());
    }

    @Test
    public void finishingDestroysBothAds() {
        ViewGroup feed = ad(true);
        ViewGroup template = ad(false);
        controller.pause().stop().destroy();
        // Destroy must have emptied the feed root.
        assertEquals(0, feed.getChildCount());
        template.performClick();
        // Once the ad is destroyed, a click must no longer reach MainActivity, so no log line
        // under its tag may end in "clicked".
        assertEquals(0, ShadowLog.getLogsForTag("MainActivity").stream().filter(log -> log.msg.endsWith("clicked")).count());
    }
}
