/*
 * Runs on the UI thread and advances the wheel by one cell, wrapping from 7 to 0.
 */
package com.melnovio.winner.widget;

public class SpinStep implements Runnable {

    private final SpinLoop loop;

    public SpinStep(SpinLoop loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        // A step posted before the spin ended can still arrive afterwards; this check makes it do
        // nothing.
        if (!loop.owner.spinning) return;

        int oldFocus = loop.owner.focusIndex;
        loop.owner.focusIndex++;
        if (loop.owner.focusIndex >= loop.owner.itemViews.length)
            loop.owner.focusIndex = 0;
        loop.owner.itemViews[oldFocus].setFocus(true);
        loop.owner.itemViews[loop.owner.focusIndex].setFocus(false);

        // Ends only after stopping is set, once delay is back at MAX_DELAY and the focus has just
        // landed on the target index.
        if (loop.owner.stopping && loop.owner.delay == LuckDrawView.MAX_DELAY && loop.index == loop.owner.focusIndex) {
            loop.owner.spinning = false;
            loop.owner.listener.onSpinEnd(loop.owner.focusIndex);
        }
    }
}
