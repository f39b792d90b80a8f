/*
 * Builds a home screen that reads a set of feed URLs from the Firebase "links" node and then
 * fetches, with Volley, a horizontal strip of story items, a two-column grid of cards, an
 * announcement bar and a configurable promo box. onCreateView finds the views, starts native and
 * interstitial ad loads and registers two database listeners. The links listener fans out to
 * loadGwsStories, loadConfig and loadCards; these share one RequestQueue and one progress dialog,
 * which loadConfig shows and the story or card response dismisses. The "Banners-pk" node fills a
 * ViewPager slider that a Timer advances on the UI thread. The announcement, promo and story
 * sections each have a hide icon whose dialog can show an interstitial before hiding that section,
 * and onDestroyView releases the listeners, timer, queue and adapters.
 */
package app.feedback;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.articles.HomeAdapter;
import app.articles.HomeItem;
import app.articles.SliderAdapter;
import app.articles.StoriesAdapter;
import app.articles.StoryItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.ads.nativetemplates.TemplateViewSmall;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import fenbedor.pauranik.kahaniya.hindi.BasicActivity;
import fenbedor.pauranik.kahaniya.hindi.Interface.BannerLoadListener;
import fenbedor.pauranik.kahaniya.hindi.R;
import fenbedor.pauranik.kahaniya.hindi.pk_Browser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BannerLoadListener so the banner database callback can hand its list back to this
 * same fragment through the bannerListener field.
 */
public class HomeFragment extends Fragment implements BannerLoadListener{

    /**
     * mainRecycler shows the card grid and gwsRecycler the horizontal story strip; each gets a
     * fresh adapter on every successful response.
     */
    private RecyclerView mainRecycler, gwsRecycler;
    public HomeAdapter cardAdapter;
    /**
     * Raw lists: cards holds HomeItem objects and gwsItems holds StoryItem objects. Each
     * successful response assigns a new ArrayList instead of clearing the old one, and then builds
     * a new adapter over it.
     */
    private List cards, gwsItems;
    private RecyclerView.Adapter gwsAdapter;
    ImageView addStoriesButton, selfPromoHide, selfAnnounceHide, selfStoryHide;
    RelativeLayout directLinkLayout, announcementLayout, storiesLayout;
    /**
     * Values parsed from the two config responses. They are fields because the promo button's
     * click listener reads directMode, buttonText and buttonLink when it is clicked, so a later
     * config response changes what an already-installed listener does.
     */
    String title, description, layoutColor, buttonText, buttonColor, buttonLink,  directStatus, directMode, announcementStatus, announcementText;
    TextView titleView, descView, customToastText, announcementView;

    /**
     * nativeToastView is inflated once and reused as the body of all three hide dialogs, so it
     * must be detached from one dialog before it is set on the next.
     */
    View rootView, nativeToastView;
    FirebaseDatabase database;
    DatabaseReference linksRef, bannersRef;
    /**
     * Created by loadConfig. The story and card responses dismiss it, and loadConfig dismisses any
     * earlier one before it shows a new one.
     */
    ProgressDialog loadingDialog;
    /**
     * Set to this fragment; bannersListener reports the loaded banners through it.
     */
    BannerLoadListener bannerListener;
    private ViewPager bannerPager;
    private TabLayout bannerIndicator;
    Button directLinkButton;
    /**
     * Two interstitials that load independently. The hide dialogs show the first if it is non-null
     * and otherwise the second, so a null field means the ad is not ready or has already been
     * used.
     */
    private InterstitialAd interstitialAd,secondInterstitialAd;
    private ProgressBar loader;
    /**
     * Created only when an activity is attached in onCreateView; each request method also adds to
     * it only when an activity is attached.
     */
    private RequestQueue requestQueue;
    /**
     * Holds the most recent banner Timer, which is the one onDestroyView cancels.
     */
    private Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        database = FirebaseDatabase.getInstance();
        // The "links" node supplies the URL and the JSON array key for each remote feed this
        // screen loads.
        linksRef = database.getReference("links");

