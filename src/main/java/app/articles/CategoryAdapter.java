/*
 * Lists categories in a RecyclerView, inserting a native ad row after every three categories the
 * same way ArticleAdapter does, and opens BasicActivity for a tapped category. Category rows are
 * drawn grayscale unless their status is "active", and their image is loaded with Glide. The first
 * category bind while the adapter is attached subscribes to the Firebase "links" node. Its
 * listener overwrites seven url, title and uarray triples, which the tap handlers read at tap
 * time. onDetachedFromRecyclerView removes that listener, so a later attach subscribes again on
 * its next category bind.
 */
package app.articles;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import fenbedor.pauranik.kahaniya.hindi.BasicActivity;
import fenbedor.pauranik.kahaniya.hindi.R;

public class CategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds the interleaved rows from the constructor. With ads at indices 3 and 7, category rows
     * sit at 0, 1, 2, 4, 5, 6 and 8, which the tap handler relies on.
     */
    private List items;

    /**
     * Builds the row list the same way as ArticleAdapter: 7 categories give c0 c1 c2 AD c3 c4 c5
     * AD c6, which is 9 rows. Elements must be CategoryItem, and their isAd flags are reset on the
     * caller's own objects.
     */
    public CategoryAdapter(Context context, List items) {
        this.context = context;
        List<CategoryItem> tempList = new ArrayList<>();
        int listSize = 0;
        if(items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (listSize == 3) {
                    listSize = 0;
                    CategoryItem entity = new CategoryItem();
                    entity.isAd = true;
                    tempList.add(entity);
                }

                listSize++;
                CategoryItem entity = (CategoryItem) items.get(i);
                entity.isAd = false;
                tempList.add(entity);
            }
        }
        this.items = tempList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 2 marks an ad row and 1 a category row; the create and bind methods branch on
        // these numbers.
        CategoryItem entity = (CategoryItem) items.get(position);
        if(entity.isAd)
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if(getItemViewType(position)==1) {
            final CategoryItem item = (CategoryItem) items.get(position);
            CategoryHolder vh = (CategoryHolder) holder;

            // Any status other than exactly "active" is drawn in grayscale, because saturation 0
            // removes all colour; a reused holder's filter is cleared otherwise. A null status throws.
            if (!item.getStatus().equals("active")) {

                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0f);

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                vh.imageView.setColorFilter(filter);

            } else {
                vh.imageView.clearColorFilter();
            }

            vh.bind(item);
            //Link, registered once while the adapter is attached
            if (linksRef == null) {
                // Runs at most once per attachment, because linksRef stays set until
                // onDetachedFromRecyclerView clears it; binding an ad row never subscribes.
                database = FirebaseDatabase.getInstance();

                linksRef = database.getReference("links");

                // The listener fires with the current data and again on every later change,
                // refreshing the link fields used by taps.
                linksRef.addValueEventListener(linksListener);
            }

            // The handler captures the bind-time position but reads the link fields when tapped,
            // so a snapshot that arrives after the bind is still used.
            vh.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Positions 3 and 7 are ad rows, so positions 0, 1, 2, 4, 5, 6 and 8 map in
                    // order to triples 1 to 7. For example, position 4 is the fourth category and
                    // uses url4, title4 and uarray4. Taps on any later row do nothing.
                    if (position == 0) {

                        // Before the first snapshot arrives, the title, url and uarray fields are
                        // still null and are sent as null extras.
                        Toast.makeText(context.getApplicationContext(), title1, Toast.LENGTH_LONG).show();

                        // Each branch sends the same three extras, "endpoint", "title" and
                        // "uarray", and differs only in which triple it reads.
                        Intent i = new Intent(context.getApplicationContext(), BasicActivity.class);
                        i.putExtra("endpoint", url1);
                        i.putExtra("title", title1);
                        i.putExtra("uarray",uarray1);
                        context.startActivity(i);
                    }
                    else if (position == 1) {

                        Toast.makeText(context.getApplicationContext(), title2, Toast.LENGTH_LONG).show();

                        Intent i = new Intent(context.getApplicationContext(), BasicActivity.class);
                        i.putExtra("endpoint", url2);
                        i.putExtra("title", title2);
                        i.putExtra("uarray",uarray2);
                        context.startActivity(i);
                    }
                    else if (position == 2) {

                        Toast.makeText(context.getApplicationContext(), title3, Toast.LENGTH_LONG).show();

                        Intent i = new Intent(context.getApplicationContext(), BasicActivity.class);
                        i.putExtra("endpoint", url3);
                        i.putExtra("title", title3);
                        i.putExtra("uarray",uarray3);
                        context.startActivity(i);
                    } else if (position == 4) {

                        Toast.makeText(context.getApplicationContext(), title4, Toast.LENGTH_LONG).show();

                        Intent i = new Intent(context.getApplicationContext(), BasicActivity.class);
                        i.putExtra("endpoint", url4);
                        i.putExtra("title", title4);
                        i.putExtra("uarray",uarray4);
                        context.startActivity(i);
                    }
                    else if (position == 5) {

                        Toast.makeText(context.getApplicationContext(), title5, Toast.LENGTH_LONG).show();

                        Intent i = new Intent(context.getApplicationContext(), BasicActivity.class);
                        i.putExtra("endpoint", url5);
                        i.putExtra("title", title5);
                        i.putExtra("uarray",uarray5);
                        context.startActivity(i);
                    }
                    else if (position == 6) {

                        Toast.makeText(context.getApplicationContext(), title6, Toast.LENGTH_LONG).show();

                        Intent i = new Intent(context.getApplicationContext(), BasicActivity.class);
                        i.putExtra("endpoint", url6);
                        i.putExtra("title", title6);
                        i.putExtra("uarray",uarray6);
                        context.startActivity(i);
                    }
                    else if (position == 8) {

                        Toast.makeText(context.getApplicationContext(), title7, Toast.LENGTH_LONG).show();

                        Intent i = new Intent(context.getApplicationContext(), BasicActivity.class);
                        i.putExtra("endpoint", url7);
                        i.putExtra("title", title7);
                        i.putExtra("uarray",uarray7);
                        context.startActivity(i);
                    }
                }
            });

        }
        else if (getItemViewType(position)==2)
        {
            // Initialization starts on every ad bind; the load below does not wait for its empty
            // callback.
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // A fresh loader and request are built for each ad bind, and the ad view is made
            // visible only when an ad arrives.
            AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // The holder passed to this bind receives the ad, shown with the
                            // default template style.
                            CategoryAdHolder vh =(CategoryAdHolder)holder;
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
            // Inflated with a null parent, so the root layout parameters of the row are not
            // applied. Any type other than 2 gets the category layout.
            View adItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, null, false);
            viewHolder = new CategoryAdHolder(adItemView);
        }
        else{
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ram_category, null, false);
        viewHolder = new CategoryHolder(v);
        }

        return  viewHolder;
    }

    /**
     * Category row holder. imageView is public so that onBindViewHolder can set or clear its
     * colour filter before bind loads the image.
     */
    public class CategoryHolder extends  RecyclerView.ViewHolder
    {
        TextView titleView, authorView;
        public ImageView imageView;
        private CategoryItem category;
        LinearLayout layout;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.Cat_Title);
            authorView = itemView.findViewById(R.id.Cat_Author);
            imageView = itemView.findViewById(R.id.Cat_imageview);

            layout = itemView.findViewById(R.id.Cat_linearlayout);
        }

        public void bind(CategoryItem item) {

            this.category = item;
            titleView.setText(item.getTitle());
            // Every row shows this same fixed label, not a value from the item.
            authorView.setText("रामायण कथा");

            // Glide loads item.getImage() into the view, replacing whatever a reused holder
            // showed.
            Glide.with(context)
                    .load(item.getImage())
                    .into(imageView);
        }
    };

    /**
     * Removes the links listener and clears linksRef, so the next attach subscribes again on its
     * first category bind; database is kept.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (linksRef != null) {
            linksRef.removeEventListener(linksListener);
            linksRef = null;
        }
    }

    /**
     * Assigned on the first bind of a category row while the adapter is attached.
     */
    FirebaseDatabase database;
    /**
     * Non-null exactly while the links listener is registered.
     */
    DatabaseReference linksRef ;

    /**
     * For each index n, these fields hold the data of the nth Firebase child read below. They are
     * null until the first snapshot arrives, or when that child lacks the key.
     */
    public String url1,url2,url3,url4,url5,url6,url7;
    public String title1,title2,title3,title4,title5,title6,title7;
    public String uarray1,uarray2,uarray3,uarray4,uarray5,uarray6,uarray7;

    /**
     * Each change rewrites all 21 fields from children pk113 to pk119, which map in order to
     * indices 1 to 7. For example, pk116 feeds url4, title4 and uarray4, which the row at position
     * 4 uses.
     */
    ValueEventListener linksListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

            url1 = dataSnapshot.child("pk113").child("url").getValue(String.class);
            url2 = dataSnapshot.child("pk114").child("url").getValue(String.class);
            url3 = dataSnapshot.child("pk115").child("url").getValue(String.class);
            url4 = dataSnapshot.child("pk116").child("url").getValue(String.class);
            url5 = dataSnapshot.child("pk117").child("url").getValue(String.class);
            url6 = dataSnapshot.child("pk118").child("url").getValue(String.class);
            url7 = dataSnapshot.child("pk119").child("url").getValue(String.class);

            title1 = dataSnapshot.child("pk113").child("title").getValue(String.class);
            title2 = dataSnapshot.child("pk114").child("title").getValue(String.class);
            title3 = dataSnapshot.child("pk115").child("title").getValue(String.class);
            title4 = dataSnapshot.child("pk116").child("title").getValue(String.class);
            title5 = dataSnapshot.child("pk117").child("title").getValue(String.class);
            title6 = dataSnapshot.child("pk118").child("title").getValue(String.class);
            title7 = dataSnapshot.child("pk119").child("title").getValue(String.class);

            uarray1 = dataSnapshot.child("pk113").child("uarray").getValue(String.class);
            uarray2 = dataSnapshot.child("pk114").child("uarray").getValue(String.class);
            uarray3 = dataSnapshot.child("pk115").child("uarray").getValue(String.class);
            uarray4 = dataSnapshot.child("pk116").child("uarray").getValue(String.class);
            uarray5 = dataSnapshot.child("pk117").child("uarray").getValue(String.class);
            uarray6 = dataSnapshot.child("pk118").child("uarray").getValue(String.class);
            uarray7 = dataSnapshot.child("pk119").child("uarray").getValue(String.class);

        }

        // Errors are ignored, so the fields keep their last values.
        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
    };

    /**
     * Ad row holder built from the same item_ads layout as ArticleAdapter's ad holder.
     */
    class CategoryAdHolder extends RecyclerView.ViewHolder{

        TemplateView templateView;
        NativeAdView nativeAdView;

        public CategoryAdHolder(@NonNull View itemView) {
            super(itemView);

            templateView = itemView.findViewById(R.id.mednative_placeholder1);
            nativeAdView = itemView.findViewById(R.id.native_ad_view);
        }
    }
}
