/*
 * Starts MainActivity under Robolectric and waits until AdHost.waitForAds sees both ads on screen
 * with the feed images drawn. It then prints the view tree from the content root down, one line
 * per visible view, indented two spaces per level.
 */
package com.garvirex.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.plugins.aa.ttads.AdHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Not a test: the README's start command runs the app here and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AdHost.waitForAds(activity);
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view is marked as having an image only when its drawable is set, not merely because it
        // is an ImageView.
        String image = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " with its image" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + text + image);
        // For a view that is not a ViewGroup, the instanceof test in the condition ends the loop
        // before its first pass.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
