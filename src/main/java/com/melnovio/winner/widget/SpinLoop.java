/*
 * Background loop of one spin: while owner.spinning holds, it sleeps for getInterruptTime, which
 * also advances the speed curve, and then posts a SpinStep to the UI thread.
 */
package com.melnovio.winner.widget;

public class SpinLoop implements Runnable {

    public final LuckDrawView owner;
    public final int index;

    public SpinLoop(LuckDrawView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        while (owner.spinning) {
            try {
                Thread.sleep(owner.getInterruptTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            owner.post(new SpinStep(this));
        }
    }
}
