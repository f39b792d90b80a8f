/*
 * Follows the launcher into SplashScreen and on to MainActivity, with Robolectric's paused main
 * looper advanced by hand to pin the splash delay. The first test checks the banner ad slot, the
 * hand-off after 5000 ms, the first-launch flag being cleared and the home fragment being shown.
 * The second test checks that leaving the splash early starts nothing.
 */
package fenbedor.pauranik.kahaniya.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.feedback.HomeFragment;
import app.feedback.WelcomePrefs;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashOpensMainActivityWithHome() throws Exception {
        TestData.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package's launcher entry must resolve to SplashScreen.
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        assertTrue(new WelcomePrefs(RuntimeEnvironment.getApplication()).isFirstTimeLaunch());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        FrameLayout slot = splash.findViewById(R.id.adViewContainerbanner);
        assertTrue(slot.getChildAt(0) instanceof AdView);

        // Nothing starts at 4900 ms but MainActivity starts 100 ms later, so the hand-off falls
        // after 4900 ms and no later than 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The first-launch flag is cleared by the time the splash hands off.
        assertFalse(new WelcomePrefs(splash).isFirstTimeLaunch());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets the fragment transaction commit before content_main is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HomeFragment);
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() throws Exception {
        TestData.start();
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Leaves at 1000 ms; the next 5000 ms passes the original 5000 ms deadline, so the pending
        // hand-off must have been cancelled.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
