/*
 * Robolectric tests of pk_Browser, opened with a url extra pointing at page.html under the base
 * address that TestData.start returns. The tests drive the WebView's shadow directly.
 * Chrome-client progress changes the title and the loading frame, the web client keeps links
 * inside the view, and back walks history before leaving. Each way out is expected to show one
 * admob interstitial, counted with TestData.adsShown.
 */
package fenbedor.pauranik.kahaniya.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestData.start();
    }

    private pk_Browser open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), pk_Browser.class).putExtra("url", base + "/page.html");
        pk_Browser browser = Robolectric.buildActivity(pk_Browser.class, intent).setup().get();
        TestData.idle();
        return browser;
    }

    /**
     * Sends a full press, down then up, as a real key press produces.
     */
    private static void back(pk_Browser browser) {
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheUrlFollowsProgressAndWalksHistoryBack() {
        pk_Browser browser = open();
        WebView web = browser.findViewById(R.id.webview_Browser);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(base + "/page.html", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());

        // Below 100 the title reads Loading... and the frame stays visible; at 100 the page's own
        // title replaces it and the frame is hidden.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals("Loading...", browser.getTitle().toString());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.frameLayout_Browser).getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        // String.valueOf on both sides makes a null title compare as "null" instead of failing.
        assertEquals("the page's own title", String.valueOf(web.getTitle()), String.valueOf(browser.getTitle()));
        assertEquals(View.GONE, browser.findViewById(R.id.frameLayout_Browser).getVisibility());

        // A followed link is expected to load in the same WebView.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, base + "/page2.html");
        assertEquals(base + "/page2.html", shadow.getLastLoadedUrl());
        // With history present, back only calls goBack once: the activity stays and the ad count
        // is unchanged.
        shadow.setCanGoBack(true);
        long ads = TestData.adsShown("admob");
        back(browser);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        assertEquals(ads, TestData.adsShown("admob"));

        shadow.setCanGoBack(false);
        back(browser);
        assertEquals("no history left: an interstitial and leave", ads + 1, TestData.adsShown("admob"));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void upShowsAnInterstitialAndLeaves() {
        pk_Browser browser = open();
        long ads = TestData.adsShown("admob");
        // The up button, android.R.id.home, leaves at once with one interstitial.
        browser.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(ads + 1, TestData.adsShown("admob"));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void offlineOnlyToasts() {
        // Offline, the browser only shows a toast and never loads a url.
        TestData.offline();
        pk_Browser browser = open();
        assertEquals("Sorry! No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) browser.findViewById(R.id.webview_Browser)).getLastLoadedUrl());
    }
}
