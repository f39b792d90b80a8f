/*
 * Shows a splash screen with an adaptive banner ad, then opens MainActivity after a fixed delay
 * and closes itself. onCreate builds and loads the banner, then posts a one-shot delayed task on a
 * Handler. onDestroy cancels that pending task and releases the banner, so both methods share the
 * handler and the ad view.
 */
package fenbedor.pauranik.kahaniya.hindi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.feedback.WelcomePrefs;

public class SplashScreen extends Activity {
    /**
     * Delay in milliseconds before the posted task opens MainActivity; 5000 gives a five-second
     * splash.
     */
    private static int splashDelay = 5000; // time in millisec
    private WelcomePrefs welcomePrefs;
    AdView bannerAd;
    FrameLayout adContainer;
    private final Handler splashHandler = new Handler();

    // code for banner ads
    private AdSize computeAdSize() {
        // Converts the screen width from pixels to density-independent pixels, which the adaptive
        // banner size call takes; for example 1080 px at density 2.625 gives 411.43, truncated by
        // the int cast to 411.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // banner ad code
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = computeAdSize();
        adContainer = findViewById(R.id.adViewContainerbanner);
        bannerAd = new AdView(this);
        adContainer.addView(bannerAd);
        // The unit id and the size are both set on the AdView before loadAd is called.
        bannerAd.setAdUnitId(getString(R.string.banner_3));
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);

        welcomePrefs = new WelcomePrefs(this);
        // The runnable is posted to this thread's Looper and runs once, splashDelay ms after
        // onCreate, unless the splash is destroyed first. It runs even if the banner ad has not
        // finished loading.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /* Create an Intent that will start MainActivity. */
                Intent mainIntent;
                // Both branches start the same MainActivity; a first launch also clears the
                // first-launch flag in WelcomePrefs, so later launches take the else branch.
                if (welcomePrefs.isFirstTimeLaunch()) {
                    mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                    welcomePrefs.setFirstTimeLaunch(false);
                } else {
                    mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                }

                SplashScreen.this.startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                SplashScreen.this.finish();
            }
        },splashDelay);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, so the delayed
        // task cannot start MainActivity once the splash is gone.
        splashHandler.removeCallbacksAndMessages(null);
        bannerAd.destroy();
        super.onDestroy();
    }
}
