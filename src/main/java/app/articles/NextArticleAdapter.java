/*
 * Shows a plain list of articles in a RecyclerView, with no ad rows, and opens SakhiyanActivity
 * for a tapped article. onBindViewHolder delegates to bindItem, which sets the title, colour and
 * author itself and leaves only the "New" label to the holder's bind. Taps start the activity in a
 * new task and do not finish the current screen.
 */
package app.articles;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fenbedor.pauranik.kahaniya.hindi.R;
import fenbedor.pauranik.kahaniya.hindi.SakhiyanActivity;

public class NextArticleAdapter extends RecyclerView.Adapter<NextArticleAdapter.NextArticleHolder> {

    private Context context;
    private List items;
    String author;

    public NextArticleAdapter(Context context,List items,String author) {
        this.context = context;
        // The caller's list is kept rather than copied, so changes to it show once the adapter is
        // notified.
        this.items = items;
        this.author = author;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NextArticleHolder holder, int position) {

        bindItem(holder,position);
    }

    public void bindItem(NextArticleHolder vh,final int position) {

        final ArticleItem article = (ArticleItem) items.get(position);

        vh.title.setText(article.getTitle());
        // Color.parseColor throws IllegalArgumentException when the item's colour string cannot be
        // parsed.
        vh.colorView.setBackgroundColor(Color.parseColor(article.getColor()));
        vh.authorView.setText(author);
        vh.bind(article);
        vh.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    Intent i = new Intent(context,SakhiyanActivity.class);
                    // The new-task flag lets startActivity work even when context is not an
                    // Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("title",article.getTitle());
                    i.putExtra("desc",article.getDesc());
                    i.putExtra("color",article.getColor());
                    i.putExtra("status", article.getStatus());
                    // Unlike ArticleAdapter, this sends no "titleoflist" extra.
                    i.putExtra("author", author);

                    i.putExtra("position_item", article.getPosition());
                    context.startActivity(i);


            }
        });

    }

    @Override
    public NextArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row layout's root parameters are
        // honoured.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_next, parent, false);
        return new NextArticleHolder(v);
    }

    public class NextArticleHolder extends  RecyclerView.ViewHolder
    {

        TextView title,newLabel,colorView,authorView;
        RelativeLayout layout;
        private ArticleItem article;

        public NextArticleHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.texViewArticleNextTitle);
            newLabel = itemView.findViewById(R.id.textViewNextNew);
            colorView = itemView.findViewById(R.id.textViewNextColor);
            authorView = itemView.findViewById(R.id.texViewArticleNextAuthor);

            layout = itemView.findViewById(R.id.relative_next);
        }

        public void bind(ArticleItem article) {

            this.article = article;

            // This is an exact, case-sensitive match, and a null status throws
            // NullPointerException.
            if (article.getStatus().equals("New")) {

                newLabel.setVisibility(View.VISIBLE);
            }
            else
            {
                newLabel.setVisibility(View.GONE);
            }
        }
    }
}
