/*
 * Shows one remote list, or the add-stories form when no endpoint is given. onCreate reads the
 * three extras and prepares the recycler view. It then either places the fragment in content_basic
 * or queues a Volley GET request. The success callback hands the body to showList, which parses it
 * and sets one adapter on the shared recycler view; onDestroy detaches that adapter again. A
 * failed request only shows a toast with the error message, and the list gets no adapter.
 */
package fenbedor.pauranik.kahaniya.hindi;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.articles.ArticleAdapter;
import app.articles.ArticleItem;
import app.articles.CategoryAdapter;
import app.articles.CategoryItem;
import app.feedback.AddStoriesFragment;
import app.feedback.SpacingItemDecoration;

/**
 * A list screen started with the extras "endpoint", "title" and "uarray": it GETs the endpoint and
 * reads the array named by uarray. Elements with an "image" are categories, shown through
 * CategoryAdapter; the others are articles, shown through ArticleAdapter with the title as author.
 * Started with the title "Add Stories" and no endpoint, it hosts AddStoriesFragment instead.
 */
public class BasicActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        String endpoint = getIntent().getStringExtra("endpoint");
        String title = getIntent().getStringExtra("title");
        String uarray = getIntent().getStringExtra("uarray");
        setTitle(title);

        recyclerView = findViewById(R.id.recycler_basic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingItemDecoration(16));

        // Without an endpoint no request is made, and any title other than "Add Stories" leaves an
        // empty screen.
        if (endpoint == null) {
            // On recreation the fragment manager restores the fragment it already holds, so adding
            // one only when savedInstanceState is null keeps a single instance.
            if ("Add Stories".equals(title) && savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_basic, new AddStoriesFragment()).commit();
            }
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET, endpoint,
                response -> showList(response, uarray, title),
                error -> Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show());
        // Volley delivers its callbacks on the main thread, so showList may touch the views.
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter lets it release what it registered.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    private void showList(String response, String uarray, String title) {
        try {
            // getJSONArray throws when the key named by uarray is missing or is not an array, and
            // that exception is caught below.
            JSONArray jsonArray = new JSONObject(response).getJSONArray(uarray);
            List<Object> items = new ArrayList<>();
            // The kind is chosen from element 0 alone and applied to every element, so each
            // element must have every key read for that kind; getString throws on a missing key.
            // An empty array gives false, so an empty ArticleAdapter is set.
            boolean categories = jsonArray.length() > 0 && jsonArray.getJSONObject(0).has("image");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                if (categories) {
                    items.add(new CategoryItem(json.getString("title"), json.getString("image"),
                            json.getString("status")));
                } else {
                    items.add(new ArticleItem(json.getString("id"), json.getString("title"),
                            json.getString("category"), json.getString("description"),
                            json.getString("color"), json.getString("status")));
                }
            }
            recyclerView.setAdapter(categories ? new CategoryAdapter(this, items)
                    : new ArticleAdapter(this, items, title));
        } catch (JSONException e) {
            // After a parse failure no adapter is set and the user sees no message, only the
            // printed trace.
            e.printStackTrace();
        }
    }
}
