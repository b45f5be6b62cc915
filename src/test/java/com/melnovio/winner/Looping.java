/*
 * Test helper that alternates between running every pending main-looper task and polling a
 * supplier. It sleeps 20 ms between rounds so background threads can make progress, and throws
 * AssertionError once 20 s of wall-clock time pass.
 */
package com.melnovio.winner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

/** Idles the main looper, as Android would run it, until the app has done what a test waits for. */
final class Looping {

    /** The first value that is neither null nor false, within 20 s of real time. */
    static <T> T until(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // Comparing with Boolean.FALSE lets one helper wait both on boolean conditions and on
            // nullable references: true or any non-null object ends the wait, null or false keeps
            // polling.
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
