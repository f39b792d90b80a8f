/*
 * Drives the feedback form inside MainActivity under Robolectric and checks what ends up under the
 * "feedback" node of the test data. Each test starts from a fresh FeedbackFragment placed in
 * content_main. Helpers read the newest dialog's title, collect every stored feedback entry, and
 * press Send followed by one dialog button. The first test walks the rated flow from Send with no
 * face selected through cancelling, sending without an email and sending with one. The second
 * covers the store prompt for a good face and the offline path.
 */
package fenbedor.pauranik.kahaniya.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.feedback.FeedbackFragment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private MainActivity main;

    /** FeedbackFragment in content_main, as HomeFragment's Leave Feedback shows it. */
    @Before
    public void setUp() throws Exception {
        // Test data starts before the activity is built. After the synchronous commitNow, idle
        // drains queued work so the form's views and callbacks are in place before any click.
        TestData.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, new FeedbackFragment()).commitNow();
        TestData.idle();
    }

    /**
     * Reads the title of the most recent dialog through the appcompat alertTitle id, so it only
     * works for AlertDialog-style dialogs that have a title.
     */
    private static String title() {
        return ((TextView) TestData.latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Copies the children of "feedback" in snapshot order. The tests index them by send order,
     * which holds because the keys are push ids starting with "-", and push ids sort by creation
     * time.
     */
    private static List<DataSnapshot> sent() {
        List<DataSnapshot> entries = new ArrayList<>();
        DataSnapshot feedback = TestData.read("feedback");
        feedback.getChildren().forEach(entries::add);
        return entries;
    }

    /**
     * Clicks Send, then presses the given DialogInterface.BUTTON_* constant on whichever dialog
     * Send opened.
     */
    private void send(int which) {
        main.findViewById(R.id.feedback_send).performClick();
        TestData.click(which);
    }

    @Test
    public void ratedFeedbackIsSentOnceWithOrWithoutEmail() {
        // With no face chosen, Send shows a "Rating Not Selected" dialog instead of the send
        // choice, and its positive button only dismisses it.
        send(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Rating Not Selected", title());
        TestData.click(DialogInterface.BUTTON_POSITIVE);

        // The top face first asks for a store rating, and neutral declines it. The face stays
        // selected: its label turns bold, its image switches to the coloured drawable, and the
        // hint changes to the matching string.
        main.findViewById(R.id.ex_face).performClick();
        assertTrue(title().contains("Play Store"));
        TestData.click(DialogInterface.BUTTON_NEUTRAL);
        TextView excellent = main.findViewById(R.id.tx_excellent);
        assertEquals(Typeface.BOLD, excellent.getTypeface().getStyle() & Typeface.BOLD);
        assertEquals(R.drawable.fd_in_love, shadowOf(((ImageView) main.findViewById(R.id.ex_face)).getDrawable()).getCreatedFromResId());
        EditText text = main.findViewById(R.id.feedback_text);
        assertEquals(main.getString(R.string.feedback_ex), text.getHint().toString());

        // The surrounding spaces are there to show the stored description is trimmed, as the
        // f_Desc check below confirms.
        text.setText("  बहुत अच्छा  ");
        send(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Cancel sends nothing", 0, sent().size());

        // Neutral sends without an email, storing rating "5" for the top face and the trimmed text
        // under one push key.
        send(DialogInterface.BUTTON_NEUTRAL);
        List<DataSnapshot> entries = sent();
        assertEquals(1, entries.size());
        assertTrue(entries.get(0).getKey().startsWith("-"));
        assertEquals("5", entries.get(0).child("f_Rating").getValue(String.class));
        assertEquals("बहुत अच्छा", entries.get(0).child("f_Desc").getValue(String.class));
        assertEquals("Feedback Submitted", ((TextView) TestData.latestDialog().findViewById(R.id.cn_text)).getText().toString());
        // Dismissing the confirmation resets the form: the text is cleared and the face returns to
        // its grey drawable, so no rating is selected any more.
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", text.getText().toString());
        assertEquals(R.drawable.fd_in_love_grey, shadowOf(((ImageView) main.findViewById(R.id.ex_face)).getDrawable()).getCreatedFromResId());

        send(DialogInterface.BUTTON_POSITIVE);
        assertEquals("a second Send without a new face", "Rating Not Selected", title());
        assertEquals(1, sent().size());

        // The lowest face stores rating "1". Here positive opens a second dialog for an email, and
        // that dialog's positive button sends the entry with f_Email.
        main.findViewById(R.id.ng_face).performClick();
        send(DialogInterface.BUTTON_POSITIVE);
        ((EditText) TestData.latestDialog().findViewById(R.id.dialogEditText)).setText("pathak@example.com");
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        entries = sent();
        assertEquals(2, entries.size());
        assertEquals("1", entries.get(1).child("f_Rating").getValue(String.class));
        assertEquals("pathak@example.com", entries.get(1).child("f_Email").getValue(String.class));
    }

    @Test
    public void goodFaceAsksForAStoreRatingAndOfflineSendOnlyToasts() {
        // Positive on the good face's store prompt starts a market URI for this app's own package.
        main.findViewById(R.id.g_face).performClick();
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=fenbedor.pauranik.kahaniya.hindi", TestData.nextStarted().getDataString());

        // Offline, Send only shows a toast and writes nothing, so the feedback node reads as null.
        TestData.offline();
        send(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Sorry! No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, TestData.read("feedback").getValue(Object.class));
    }
}
