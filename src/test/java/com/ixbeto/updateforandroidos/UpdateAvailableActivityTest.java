/*
 * Robolectric tests for the screen opened once the system update arc completes: its settings and
 * apps rows must fire system settings actions, its update button must reach the OS update screen
 * without an ad, and the back key must close it.
 */
package com.ixbeto.updateforandroidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UpdateAvailableActivityTest {
    private UpdateAvailableActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UpdateAvailableActivity.class).setup().get();
    }

    @Test
    public void settingsAndAppsRowsOpenTheSystemSettings() {
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.ll_settings).performClick();
        // Settings intents are matched by action, as they name no component.
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadow.getNextStartedActivity().getAction());

        activity.findViewById(R.id.ll_update_apps).performClick();
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void updateButtonLeadsToOsUpdateWhenNoAdLoads() throws Exception {
        activity.findViewById(R.id.btn_update).performClick();

        // With fill off, the ad load reports no fill later on the main looper, so Flow idles it
        // until the next screen starts; this screen stays open.
        assertEquals(OSUpdateActivity.class.getName(), Flow.idleUntilStarted(5).getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyClosesTheScreen() {
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }
}
