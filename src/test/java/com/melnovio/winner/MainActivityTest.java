/*
 * Robolectric tests for the game screen. One test spins the lucky draw twice through the Start
 * button and checks the prize dialog, the cell overlays and the accumulated points. One drives
 * ActivityStack through finishing by class, removal and finishAll. One checks the base screen's
 * view cache and click routing. Spins run in real time, so the spin helper waits with
 * Looping.until.
 */
package com.melnovio.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import app.activity.ActivityStack;
import app.dialog.ImageTextDialog;

import com.melnovio.winner.activity.OpenActivity;
import com.melnovio.winner.widget.LuckDrawView;
import com.melnovio.winner.widget.PrizeItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lucky draw on the game screen, the activity stack, the base screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Points by prize index. */
    private static final int[] POINTS = {1, 5, 1, 2, 1, 5, 1, 2};

    /** Taps Start and waits, as long as the spin runs in real time, for the draw to end. */
    private static int spin(MainActivity main) throws Exception {
        // Every prize in POINTS is worth at least 1, so the accumulated text always changes when a
        // draw ends; that change is the signal the helper waits for.
        String before = main.luckText.getText().toString();
        main.findViewById(R.id.iv_start).performClick();
        Looping.until(() -> !before.equals(main.luckText.getText().toString()));
        // The index the draw stopped on, used to look up both POINTS and the prize.
        return main.luckDraw.focusIndex;
    }

    @Test
    public void drawsAPrizeAndAddsItsPoints() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 8; i++) {
            PrizeItemView item = (PrizeItemView) main.luckDraw.itemViews[i];
            assertEquals(main.prizes.get(i).getText(), item.prizeName.getText().toString());
            // getCreatedFromResId compares the resource the drawable was made from, not its
            // pixels.
            assertEquals(main.prizes.get(i).getImageRes(), shadowOf(item.prizeImage.getDrawable()).getCreatedFromResId());
        }

        int first = spin(main);
        // A stop on index 1, for example, must give "Accumulation：5", with the full-width colon
        // the screen uses.
        assertEquals("Accumulation：" + POINTS[first], main.luckText.getText().toString());
        ImageTextDialog dialog = (ImageTextDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.prizes.get(first).getText(), dialog.textView.getText().toString());
        assertEquals(main.prizes.get(first).getImageRes(), shadowOf(dialog.imageView.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 8; i++) {
            int visibility = ((PrizeItemView) main.luckDraw.itemViews[i]).overlay.getVisibility();
            // Only the winning cell shows its overlay; every other cell must be INVISIBLE, not
            // GONE.
            assertEquals(i == first ? View.VISIBLE : View.INVISIBLE, visibility);
        }

        dialog.dismiss(); // as a person would, which leaves the last spin's thread time to end
        Thread.sleep(LuckDrawView.MAX_DELAY * 2);
        int second = spin(main);
        // Points add up across spins: stops on index 1 and then index 3 give 5 + 2, shown as
        // "Accumulation：7".
        assertEquals("Accumulation：" + (POINTS[first] + POINTS[second]), main.luckText.getText().toString());
    }

    @Test
    public void stackActsOnTheOpenActivities() {
        ActivityStack stack = ActivityStack.getInstance();
        // Emptying the singleton's list first leaves only this test's activities in it, so getTop
        // is predictable.
        stack.activities.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class).setup().get();
        // The activity created last is on top.
        assertSame(open, stack.getTop());

        stack.finishActivity(MainActivity.class);
        // Finishing by class affects only activities of that class.
        assertTrue(main.isFinishing());
        assertFalse(open.isFinishing());

        // Once removed, open is no longer tracked: getTop falls back to main, and finishAll leaves
        // open running.
        stack.remove(open);
        assertSame(main, stack.getTop());
        stack.finishAll();
        assertFalse(open.isFinishing());

        // Building through destroy checks that a destroyed activity leaves the list.
        OpenActivity closed = Robolectric.buildActivity(OpenActivity.class).setup().destroy().get();
        assertFalse(stack.activities.contains(closed));
    }

    @Test
    public void baseScreenCachesViewsAndRoutesClicks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first lookup stores the view in viewCache, and the field bound to the same id refers
        // to that same object.
        TextView text = main.findView(R.id.luck_text);
        assertSame(main.luckText, text);
        assertSame(text, main.viewCache.get(R.id.luck_text));
        main.setOnClick(text);
        // setOnClick registers the activity itself as the view's listener.
        assertSame(main, shadowOf(text).getOnClickListener());
        // The draw view already has its listener after setup.
        assertNotNull(main.luckDraw.listener);
    }
}
