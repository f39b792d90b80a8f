/*
 * Loads an app open ad, keeps it for up to four hours, and shows it when the process lifecycle
 * reports ON_START. The constructor subscribes to activity callbacks, which record the activity to
 * show on, and to the process lifecycle. showAdIfAvailable either shows the held ad or starts a
 * load. Dismissing an ad clears it and loads the next one, so each view is followed by a new load.
 * isShowingAd is static and so is shared by every instance.
 */
package fenbedor.pauranik.kahaniya.hindi.CheckInternet;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import fenbedor.pauranik.kahaniya.hindi.MainActivity;

/** Loads an app open ad and shows it when the app comes to the foreground. */
public class AppOpenManager extends AppController implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set by the show callback and cleared on dismissal. While true, showAdIfAvailable skips
     * showing and calls loadAd, which returns at once while the held ad is under four hours old.
     */
    private static boolean isShowingAd = false;

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MainActivity mainActivity;
    /**
     * Epoch milliseconds of the last successful load, meaningful only while appOpenAd is non-null.
     */
    private long loadTime = 0;
    private Activity currentActivity;

    private AdRequest createAdRequest(){
        return new AdRequest.Builder().build();
    }

    private boolean wasLoadedWithin( long numHours){
        // Milliseconds since the last load. For example, an ad loaded 3 hours ago gives
        // 10,800,000, which is under the 14,400,000 limit for numHours 4, so the result is true.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondPerHour = 3600000;
        return (dateDifference < (numMilliSecondPerHour * numHours));
    }

    public void loadAd(){
        if(isAdAvailable()){
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad){
                setLoadedAd(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError){

            }

            // Stores the ad and stamps its load time together, so the four-hour window counts from
            // this moment.
            public void setLoadedAd(AppOpenAd ad){
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }
        };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                this.mainActivity, "YOUR_AD_UNIT_ID", request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
        );

    }

    public boolean isAdAvailable(){
        // An ad older than four hours counts as unavailable even though the reference is still
        // set.
        return (appOpenAd != null && wasLoadedWithin(4));
    }

    public void showAdIfAvailable(){
        if(!isShowingAd && isAdAvailable()){
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            // Starts loading the next ad straight after dismissal, so one can be
                            // ready by the next foreground.
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {}

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // The callback is attached before show so that the show and dismissal events reach it.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        }else{
            Log.d("AppOpenManager", "Can not show ad.");
            // Also reached while an ad is on screen, where loadAd returns early if the held ad is
            // still fresh.
            loadAd();
        }
    }


    public AppOpenManager(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // Activity.registerActivityLifecycleCallbacks exists only from API 29, hence the version
        // check; below it the application reports the activities instead.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
            mainActivity.registerActivityLifecycleCallbacks(this);
        } else {
            mainActivity.getApplication().registerActivityLifecycleCallbacks(this);
        }
        // Process-level ON_START fires when the app as a whole comes to the foreground, not for
        // each activity, and calls onStart below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume record the activity, so the ad is shown on the one most recently
        // brought forward.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference whichever activity is destroyed; the next start or resume sets it
        // again.
        currentActivity = null;
    }
}
