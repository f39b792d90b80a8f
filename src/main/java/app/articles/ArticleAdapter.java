/*
 * Shows articles in a RecyclerView with a native ad row after every three articles, and opens
 * SakhiyanActivity for a tapped article. The constructor builds the interleaved row list once.
 * getItemViewType reports 2 for ad rows and 1 for articles, and onCreateViewHolder and
 * onBindViewHolder branch on those same numbers to inflate and fill each row. Article taps pass
 * the item's fields plus the adapter's author as extras and then finish the hosting activity, so
 * the context must be an Activity.
 */
package app.articles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import fenbedor.pauranik.kahaniya.hindi.R;
import fenbedor.pauranik.kahaniya.hindi.SakhiyanActivity;

public class ArticleAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds the interleaved rows built by the constructor, not the caller's list; every position
     * the adapter uses indexes into this list.
     */
    private List items;
    /**
     * Shown on every article row and sent as both the "author" and the "titleoflist" extra.
     */
    String author;

    /**
     * Copies the articles into a new list and adds a blank ad entry before the fourth, seventh,
     * tenth article and so on. For example, 7 articles give a0 a1 a2 AD a3 a4 a5 AD a6, which is 9
     * rows, and 3 articles give no ad. A null or empty list leaves the adapter empty.
     */
    public ArticleAdapter(Context context,List items,String author) {
        this.context = context;
        List<ArticleItem> tempList = new ArrayList<>();
        int listSize = 0;
        if(items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // The counter reaches 3 only after three articles since the last ad, and the ad is
                // added before the next article, so an ad row never ends the list.
                if (listSize == 3) {
                    listSize = 0;
                    ArticleItem entity = new ArticleItem();
                    entity.isAd = true;
                    tempList.add(entity);
                }

                listSize++;
                // Each element must be an ArticleItem or the cast throws. isAd is reset on the
                // caller's own object, so an item reused from an earlier list still counts as an
                // article.
                ArticleItem entity = (ArticleItem) items.get(i);
                entity.isAd = false;
                tempList.add(entity);
            }
        }
        this.items = tempList;
        this.author = author;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes only from isAd, so positions must index the interleaved list.
        ArticleItem entity = (ArticleItem) items.get(position);
        if(entity.isAd)
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // For article rows, fills the holder and attaches a tap handler that captures this row's
        // item.
        if(getItemViewType(position)==1)
        {
            final ArticleItem item = (ArticleItem) items.get(position);

            ArticleHolder vh =(ArticleHolder)holder;
            vh.bind(item);

            vh.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        Intent i = new Intent(context,SakhiyanActivity.class);
                        i.putExtra("title",item.getTitle());
                        i.putExtra("desc",item.getDesc());
                        i.putExtra("color",item.getColor());
                        i.putExtra("status", item.getStatus());
                        i.putExtra("author", author);
                        i.putExtra("position_item", item.getPosition());
                        i.putExtra("titleoflist", author);
                        // startActivity runs before finish. The cast on the next line throws
                        // ClassCastException when the adapter was given a context that is not an
                        // Activity.
                        context.startActivity(i);
                        ((Activity) context).finish();

                }
            });
        }
        else if (getItemViewType(position)==2)
        {
            // Initialization starts on every ad bind, and the load below does not wait for its
            // empty callback.
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // Each bind of an ad row builds a fresh loader and request. The row's ad view is made
            // visible only once an ad arrives; until then it keeps its layout's look.
            AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Uses the holder passed to this bind, so the ad is put into that
                            // holder when it arrives.
                            ArticleAdHolder vh =(ArticleAdHolder)holder;
                            vh.nativeAdView.setVisibility(View.VISIBLE);

                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();

                            TemplateView template = vh.templateView;
                            template.setStyles(styles);
                            template.setNativeAd(nativeAd);

                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType ==2) {
            // Inflated with a null parent, so the layout parameters on the row layout's root are
            // not applied. Any view type other than 2 gets the article layout.
            View adItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, null, false);
            viewHolder = new ArticleAdHolder(adItemView);
        }
        else{
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_article, null, false);
        viewHolder = new ArticleHolder(v);
        }

        return  viewHolder;
    }

    public class ArticleHolder extends  RecyclerView.ViewHolder
    {

        TextView title,desc,newLabel,colorView,authorView;
        private ArticleItem article;
        LinearLayout layout;

        public ArticleHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.texViewArticleTitle);
            desc = itemView.findViewById(R.id.texViewDescription);
            newLabel = itemView.findViewById(R.id.textViewIsNew);
            colorView = itemView.findViewById(R.id.textViewColor);
            authorView = itemView.findViewById(R.id.texViewArticleAuthor);


            layout = itemView.findViewById(R.id.article_linearlayout);
        }

        /**
         * Fills the article row. Color.parseColor throws IllegalArgumentException for a colour
         * string it cannot parse, and a null status throws NullPointerException.
         */
        public void bind(ArticleItem item) {

            this.article = item;
            title.setText(item.getTitle());
            desc.setText(item.getDesc());
            colorView.setBackgroundColor(Color.parseColor(item.getColor()));
            // The author text comes from the adapter, not the item, so every row shows the same
            // author.
            authorView.setText(author);

            // This is a case-sensitive exact match, so "new" or "NEW" hides the label.
            if (item.getStatus().equals("New")) {

                newLabel.setVisibility(View.VISIBLE);
            }
            else
            {

                newLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for ad rows; both views come from the item_ads layout and are filled only in the
     * ad-loaded callback.
     */
    class ArticleAdHolder extends RecyclerView.ViewHolder{

        TemplateView templateView;
        NativeAdView nativeAdView;

        public ArticleAdHolder(@NonNull View itemView) {
            super(itemView);

            templateView = itemView.findViewById(R.id.mednative_placeholder1);
            nativeAdView = itemView.findViewById(R.id.native_ad_view);
        }
    }
}
