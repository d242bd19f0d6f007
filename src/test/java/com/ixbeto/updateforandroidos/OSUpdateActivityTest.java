/*
 * Robolectric tests drive the OS update screen's progress count through the main looper: a plain
 * run must reach 100 and open the finish screen, an ad loaded while stopped must wait for the
 * screen's return, and the back arrow must free the count for a new screen.
 */
package com.ixbeto.updateforandroidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OSUpdateActivityTest {

    @After
    public void noFill() {
        // The fill flag is static, so it is reset after each test to keep later loads failing with
        // no fill.
        InterstitialAd.fill = false;
    }

    @Test
    public void progressRunsToOneHundredThenFinishScreenOpens() throws Exception {
        OSUpdateActivity activity = Robolectric.buildActivity(OSUpdateActivity.class).setup().get();

        assertEquals(FinishUpdateActivity.class.getName(), Flow.idleUntilStarted(60).getComponent().getClassName());
        assertEquals(100f, ((RoundCornerProgressBar) activity.findViewById(R.id.progress_two)).getProgress(), 0f);
    }

    @Test
    public void adThatLoadsWhileAwayShowsOnReturnThenFinishScreenOpens() throws Exception {
        InterstitialAd.fill = true;
        ActivityController<OSUpdateActivity> controller = Robolectric.buildActivity(OSUpdateActivity.class).setup();
        // The count field is reached by name through reflection so the test need not sit through
        // the whole count.
        Field status = OSUpdateActivity.class.getDeclaredField("mProgressStatus");
        status.setAccessible(true);
        status.setInt(controller.get(), 96); // skips most of the 25 s count
        // Stopping puts the screen in the background before the ad loads, and nothing may start
        // while it stays there.
        controller.pause().stop();

        Flow.idleFor(3);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        controller.restart().resume();
        // On resume the loaded ad is shown and closed at once, after which the finish screen must
        // start within one second.
        assertEquals(FinishUpdateActivity.class.getName(), Flow.idleUntilStarted(1).getComponent().getClassName());
    }

    @Test
    public void backArrowClosesTheScreenAndStopsItsCount() throws Exception {
        ActivityController<OSUpdateActivity> controller = Robolectric.buildActivity(OSUpdateActivity.class).setup();

        controller.get().findViewById(R.id.img_back).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        // A count left running would hold the AsyncTask thread, and a new screen's would not move.
        ActivityController<OSUpdateActivity> again = Robolectric.buildActivity(OSUpdateActivity.class).setup();
        Flow.idleFor(2);
        assertTrue(((RoundCornerProgressBar) again.get().findViewById(R.id.progress_two)).getProgress() > 0);
        again.pause().stop().destroy();
    }
}
