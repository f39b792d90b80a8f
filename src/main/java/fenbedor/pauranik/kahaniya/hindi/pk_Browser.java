/*
 * Displays a web page from the "url" extra in a WebView, with an adaptive banner ad and
 * interstitial ads shown on leaving. onCreate attaches the banner, starts loading two interstitial
 * units and, only when ConnectivityReceiver.isConnected() is true, sets up the WebView and its
 * progress overlay. The interstitialAd and secondInterstitialAd fields are shared: load callbacks
 * fill or clear them, and both exit paths, back and the action-bar up button, show the first if
 * loaded, else the second, then clear it and reload. Links stay in the same WebView, and the back
 * key walks its history before leaving.
 */
package fenbedor.pauranik.kahaniya.hindi;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import fenbedor.pauranik.kahaniya.hindi.CheckInternet.ConnectivityReceiver;

public class pk_Browser extends AppCompatActivity {
    /**
     * Assigned only in the connected branch of onCreate, so it stays null offline; onKeyDown
     * checks for that.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout loadingFrame;
    AdView adView;
    FrameLayout adContainer;
    /**
     * Null until the first unit finishes loading, and again after its ad is dismissed or fails to
     * show; both exit paths test it before use.
     */
    private InterstitialAd interstitialAd;
    /**
     * Fallback ad from the second unit, shown only when interstitialAd is null.
     */
    private InterstitialAd secondInterstitialAd;

    /**
     * Stays null unless the launching intent carries a "url" extra.
     */
    private String url =null;

    /**
     * Converts the display width from pixels to density-independent pixels, the unit the adaptive
     * banner call takes: 1080 px at density 2.75 gives 392.7, truncated by the cast to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Must run after the ad unit ID is set on adView, which onCreate does first; the size fits the
     * orientation current at this moment.
     */
    private void loadBannerAd() {
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    /**
     * Requests both interstitial units with one shared request; each callback runs asynchronously
     * and stores its ad in its own field, or nulls it on failure. Because dismissing either ad
     * calls this again, both units are re-requested each time, and an ad still held in the other
     * field is overwritten by the new result, success or failure.
     */
    private void loadInterstitialAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_1), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Handle the error

