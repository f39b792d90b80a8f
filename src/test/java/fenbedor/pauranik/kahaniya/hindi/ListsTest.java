/*
 * Opens BasicActivity with endpoint, title and uarray extras, as home cards do, and checks the
 * lists it shows. The cases are an article list, a category list, a malformed response, and the
 * ad-row layout of both adapters. openList stores the activity's controller, so a test can later
 * drive that activity through pause, stop and destroy and watch its links listener go away.
 */
package fenbedor.pauranik.kahaniya.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.articles.ArticleAdapter;
import app.articles.ArticleItem;
import app.articles.CategoryAdapter;
import app.articles.CategoryItem;
import app.feedback.SpacingItemDecoration;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestData.start();
    }

    /**
     * Each openList call replaces this with the controller of the newest activity.
     */
    private ActivityController<BasicActivity> controller;

    private BasicActivity openList(String endpoint, String title, String uarray) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicActivity.class)
                .putExtra("endpoint", endpoint).putExtra("title", title).putExtra("uarray", uarray);
        controller = Robolectric.buildActivity(BasicActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void articleListShowsArticlesWithAdRowsAndOpensTheReader() throws Exception {
        BasicActivity list = openList(base + "/ramayan.json", "रामायण", "articles");
        // The list fills asynchronously after the endpoint responds, so the test waits for at
        // least one row.
        AppStart.loopUntil(() -> AppStart.count(list, R.id.recycler_basic) > 0);
        RecyclerView recycler = list.findViewById(R.id.recycler_basic);
        assertTrue(recycler.getAdapter() instanceof ArticleAdapter);
        // Five articles become six rows: an ad row of view type 2 sits at position 3.
        assertEquals("5 articles and an ad row before the 4th", 6, recycler.getAdapter().getItemCount());
        assertEquals(2, recycler.getAdapter().getItemViewType(3));
        View first = TestData.viewHolder(list, R.id.recycler_basic, 0);
        assertEquals("राम जन्म", TestData.text(first, R.id.texViewArticleTitle));
        assertEquals("रामायण", TestData.text(first, R.id.texViewArticleAuthor));
        // Only articles with status New show the label; others hide it with GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.textViewIsNew).getVisibility());
        assertEquals(View.GONE, TestData.viewHolder(list, R.id.recycler_basic, 1).findViewById(R.id.textViewIsNew).getVisibility());

        // Spacing 16 on all sides for the first item, but no top for later items, keeps the gap
        // between rows at 16 rather than 32.
        SpacingItemDecoration spacing = (SpacingItemDecoration) recycler.getItemDecorationAt(0);
        Rect top = new Rect();
        spacing.getItemOffsets(top, first, recycler, new RecyclerView.State());
        assertEquals(new Rect(16, 16, 16, 16), top);
        Rect next = new Rect();
        spacing.getItemOffsets(next, TestData.viewHolder(list, R.id.recycler_basic, 1), recycler, new RecyclerView.State());
        assertEquals(new Rect(16, 0, 16, 16), next);

        // A tap passes every article field to SakhiyanActivity as string extras, including
        // position_item "1" for row 0, and then finishes the list.
        first.findViewById(R.id.article_linearlayout).performClick();
        Intent reader = TestData.nextStarted();
        assertEquals(SakhiyanActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("राम जन्म", reader.getStringExtra("title"));
        assertEquals("राम जन्म की कथा।", reader.getStringExtra("desc"));
        assertEquals("#E65100", reader.getStringExtra("color"));
        assertEquals("New", reader.getStringExtra("status"));
        assertEquals("रामायण", reader.getStringExtra("author"));
        assertEquals("1", reader.getStringExtra("position_item"));
        assertEquals("रामायण", reader.getStringExtra("titleoflist"));
        assertTrue("the list closes", list.isFinishing());
    }

    @Test
    public void categoryListGreysInactiveOnesAndOpensTheirLists() throws Exception {
        BasicActivity list = openList(base + "/categories.json", "महाभारत", "categories");
        AppStart.loopUntil(() -> AppStart.count(list, R.id.recycler_basic) > 0);
        RecyclerView recycler = list.findViewById(R.id.recycler_basic);
        assertTrue(recycler.getAdapter() instanceof CategoryAdapter);
        assertEquals(5, recycler.getAdapter().getItemCount());
        View active = TestData.viewHolder(list, R.id.recycler_basic, 0);
        assertEquals("बाल काण्ड", TestData.text(active, R.id.Cat_Title));
        // Active categories have no filter at all; inactive ones get the same saturation-0 matrix
        // as the home cards.
        assertNull(((ImageView) active.findViewById(R.id.Cat_imageview)).getColorFilter());
        View inactive = TestData.viewHolder(list, R.id.recycler_basic, 2);
        assertTrue(Arrays.equals(HomeTest.saturation(0), HomeTest.matrix(inactive.findViewById(R.id.Cat_imageview))));

        // Idle lets links load, since taps do nothing until they have.
        TestData.idle();
        TestData.viewHolder(list, R.id.recycler_basic, 1).findViewById(R.id.Cat_linearlayout).performClick();
        Intent next = TestData.nextStarted();
        assertEquals(BasicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pk114", "अयोध्या काण्ड", next.getStringExtra("title"));
        assertEquals(base + "/ramayan.json", next.getStringExtra("endpoint"));
        assertEquals("articles", next.getStringExtra("uarray"));

        CategoryAdapter adapter = (CategoryAdapter) recycler.getAdapter();
        // Binding one holder first to inactive row 2 and then to active row 0 shows that binding
        // an active row clears a grey filter left by a previous bind.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(recycler, 1);
        adapter.bindViewHolder(reused, 2);
        adapter.bindViewHolder(reused, 0);
        assertNull("a row reused for an active one", ((ImageView) reused.itemView.findViewById(R.id.Cat_imageview)).getColorFilter());
        assertEquals("one links listener for all rows", 1, TestData.listeners("links"));
        // Destroying the list releases the one listener its adapter shares across rows.
        controller.pause().stop().destroy();
        assertEquals("released with the list", 0, TestData.listeners("links"));
    }

    @Test
    public void malformedResponseLeavesTheListEmpty() throws Exception {
        // Truncated JSON makes parsing fail, so no adapter is ever set.
        String url = TestData.serve("/t/broken.json", "{\"articles\": [{\"id\": \"1\", \"title\": ");
        BasicActivity list = openList(url, "रामायण", "articles");
        AppStart.loopUntil(() -> TestData.requests.contains("/t/broken.json"));
        // Extra looping after the request lets any late parse run before the null check.
        AppStart.loopUntil(() -> false, 300);
        assertNull(((RecyclerView) list.findViewById(R.id.recycler_basic)).getAdapter());
    }

    @Test
    public void adaptersPutAnAdRowBeforeEveryFourthItem() {
        // Seven items give nine rows: ads at 3 and 7, items everywhere else. Three items give no
        // ad row, so an ad row appears only when an item follows it. A null list counts as empty.
        List<Object> articles = new ArrayList<>();
        List<Object> categories = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            articles.add(new ArticleItem("" + i, "t", "a", "d", "#000000", "Old"));
            categories.add(new CategoryItem("t", "", "active"));
        }
        ArticleAdapter articleAdapter = new ArticleAdapter(RuntimeEnvironment.getApplication(), articles, "a");
        CategoryAdapter categoryAdapter = new CategoryAdapter(RuntimeEnvironment.getApplication(), categories);
        int[] expected = {1, 1, 1, 2, 1, 1, 1, 2, 1};
        assertEquals(expected.length, articleAdapter.getItemCount());
        assertEquals(expected.length, categoryAdapter.getItemCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], articleAdapter.getItemViewType(i));
            assertEquals(expected[i], categoryAdapter.getItemViewType(i));
        }
        assertEquals(3, new ArticleAdapter(RuntimeEnvironment.getApplication(), articles.subList(0, 3), "a").getItemCount());
        assertEquals(0, new CategoryAdapter(RuntimeEnvironment.getApplication(), null).getItemCount());
    }
}
