/*
 * Robolectric tests of the add-stories form as BasicActivity hosts it when started with only the
 * title extra. setUp starts the test data, registers a content provider and an input stream for
 * the picked image, and builds the activity. Every helper click is followed by TestData.idle
 * before the tests read points, dialogs, toasts, stored files and the database entries under
 * user_stories.
 */
package fenbedor.pauranik.kahaniya.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AddStoriesTest {
    /**
     * Resolved against the test run's working directory; the uploaded file must end up
     * byte-identical to it.
     */
    static final File IMAGE = new File("stubs/data/http/img/orange.png");
    private BasicActivity screen;

    /**
     * Its authority, test.images, is the one Images is registered under in setUp.
     */
    static final Uri PICKED = Uri.parse("content://test.images/orange");

    /** A picker's content provider: the type of content://test.images/; the bytes are IMAGE's. */
    public static class Images extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every uri gets image/png, and the first test expects the stored file name to end in
         * ",png".
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * No rows are returned, so the provider offers only the type, and the bytes come from the
         * supplier registered in setUp.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** AddStoriesFragment as the add-stories button's BasicActivity hosts it. */
    @Before
    public void setUp() throws Exception {
        TestData.start();
        Robolectric.setupContentProvider(Images.class, "test.images");
        // Each open of PICKED gets a fresh stream on IMAGE; a missing file fails the test instead
        // of yielding an empty image.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(PICKED, () -> {
            try {
                return new FileInputStream(IMAGE);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        // There is no endpoint extra, so BasicActivity takes the fragment branch and, on this
        // first creation, adds AddStoriesFragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicActivity.class).putExtra("title", "Add Stories");
        screen = Robolectric.buildActivity(BasicActivity.class, intent).setup().get();
        TestData.idle();
    }

    private String points() {
        return ((TextView) screen.findViewById(R.id.rewardsPoints_stories)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        TestData.idle();
    }

    private void pick() {
        click(R.id.pickImageButton_stories);
        // The picker must be started for a result with ACTION_GET_CONTENT; the reply then hands
        // back PICKED as the chosen image.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(PICKED));
    }

    @Test
    public void pointsUnlockTheUploadWhichStoresTheStoryForApproval() throws Exception {
        assertEquals("EARN 5 POINT", ((TextView) screen.findViewById(R.id.rewardsUser_stories)).getText().toString());
        // The first button gives 5 and reveals a second button that gives 2, making 5 then 7.
        // Sharing elsewhere adds 5, reaching 12, and opens a chooser.
        click(R.id.rewardsUser_stories);
        assertEquals("5", points());
        assertTrue(screen.findViewById(R.id.rewardsUser_stories2).isShown());
        click(R.id.rewardsUser_stories2);
        assertEquals("7", points());
        click(R.id.share_other);
        assertEquals("12", points());
        assertEquals(Intent.ACTION_CHOOSER, TestData.nextStarted().getAction());
        click(R.id.share_whatsapp);
        assertEquals("WhatsApp is not installed on your device",
                ((TextView) TestData.latestDialog().findViewById(R.id.cn_text)).getText().toString());
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("12", points());
        // The WhatsApp share was attempted but earned nothing, and its button stays disabled
        // afterwards.
        assertFalse("each share counts once", screen.findViewById(R.id.share_whatsapp).isEnabled());
        // 12 + 5 + 3 × 2 = 23 is still short of the upload button, which appears only once one
        // more 2 brings the total to 25.
        click(R.id.rewardsUser_stories);
        click(R.id.rewardsUser_stories2);
        click(R.id.rewardsUser_stories2);
        click(R.id.rewardsUser_stories2);
        assertEquals("23", points());
        assertFalse(screen.findViewById(R.id.uploadUser_stories).isShown());
        click(R.id.rewardsUser_stories2);
        assertEquals("25", points());
        assertTrue(screen.findViewById(R.id.uploadUser_stories).isShown());

        // The upload checks come in order: first a picked image, then both name and email.
        click(R.id.uploadUser_stories);
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
        pick();
        assertTrue(screen.findViewById(R.id.previewImageUser_stories).isShown());
        EditText name = screen.findViewById(R.id.nameUser_stories);
        EditText email = screen.findViewById(R.id.emailUser_stories);
        assertTrue(name.isShown() && email.isShown());
        email.setText("meera@example.com");
        click(R.id.uploadUser_stories);
        assertEquals("Please fill the details", ShadowToast.getTextOfLatestToast());

        name.setText("meera");
        click(R.id.uploadUser_stories);
        // The last ProgressDialog shown is the upload's, and reduce keeps the final one in the
        // stream.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog).reduce((a, b) -> b).get();
        assertEquals("100% Uploaded", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        assertEquals("Success!", ((TextView) TestData.latestDialog().findViewById(R.id.cn_text)).getText().toString());
        // Uploaded files land in user_stories under the directory named by the
        // firebase.storage.dir property.
        File[] files = new File(System.getProperty("firebase.storage.dir"), "user_stories").listFiles();
        assertEquals(1, files.length);
        File stored = files[0];
        // The stored name begins with the user's name followed by a comma, and ends with the type
        // preceded by a comma.
        assertTrue(stored.getName().startsWith("meera,") && stored.getName().endsWith(",png"));
        assertTrue(Arrays.equals(Files.readAllBytes(IMAGE.toPath()), Files.readAllBytes(stored.toPath())));

        // The database entry links to the stored file by its file uri and holds the form data, a
        // Pending status and a reward of 10.
        DataSnapshot story = TestData.read("user_stories").getChildren().iterator().next();
        assertEquals("meera", story.child("name").getValue(String.class));
        assertEquals(Uri.fromFile(stored).toString(), story.child("image").getValue(String.class));
        assertEquals("meera@example.com", story.child("email").getValue(String.class));
        assertEquals("Pending", story.child("status").getValue(String.class));
        assertEquals(Long.valueOf(10), story.child("reward").getValue(Long.class));
        // After success the form resets: the name field and upload button are hidden and points
        // are back to 0, so each further upload must earn 25 again.
        assertEquals(View.GONE, name.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.uploadUser_stories).getVisibility());
        assertEquals("0", points());
    }

    private void upload(String name) {
        // Five presses of the first button, 5 × 5 = 25, unlock the upload each round, since a
        // finished upload resets points to 0.
        for (int i = 0; i < 5; i++) {
            click(R.id.rewardsUser_stories);
        }
        pick();
        ((EditText) screen.findViewById(R.id.nameUser_stories)).setText(name);
        ((EditText) screen.findViewById(R.id.emailUser_stories)).setText("meera@example.com");
        click(R.id.uploadUser_stories);
        TestData.click(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void uploadsUnderOneNameKeepTheirOwnFilesInTheFolder() throws Exception {
        upload("meera");
        upload("meera");
        upload("meera/sita");
        File[] files = new File(System.getProperty("firebase.storage.dir"), "user_stories").listFiles();
        Set<String> images = new HashSet<>();
        for (DataSnapshot story : TestData.read("user_stories").getChildren()) {
            images.add(story.child("image").getValue(String.class));
        }
        assertEquals(3, images.size());
        assertEquals(3, files.length);
        for (File file : files) {
            assertTrue(file.getName(), file.isFile() && images.contains(Uri.fromFile(file).toString()));
        }
    }

    @Test
    public void whatsappShareCountsWhenInstalledAndPointsDialogExplains() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // With a package named com.whatsapp installed, the share earns 5, and the chooser wraps an
        // intent aimed at that package.
        shadowOf(screen.getPackageManager()).installPackage(whatsapp);
        click(R.id.share_whatsapp);
        assertEquals("5", points());
        assertEquals("com.whatsapp", ((Intent) TestData.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        TestData.click(DialogInterface.BUTTON_POSITIVE);

        // The more-info text opens the points explanation dialog.
        click(R.id.txtmore_stories);
        assertEquals("Points Information", ((TextView) TestData.latestDialog().findViewById(R.id.cn_text)).getText().toString());
        assertTrue(((TextView) TestData.latestDialog().findViewById(R.id.cn_desc)).getText().toString().startsWith("Earn More Points"));
        // No upload was made, so user_stories holds nothing.
        assertNull(TestData.read("user_stories").getValue(Object.class));
    }
}