                Log.d("admob", loadAdError.toString());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                Log.i("admob", "onAdLoaded");
                interstitialAd = ad;
            }
        });
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_2), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Handle the error

                Log.d("admob1", loadAdError.toString());
                secondInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                Log.i("admob1", "onAdLoaded");
                secondInterstitialAd = ad;
            }
        });

    }
    /**
     * The first unit is preferred; the second is shown only when the first is null, and nothing is
     * shown when both are. super.onBackPressed() runs right after show() in every case, so default
     * back handling does not wait for the ad to close.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.d("admob", "Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    super.onAdDismissedFullScreenContent();
                    Log.d("admob", "Ad dismissed fullscreen content.");
                    // Clearing before reloading stops a dismissed ad from being offered again
                    // while the new request is pending.
                    interstitialAd = null;
                    loadInterstitialAds();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.e("admob", "Ad failed to show fullscreen content.");
                    // A failed show only clears the field; no reload starts here, so this unit
                    // stays empty until a later dismissal calls loadInterstitialAds.
                    interstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.d("admob", "Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    super.onAdShowedFullScreenContent();
                    Log.d("admob", "Ad showed fullscreen content.");
                }
            });
            interstitialAd.show(this);
        } else if (secondInterstitialAd==null) {
            Log.d("admob", "The interstitial ad wasn't ready yet.");
        }else {
            secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.d("admob1", "Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    super.onAdDismissedFullScreenContent();
                    Log.d("admob1", "Ad dismissed fullscreen content.");
                    // Same reset-and-reload as the first unit, which also re-requests the first
                    // unit.
                    secondInterstitialAd = null;
                    loadInterstitialAds();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.e("admob1", "Ad failed to show fullscreen content.");
                    secondInterstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.d("admob1", "Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    super.onAdShowedFullScreenContent();
                    Log.d("admob1", "Ad showed fullscreen content.");
                }
            });
            secondInterstitialAd.show(this);
        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.activity_pk__browser);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        new AdRequest.Builder().build();
        // Get a reference to the ad container.
        adContainer = findViewById(R.id.adView_container_bquote);
        // Create the banner view and set the ad unit ID on it.
        adView = new AdView(this);
        // The view is added to its container and given its unit ID before loadBannerAd, which
        // needs the ID in place to request an ad.
        adContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.banner_3));
        loadBannerAd();

        loadInterstitialAds();

        // Initialization is started after the first ad loads have already been issued; its
        // completion callback does nothing.
        MobileAds.initialize(this.getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Offline, only a toast is shown; the WebView is never configured or loaded, and webView
        // stays null.
        if (ConnectivityReceiver.isConnected()){
            if(this.getIntent().hasExtra("url")){
                url=this.getIntent().getStringExtra("url");
            }
            webView= findViewById(R.id.webview_Browser);
            progressBar= findViewById(R.id.progressBar_browser);
            loadingFrame= findViewById(R.id.frameLayout_Browser);
            // setMax(100) matches the 0 to 100 range WebChromeClient reports, so progress maps
            // directly onto the bar.
            progressBar.setMax(100);
            webView.setWebViewClient(new BrowserWebViewClient());;
            //use ChromeClient class to check progress
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Every update re-shows the overlay and sets the title to "Loading...", so a
                    // new navigation brings them back even after a finished page; only at exactly
                    // 100 is the overlay hidden and the page title shown.
                    loadingFrame.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                    setTitle("Loading...");
                    if (newProgress==100){
                        loadingFrame.setVisibility(View.GONE);
                        setTitle(view.getTitle());
                    }


                    super.onProgressChanged(view, newProgress);
                }
            });
            // JavaScript and DOM storage are enabled so pages that rely on scripts and web storage
            // can run.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setVerticalScrollBarEnabled(false);
            webView.loadUrl(url);
            // Resets the bar to zero once loadUrl has started; onProgressChanged then drives it
            // upward.
            progressBar.setProgress(0);
        }else { Toast.makeText(pk_Browser.this, "Sorry! No internet connection" , Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * Keeps navigation inside this WebView: each link is loaded here and true is returned so the
     * system does not hand the URL elsewhere; the overlay is shown at once, before the first
     * progress update.
     */
    private class BrowserWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            loadingFrame.setVisibility(View.VISIBLE);
            return true;

        }
    }

    @Override
    //detect the click event of device's back
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //check if the webview can go back && the key event called is our back button
        if(keyCode== KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()){
            webView.goBack();//go to the previous page
            return true;
        }else{
            // else, back button will behave normally
            return super.onKeyDown(keyCode,event);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; it runs the same ad choice as
        // onBackPressed, then finish() closes the activity right after show() without waiting for
        // the ad.
        if (itemId == android.R.id.home) {
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.d("admob", "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        super.onAdDismissedFullScreenContent();
                        Log.d("admob", "Ad dismissed fullscreen content.");
                        interstitialAd = null;
                        loadInterstitialAds();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.e("admob", "Ad failed to show fullscreen content.");
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.d("admob", "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        super.onAdShowedFullScreenContent();
                        Log.d("admob", "Ad showed fullscreen content.");
                    }
                });
                interstitialAd.show(this);
            } else if (secondInterstitialAd==null) {
                Log.d("admob", "The interstitial ad wasn't ready yet.");
            }else {
                secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.d("admob1", "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        super.onAdDismissedFullScreenContent();
                        Log.d("admob1", "Ad dismissed fullscreen content.");
                        secondInterstitialAd = null;
                        loadInterstitialAds();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.e("admob1", "Ad failed to show fullscreen content.");
                        secondInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.d("admob1", "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        super.onAdShowedFullScreenContent();
                        Log.d("admob1", "Ad showed fullscreen content.");
                    }
                });
                secondInterstitialAd.show(this);
            }

            finish();
        }

        // Reached for every item, home included after finish(), returning the superclass's result.
        return super.onOptionsItemSelected(item);
    }


}
