/*
 * Exercises the story viewer Stories_Rssb against database nodes seeded by TestData, opened with
 * the user, title and app_link_id extras the way the adapter sets them. Time is advanced on the
 * paused main looper with play, touches are dispatched directly, and currentIndex is read to
 * follow playback. The tests cover the eight-second auto-advance, holding to pause, tapping to
 * skip and reverse, and the end of the list for this app and for another app. They also cover a
 * list with no approved story and pressing back.
 */
package fenbedor.pauranik.kahaniya.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    /**
     * Base URL of the local server, used to build image URLs.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestData.start();
    }

    /** The viewer as StoriesAdapter opens it, once its stories are read. */
    private static Stories_Rssb open(String link, String title, String appLinkId) throws Exception {
        // "user" carries the database path of the stories list; "app_link_id" decides what happens
        // at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Stories_Rssb.class)
                .putExtra("user", link).putExtra("title", title).putExtra("app_link_id", appLinkId);
        Stories_Rssb viewer = Robolectric.buildActivity(Stories_Rssb.class, intent).setup().get();
        // Idling delivers the database read, so the stories are known when the viewer is returned.
        TestData.idle();
        return viewer;
    }

    private static void loaded(Stories_Rssb viewer) throws Exception {
        ImageView image = viewer.findViewById(R.id.image);
        // Waits for both signs of a finished image load, then confirms the progress bar really is
        // hidden.
        AppStart.loopUntil(() -> viewer.findViewById(R.id.progressBar).getVisibility() == View.GONE && image.getDrawable() != null);
        assertEquals(View.GONE, viewer.findViewById(R.id.progressBar).getVisibility());
    }

    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, int action) {
        // Down time and event time are the same, the point is (1, 1), and no meta state is set.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void approvedStoriesPlayEightSecondsEachWithTapsAndHoldThenFinish() throws Exception {
        // The image URL gets a query that differs on every run.
        TestData.set("stories/krishna/s1/image", base + "/img/orange.png?fresh=" + System.nanoTime());
        Stories_Rssb viewer = open("stories/krishna", "श्री कृष्ण", "fenbedor.pauranik.kahaniya.hindi");
        assertEquals("shown while the image loads", View.VISIBLE, viewer.findViewById(R.id.progressBar).getVisibility());
        loaded(viewer);
        View skip = viewer.findViewById(R.id.skip);
        Drawable first = ((ImageView) viewer.findViewById(R.id.image)).getDrawable();
        // For this app's stories the drawable is not square.
        assertNotEquals("other stories crop the square image to the view", first.getIntrinsicWidth(), first.getIntrinsicHeight());

        touch(skip, MotionEvent.ACTION_DOWN);
        // 9000 ms is more than one 8000 ms story, yet the index stays at 0, so holding pauses the
        // timer.
        play(9000);
        assertEquals("a hold pauses", 0, viewer.currentIndex);
        // Real time passes here, not looper time, so on release the touch counts as a long press
        // and does not skip.
        Thread.sleep(600);
        touch(skip, MotionEvent.ACTION_UP);
        TestData.idle();
        assertEquals("a long press is no tap", 0, viewer.currentIndex);

        // A plain click on skip moves to the next story.
        skip.performClick();
        assertEquals(1, viewer.currentIndex);
        loaded(viewer);
        viewer.findViewById(R.id.reverse).performClick();
        assertEquals(0, viewer.currentIndex);
        // After reverse the timer restarts: the index is still 0 at 7900 ms and becomes 1 at 8000
        // ms, so each story lasts 8000 ms.
        play(7900);
        assertEquals(0, viewer.currentIndex);
        play(100);
        assertEquals(1, viewer.currentIndex);

        long ads = TestData.adsShown("admob");
        play(8000);
        // Playing on from index 1 ends the list after two stories, shows "Completed!" and resets
        // the index to 0.
        assertEquals("only the two approved stories play", "Completed!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, viewer.currentIndex);
        // With app_link_id equal to this app's package, reaching the end shows one interstitial
        // and finishes the viewer.
        assertTrue("this app's own stories just close", viewer.isFinishing());
        assertEquals(ads + 1, TestData.adsShown("admob"));
    }

    @Test
    public void storiesOfAnotherAppOfferItsInstall() throws Exception {
        Stories_Rssb viewer = open("stories/quotes", "Quotes", "com.example.quotes");
        loaded(viewer);
        Drawable first = ((ImageView) viewer.findViewById(R.id.image)).getDrawable();
        // Stories from another app keep the square image whole.
        assertEquals("Quotes fit the square image whole", first.getIntrinsicWidth(), first.getIntrinsicHeight());
        // The first skip moves to index 1, and the second reaches the end of the list.
        viewer.findViewById(R.id.skip).performClick();
        long ads = TestData.adsShown("admob");
        viewer.findViewById(R.id.skip).performClick();
        assertEquals("Completed!", ShadowToast.getTextOfLatestToast());
        // For another app the viewer stays open and offers an install dialog instead.
        assertFalse(viewer.isFinishing());
        assertEquals("Install Quotes App", ((TextView) TestData.latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(ads + 1, TestData.adsShown("admob"));
        // The positive button opens the market page for the app_link_id package.
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.quotes", TestData.nextStarted().getDataString());

        // Two more skips reach the end again and reopen the dialog; its negative button closes the
        // viewer.
        viewer.findViewById(R.id.skip).performClick();
        viewer.findViewById(R.id.skip).performClick();
        TestData.click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void noApprovedStoryPlaysNothing() throws Exception {
        // A "Pending" status keeps the only story in this list from being approved.
        TestData.set("stories/pending/s1/image", base + "/img/orange.png");
        TestData.set("stories/pending/s1/status", "Pending");
        Stories_Rssb pending = open("stories/pending", "कोई", "fenbedor.pauranik.kahaniya.hindi");
        // With no approved story no image load starts, so the progress bar is already GONE.
        assertEquals(View.GONE, pending.findViewById(R.id.progressBar).getVisibility());
        play(20000);
        // 20000 ms covers more than two story lengths; no toast at all means no playback ever
        // ended.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void backShowsAnInterstitialAndCloses() throws Exception {
        Stories_Rssb viewer = open("stories/krishna", "श्री कृष्ण", "fenbedor.pauranik.kahaniya.hindi");
        long ads = TestData.adsShown("admob");
        // Back shows one interstitial and finishes the viewer.
        viewer.onBackPressed();
        assertEquals(ads + 1, TestData.adsShown("admob"));
        assertTrue(viewer.isFinishing());
    }
}
