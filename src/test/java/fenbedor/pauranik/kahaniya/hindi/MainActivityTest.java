/*
 * Covers how MainActivity picks its first screen and how its app-open ad manager behaves. A
 * maintenance flag or offline state selects MaintenanceFragment or NoInternetFragment, and the
 * drawer's home item swaps in HomeFragment. The ad tests simulate returning to the foreground
 * through ProcessLifecycleOwner. They read AppOpenManager's private appOpenAd, loadTime and
 * currentActivity fields by reflection to observe loading, showing, reloading and expiry.
 */
package fenbedor.pauranik.kahaniya.hindi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import app.feedback.HomeFragment;
import app.feedback.MaintenanceFragment;
import app.feedback.NoInternetFragment;
import fenbedor.pauranik.kahaniya.hindi.CheckInternet.AppOpenManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestData.start();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    @Test
    public void maintenanceFlagShowsMaintenanceScreenAndNavigationHomeShowsHome() {
        // The flag is set before the activity is built so its first check sees it.
        TestData.set("maintenance", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestData.idle();
        assertTrue(shown(main) instanceof MaintenanceFragment);
        TextView text = main.findViewById(R.id.txt_maintainence);
        assertTrue(text.getText().toString().startsWith("Maintainence Mode is ON"));

        NavigationView navigation = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's selection handling the way a tap on Home
        // would.
        navigation.getMenu().performIdentifierAction(R.id.nav_home, 0);
        TestData.idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void offlineShowsNoInternetScreen() {
        TestData.offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestData.idle();
        assertTrue(shown(main) instanceof NoInternetFragment);
        assertTrue(main.findViewById(R.id.content_main).isShown());
    }

    /** The process comes back to the foreground, as ProcessLifecycleOwner reports it. */
    private static void foreground() {
        // The process lifecycle is a LifecycleRegistry, so events can be fed in directly. STOP
        // followed by START reads as coming back to the foreground.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /**
     * Reads a private field by name; a renamed field throws NoSuchFieldException.
     */
    private static Object field(AppOpenManager manager, String name) throws Exception {
        Field field = AppOpenManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(manager);
    }

    @Test
    public void appOpenAdLoadsShowsWhenForegroundAndReloadsAfterDismissal() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first foreground starts a load, and idle lets it complete.
        foreground();
        TestData.idle();
        AppOpenManager manager = main.appOpenManager;
        assertTrue("loaded on coming to the foreground", manager.isAdAvailable());

        Object ad = field(manager, "appOpenAd");
        // The second foreground shows the ad, and the shown ad is dismissed at once, leaving
        // appOpenAd null. After idle a different ad object has loaded.
        foreground();
        assertNull("shown and dismissed", field(manager, "appOpenAd"));
        TestData.idle();
        assertTrue("reloaded after dismissal", manager.isAdAvailable());
        assertNotSame(ad, field(manager, "appOpenAd"));
    }

    @Test
    public void appOpenAdBelowApi29IsShownOnTheStartedActivity() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to P only while the manager is built, and finally restores it so later
        // tests see the real level. Below 29 the manager picks up the activity on resume.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        AppOpenManager manager;
        try {
            manager = new AppOpenManager(main.get());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        main.pause().resume();
        assertSame(main.get(), field(manager, "currentActivity"));
    }

    @Test
    public void appOpenAdExpiresAfterFourHours() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        foreground();
        TestData.idle();
        AppOpenManager manager = main.appOpenManager;
        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Four hours is 14,400,000 ms. An ad loaded one minute short of that is still available.
        // One loaded 1 ms past it is not, and a later foreground leaves the ad in place instead of
        // showing it.
        long fourHours = 4 * 3600_000L;
        loadTime.set(manager, System.currentTimeMillis() - fourHours + 60_000);
        assertTrue(manager.isAdAvailable());
        loadTime.set(manager, System.currentTimeMillis() - fourHours - 1);
        assertFalse(manager.isAdAvailable());

        Object ad = field(manager, "appOpenAd");
        foreground();
        assertSame("an expired ad is not shown", ad, field(manager, "appOpenAd"));
    }
}
