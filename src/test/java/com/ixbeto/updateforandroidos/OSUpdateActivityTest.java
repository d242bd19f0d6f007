package com.ixbeto.updateforandroidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class OSUpdateActivityTest {

    @Test
    public void progressRunsToOneHundredThenFinishScreenOpens() throws Exception {
        OSUpdateActivity activity = Robolectric.buildActivity(OSUpdateActivity.class).setup().get();

        assertEquals(FinishUpdateActivity.class.getName(), Flow.idleUntilStarted(60).getComponent().getClassName());
        assertEquals(100f, ((RoundCornerProgressBar) activity.findViewById(R.id.progress_two)).getProgress(), 0f);
    }

    @Test
    public void backArrowClosesTheScreen() {
        // The progress loop is not run here: it would go on in the background after the test.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        OSUpdateActivity activity = Robolectric.buildActivity(OSUpdateActivity.class).setup().get();

        activity.findViewById(R.id.img_back).performClick();

        assertTrue(activity.isFinishing());
    }
}
