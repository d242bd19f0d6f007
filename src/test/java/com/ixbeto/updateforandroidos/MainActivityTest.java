/*
 * Checks that the launcher screen sets its status-bar colour on creation and that its start button
 * opens the system update screen.
 */
package com.ixbeto.updateforandroidos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithRedStatusBarAndItsButtonOpensTheUpdateFlow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Color.parseColor("#D50000"), activity.getWindow().getStatusBarColor());

        activity.findViewById(R.id.btn_start).performClick();

        // The click starts the next screen directly, so its intent can be read without running the
        // looper.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemUpdateActivity.class.getName(), started.getComponent().getClassName());
    }
}
