/*
 * Checks the home screen fed by the "links" node, whose entries carry urls fetched from the local
 * test server for the story strip, card grid, announcement, promo and banner slider. Tests open
 * MainActivity through TestData and wait with AppStart.loopUntil for the asynchronous loads. They
 * rewrite parts of links to force reloads or hiding, and read started intents, toasts and listener
 * counts to see what taps and screen changes do. Helpers count Timer threads, find slider pages by
 * title, lay out a RecyclerView at a fixed size and read item decoration offsets. The saturation
 * and matrix helpers are shared with ListsTest.
 */
package fenbedor.pauranik.kahaniya.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.articles.HomeAdapter;
import app.articles.HomeItem;

import app.feedback.AddStoriesFragment;
import app.feedback.FeedbackFragment;
import app.feedback.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        // base is the server address TestData.start returns; expected endpoint and page urls below
        // are built from it.
        base = TestData.start();
    }

    @Test
    public void homeFeedFillsStripGridAnnouncementAndPromo() throws Exception {
        MainActivity main = TestData.openMain();
        // The default data yields three strip entries and three grid cards, and each first item's
        // title comes from its JSON.
        assertEquals(3, AppStart.count(main, R.id.gw_stories));
        assertEquals("श्री कृष्ण", TestData.text(TestData.viewHolder(main, R.id.gw_stories, 0), R.id.user_stories_text_dyna));
        assertEquals(3, AppStart.count(main, R.id.recycler_main));
        assertEquals("रामायण", TestData.text(TestData.viewHolder(main, R.id.recycler_main, 0), R.id.title_home));

        assertTrue(main.findViewById(R.id.annoucement_linear).isShown());
        assertEquals("हर रविवार नई कहानियाँ", TestData.text(main.getWindow().getDecorView(), R.id.announe_txt));

        View promo = main.findViewById(R.id.direct_link);
        assertTrue(promo.isShown());
        assertEquals("ऐप पसंद आया?", TestData.text(main.getWindow().getDecorView(), R.id.text_title));
        assertEquals("हमें 5 स्टार दें", TestData.text(main.getWindow().getDecorView(), R.id.text_desc));
        // The promo's background and button colours come from the ads JSON fields layout_color and
        // button_color, as the rewritten JSON in later tests shows.
        assertEquals(Color.parseColor("#FFF3E0"), ((ColorDrawable) promo.getBackground()).getColor());
        Button button = main.findViewById(R.id.link_direct);
        assertEquals("RATE", button.getText().toString());
        assertEquals(Color.parseColor("#E65100"), ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
        assertNotNull(main.findViewById(R.id.native_ad_view_small));
        assertTrue(main.findViewById(R.id.native_ad_view_small).isShown());
    }

    @Test
    public void announcementAndPromoHideUnlessSwitchedOn() throws Exception {
        MainActivity main = TestData.openMain();
        View announcement = main.findViewById(R.id.annoucement_linear);
        View promo = main.findViewById(R.id.direct_link);
        // Waiting for both sections to appear first ensures the initial responses have landed
        // before the urls change.
        AppStart.loopUntil(() -> announcement.isShown() && promo.isShown());
        // Both urls change in one write, so one firing loads them and no older response follows.
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> links = (Map<String, Map<String, Object>>) TestData.read("links").getValue(Object.class);
        // Only the two urls in the map read back are replaced, so the whole links map is written
        // again in the single set below.
        links.get("announce").put("url", TestData.serve("/t/announce-off.json",
                "{\"announce\":[{\"ann_desc\":\"x\",\"status\":\"No\"}]}"));
        links.get("ads").put("url", TestData.serve("/t/ads-off.json",
                "{\"ads\":[{\"title\":\"t\",\"descrip\":\"d\",\"layout_color\":\"#FFFFFF\",\"button_text\":\"Go\","
                        + "\"button_color\":\"#000000\",\"button_link\":\"x\",\"status\":\"disable\",\"direct\":\"no\"}]}"));
        TestData.set("links", links);
        AppStart.loopUntil(() -> !announcement.isShown() && !promo.isShown());
        // Hiding uses GONE, not INVISIBLE, so the sections give up their space in the layout.
        assertEquals(View.GONE, announcement.getVisibility());
        assertEquals(View.GONE, promo.getVisibility());
    }

    /**
     * "Timer-" is the default thread name of java.util.Timer. Diffing the sets from before and
     * after opening the screen isolates the thread the slider started.
     */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void linksChangesReloadWithoutDuplicatesAndLeavingReleasesTheFeed() throws Exception {
        Set<Thread> before = timers();
        MainActivity main = TestData.openMain();
        Set<Thread> slider = timers();
        slider.removeAll(before);
        assertEquals(1, slider.size());
        // The screen, the grid and the strip each register one listener on links, so 3 is the
        // expected total.
        assertEquals("the screen, the grid and the strip listen once each", 3, TestData.listeners("links"));
        RecyclerView grid = main.findViewById(R.id.recycler_main);
        RecyclerView strip = main.findViewById(R.id.gw_stories);
        RecyclerView.Adapter<?> firstGrid = grid.getAdapter();
        RecyclerView.Adapter<?> firstStrip = strip.getAdapter();
        // Any change under links, even an unrelated note, rebuilds both lists with new adapters.
        // The counts staying at 3 show a reload replaces items rather than appending them. The
        // listener count staying at 3 shows nothing is registered twice.
        TestData.set("links/note", "changed");
        AppStart.loopUntil(() -> grid.getAdapter() != firstGrid && strip.getAdapter() != firstStrip);
        assertEquals(3, AppStart.count(main, R.id.recycler_main));
        assertEquals(3, AppStart.count(main, R.id.gw_stories));
        assertEquals(3, TestData.listeners("links"));

        // A cards request whose error arrives after the screen is left.
        TestData.set("links/home/url", TestData.serve("/t/slow-error.json", 500, 500, "{}"));
        TestData.idle();
        // Leaving the home screen while the slow request is pending must drop every links listener
        // and stop the slider timer, and its late error must not touch the gone views.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, new FeedbackFragment()).commitNow();
        AppStart.loopUntil(() -> TestData.requests.contains("/t/slow-error.json"));
        // A condition that never holds keeps the looper running for the given span, giving the
        // late error time to arrive before the checks.
        AppStart.loopUntil(() -> false, 1000);
        assertEquals(0, TestData.listeners("links"));
        Thread timer = slider.iterator().next();
        // The join has a two-second bound, so a timer that never stops fails the assertion instead
        // of hanging the test.
        timer.join(2000);
        assertFalse("the slider's timer stops", timer.isAlive());
    }

    /**
     * Only pages the ViewPager has created are its children, so callers move currentItem next to a
     * page before looking it up. An unknown title fails the test with an AssertionError.
     */
    private static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (TestData.text(child, R.id.slider_title).equals(title)) {
                return child;
            }
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void bannerSliderPagesIndicatorAutoAdvanceAndTaps() throws Exception {
        MainActivity main = TestData.openMain();
        ViewPager pager = main.findViewById(R.id.slider_pager);
        // Three banners give three pages and three indicator tabs.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((TabLayout) main.findViewById(R.id.indicator)).getTabCount());
        // No swipe happens, so reaching item 1 proves the timer advances the pager.
        AppStart.loopUntil(() -> pager.getCurrentItem() == 1);
        assertEquals("advances by itself", 1, pager.getCurrentItem());

        // Depending on the page, a banner tap opens pk_Browser with the page url or starts a
        // market URI. The feedback banner starts nothing.
        page(pager, "आज की कहानी").findViewById(R.id.slider_img).performClick();
        Intent browser = TestData.nextStarted();
        assertEquals(pk_Browser.class.getName(), browser.getComponent().getClassName());
        assertEquals(base + "/page.html", browser.getStringExtra("url"));

        page(pager, "सुविचार ऐप").findViewById(R.id.slider_img).performClick();
        assertEquals("market://details?id=com.example.quotes", TestData.nextStarted().getDataString());

        // The third page is selected first so that it exists as a child when page() searches for
        // it.
        pager.setCurrentItem(2);
        TestData.idle();
        page(pager, "अपनी राय दें").findViewById(R.id.slider_img).performClick();
        assertNull("Feedback does nothing", TestData.nextStarted());

        // Offline taps start nothing and toast instead. The toast text differs in case from
        // FeedbackFragment's offline message.
        TestData.offline();
        pager.setCurrentItem(0);
        TestData.idle();
        page(pager, "आज की कहानी").findViewById(R.id.slider_img).performClick();
        assertNull(TestData.nextStarted());
        assertEquals("Sorry! No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardTapsOpenMatchingListOrSayComingSoon() throws Exception {
        MainActivity main = TestData.openMain();
        // Card 0 is active with status New, card 1 is Old with its label hidden, and card 2 is
        // inactive.
        View active = TestData.viewHolder(main, R.id.recycler_main, 0);
        assertEquals(View.VISIBLE, active.findViewById(R.id.status_home).getVisibility());
        assertEquals("New", TestData.text(active, R.id.status_home));
        // An active card toasts its title and starts BasicActivity with endpoint, title and uarray
        // "articles" extras.
        active.findViewById(R.id.thumbnail_home).performClick();
        assertEquals("रामायण", ShadowToast.getTextOfLatestToast());
        Intent list = TestData.nextStarted();
        assertEquals(BasicActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(base + "/ramayan.json", list.getStringExtra("endpoint"));
        assertEquals("रामायण", list.getStringExtra("title"));
        assertEquals("articles", list.getStringExtra("uarray"));

        View old = TestData.viewHolder(main, R.id.recycler_main, 1);
        assertEquals("Old label hidden", View.GONE, old.findViewById(R.id.status_home).getVisibility());

        View inactive = TestData.viewHolder(main, R.id.recycler_main, 2);
        inactive.findViewById(R.id.thumbnail_home).performClick();
        assertEquals("गीता coming soon", ShadowToast.getTextOfLatestToast());
        assertNull(TestData.nextStarted());
        // The inactive thumbnail carries a saturation-0 filter, which greys it out; the active one
        // carries saturation 1, the identity matrix. Both are compared as raw 20-float arrays.
        assertTrue(Arrays.equals(saturation(0), matrix((ImageView) inactive.findViewById(R.id.thumbnail_home))));
        assertTrue(Arrays.equals(saturation(1), matrix((ImageView) active.findViewById(R.id.thumbnail_home))));
    }

    /**
     * Builds the reference matrix a thumbnail filter should hold for a given saturation.
     */
    static float[] saturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(value);
        return matrix.getArray();
    }

    /**
     * Copies the matrix out of the image's filter. It fails with an exception if the image has no
     * ColorMatrixColorFilter.
     */
    static float[] matrix(ImageView image) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) image.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void storyStripTapOpensMatchingStoriesOrNothing() throws Exception {
        MainActivity main = TestData.openMain();
        // A strip tap starts Stories_Rssb with the entry's database path as "user", its title, and
        // this app's package as app_link_id.
        TestData.viewHolder(main, R.id.gw_stories, 0).findViewById(R.id.user_stories_dyna).performClick();
        Intent stories = TestData.nextStarted();
        assertEquals(Stories_Rssb.class.getName(), stories.getComponent().getClassName());
        assertEquals("stories/krishna", stories.getStringExtra("user"));
        assertEquals("श्री कृष्ण", stories.getStringExtra("title"));
        assertEquals("fenbedor.pauranik.kahaniya.hindi", stories.getStringExtra("app_link_id"));

        // The third strip entry matches no us_stories_N entry, so the tap starts nothing.
        TestData.viewHolder(main, R.id.gw_stories, 2).findViewById(R.id.user_stories_dyna).performClick();
        assertNull("a title matching no us_stories_N", TestData.nextStarted());

        TestData.offline();
        TestData.viewHolder(main, R.id.gw_stories, 0).findViewById(R.id.user_stories_dyna).performClick();
        assertNull(TestData.nextStarted());
        assertEquals("Sorry! No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideDialogsShowAnInterstitialAndHideTheSection() throws Exception {
        MainActivity main = TestData.openMain();

        // Each hide button asks first. Negative keeps the section; positive shows an interstitial,
        // then hides the section. The adsShown count rising 1, 2, 3 shows a new interstitial is
        // loaded after each dismissal.
        main.findViewById(R.id.selfannounce_hide).performClick();
        TestData.click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue("No Thanks keeps it", main.findViewById(R.id.annoucement_linear).isShown());

        main.findViewById(R.id.selfannounce_hide).performClick();
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, TestData.adsShown("admob"));
        assertEquals(View.GONE, main.findViewById(R.id.annoucement_linear).getVisibility());

        main.findViewById(R.id.selfpromo_hide).performClick();
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("the interstitial reloaded after dismissal shows again", 2, TestData.adsShown("admob"));
        assertEquals(View.GONE, main.findViewById(R.id.direct_link).getVisibility());

        main.findViewById(R.id.selfstory_hide).performClick();
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, TestData.adsShown("admob"));
        assertEquals(View.GONE, main.findViewById(R.id.relative_stories).getVisibility());
        // Hiding leaves no confirmation view with cn_text inside content_main.
        assertNull(((ViewGroup) main.findViewById(R.id.content_main)).findViewById(R.id.cn_text));
    }

    /**
     * Points links/ads/url at a one-entry ads JSON built from the arguments, opens a new
     * MainActivity and waits until the promo shows. button_link and direct decide what the promo
     * button does.
     */
    private MainActivity openWithPromo(String buttonText, String direct, String link) throws Exception {
        TestData.set("links/ads/url", TestData.serve("/t/ads.json", "{\"ads\":[{\"title\":\"t\",\"descrip\":\"d\","
                + "\"layout_color\":\"#FFFFFF\",\"button_text\":\"" + buttonText + "\",\"button_color\":\"#000000\","
                + "\"button_link\":\"" + link + "\",\"status\":\"enable\",\"direct\":\"" + direct + "\"}]}"));
        MainActivity main = TestData.openMain();
        AppStart.loopUntil(() -> main.findViewById(R.id.direct_link).isShown());
        return main;
    }

    @Test
    public void promoButtonRatesOpensStoreOrBrowser() throws Exception {
        // "RATE" with direct "yes" asks first. Positive opens the store page for button_link, and
        // negative switches content_main to FeedbackFragment.
        MainActivity main = openWithPromo("RATE", "yes", "com.example.app");
        main.findViewById(R.id.link_direct).performClick();
        TestData.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.app", TestData.nextStarted().getDataString());
        main.findViewById(R.id.link_direct).performClick();
        TestData.click(DialogInterface.BUTTON_NEGATIVE);
        // Flushes the pending fragment replacement so findFragmentById sees the new fragment.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof FeedbackFragment);

        // With any other button text and direct "yes", the store page opens without a dialog.
        // Direct "no" opens pk_Browser with button_link as its url.
        main = openWithPromo("Install", "yes", "com.example.app");
        main.findViewById(R.id.link_direct).performClick();
        assertEquals("market://details?id=com.example.app", TestData.nextStarted().getDataString());

        main = openWithPromo("Read", "no", base + "/page.html");
        main.findViewById(R.id.link_direct).performClick();
        Intent browser = TestData.nextStarted();
        assertEquals(pk_Browser.class.getName(), browser.getComponent().getClassName());
        assertEquals(base + "/page.html", browser.getStringExtra("url"));
    }

    @Test
    public void addStoriesButtonOpensBasicActivityWithAddStories() throws Exception {
        MainActivity main = TestData.openMain();
        // The add_stories intent carries only the title extra, and BasicActivity picks
        // AddStoriesFragment from it.
        main.findViewById(R.id.add_stories).performClick();
        Intent intent = TestData.nextStarted();
        assertEquals(BasicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Add Stories", intent.getStringExtra("title"));
        assertEquals(1, intent.getExtras().size());

        BasicActivity basic = Robolectric.buildActivity(BasicActivity.class, intent).setup().get();
        assertTrue(basic.getSupportFragmentManager().findFragmentById(R.id.content_basic) instanceof AddStoriesFragment);
    }

    /**
     * Measuring and laying out with exact specs makes the RecyclerView bind its view holders, so
     * findViewHolderForAdapterPosition works without a window.
     */
    private static RecyclerView laidOut(MainActivity main, RecyclerView.LayoutManager layout, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void homeAdapterMatchesTheFirstEqualTitleOnlyOnceLinksAreLoaded() throws Exception {
        // pk5 gets the same title as the first card but another url. pk1's ramayan endpoint still
        // wins, because the first matching pkN is used.
        TestData.set("links/pk5/title", "रामायण");
        TestData.set("links/pk5/url", base + "/other.json");
        MainActivity main = TestData.openMain();
        List<HomeItem> items = Arrays.asList(new HomeItem("1", "रामायण", "", "hi", "New", "active"),
                new HomeItem("2", "अज्ञात", "", "hi", "New", "active"),
                new HomeItem("3", "महाभारत", "", "hi", "New", "Active"));
        RecyclerView list = laidOut(main, new LinearLayoutManager(main), new HomeAdapter(main, items));
        int toasts = ShadowToast.shownToastCount();
        // Before idle the links have not loaded, so the tap neither starts an activity nor toasts.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_home).performClick();
        assertNull("links not loaded yet", TestData.nextStarted());
        assertEquals(toasts, ShadowToast.shownToastCount());

        TestData.idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_home).performClick();
        assertEquals("pk1 comes before pk5", base + "/ramayan.json", TestData.nextStarted().getStringExtra("endpoint"));
        toasts = ShadowToast.shownToastCount();
        // An unmatched title stays silent too: no intent and no new toast.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail_home).performClick();
        assertNull("a title matching no pkN", TestData.nextStarted());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Status "Active" with a capital letter is not treated as active, because the comparison
        // is exact.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.thumbnail_home).performClick();
        assertEquals("only exactly active opens", "महाभारत coming soon", ShadowToast.getTextOfLatestToast());
        assertNull(TestData.nextStarted());
    }

    /**
     * Calls the decoration directly with a fresh State and a laid-out item view, and returns the
     * offsets it writes.
     */
    private static Rect offsets(RecyclerView list, RecyclerView.ItemDecoration decoration, int position) {
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, list.findViewHolderForAdapterPosition(position).itemView, list, new RecyclerView.State());
        return rect;
    }

    @Test
    public void gridSpacingSplitsGapsBetweenColumnsAndRows() throws Exception {
        MainActivity main = TestData.openMain();
        List<HomeItem> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            items.add(new HomeItem("" + i, "t" + i, "", "hi", "New", "active"));
        }
        RecyclerView list = laidOut(main, new GridLayoutManager(main, 2), new HomeAdapter(main, items));
        HomeFragment.GridSpacingItemDecoration edge = new HomeFragment.GridSpacingItemDecoration(2, 20, true);
        assertEquals(new Rect(20, 20, 10, 20), offsets(list, edge, 0));
        assertEquals(new Rect(10, 20, 20, 20), offsets(list, edge, 1));
        assertEquals(new Rect(20, 0, 10, 20), offsets(list, edge, 2));
        HomeFragment.GridSpacingItemDecoration inner = new HomeFragment.GridSpacingItemDecoration(2, 21, false);
        assertEquals(new Rect(0, 0, 11, 0), offsets(list, inner, 0));
        assertEquals(new Rect(10, 0, 0, 0), offsets(list, inner, 1));
        assertEquals(new Rect(10, 21, 0, 0), offsets(list, inner, 3));
    }
}
