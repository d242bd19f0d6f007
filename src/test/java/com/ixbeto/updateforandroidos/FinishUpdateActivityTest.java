/*
 * Robolectric tests for the finish screen: its button must return to the launcher in a fresh task
 * and close itself, while the back key leaves it open.
 */
package com.ixbeto.updateforandroidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinishUpdateActivityTest {
    private FinishUpdateActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FinishUpdateActivity.class).setup().get();
    }

    @Test
    public void finishButtonReturnsToMainActivityInAFreshTask() throws Exception {
        activity.findViewById(R.id.btn_finish).performClick();

        // The start may wait on main-looper work, so Flow polls for up to five seconds rather than
        // reading the started intent at once.
        Intent started = Flow.idleUntilStarted(5);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // Masking checks that all three flags are set while ignoring any others the intent
        // carries.
        assertEquals(flags, started.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyLeavesTheScreenOpen() {
        activity.onBackPressed();
        // Idling the looper lets any posted finish run before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
    }
}
