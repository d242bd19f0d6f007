/*
 * Robolectric tests walk the system update screen's arc through the main looper: an unbroken run
 * must reach 100 and open the update hub, an ad loaded while the screen is stopped must hold off
 * until it resumes, and the back arrow must release the count so a new screen's arc moves.
 */
package com.ixbeto.updateforandroidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.github.lzyzsd.circleprogress.ArcProgress;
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
public class SystemUpdateActivityTest {

    @After
    public void noFill() {
        // Reset after each test because the flag is static; left on, later loads would succeed
        // instead of failing with no fill.
        InterstitialAd.fill = false;
    }

    @Test
    public void arcRunsToOneHundredThenUpdateHubOpens() throws Exception {
        SystemUpdateActivity activity = Robolectric.buildActivity(SystemUpdateActivity.class).setup().get();

        assertEquals(UpdateAvailableActivity.class.getName(), Flow.idleUntilStarted(240).getComponent().getClassName());
        assertEquals(100, ((ArcProgress) activity.findViewById(R.id.arc_progress)).getProgress());
    }

    @Test
    public void adThatLoadsWhileAwayShowsOnReturnThenHubOpens() throws Exception {
        InterstitialAd.fill = true;
        ActivityController<SystemUpdateActivity> controller = Robolectric.buildActivity(SystemUpdateActivity.class).setup();
        // Setting the count field by name through reflection puts the arc near its end.
        Field status = SystemUpdateActivity.class.getDeclaredField("mProgressStatus");
        status.setAccessible(true);
        status.setInt(controller.get(), 98); // skips most of the 150 s count
        controller.pause().stop();

        // While stopped, five seconds of looper work must start nothing.
        Flow.idleFor(5);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        controller.restart().resume();
        // Resuming shows the loaded ad, which closes at once, and the hub must then start within
        // one second.
        assertEquals(UpdateAvailableActivity.class.getName(), Flow.idleUntilStarted(1).getComponent().getClassName());
    }

    @Test
    public void backArrowClosesTheScreenAndStopsItsCount() throws Exception {
        ActivityController<SystemUpdateActivity> controller = Robolectric.buildActivity(SystemUpdateActivity.class).setup();

        controller.get().findViewById(R.id.img_back).performClick();
        assertTrue(controller.get().isFinishing());
        // Destroying the closed screen completes its lifecycle before the second screen is built.
        controller.pause().stop().destroy();

        // A count left running would hold the AsyncTask thread, and a new screen's would not move.
        ActivityController<SystemUpdateActivity> again = Robolectric.buildActivity(SystemUpdateActivity.class).setup();
        Flow.idleFor(3);
        assertTrue(((ArcProgress) again.get().findViewById(R.id.arc_progress)).getProgress() > 0);
        again.pause().stop().destroy();
    }
}
