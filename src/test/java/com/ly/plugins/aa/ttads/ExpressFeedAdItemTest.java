/*
 * Loads feed ads of each kind through AdHost and checks the layout the item builds. It checks
 * which frame and images appear for the video, large-image and three-image kinds, and how the
 * content is sized to the AdParam area. It checks that several kinds of load failure all reach the
 * host as code 3001 with the SDK's code and message kept. It also checks that show and click
 * events arrive, and that a second destroy leaves views alone.
 */
package com.ly.plugins.aa.ttads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.child.ads.BaseNativeExpressAdItem;
import com.ly.plugins.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ExpressFeedAdItemTest {

    /**
     * The field is not final because sizes() replaces it, so each size check starts on an empty
     * screen.
     */
    private AdHost host = new AdHost();

    /**
     * The generic return type spares callers a cast; the lookup searches the host activity's whole
     * view tree.
     */
    private <T extends View> T view(int id) {
        return host.activity.findViewById(id);
    }

    /** Loads the ad, which the host shows, and waits for its images (given by view id). */
    private BaseNativeExpressAdItem show(String codeId, int width, int height, int... imageIds) {
        BaseNativeExpressAdItem adItem = host.load(true, codeId, width, height);
        // load() also returns after a failure, so the first event is checked to make sure the load
        // succeeded.
        assertEquals("loaded", host.events.get(0));
        // The action icon is always waited on. The images are waited on only for the ids given, so
        // the video kind, which passes none, waits only for the icon.
        AdHost.waitFor(() -> AdHost.drawn(view(R.id._tt_express_action))
                && Arrays.stream(imageIds).allMatch(id -> AdHost.drawn(view(id))));
        return adItem;
    }

    /** The drawn image's aspect ratio, which tells the stand-in images and the two icons apart. */
    private float ratio(int id) {
        Drawable drawable = ((ImageView) view(id)).getDrawable();
        return (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
    }

    @Test
    public void videoKindShowsTheSdkViewInTheVideoFrame() {
        // With no image ids, the SDK's own view becomes the single child of the video frame, while
        // the image view stays gone.
        show("feed_video", 320, 300);
        FrameLayout video = view(R.id._tt_express_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(1, video.getChildCount());
        assertEquals(View.GONE, view(R.id._tt_express_image).getVisibility());
        assertEquals("Video ad", ((TextView) view(R.id._tt_express_title)).getText().toString());
    }

    @Test
    public void largeImageKindShowsItsImageAndTheDetailIcon() {
        show("feed_large", 320, 300, R.id._tt_express_image);
        assertEquals(View.VISIBLE, view(R.id._tt_express_image).getVisibility());
        // With a tolerance of 0.05, the 1.6 image ratio and the 2.5 detail-icon ratio cannot be
        // mistaken for each other or for the download icon's 3.33.
        assertEquals(64f / 40, ratio(R.id._tt_express_image), 0.05f);
        assertEquals(120f / 48, ratio(R.id._tt_express_action), 0.05f);
    }

    @Test
    public void threeImageKindShowsItsThreeImagesInOrderAndTheDownloadIcon() {
        show("feed_group", 320, 300, R.id._tt_express_3img_1, R.id._tt_express_3img_2, R.id._tt_express_3img_3);
        assertEquals(View.VISIBLE, view(R.id._tt_express_3img).getVisibility());
        // The three images have distinct ratios of 1.6, 1.2 and 2.0, so swapping any two of them
        // fails the test.
        assertEquals(64f / 40, ratio(R.id._tt_express_3img_1), 0.05f);
        assertEquals(48f / 40, ratio(R.id._tt_express_3img_2), 0.05f);
        assertEquals(80f / 40, ratio(R.id._tt_express_3img_3), 0.05f);
        assertEquals(160f / 48, ratio(R.id._tt_express_action), 0.05f);
    }

    /** Shows the ad in a new host: root width and height, content width and height, icon width. */
    private int[] sizes(int width, int height) {
        host = new AdHost();
        // The root is the item's ad view, and the content is the root's first child.
        ViewGroup root = (ViewGroup) show("feed_large", width, height).getAdView();
        ViewGroup.LayoutParams content = root.getChildAt(0).getLayoutParams();
        return new int[] {root.getLayoutParams().width, root.getLayoutParams().height,
                content.width, content.height, view(R.id._tt_express_action).getLayoutParams().width};
    }

    @Test
    public void sizesTheContentToItsArea() {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        // In both cases the icon is half the content width: 736 / 2 = 368 and 720 / 2 = 360. The
        // 720 area keeps its full width, while the 1080 area is narrowed to 736.
        assertArrayEquals(new int[] {1080, 600, 736, wrap, 368}, sizes(1080, 600));
        assertArrayEquals(new int[] {720, 880, 720, wrap, 360}, sizes(720, 880));
        // 1080x200 caps the width at 245, and the content, taller than 200, shrinks to fit.
        int[] shrunk = sizes(1080, 200);
        // The content height is now set exactly to the 200 area instead of wrap content.
        assertEquals(200, shrunk[3]);
        assertTrue(shrunk[2] < 245 && shrunk[2] > 100);
        // The icon is still half the content width, using integer division.
        assertEquals(shrunk[2] / 2, shrunk[4]);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void keepsContentThatFitsItsAreaOnADenseScreen() {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Unlike 1080x600 at the default density, the content here keeps the full 1080 width, and
        // the icon is half of that: 540.
        assertArrayEquals(new int[] {1080, 1000, 1080, wrap, 540}, sizes(1080, 1000));
    }

    @Test
    public void loadFailuresReachTheHostAs3001() {
        // The four failure kinds are an SDK error, no ad, an unsupported kind and a missing image,
        // and every one must reach the host as 3001.
        AdHost.assertEachFails(true, "sdk_error", "no_ad", "feed_unsupported", "feed_missing_image");
        host.load(true, "sdk_error", 320, 300);
        // The SDK's code and message from the data must be copied into sdkCode and sdkMsg.
        assertEquals(40006, host.error.getSdkCode());
        assertEquals("code id is off", host.error.getSdkMsg());
    }

    @Test
    public void clicksOnTheClickAreaAndTheIconAndTheSdkShowReachTheHost() {
        show("feed_large", 320, 300);
        // Show events arrive through posted callbacks, so the test waits for both before it
        // clicks; the click area and the icon must each add one click.
        AdHost.waitFor(() -> host.count("shown") == 2);
        view(R.id._tt_express_clickArea).performClick();
        view(R.id._tt_express_action).performClick();
        assertEquals(2, host.count("clicked"));
    }

    @Test
    public void destroyRemovesItsViewsAndASecondCallDoesNothing() {
        BaseNativeExpressAdItem adItem = show("feed_large", 320, 300);
        adItem.destroy();
        // The first destroy removes every child of the root.
        assertEquals(0, ((ViewGroup) adItem.getAdView()).getChildCount());
        ((ViewGroup) adItem.getAdView()).addView(new View(host.activity));
        adItem.destroy();
        // A view added after the first destroy survives the second call, which shows that the
        // second call does nothing.
        assertEquals(1, ((ViewGroup) adItem.getAdView()).getChildCount());
        // A load that failed after the ad arrived leaves nothing to remove.
        host.load(true, "feed_unsupported", 320, 300).destroy();
    }
}
