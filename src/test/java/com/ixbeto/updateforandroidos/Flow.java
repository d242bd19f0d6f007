package com.ixbeto.updateforandroidos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/** Runs the main looper, as the app's main thread would, until a screen starts another. */
final class Flow {
    private Flow() {
    }

    static Intent idleUntilStarted(long seconds) throws InterruptedException {
        long deadline = System.currentTimeMillis() + seconds * 1000;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            assertTrue("nothing started within " + seconds + " s", System.currentTimeMillis() < deadline);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return started;
    }

    /** Runs the main looper for a while, starting nothing. */
    static void idleFor(long seconds) throws InterruptedException {
        for (long i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