        // Ad setup needs a Context, so it is skipped when the fragment is not attached.
        if(getActivity() != null) {
            // Initialization runs asynchronously; the callback is empty, so nothing waits for it
            // and the ad loads below start at once.
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // Loads one native ad into the small template inside the fragment layout; the ad
            // container is made visible only when an ad arrives.
            AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.native_2))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            // Looked up from rootView when the ad arrives, which is after the
                            // layout has been inflated above.
                            NativeAdView nativeAdView = rootView.findViewById(R.id.native_ad_view_small);
                            nativeAdView.setVisibility(View.VISIBLE);
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();
                            TemplateViewSmall template = rootView.findViewById(R.id.homeads_placeholder);
                            template.setStyles(styles);
                            template.setNativeAd(ad);

                        }
                    })
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        // Preloads both interstitials now, so one may be ready by the time a hide dialog's "Show
        // Ads" button is pressed.
        loadInterstitialAds();
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        // Inflated with a null parent because it is never added to the fragment's own tree; it
        // only becomes the custom view of the hide dialogs.
        nativeToastView  = inflater1.inflate(R.layout.custom_native_toast, null);
        customToastText = nativeToastView.findViewById(R.id.cn_text);

        if (getActivity() != null) {

            // Loads a second native ad into the dialog view, so a hide dialog shows it if the ad
            // arrived before the icon was tapped.
            AdLoader toastAdLoader = new AdLoader.Builder(getActivity(), getString(R.string.native_3))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            NativeAdView nativeAdView = nativeToastView.findViewById(R.id.native_ad_view);
                            nativeAdView.setVisibility(View.VISIBLE);
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();
                            TemplateView template = nativeToastView.findViewById(R.id.mednative_placeholder);
                            template.setStyles(styles);
                            template.setNativeAd(ad);
                        }
                    })
                    .build();
            toastAdLoader.loadAd(new AdRequest.Builder().build());
        }

        bannerPager =  rootView.findViewById(R.id.slider_pager);
        bannerIndicator =  rootView.findViewById(R.id.indicator);
        // Banners are read once, as a single value event, while links stay subscribed for as long
        // as the view exists.
        bannersRef = database.getReference("Banners-pk");
        // Assigned before the banner query starts below, so bannersListener finds it set when the
        // data comes back.
        bannerListener = this;

               addStoriesButton = rootView.findViewById(R.id.add_stories);
        // bannerPager and bannerIndicator are looked up above, before this query starts, so its
        // callback can use them.
        bannersRef.addListenerForSingleValueEvent(bannersListener);
        mainRecycler = rootView.findViewById(R.id.recycler_main);
        directLinkLayout = rootView.findViewById(R.id.direct_link);
       titleView = rootView.findViewById(R.id.text_title);
        descView = rootView.findViewById(R.id.text_desc);
       directLinkButton = rootView.findViewById(R.id.link_direct);
        storiesLayout = rootView.findViewById(R.id.relative_stories);
        announcementView = rootView.findViewById(R.id.announe_txt);
        announcementLayout = rootView.findViewById(R.id.annoucement_linear);
        selfAnnounceHide = rootView.findViewById(R.id.selfannounce_hide);
        selfPromoHide = rootView.findViewById(R.id.selfpromo_hide);
        selfStoryHide = rootView.findViewById(R.id.selfstory_hide);
        loader = rootView.findViewById(R.id.pb_main_loader);

        // The three hide handlers share one flow: set the dialog text, show a dialog that can't be
        // cancelled around nativeToastView, and on "Show Ads" show a ready interstitial and hide a
        // section. They differ only in the layout they hide, which here is the announcement bar.
        selfAnnounceHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is set on each tap because the same view also serves the other two hide
                // dialogs.
                customToastText.setText("Show Ads and Hide this for me. \n This change is temporary!!");
                if(getActivity() != null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // setView places nativeToastView inside this dialog. A View can have only one
                    // parent, so each button detaches it again after use, or the next dialog could
                    // not take it.
                    builder.setView(nativeToastView);
                    builder.setPositiveButton("Show Ads",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Prefers the first interstitial and falls back to the second. If
                            // neither is loaded, only a log line is written, and the section is
                            // still hidden below.
                            if (interstitialAd != null) {
                                // The callback is set just before show so that it covers this
                                // showing.
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                        super.onAdClicked();
                                        Log.d("admob", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        Log.d("admob", "Ad dismissed fullscreen content.");
                                        // Nulling the field marks this ad as used. The reload
                                        // requests both units again and overwrites each field that
                                        // gets a new ad.
                                        interstitialAd = null;
                                        loadInterstitialAds();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        Log.e("admob", "Ad failed to show fullscreen content.");
                                        // A failed show only clears the field and starts no
                                        // reload, so this slot stays empty until a later dismissal
                                        // starts one.
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                        super.onAdImpression();
                                        Log.d("admob", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        super.onAdShowedFullScreenContent();
                                        Log.d("admob", "Ad showed fullscreen content.");
                                    }
                                });
                                // show needs the hosting activity; the callbacks above then run as
                                // the ad is displayed and closed.
                                interstitialAd.show(getActivity());
                            }
                            else if(secondInterstitialAd !=null) {
                                secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                        super.onAdClicked();
                                        Log.d("admob1", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        Log.d("admob1", "Ad dismissed fullscreen content.");
                                        secondInterstitialAd = null;
                                        loadInterstitialAds();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        Log.e("admob1", "Ad failed to show fullscreen content.");
                                        secondInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                        super.onAdImpression();
                                        Log.d("admob1", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        super.onAdShowedFullScreenContent();
                                        Log.d("admob1", "Ad showed fullscreen content.");
                                    }
                                });
                                secondInterstitialAd.show(getActivity());
                            }
                            else {
                                Log.d("admob", "The interstitial ad wasn't ready yet.");
                            }


                            // Hiding changes only this view's visibility. The next announcement
                            // response, or a new view, sets it again from the config.
                            announcementLayout.setVisibility(View.GONE);
                            ((ViewGroup) nativeToastView.getParent()).removeView(nativeToastView);
                        }
                    });
                    builder.setNegativeButton("No Thanks",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // cancel closes the dialog and leaves the section visible.
                            dialog.cancel();
                            ((ViewGroup) nativeToastView.getParent()).removeView(nativeToastView);

                        }
                    });
                    // The icon and the two buttons are the dialog's only chrome; nativeToastView
                    // supplies the body text and the native ad.
                    builder.setIcon(R.mipmap.ic_launcher);
                    // Not cancelable, so the dialog can close only through its two buttons, and
                    // each button detaches nativeToastView. A back press or an outside tap would
                    // skip that step.
                    builder.setCancelable(false);
                    // The result of create is not used; show builds and displays its own dialog.
                    builder.create();
                    builder.show();

                }

            }
        });
        // Same flow as the announcement hide handler, but "Show Ads" hides the promo box.
        selfPromoHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customToastText.setText("Show Ads and Hide this for me. \n This change is temporary!!");
                if(getActivity() != null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setView(nativeToastView);
                    builder.setPositiveButton("Show Ads",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            // Same ready check as in the announcement handler: first interstitial,
                            // then the second, else only a log line.
                            if (interstitialAd != null) {
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                        super.onAdClicked();
                                        Log.d("admob", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        Log.d("admob", "Ad dismissed fullscreen content.");
                                        interstitialAd = null;
                                        loadInterstitialAds();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        Log.e("admob", "Ad failed to show fullscreen content.");
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                        super.onAdImpression();
                                        Log.d("admob", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        super.onAdShowedFullScreenContent();
                                        Log.d("admob", "Ad showed fullscreen content.");
                                    }
                                });
                                interstitialAd.show(getActivity());
                            }
                            else if(secondInterstitialAd !=null) {
                                secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                        super.onAdClicked();
                                        Log.d("admob1", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        Log.d("admob1", "Ad dismissed fullscreen content.");
                                        secondInterstitialAd = null;
                                        loadInterstitialAds();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        Log.e("admob1", "Ad failed to show fullscreen content.");
                                        secondInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                        super.onAdImpression();
                                        Log.d("admob1", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        super.onAdShowedFullScreenContent();
                                        Log.d("admob1", "Ad showed fullscreen content.");
                                    }
                                });
                                secondInterstitialAd.show(getActivity());
                            }
                            else {
                                Log.d("admob", "The interstitial ad wasn't ready yet.");
                            }

                            // Hides the promo box for this view until the next ads config response
                            // sets its visibility again.
                            directLinkLayout.setVisibility(View.GONE);
                            ((ViewGroup) nativeToastView.getParent()).removeView(nativeToastView);
                        }
                    });
                    builder.setNegativeButton("No Thanks",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            ((ViewGroup) nativeToastView.getParent()).removeView(nativeToastView);

                        }
                    });
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.create();
                    builder.show();

                }

            }
        });

        // Same flow again, but "Show Ads" hides the story strip section.
        selfStoryHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customToastText.setText("Show Ads and Hide this for me. \n This change is temporary!!");
                if(getActivity() != null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setView(nativeToastView);
                    builder.setPositiveButton("Show Ads",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            // Same preference order: first interstitial, then the fallback.
                            if (interstitialAd != null) {
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                        super.onAdClicked();
                                        Log.d("admob", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        Log.d("admob", "Ad dismissed fullscreen content.");
                                        interstitialAd = null;
                                        loadInterstitialAds();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        Log.e("admob", "Ad failed to show fullscreen content.");
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                        super.onAdImpression();
                                        Log.d("admob", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        super.onAdShowedFullScreenContent();
                                        Log.d("admob", "Ad showed fullscreen content.");
                                    }
                                });
                                interstitialAd.show(getActivity());
                            }
                            else if(secondInterstitialAd !=null) {
                                secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                        super.onAdClicked();
                                        Log.d("admob1", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        Log.d("admob1", "Ad dismissed fullscreen content.");
                                        secondInterstitialAd = null;
                                        loadInterstitialAds();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        Log.e("admob1", "Ad failed to show fullscreen content.");
                                        secondInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                        super.onAdImpression();
                                        Log.d("admob1", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        super.onAdShowedFullScreenContent();
                                        Log.d("admob1", "Ad showed fullscreen content.");
                                    }
                                });
                                secondInterstitialAd.show(getActivity());
                            }
                            else {
                                Log.d("admob", "The interstitial ad wasn't ready yet.");
                            }

                            // Hides the stories section; nothing in this class makes it visible
                            // again, so it stays hidden until the view is recreated.
                            storiesLayout.setVisibility(View.GONE);
                            ((ViewGroup) nativeToastView.getParent()).removeView(nativeToastView);
                        }
                    });
                    builder.setNegativeButton("No Thanks",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            ((ViewGroup) nativeToastView.getParent()).removeView(nativeToastView);

                        }
                    });
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.create();
                    builder.show();

                }

            }
        });

        // Opens BasicActivity with a "title" extra of "Add Stories"; how that extra is used is up
        // to the activity.
        addStoriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent articleDisplay = new Intent(getActivity(), BasicActivity.class);
                    articleDisplay.putExtra("title", "Add Stories");
                    startActivity(articleDisplay);
                }
            }
        });

        // The grid, the strip and the RequestQueue are set up only when an activity is attached.
        // If they are not, the request methods skip queuing under the same check.
        if(getActivity() != null) {

            requestQueue = Volley.newRequestQueue(getActivity());
            gwsItems = new ArrayList<>();
            gwsRecycler = rootView.findViewById(R.id.gw_stories);
            // Not fixed-size, so the strip's own size may change as its contents change.
            gwsRecycler.setHasFixedSize(false);
            // A horizontal, non-reversed list, so story items scroll sideways.
            gwsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            cards = new ArrayList<>();
            // The grid's column count here must match the spanCount given to the decoration on the
            // next line.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2); // 2 columns
            mainRecycler.setLayoutManager(layoutManager);
            // Converts 10 dp to pixels for the current screen density; GridSpacingItemDecoration
            // then splits that spacing between columns so the gaps stay even.
            mainRecycler.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true)); // Span count is 2, spacing = 10dp, include edge spacing.
            mainRecycler.setItemAnimator(new DefaultItemAnimator());

        }

        // Registered last, after all views and the queue exist. This listener stays active, so
        // each change under links runs all three loads again.
        linksRef.addValueEventListener(linksListener);
        return rootView;
    }

    /** Releases what the view started; onCreateView starts it again with the next view. */
    @Override
    public void onDestroyView() {
        // Removing both database listeners stops further callbacks from reaching the views of this
        // destroyed view.
        linksRef.removeEventListener(linksListener);
        bannersRef.removeEventListener(bannersListener);
        if (timer != null) {
            // Stops future banner ticks from posting page changes for this view.
            timer.cancel();
        }
        if (requestQueue != null) {
            // Stops dispatching queued requests; onCreateView creates a new queue for the next
            // view.
            requestQueue.stop();
        }
        // Detaching the adapters drops their hold on this view's item views.
        mainRecycler.setAdapter(null);
        if (gwsRecycler != null) {
            gwsRecycler.setAdapter(null);
        }
        super.onDestroyView();
    }

    /**
     * Requests both interstitial units in parallel with one shared AdRequest, and each callback
     * writes only its own field, or null on failure. It runs at view creation and after any
     * dismissal, so both fields are refreshed even when only one ad was shown.
     */
    private void loadInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (getActivity() != null) {

            // Skipped when detached, because loading needs the activity as its Context.
            InterstitialAd.load(getActivity(), getResources().getString(R.string.interstitial_2), adRequest,
                    new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            super.onAdFailedToLoad(loadAdError);
                            Log.d("admob", loadAdError.toString());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            Log.i("admob", "onAdLoaded");
                            interstitialAd = ad;
                        }

                    });
            InterstitialAd.load(getActivity(), getResources().getString(R.string.interstitial_3), adRequest,
                    new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            super.onAdFailedToLoad(loadAdError);
                            Log.d("admob1", loadAdError.toString());
                            secondInterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            Log.i("admob1", "onAdLoaded");
                            secondInterstitialAd = ad;
                        }
                    });
        }
    }

    /**
     * Fetches finalUrl, reads the array named uarray from the top-level JSON object, and turns
     * each element into a HomeItem from six string fields. For example, if uarray is "list" and
     * the response is an object whose "list" holds two entries, the grid gets two cards.
     */
    private void loadCards(String finalUrl, String uarray){
        StringRequest request = new StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse (String response){
                // Dismisses the dialog that loadConfig showed. The links listener calls loadConfig
                // right after queuing this request and before any response can be delivered on the
                // main thread.
                loadingDialog.dismiss();
                try {
                    JSONObject responseJson = new JSONObject(response);
                    JSONArray jsonArray = responseJson.getJSONArray(uarray);
                    cards = new ArrayList<>();
                    // If any element lacks one of the six fields, getString throws. The loop stops
                    // and the catch skips setAdapter, so the grid keeps its previous adapter.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        HomeItem item = new HomeItem(
                                json.getString("id"),
                                json.getString("title"),
                                json.getString("cover"),
                                json.getString("lang"),
                                json.getString("status"),
                                json.getString("link")
                        );

                        cards.add(item);
                    }

                    // A new adapter is built over the new list each time, instead of notifying the
                    // old one.
                    cardAdapter = new HomeAdapter(getActivity(), cards);

                    mainRecycler.setAdapter(cardAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
                , new Response.ErrorListener(){
            @Override
            public void onErrorResponse (VolleyError error){
                loadingDialog.dismiss();
                // A failed request only shows the Volley error message; the grid is left as it
                // was.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        );

        // The request is built either way, but it is queued only while attached, because
        // requestQueue is created only when attached.
        if(getActivity() != null) {
            requestQueue.add(request);
        }
    }


    /**
     * Works the same way as loadCards, but maps each element to a StoryItem from its "gwsTitle"
     * and "gwsImage" strings and fills the horizontal strip.
     */
    private void loadGwsStories(String finalUrl, String uarray){
        StringRequest request = new StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse (String response){
                // This also dismisses loadingDialog, so whichever of the story or card responses
                // arrives first closes it.
                loadingDialog.dismiss();
                try {
                    JSONObject responseJson = new JSONObject(response);
                    JSONArray jsonArray = responseJson.getJSONArray(uarray);
                    gwsItems = new ArrayList<>();
                    // As in loadCards, one element missing a field abandons the whole list, and
                    // the strip keeps its old adapter.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        StoryItem item = new StoryItem(
                                json.getString("gwsTitle"),
                                json.getString("gwsImage")
                        );

                        gwsItems.add(item);
                    }

                    // The constructor takes the list before the Context, unlike HomeAdapter's.
                    gwsAdapter = new StoriesAdapter(gwsItems, getActivity());
                    gwsRecycler.setAdapter(gwsAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
                , new Response.ErrorListener(){
            @Override
            public void onErrorResponse (VolleyError error){
                loadingDialog.dismiss();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        );

        // Queued only while attached, like the card request.
        if(getActivity() != null) {
            requestQueue.add(request);
        }
    }

    /**
     * Reads "url" and "uarray" under four children of links: pk134 feeds the story strip, ads and
     * announce feed loadConfig, and home feeds the grid. A missing child gives null strings, which
     * are passed on as they are.
     */
    ValueEventListener linksListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            final String pk134Url = snapshot.child("pk134").child("url").getValue(String.class);
            final String pk134Array = snapshot.child("pk134").child("uarray").getValue(String.class);
            final String adsUrl = snapshot.child("ads").child("url").getValue(String.class);
            final String adsArray = snapshot.child("ads").child("uarray").getValue(String.class);
            final String announceUrl = snapshot.child("announce").child("url").getValue(String.class);
            final String announceArray = snapshot.child("announce").child("uarray").getValue(String.class);
            final String homeUrl = snapshot.child("home").child("url").getValue(String.class);
            final String homeArray = snapshot.child("home").child("uarray").getValue(String.class);

            // Hides the inline spinner as soon as links arrive; from here the progress dialog from
            // loadConfig covers the wait for the feeds.
            loader.setVisibility(View.GONE);
            // Order matters: loadConfig creates loadingDialog, and the story and card responses
            // dismiss it. All three calls finish queuing before Volley delivers any response on
            // the main thread.
            loadGwsStories(pk134Url, pk134Array);
            loadConfig(adsUrl, adsArray, announceUrl,  announceArray);
            loadCards(homeUrl,  homeArray);


        }

        // On a cancelled read the spinner stays visible and no feed is loaded.
        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };

    /**
     * Shows a progress dialog, then queues two independent requests. The announcement response
     * switches the announcement bar on or off. The ads response fills and styles the promo box and
     * sets what its button does. Both use only element 0 of their arrays, and neither dismisses
     * the dialog.
     */
    public void loadConfig(String adsUrl, String adsKey, String announceUrl,String announceKey) {
        if (getActivity() != null) {
            // Dismisses a dialog left over from an earlier links update before replacing the
            // field, so repeated updates don't stack dialogs.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The final false makes the dialog non-cancelable, so it stays until a story or card
            // response dismisses it.
            loadingDialog = ProgressDialog.show(getActivity(), "Please wait...", "Fetching...", false, false);
        }
        // The two-argument StringRequest constructor issues a GET.
        StringRequest announceRequest = new StringRequest(announceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Get Data Arrays from Json variables //
                try {
                    JSONObject responseJson = new JSONObject(response);
                    JSONArray jsonArray = responseJson.getJSONArray(announceKey);
                    // Only the first element is read. An empty array throws JSONException, which
                    // the catch below handles, and the bar's visibility stays as it was.
                    JSONObject json = jsonArray.getJSONObject(0);
                    announcementText = json.getString("ann_desc");
                    announcementStatus = json.getString("status");
                    // An exact, case-sensitive match: only "Yes" shows the bar, and any other
                    // value, "yes" included, hides it.
                    if (announcementStatus.equals("Yes")) {
                        announcementLayout.setVisibility(View.VISIBLE);
                        announcementView.setText(announcementText);
                    } else {
                        announcementLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (getActivity() != null)
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Uses the same parsing pattern as the announcement request, with eight string fields from
        // element 0 of the array named adsKey.
        StringRequest adsRequest = new StringRequest(adsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Get Data Arrays from Json variables //

                try {
                    JSONObject responseJson = new JSONObject(response);
                    JSONArray jsonArray = responseJson.getJSONArray(adsKey);

                    // As above, an empty array or a missing field throws before any view changes.
                    JSONObject json = jsonArray.getJSONObject(0);
                    title = json.getString("title");
                    description = json.getString("descrip");
                    layoutColor = json.getString("layout_color");
                    buttonText = json.getString("button_text");
                    buttonColor = json.getString("button_color");
                    buttonLink = json.getString("button_link");
                    directStatus = json.getString("status");
                    directMode = json.getString("direct");

                    // Only the exact value "enable" shows and styles the box; any other status
                    // hides it.
                    if (directStatus.equals("enable")) {
                        directLinkLayout.setVisibility(View.VISIBLE);
                        titleView.setText(title);
                        descView.setText(description);
                        // layout_color and button_color must be strings Color.parseColor accepts,
                        // such as #RRGGBB or #AARRGGBB.
                        directLinkLayout.setBackgroundColor(Color.parseColor(layoutColor));

                        directLinkButton.setText(buttonText);
                        GradientDrawable shape = new GradientDrawable();
                        // The corner radius of 40 is in pixels, not dp, so the rounding looks
                        // smaller on denser screens.
                        shape.setCornerRadius(40);
                        shape.setColor(Color.parseColor(buttonColor));
                        directLinkButton.setBackground(shape);


                        // A new listener is set on each ads response, replacing the earlier one on
                        // the same button.
                        directLinkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // If direct is "yes" and button_text is "RATE", a dialog asks
                                // first. If direct is "yes" with any other text, the store page
                                // opens at once. Any other direct value opens buttonLink in
                                // pk_Browser. Example: direct "yes" and button_text "Install"
                                // opens the store page for the package named in button_link.
                                if (directMode.equals("yes")) {
                                    if (buttonText.equals("RATE")) {

                                        if (getActivity() != null) {
                                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                                            alertBuilder.setIcon(R.mipmap.ic_launcher);
                                            alertBuilder.setTitle("Rate our App");
                                            alertBuilder.setMessage("Support us by giving 5★★★★★ star to this Pauranik Fenbedor App. \n if you have faced any problem leave your feedback");
                                            alertBuilder.setPositiveButton("RATE", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // Here buttonLink is used as a package id appended
                                                    // to the store scheme; in the pk_Browser branch it
                                                    // is passed as a whole URL.
                                                    final Uri uri = Uri.parse("market://details?id=" + buttonLink);
                                                    final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                                                    // NO_HISTORY keeps the store activity out of the
                                                    // back stack once the user leaves it; NEW_DOCUMENT
                                                    // with MULTIPLE_TASK opens it in a task of its own,
                                                    // not on top of this one.
                                                    rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                    try {

                                                        startActivity(rateAppIntent);

                                                    } catch (ActivityNotFoundException e) {
                                                        // If no app handles the store scheme, the same
                                                        // package id is opened as a web page instead.
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + buttonLink)));
                                                    }
                                                }

                                            });
                                            alertBuilder.setNegativeButton("Leave Feedback", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Replaces whatever fragment is in content_main,
                                                    // this one included, with FeedbackFragment.
                                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                    transaction.replace(R.id.content_main, new FeedbackFragment());
                                                    // Commit the transaction
                                                    transaction.commit();
                                                }
                                            });

                                            // Show the AlertDialog
                                            alertBuilder.show();
                                        }


                                    } else {
                                        // Same store intent and web fallback as in the dialog's
                                        // RATE button, but without asking first.
                                        final Uri uri = Uri.parse("market://details?id=" + buttonLink);
                                        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                                        rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {

                                            startActivity(rateAppIntent);

                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + buttonLink)));
                                        }
                                    }

                                } else {
                                    // NEW_TASK starts pk_Browser in a new task; the raw buttonLink
                                    // string goes in the "url" extra.
                                    Intent i = new Intent(getContext(), pk_Browser.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.putExtra("url", buttonLink);
                                    startActivity(i);
                                }
                            }
                        });
                    } else {
                        directLinkLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (getActivity() != null)
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Both requests are queued together. Their responses change separate views, so they may
        // arrive in either order.
        if (getActivity() != null) {
            requestQueue.add(announceRequest);
            requestQueue.add(adsRequest);
        }
    }

    /**
     * applyDimension multiplies dp by the display density. For example, 10 dp at density 2.75
     * gives 27.5, which Math.round turns into 28 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    // Grid View Items code Start
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * spanCount is used as a divisor and must equal the grid's column count; spacing is in
         * pixels.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Splits the spacing so that every column gets the same total horizontal inset and the
         * gaps between columns match the outer edges. Each item is assumed to take up one column,
         * since the column is taken straight from the adapter position.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // With two columns, even positions are column 0 and odd positions are column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 2 and spacing 28: column 0 gets left 28 and right 14, and
                // column 1 gets left 14 and right 28. The gap between columns is 14+14 = 28, and
                // each item gives up 42 px in total.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing. Every item gets bottom spacing, so rows are
                // one spacing apart, and a top on every item would double that.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, with spacing 28: column 0 gets left 0 and right 14, and column 1
                // gets left 14 and right 0. The outer edges stay flush, and the gap between
                // columns is still 28.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row but the first gets top spacing, so rows are one spacing apart and the
                // grid's top edge stays flush.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    // Grid View Items code End
    ValueEventListener bannersListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // Gathers every child of "Banners-pk" into a raw list of the StoryItem type from the
            // Interface package, which differs from the StoryItem class the story strip uses.
            List banners = new ArrayList();
            for (DataSnapshot singleSnapShot : snapshot.getChildren()) {
                // Each direct child of "Banners-pk" is mapped to one StoryItem, in the order the
                // children arrive.
                banners.add(singleSnapShot.getValue(fenbedor.pauranik.kahaniya.hindi.Interface.StoryItem.class));
            }
            // The list is passed through the listener interface, whose implementation is this
            // fragment's onBannerLoadDoneListener.
            bannerListener.onBannerLoadDoneListener(banners);
            // Runs after the listener call has set the slider adapter, so the indicator gets one
            // tab per page; true makes it refresh when the adapter's data changes.
            bannerIndicator.setupWithViewPager(bannerPager, true);
        }

        // A cancelled read leaves the slider empty and starts no timer.
        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };

    /**
     * The slider adapter is set before the auto-advance timer starts, so the first tick already
     * has pages to move between. A new Timer is created every time banners are delivered, and
     * onDestroyView cancels it.
     */
    @Override
    public void onBannerLoadDoneListener(List banners) {
        // The slide task wraps at the size of this same list, so it works on the list the adapter
        // was built from.
        SliderAdapter sliderAdapter = new SliderAdapter(getActivity(), banners);
        bannerPager.setAdapter(sliderAdapter);
        timer = new Timer();
        // The first advance comes 6000 ms after delivery and then one every 8000 ms; the task runs
        // on the Timer's own background thread.
        timer.scheduleAtFixedRate(new BannerSlideTask(banners), 6000, 8000);
    }
    /**
     * Keeps the banner list only to know when to wrap back to the first page.
     */
    private class BannerSlideTask extends TimerTask {
        List banners;

        public BannerSlideTask(List banners) {
            this.banners = banners;
        }

        @Override
        public void run() {
            // Once the fragment is detached, getActivity is null and the tick does nothing.
            if (getActivity() == null) {
                return;
            }
            // ViewPager may only be changed on the UI thread, so each tick posts its page change
            // there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Wraps past the last page: with 3 banners the pager goes 0, 1, 2, 0 and so
                    // on. With an empty list, size minus one is -1, so the else branch asks for
                    // page 0.
                    if (bannerPager.getCurrentItem() < banners.size() - 1) {
                        bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                    } else {
                        bannerPager.setCurrentItem(0);
                    }
                }
            });
        }
    }
}
