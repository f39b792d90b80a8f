/*
 * Drives SakhiyanActivity through Robolectric the way the article list opens it, with extras for
 * title, description, colour, status, author and list position. It runs against the local HTTP
 * server and freshly seeded database that TestData.start prepares. URLs under the links node are
 * fetched by the reader with its position appended, so tests repoint those URLs at served bodies
 * and then read TestData.requests to see what was asked for. The tests cover the header, the next
 * and previous lists, the self ad, which authors get lists at all, listener removal on destroy,
 * malformed JSON, and the share, copy, WhatsApp and rate actions.
 */
package fenbedor.pauranik.kahaniya.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.articles.NextArticleAdapter;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Base URL of the local server, as returned by TestData.start.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestData.start();
        // The server and its request log outlive each test, so clearing here keeps earlier tests'
        // requests out of this test's contains and isEmpty checks.
        TestData.requests.clear();
    }

    /** Points the links node key at a recorded copy of a stubs/data/http file; returns its path. */
    private static String recorded(String key, String path, String file) throws Exception {
        // The path is relative to the working directory, and the body is decoded as UTF-8 so the
        // Hindi titles survive.
        String body = new String(Files.readAllBytes(Paths.get("stubs/data/http", file)), StandardCharsets.UTF_8);
        // The "?id=" suffix makes the reader's position the query value; with position_item "4"
        // the server logs "/t/next.json?id=4".
        TestData.set("links/" + key + "/url", TestData.serve(path, body) + "?id=");
        return path;
    }

    /** The reader as ArticleAdapter opens it. */
    private static ActivityController<SakhiyanActivity> reader(String title, String author) {
        // position_item is passed as a string, not an int, and titleoflist repeats the author.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SakhiyanActivity.class)
                .putExtra("title", title).putExtra("desc", "कथा").putExtra("color", "#2E7D32")
                .putExtra("status", "New").putExtra("author", author).putExtra("position_item", "4")
                .putExtra("titleoflist", author);
        // setup runs create, start and resume, so the reader is visible and its fetches have begun
        // when it returns.
        return Robolectric.buildActivity(SakhiyanActivity.class, intent).setup();
    }

    private static SakhiyanActivity openReader(String title, String author) {
        return reader(title, author).get();
    }

    /**
     * Returns null until the activity sets an adapter on that list, which is what the loopUntil
     * conditions wait on.
     */
    private static RecyclerView.Adapter<?> list(SakhiyanActivity reader, int id) {
        return ((RecyclerView) reader.findViewById(id)).getAdapter();
    }

    @Test
    public void readerShowsTheArticleItsNeighbourListsAndSelfAd() throws Exception {
        // For this author the next list comes from the pk88 node and the previous list from pk87;
        // each recorded file holds two items.
        recorded("pk88", "/t/next.json", "next.json");
        recorded("pk87", "/t/previous.json", "previous.json");
        SakhiyanActivity reader = openReader("सेतु बंध", "रामायण");
        View root = reader.getWindow().getDecorView();
        assertEquals("सेतु बंध", TestData.text(root, R.id.shk_headline));
        assertEquals("कथा", TestData.text(root, R.id.shk_desc));
        assertEquals("रामायण", TestData.text(root, R.id.skh_Author));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.skh_textViewIsNew).getVisibility());
        // The colour extra is parsed and applied as a ColorDrawable background of skh_Color.
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) reader.findViewById(R.id.skh_Color).getBackground()).getColor());

        ImageView selfAd = reader.findViewById(R.id.selfads_article);
        // Both lists and the ad image arrive asynchronously, so the test waits for all three
        // before checking any of them.
        AppStart.loopUntil(() -> list(reader, R.id.recycler_next) != null && list(reader, R.id.recycler_previous) != null
                && selfAd.getDrawable() != null);
        assertTrue("position appended", TestData.requests.contains("/t/next.json?id=4"));
        assertTrue(TestData.requests.contains("/t/previous.json?id=4"));
        assertTrue(list(reader, R.id.recycler_next) instanceof NextArticleAdapter);
        assertEquals(2, list(reader, R.id.recycler_next).getItemCount());
        assertEquals(2, list(reader, R.id.recycler_previous).getItemCount());
        View next = TestData.viewHolder(reader, R.id.recycler_next, 0);
        assertEquals("हनुमान मिलन", TestData.text(next, R.id.texViewArticleNextTitle));
        assertEquals("रामायण", TestData.text(next, R.id.texViewArticleNextAuthor));

        // Clicking the first next item opens another reader; its position "6" comes from the
        // clicked item, not from this reader's "4".
        next.findViewById(R.id.relative_next).performClick();
        Intent opened = TestData.nextStarted();
        assertEquals(SakhiyanActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("हनुमान मिलन", opened.getStringExtra("title"));
        assertEquals("6", opened.getStringExtra("position_item"));

        assertTrue(selfAd.isShown());
        selfAd.performClick();
        // The self ad opens a Play Store market URI for the package named in the seeded self-ad
        // data.
        assertEquals("market://details?id=com.example.quotes", TestData.nextStarted().getDataString());
    }

    @Test
    public void categoryAuthorFetchesTheCategoryPairAndOtherAuthorsNothing() throws Exception {
        // An author that is a category reads from other nodes: pk121 for next and pk120 for
        // previous.
        recorded("pk121", "/t/cat-next.json", "next.json");
        recorded("pk120", "/t/cat-previous.json", "previous.json");
        SakhiyanActivity reader = openReader("कथा", "बाल काण्ड");
        AppStart.loopUntil(() -> list(reader, R.id.recycler_next) != null && list(reader, R.id.recycler_previous) != null);
        assertTrue("next from the node above the category", TestData.requests.contains("/t/cat-next.json?id=4"));
        assertTrue("previous from the category's node", TestData.requests.contains("/t/cat-previous.json?id=4"));

        // Cleared so that the second reader's requests alone are checked.
        TestData.requests.clear();
        // An author with no matching link nodes must make no request and set no adapter.
        SakhiyanActivity other = openReader("कथा", "कोई नहीं");
        // The condition never turns true, so this only lets any stray request reach the server
        // before the emptiness check.
        AppStart.loopUntil(() -> false, 500);
        assertTrue(TestData.requests.isEmpty());
        assertNull(list(other, R.id.recycler_next));
        assertNull(list(other, R.id.recycler_previous));
    }

    @Test
    public void aClosedReaderStopsListeningToLinks() throws Exception {
        // The controller is kept so the lifecycle can be driven through to destroy.
        ActivityController<SakhiyanActivity> controller = reader("सेतु बंध", "रामायण");
        AppStart.loopUntil(() -> list(controller.get(), R.id.recycler_next) != null);
        // TestData.listeners reads the database's listener list by reflection and counts the
        // entries whose path is exactly "links".
        assertEquals(1, TestData.listeners("links"));
        // After the full pause, stop and destroy sequence the count must be zero, so the reader
        // removes its listener by then.
        controller.pause().stop().destroy();
        assertEquals(0, TestData.listeners("links"));
    }

    @Test
    public void malformedNextListIsLeftUnchangedAndDisabledSelfAdIsHidden() throws Exception {
        // The body is cut off mid-object; the next list must stay without an adapter while the
        // previous list still fills from the seeded pk87 data.
        TestData.set("links/pk88/url", TestData.serve("/t/broken.json", "{\"articles\": [ {\"id\": ") + "?id=");
        // status "disable" must leave the self-ad image GONE.
        TestData.set("links/selfads/url", TestData.serve("/t/selfads-off.json", "{\"selfads\":[{\"title\":\"t\","
                + "\"descrip\":\"d\",\"layout_color\":\"#FFFFFF\",\"button_text\":\"b\",\"button_color\":\"#000000\","
                + "\"button_link\":\"x\",\"status\":\"disable\",\"direct\":\"no\"}]}"));
        SakhiyanActivity reader = openReader("कथा", "रामायण");
        // Waits for all three signs that both fetches ran: the previous list filled, the ad
        // hidden, and the broken URL requested.
        AppStart.loopUntil(() -> list(reader, R.id.recycler_previous) != null
                && reader.findViewById(R.id.selfads_article).getVisibility() == View.GONE
                && TestData.requests.contains("/t/broken.json?id=4"));
        // An extra 300 ms lets a late handling of the broken body show up before the null check.
        AppStart.loopUntil(() -> false, 300);
        assertNull(list(reader, R.id.recycler_next));
        assertEquals(2, list(reader, R.id.recycler_previous).getItemCount());
        assertEquals(View.GONE, reader.findViewById(R.id.selfads_article).getVisibility());
    }

    private static String dialogText() {
        return ((TextView) TestData.latestDialog().findViewById(R.id.cn_text)).getText().toString();
    }

    /**
     * Sharing goes through a chooser, and the actual send intent with the text is carried in
     * EXTRA_INTENT.
     */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void readerActionsShareCopyWhatsappAndRate() throws Exception {
        // No links are recorded here, so the seeded defaults feed the lists.
        SakhiyanActivity reader = openReader("सेतु बंध", "रामायण");
        AppStart.loopUntil(() -> list(reader, R.id.recycler_next) != null);

        reader.findViewById(R.id.other_share).performClick();
        assertTrue(sharedText(TestData.nextStarted()).contains("सेतु बंध"));
        // The options-menu share must give the same chooser as the button.
        shadowOf(reader).clickMenuItem(R.id.share_skahiya);
        assertTrue(sharedText(TestData.nextStarted()).contains("सेतु बंध"));

        // adsShown counts "admob" log lines; a baseline is taken so later checks compare
        // differences, not totals.
        long ads = TestData.adsShown("admob");
        reader.findViewById(R.id.copy_share).performClick();
        assertEquals("Text Copied to Clipboard", dialogText());
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("सेतु बंध"));
        // TestData.click also idles the main looper, so the work the button posts has run before
        // the ad count is read.
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Close shows an interstitial", ads + 1, TestData.adsShown("admob"));
        assertFalse(TestData.latestDialog().isShowing());

        reader.findViewById(R.id.wt_share).performClick();
        assertEquals("WhatsApp is not installed on your device", dialogText());
        // Without WhatsApp installed only the dialog appears and no activity is started; closing
        // it adds a second interstitial.
        assertNull(TestData.nextStarted());
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ads + 2, TestData.adsShown("admob"));

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering com.whatsapp with the shadow package manager switches the button onto its
        // installed branch.
        shadowOf(reader.getPackageManager()).installPackage(whatsapp);
        reader.findViewById(R.id.wt_share).performClick();
        assertEquals("Open Whatsapp in new tab", dialogText());
        Intent chooser = TestData.nextStarted();
        assertEquals("com.whatsapp", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        assertTrue(sharedText(chooser).contains("सेतु बंध"));
        TestData.click(DialogInterface.BUTTON_POSITIVE);

        // Rate first opens a dialog, and its positive button opens the market page for this app's
        // own package.
        reader.findViewById(R.id.rate_footer).performClick();
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=fenbedor.pauranik.kahaniya.hindi", TestData.nextStarted().getDataString());
    }

    @Test
    public void copyingAnEmptyHeadlineSaysNothingToCopy() throws Exception {
        // An empty title leaves nothing to copy.
        SakhiyanActivity reader = openReader("", "रामायण");
        reader.findViewById(R.id.copy_share).performClick();
        assertEquals("Nothing to Copy", dialogText());
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard);
        // The clipboard exists but must hold no clip, so nothing was copied.
        assertFalse(clipboard.hasPrimaryClip());
    }
}
