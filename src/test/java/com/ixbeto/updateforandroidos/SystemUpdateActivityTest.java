package com.ixbeto.updateforandroidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SystemUpdateActivityTest {

    @Test
    public void arcRunsToOneHundredThenUpdateHubOpens() throws Exception {
        SystemUpdateActivity activity = Robolectric.buildActivity(SystemUpdateActivity.class).setup().get();

        assertEquals(UpdateAvailableActivity.class.getName(), Flow.idleUntilStarted(240).getComponent().getClassName());
        assertEquals(100, ((ArcProgress) activity.findViewById(R.id.arc_progress)).getProgress());
    }

    @Test
    public void backArrowClosesTheScreen() {
        // The progress loop is not run here: it would go on in the background after the test.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        SystemUpdateActivity activity = Robolectric.buildActivity(SystemUpdateActivity.class).setup().get();

        activity.findViewById(R.id.img_back).performClick();

        assertTrue(activity.isFinishing());
    }
}
