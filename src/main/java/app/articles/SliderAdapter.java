/*
 * Pages a list of StoryItem slides in a ViewPager, each showing an image loaded with Glide and a
 * name. instantiateItem inflates a page, adds it to the container and returns the view itself as
 * the page key, which isViewFromObject and destroyItem rely on. Tapping an image acts on the
 * slide's Category. "Link" opens pk_Browser on its Action when online, and "App" opens the store
 * listing for the package named in Action. "Feedback" or any other value does nothing.
 */
package app.articles;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import fenbedor.pauranik.kahaniya.hindi.CheckInternet.ConnectivityReceiver;
import fenbedor.pauranik.kahaniya.hindi.Interface.StoryItem;
import fenbedor.pauranik.kahaniya.hindi.R;
import fenbedor.pauranik.kahaniya.hindi.pk_Browser;

public class SliderAdapter extends PagerAdapter {

    private Context context;
    private List slides;


    public SliderAdapter(Context context, List slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Page keys are the page views themselves, so an identity comparison is enough.
        return view==object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // The key is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; the page is attached to the container further down.
        View v = layoutInflater.inflate(R.layout.slider_item,null);
        ImageView slideImageView = v.findViewById(R.id.slider_img);
        TextView slideTitle = v.findViewById(R.id.slider_title);

        Glide.with(context).load(((StoryItem)slides.get(position)).Image).into(slideImageView);
        slideTitle.setText(((StoryItem)slides.get(position)).Name);

        slideImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The slide is looked up again at tap time using the captured position, and a null
                // Category throws NullPointerException.
                if(((StoryItem)slides.get(position)).Category.equals("Link"))
                {
                    // Without a connection, only a short toast is shown.
                    if(ConnectivityReceiver.isConnected())
                    {
                        Intent i = new Intent(context, pk_Browser.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("url", ((StoryItem)slides.get(position)).Action);
                        context.startActivity(i);
                    }
                    else
                    {
                        Toast.makeText(context,"Sorry! No internet connection",Toast.LENGTH_SHORT).show();
                    }
                }

                else if(((StoryItem)slides.get(position)).Category.equals("App"))
                {
                    String link = "market://details?id="+((StoryItem)slides.get(position)).Action;

                    Uri uri = Uri.parse(link);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // When no app handles the market scheme, the same listing opens as an https
                    // Play Store page instead.
                    try {
                        context.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + ((StoryItem)slides.get(position)).Action)));
                    }
                }

                else if(((StoryItem)slides.get(position)).Category.equals("Feedback"))
                {
                }
            }
        });

        container.addView(v);

        // The returned view is the key that is passed back to isViewFromObject and destroyItem.
        return v;
    }
}
