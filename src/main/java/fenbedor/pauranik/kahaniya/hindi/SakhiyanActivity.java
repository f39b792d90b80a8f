/*
 * Displays one story article received through intent extras and surrounds it with ads,
 * related-article lists and share actions. onCreate reads the extras, fills the header views,
 * starts the banner, native and interstitial ad loads, and attaches linksListener to the "links"
 * database node. Each firing of that listener matches authorName against titles and categories
 * stored there to pick endpoint URLs. fetchNextList and fetchPreviousList then download JSON
 * article arrays through the shared requestQueue into nextList and previousList, which feed two
 * horizontal RecyclerViews, and loadSelfAd configures a clickable image banner. The share, copy
 * and messaging buttons open dialogs built around one inflated toastView, and closing any of them
 * shows whichever interstitial ad is loaded.
 */
package fenbedor.pauranik.kahaniya.hindi;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.articles.ArticleItem;
import app.articles.NextArticleAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.ads.nativetemplates.TemplateViewSmall;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SakhiyanActivity extends AppCompatActivity {
    /**
     * Inflated once in onCreate and reused as the custom view of every share and copy dialog. Each
     * Close handler detaches it from its current parent, because a view that still has a parent
     * cannot be set into the next dialog.
     */
    View toastView;
    TextView toastText,toastDescText;
    private AdView bannerAdView;
    /**
     * Each field holds a loaded ad or null. The load callbacks set them, and they are set back to
     * null after the ad is dismissed or fails to show. The dialogs try this one first and fall
     * back to secondInterstitialAd.
     */
    private InterstitialAd interstitialAd;
    private InterstitialAd secondInterstitialAd;
    private FrameLayout adContainer;
    Button rateButton;
    TextView headlineText,descriptionText,colorView,authorText,newBadge;
    /**
     * Filled from the intent extras in onCreate. positionItem is appended to every list URL, and
     * authorName is the key compared with the titles and categories read from the database.
     */
    String articleTitle,articleDesc,articleColor,articleStatus,authorName,positionItem,listTitle;

    FloatingActionMenu shareMenu;
    FloatingActionButton whatsappShareButton,copyShareButton,otherShareButton;
    ImageView selfAdsImage;
    /**
     * Filled from the first element of the self-ad JSON in loadSelfAd. bannerDescription is used
     * as the image address passed to Glide, and bannerButtonLink is either a package id or a page
     * address, depending on bannerDirect.
     */
    String bannerTitle,bannerDescription,bannerLayoutColor,bannerButtonText,bannerButtonColor;
    String bannerButtonLink,bannerStatus,bannerDirect;

    /**
     * Read once when the activity object is constructed, and compared only in copyTextToClipboard
     * to choose between the two clipboard APIs.
     */
    int sdkVersion = android.os.Build.VERSION.SDK_INT;

    FirebaseDatabase firebaseDatabase;
    /**
     * Points at the "links" node. linksListener is attached to it in onCreate and removed in
     * onDestroy, so the listener lives exactly as long as the activity.
     */
    DatabaseReference linksReference;
    /**
     * A single Volley queue carries the list fetches and the self-ad fetch. It is created in
     * onCreate and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    private RecyclerView nextRecycler;
    private RecyclerView.Adapter nextAdapter;
    /**
     * Raw lists of ArticleItem. linksListener replaces both with new empty lists on every firing,
     * and the response handlers append to whichever list is current when they run.
     */
    private List nextList;
    private RecyclerView previousRecycler;
    private RecyclerView.Adapter previousAdapter;
    private List previousList;
    /**
     * Used both by the install check and as the target package of the direct share intent, so the
     * two always refer to the same app.
     */
    private static String whatsappPackageName = "com.whatsapp";

    @Override
    public void onBackPressed() {
        // The default behaviour finishes the activity; onOptionsItemSelected does the same for the
        // toolbar up arrow.
        super.onBackPressed();  // closes activity
    }

    /**
     * Builds the whole screen in a fixed order: ads first, then the database listener and the
     * queue, then the header views from the extras, and finally the two empty horizontal lists
     * that the listener's fetches later fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sakhiyan);
        // The completion callback is empty, so the ad loads below start at once without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Starts both interstitial loads now, so an ad may already be ready by the time the user
        // closes a share or copy dialog.
        loadInterstitialAds();
        // Native ad for the larger template in the activity layout. Its container view is made
        // visible only when an ad actually arrives.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_3))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView nativeAdView=findViewById(R.id.native_ad_view);
                        nativeAdView.setVisibility(View.VISIBLE);
                        // The default style builder applies no custom colors or fonts, so the
                        // template keeps its own look.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        TemplateView template = findViewById(R.id.skstories_placeholder1);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);

                    }
                })
                .build();
        // Same pattern as adLoader, but with a different ad unit and the small template, shown in
        // a separate container of the activity layout.
        AdLoader smallAdLoader = new AdLoader.Builder(this, getString(R.string.native_1))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView nativeAdView=findViewById(R.id.native_ad_view_small);
                        nativeAdView.setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        TemplateViewSmall template =findViewById(R.id.skstories_placeholder2);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);

                    }
                })
                .build();
        // Each loader gets its own fresh AdRequest. The listeners run later, when the ads arrive,
        // so the views they touch must already exist in the inflated layout.
        adLoader.loadAd(new AdRequest.Builder().build());
        smallAdLoader.loadAd(new AdRequest.Builder().build());
        //set the inflater and inflate the layout
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent so that it can later be attached to an AlertDialog. Lookups for
        // its text views and ad slot go through toastView, not through the activity.
        toastView = inflater.inflate(R.layout.custom_native_toast,null);
        toastText =  toastView.findViewById(R.id.cn_text);
        toastDescText=toastView.findViewById(R.id.cn_desc);
        // This loader searches toastView instead of the activity, so the native ad ends up inside
        // the dialogs that reuse toastView. The ids match those used by adLoader, but they live in
        // a separate view tree.
        AdLoader toastAdLoader = new AdLoader.Builder(this, getString(R.string.native_2))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView nativeAdView = toastView.findViewById(R.id.native_ad_view);
                        nativeAdView.setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                       TemplateView template=toastView.findViewById(R.id.mednative_placeholder);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                })
                .build();
        toastAdLoader.loadAd(new AdRequest.Builder().build());
        // The queue is created before the listener is attached because every onDataChange firing
        // adds fetch requests to it.
        requestQueue = Volley.newRequestQueue(this);
        firebaseDatabase=FirebaseDatabase.getInstance();
        linksReference=firebaseDatabase.getReference("links");
        linksReference.addValueEventListener(linksListener);

        selfAdsImage=findViewById(R.id.selfads_article);
        adContainer = findViewById(R.id.adView_container_sakhi);
        // The banner AdView is created in code and placed in the container. The unit id is set
        // before loadBannerAd, which sets the size and starts the request.
        bannerAdView = new AdView(this);
        adContainer.addView(bannerAdView);
        bannerAdView.setAdUnitId(getString(R.string.banner_3));
        loadBannerAd();
        rateButton=findViewById(R.id.rate_footer);
        headlineText=findViewById(R.id.shk_headline);
        descriptionText=findViewById(R.id.shk_desc);
        colorView=findViewById(R.id.skh_Color);
        authorText=findViewById(R.id.skh_Author);
        newBadge=findViewById(R.id.skh_textViewIsNew);
        //buttonsection
        shareMenu=findViewById(R.id.menu);
        whatsappShareButton=findViewById(R.id.wt_share);
        copyShareButton=findViewById(R.id.copy_share);
        otherShareButton=findViewById(R.id.other_share);
        // When there are no extras, every article string stays null.
        Bundle extras = getIntent().getExtras();


        if (extras != null) {
             articleTitle = extras.getString("title");articleDesc = extras.getString("desc");articleColor = extras.getString("color");
             articleStatus = extras.getString("status");authorName = extras.getString("author");positionItem = extras.getString("position_item");
             listTitle = extras.getString("titleoflist");
        }
        // Enables the up arrow. Its clicks arrive in onOptionsItemSelected as android.R.id.home
        // and finish the activity.
        ActionBar actionBar = getSupportActionBar();
        if ( actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
             actionBar.setTitle(articleTitle);
        }
        // The single-argument setTextSize takes scaled pixels, so the description follows the
        // user's font-size setting.
        descriptionText.setTextSize(20);
        headlineText.setText(articleTitle);
        descriptionText.setText(articleDesc);
        // The three share-menu buttons route to shareText, copyTextToClipboard and
        // showWhatsappDialog. The toolbar share item also calls shareText.
        otherShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText();
            }
        });
        copyShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTextToClipboard();
            }
        });
        whatsappShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWhatsappDialog();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating dialog offers OK, which opens the store listing for this package, and
                // Later, which only cancels.
                AlertDialog.Builder builder = new AlertDialog.Builder(SakhiyanActivity.this);
                builder.setIcon(R.mipmap.ic_launcher_round);
                builder.setTitle("Rate this App");
                builder.setMessage("Support us by giving 5★★★★★ star to this Pauranik Fenbedor App");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market scheme opens the installed store app. If no activity can
                        // handle it, ActivityNotFoundException switches to the web page for the
                        // same package id, opened with a plain VIEW intent.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store screen out of the back stack once the user
                        // leaves it. NEW_DOCUMENT together with MULTIPLE_TASK opens it as a
                        // separate task instead of on top of this activity.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                });
                builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //action for no
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
        // The match is exact and case-sensitive. Only the value New shows the badge, and every
        // other value, such as new or NEW, hides it.
        if(articleStatus.equals("New")){
            newBadge.setVisibility(View.VISIBLE);
        }
        else{
            newBadge.setVisibility(View.GONE);
        }
    authorText.setText(authorName);
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a color name, and throws
        // IllegalArgumentException for anything else.
        colorView.setBackgroundColor(Color.parseColor(articleColor));

        // One variable is reused, but each RecyclerView receives its own LinearLayoutManager
        // instance, because a layout manager can belong to only one RecyclerView.
        RecyclerView.LayoutManager layoutManager;
        nextList= new ArrayList<>();
        nextRecycler=findViewById(R.id.recycler_next);
        // Fixed size is off because the item count changes each time a fetch response installs a
        // new adapter.
        nextRecycler.setHasFixedSize(false);
        // Horizontal and not reversed, so the first JSON element appears at the left edge.
        layoutManager=new LinearLayoutManager(SakhiyanActivity.this,LinearLayoutManager.HORIZONTAL,false);
        nextRecycler.setLayoutManager(layoutManager);
        previousList= new ArrayList<>();
        previousRecycler=findViewById(R.id.recycler_previous);
        previousRecycler.setHasFixedSize(false);
        layoutManager=new LinearLayoutManager(SakhiyanActivity.this,LinearLayoutManager.HORIZONTAL,false);
        previousRecycler.setLayoutManager(layoutManager);
    }
    /**
     * Removing the listener stops database changes from starting new fetches or dialogs after
     * destruction. Stopping the queue halts its dispatchers, and destroying the banner releases
     * the AdView's resources.
     */
    @Override
    protected void onDestroy() {
        linksReference.removeEventListener(linksListener);
        requestQueue.stop();
        bannerAdView.destroy();
        super.onDestroy();
    }

    /**
     * Fires once with the current contents of the "links" node and again on every later change
     * until the activity is destroyed. Each firing starts new fetches into fresh nextList and
     * previousList, so the items of an earlier firing are not shown again. authorName must be
     * non-null here, because equals is called on it.
     */
    ValueEventListener linksListener =  new ValueEventListener() {
        // Reads every key it needs from the one snapshot. A missing child yields null from
        // getValue, and equals against null is false, so an absent entry simply never matches.
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            nextList = new ArrayList<>();
            previousList = new ArrayList<>();
            // The self-ad URL and its array key are read here and used only at the end of this
            // method by loadSelfAd.
            String selfAdsUrl = dataSnapshot.child("selfads").child("url").getValue(String.class);
            String selfAdsArray = dataSnapshot.child("selfads").child("uarray").getValue(String.class);
            // Only the title field of pk1 to pk30 is read here. The keys that the chain below
            // assigns point at other children of the same snapshot.
            String title1= dataSnapshot.child("pk1").child("title").getValue(String.class);
            String title2= dataSnapshot.child("pk2").child("title").getValue(String.class);
            String title3= dataSnapshot.child("pk3").child("title").getValue(String.class);
            String title4= dataSnapshot.child("pk4").child("title").getValue(String.class);
            String title5= dataSnapshot.child("pk5").child("title").getValue(String.class);
            String title6= dataSnapshot.child("pk6").child("title").getValue(String.class);
            String title7= dataSnapshot.child("pk7").child("title").getValue(String.class);
            String title8= dataSnapshot.child("pk8").child("title").getValue(String.class);
            String title9= dataSnapshot.child("pk9").child("title").getValue(String.class);
            String title10= dataSnapshot.child("pk10").child("title").getValue(String.class);
            String title11= dataSnapshot.child("pk11").child("title").getValue(String.class);
            String title12= dataSnapshot.child("pk12").child("title").getValue(String.class);
            String title13= dataSnapshot.child("pk13").child("title").getValue(String.class);
            String title14= dataSnapshot.child("pk14").child("title").getValue(String.class);
            String title15= dataSnapshot.child("pk15").child("title").getValue(String.class);
            String title16= dataSnapshot.child("pk16").child("title").getValue(String.class);
            String title17= dataSnapshot.child("pk17").child("title").getValue(String.class);
            String title18= dataSnapshot.child("pk18").child("title").getValue(String.class);
            String title19= dataSnapshot.child("pk19").child("title").getValue(String.class);
            String title20= dataSnapshot.child("pk20").child("title").getValue(String.class);
            String title21= dataSnapshot.child("pk21").child("title").getValue(String.class);
            String title22= dataSnapshot.child("pk22").child("title").getValue(String.class);
            String title23= dataSnapshot.child("pk23").child("title").getValue(String.class);
            String title24= dataSnapshot.child("pk24").child("title").getValue(String.class);
            String title25= dataSnapshot.child("pk25").child("title").getValue(String.class);
            String title26= dataSnapshot.child("pk26").child("title").getValue(String.class);
            String title27= dataSnapshot.child("pk27").child("title").getValue(String.class);
            String title28= dataSnapshot.child("pk28").child("title").getValue(String.class);
            String title29= dataSnapshot.child("pk29").child("title").getValue(String.class);
            String title30= dataSnapshot.child("pk30").child("title").getValue(String.class);
            String url3,url4,url5,uarray3,uarray4,uarray5;
            String secondKey = null;
            String firstKey = null;
            // Each matched title selects a pair of keys: firstKey supplies the next list and
            // secondKey the previous list. Because the chain is else-if, the first matching title
            // wins. For example, authorName equal to the title of pk1 selects pk88 for next and
            // pk87 for previous.
            if(authorName.equals(title1)){
                firstKey="pk88";
                secondKey="pk87";
            }else if(authorName.equals(title2)){
                firstKey="pk106";
                secondKey="pk105";
            } else if(authorName.equals(title4)){
                firstKey="pk73";
                secondKey="pk72";
            } else if(authorName.equals(title5)){
                firstKey="pk39";
                secondKey="pk38";
            }else if(authorName.equals(title6)){
                firstKey="pk61";
                secondKey="pk60";
            }else if(authorName.equals(title7)){
                firstKey="pk51";
                secondKey="pk50";
            }else if(authorName.equals(title8)){
                firstKey="pk112";
                secondKey="pk111";
            }else if(authorName.equals(title9)){
                firstKey="pk100";
                secondKey="pk99";
            }else if(authorName.equals(title10)){
                firstKey="pk94";
                secondKey="pk93";
            }else if(authorName.equals(title11)){
                firstKey="pk55";
                secondKey="pk54";
            }else if(authorName.equals(title12)){
                firstKey="pk79";
                secondKey="pk78";
            }else if(authorName.equals(title13)){
                firstKey="pk65";
                secondKey="pk64";
            }else if(authorName.equals(title14)){
                firstKey="pk41";
                secondKey="pk40";
            }else if(authorName.equals(title15)){
                firstKey="pk43";
                secondKey="pk42";
            }else if(authorName.equals(title16)){
                firstKey="pk49";
                secondKey="pk48";
            }else if(authorName.equals(title17)) {
                firstKey = "pk69";
                secondKey = "pk68";
            }else if(authorName.equals(title18)){
                firstKey="pk98";
                secondKey="pk97";
            }else if(authorName.equals(title19)){
                firstKey="pk59";
                secondKey="pk58";
            }else if(authorName.equals(title20)){
                firstKey="pk63";
                secondKey="pk62";
            }else if(authorName.equals(title21)){
                firstKey="pk75";
                secondKey="pk74";
            }else if(authorName.equals(title22)){
                firstKey="pk45";
                secondKey="pk44";
            }else if(authorName.equals(title23)){
                firstKey="pk84";
                secondKey="pk83";
            }else if(authorName.equals(title24)){
                firstKey="pk82";
                secondKey="pk81";
            }else if(authorName.equals(title25)){
                firstKey="pk47";
                secondKey="pk46";
            }else if(authorName.equals(title26)){
                firstKey="pk110";
                secondKey="pk109";
            }else if(authorName.equals(title27)){
                firstKey="pk77";
                secondKey="pk76";
            }else if(authorName.equals(title28)){
                firstKey="pk96";
                secondKey="pk95";
            }else if(authorName.equals(title29)){
                firstKey="pk71";
                secondKey="pk70";
            }else if(authorName.equals(title30)){
                firstKey="pk102";
                secondKey="pk101";
            }
            // an author matching none of the titles only goes through the category checks below
            if (firstKey != null) {
                // Example: if firstKey is pk88, the url and uarray of pk88 go to fetchNextList,
                // and the url and uarray of pk87 go to fetchPreviousList.
                url4 = dataSnapshot.child(firstKey).child("url").getValue(String.class);
                url3 = dataSnapshot.child(secondKey).child("url").getValue(String.class);
                uarray4 = dataSnapshot.child(firstKey).child("uarray").getValue(String.class);
                uarray3 = dataSnapshot.child(secondKey).child("uarray").getValue(String.class);
                fetchNextList(url4,uarray4);
                fetchPreviousList(url3,uarray3);
            }
            // The category checks run separately from the title chain. An author that matches both
            // a title and a category starts two fetches per list, and both results are appended to
            // the same nextList and previousList.
            String category1= dataSnapshot.child("pk120").child("category").getValue(String.class);
            String category2= dataSnapshot.child("pk122").child("category").getValue(String.class);
            String category3= dataSnapshot.child("pk124").child("category").getValue(String.class);
            String category4= dataSnapshot.child("pk126").child("category").getValue(String.class);
            String category5= dataSnapshot.child("pk128").child("category").getValue(String.class);
            String category6= dataSnapshot.child("pk130").child("category").getValue(String.class);
            String category7= dataSnapshot.child("pk132").child("category").getValue(String.class);
            // Here the odd key feeds the next list and the even key, which also holds the
            // category, feeds the previous list. For example, a match on the category of pk120
            // fetches next from the url of pk121 and previous from the url of pk120.
            if(authorName.equals(category1)) {
                url3 = dataSnapshot.child("pk121").child("url").getValue(String.class);
                url5 = dataSnapshot.child("pk120").child("url").getValue(String.class);
                uarray3 = dataSnapshot.child("pk121").child("uarray").getValue(String.class);
                uarray5 = dataSnapshot.child("pk120").child("uarray").getValue(String.class);
                fetchNextList(url3, uarray3);
                fetchPreviousList(url5, uarray5);
            } else if (authorName.equals(category2)) {
                url3 = dataSnapshot.child("pk123").child("url").getValue(String.class);
                url5 = dataSnapshot.child("pk122").child("url").getValue(String.class);
                uarray3 = dataSnapshot.child("pk123").child("uarray").getValue(String.class);
                uarray5 = dataSnapshot.child("pk122").child("uarray").getValue(String.class);
                fetchNextList(url3, uarray3);
                fetchPreviousList(url5, uarray5);
            } else if (authorName.equals(category3)) {
                url3 = dataSnapshot.child("pk125").child("url").getValue(String.class);
                url5 = dataSnapshot.child("pk124").child("url").getValue(String.class);
                uarray3 = dataSnapshot.child("pk125").child("uarray").getValue(String.class);
                uarray5 = dataSnapshot.child("pk124").child("uarray").getValue(String.class);
                fetchNextList(url3, uarray3);
                fetchPreviousList(url5, uarray5);
            } else if (authorName.equals(category4)) {
                url3 = dataSnapshot.child("pk127").child("url").getValue(String.class);
                url5 = dataSnapshot.child("pk126").child("url").getValue(String.class);
                uarray3 = dataSnapshot.child("pk127").child("uarray").getValue(String.class);
                uarray5 = dataSnapshot.child("pk126").child("uarray").getValue(String.class);
                fetchNextList(url3, uarray3);
                fetchPreviousList(url5, uarray5);
            } else if (authorName.equals(category5)) {
                url3 = dataSnapshot.child("pk129").child("url").getValue(String.class);
                url5 = dataSnapshot.child("pk128").child("url").getValue(String.class);
                uarray3 = dataSnapshot.child("pk129").child("uarray").getValue(String.class);
                uarray5 = dataSnapshot.child("pk128").child("uarray").getValue(String.class);
                fetchNextList(url3, uarray3);
                fetchPreviousList(url5, uarray5);
            } else if (authorName.equals(category6)) {
                url3 = dataSnapshot.child("pk131").child("url").getValue(String.class);
                url5 = dataSnapshot.child("pk130").child("url").getValue(String.class);
                uarray3 = dataSnapshot.child("pk131").child("uarray").getValue(String.class);
                uarray5 = dataSnapshot.child("pk130").child("uarray").getValue(String.class);
                fetchNextList(url3, uarray3);
                fetchPreviousList(url5, uarray5);
            } else if (authorName.equals(category7)) {
                url3 = dataSnapshot.child("pk133").child("url").getValue(String.class);
                url5 = dataSnapshot.child("pk132").child("url").getValue(String.class);
                uarray3 = dataSnapshot.child("pk133").child("uarray").getValue(String.class);
                uarray5 = dataSnapshot.child("pk132").child("uarray").getValue(String.class);
                fetchNextList(url3, uarray3);
                fetchPreviousList(url5, uarray5);
            }
            // Runs on every firing, whether or not any title or category matched, so the self-ad
            // banner is configured even when both lists stay empty.
            loadSelfAd(selfAdsUrl,selfAdsArray);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };
    /**
     * Shows a progress dialog, requests nextUrl with positionItem concatenated directly after it,
     * and parses the response as an object whose uarray key holds the article array. Each element
     * must have all six string fields. A missing field throws JSONException, which ends the loop:
     * items added before it stay in nextList, but this response installs no adapter.
     */
    private void fetchNextList(String nextUrl, String uarray) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, nextUrl+positionItem,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it closes even when the JSON
                        // turns out to be invalid.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray(uarray);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                ArticleItem news = new ArticleItem(
                                        jsonObject1.getString("id"),
                                        jsonObject1.getString("title"),
                                        jsonObject1.getString("category"),
                                        jsonObject1.getString("description"),
                                        jsonObject1.getString("color"),
                                        jsonObject1.getString("status")
                                );
                                nextList.add(news);
                            }
                            // A new adapter is created on each response over the shared nextList,
                            // so it shows everything gathered so far in this firing.
                            nextAdapter = new NextArticleAdapter(getApplicationContext(), nextList,authorName);
                            nextRecycler.setAdapter(nextAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Network and HTTP failures only produce a long toast with the error message; the
                // list is left unchanged.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Works like fetchNextList, but without a progress dialog, and fills previousList and
     * previousRecycler.
     */
    private void fetchPreviousList(String previousUrl, String uarray) {
        StringRequest request = new StringRequest(Request.Method.GET, previousUrl+positionItem,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray(uarray);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                ArticleItem previousnews = new ArticleItem(
                                        jsonObject1.getString("id"),
                                        jsonObject1.getString("title"),
                                        jsonObject1.getString("category"),
                                        jsonObject1.getString("description"),
                                        jsonObject1.getString("color"),
                                        jsonObject1.getString("status")
                                );
                                previousList.add(previousnews);
                            }
                            // The previous list uses the same adapter class as the next list, with
                            // authorName passed along. Each response creates a new adapter over
                            // the whole previousList.
                            previousAdapter = new NextArticleAdapter(getApplicationContext(), previousList,authorName);
                            previousRecycler.setAdapter(previousAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(request);
    }
    /**
     * Returning true makes the inflated menu, including the share item handled below, visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_shakiya, menu);
        return true;
    }

    /**
     * Both handled ids still fall through to the superclass, whose return value becomes this
     * method's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.share_skahiya) {
            shareText();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Converts the display width from pixels to density-independent pixels, which is the unit the
     * adaptive banner size expects. Example: 1080 pixels at density 2.75 gives 392.7, and the int
     * cast truncates it to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * The adaptive size is set on the AdView before loadAd, because the AdView needs both a size
     * and a unit id before it can request an ad.
     */
    private void loadBannerAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        bannerAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        bannerAdView.loadAd(adRequest);
    }
    /**
     * Loads two interstitial units with one shared AdRequest. Each callback writes only its own
     * field: the ad on success, null on failure. Both dismiss handlers call this method again,
     * which reloads both units and overwrites each field when its load completes.
     */
    private void loadInterstitialAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,this.getResources().getString(R.string.interstitial_2),adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                super.onAdFailedToLoad(loadAdError);
                Log.d("admob",loadAdError.toString());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                Log.i("admob", "onAdLoaded");
                interstitialAd = ad;

            }
        });
        InterstitialAd.load(this,this.getResources().getString(R.string.interstitial_3),adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                super.onAdFailedToLoad(loadAdError);
                Log.d("admob1",loadAdError.toString());
                secondInterstitialAd=null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                Log.i("admob1", "onAdLoaded");
                secondInterstitialAd = ad;
            }
        });
    }

   /**
    * The two-argument StringRequest is a GET of url as given, without positionItem. Only element 0
    * of the uarray array is used, and it must contain all eight fields; an empty array or a
    * missing field throws JSONException, which is caught, leaving the image as it was.
    */
   private void loadSelfAd(String url,String uarray){
        StringRequest textRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray(uarray);
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    bannerTitle=jsonObject1.getString("title");
                    bannerDescription=jsonObject1.getString("descrip");
                    bannerLayoutColor=jsonObject1.getString("layout_color");
                    bannerButtonText=jsonObject1.getString("button_text");
                    bannerButtonColor=jsonObject1.getString("button_color");
                    bannerButtonLink=jsonObject1.getString("button_link");
                    bannerStatus=jsonObject1.getString("status");
                    bannerDirect=jsonObject1.getString("direct");
                    // Only the value enable shows the banner. Any other value hides the image view
                    // entirely, with GONE, so it takes no layout space.
                    if(bannerStatus.equals("enable")){
                        // Glide loads bannerDescription into the image view, tied to this
                        // activity's lifecycle.
                        Glide.with(SakhiyanActivity.this).load(bannerDescription).into(selfAdsImage);
                        selfAdsImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click handler reads bannerDirect and bannerButtonLink when
                                // the click happens, so a later firing that rewrites them also
                                // changes where the next click goes.
                                if(bannerDirect.equals("yes")){
                                    // yes means bannerButtonLink is a package id: the store app is
                                    // opened for it, with the web listing as the fallback when no
                                    // store app can handle the intent.
                                    Uri uri = Uri.parse("market://details?id=" + bannerButtonLink);
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + bannerButtonLink)));
                                    }
                                }else{
                                    // Any other bannerDirect value treats bannerButtonLink as a
                                    // page address and hands it to pk_Browser under the url extra.
                                    Intent intent = new Intent(SakhiyanActivity.this, pk_Browser.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("url", bannerButtonLink);
                                    startActivity(intent);
                                }
                            }
                        });
                    }else{
                        selfAdsImage.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SakhiyanActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(textRequest);
    }
    /**
     * Builds the share text from the headline currently shown, not from articleTitle, and lets the
     * user pick the target app from the system chooser.
     */
    private void shareText(){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareMessage="नमस्ते जी\uD83D\uDE4F,"+ headlineText.getText().toString()+" मेरी यह favorite\uD83D\uDE18 कहानी और कथा है. प\u095Dने के लिए डाउनलोड करे \uD83D\uDC49https://storyshare.example/get";

// Set Subject
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"कहानी और कथा : Android App");
// Set Body
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Choose Share Method"));

    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which becomes false;
     * any installed package returns true.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * setPackage restricts the intent to the app in whatsappPackageName. The chooser is given an
     * empty title.
     */
    private void shareToWhatsapp(String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(whatsappPackageName);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(intent, ""));
    }
    /**
     * When the app is installed, the share intent is launched first and the dialog is then shown
     * over this activity. Otherwise only the dialog appears, with the not-installed text. In both
     * branches, Close dismisses the dialog, shows a loaded interstitial, and detaches toastView.
     */
    private void showWhatsappDialog()
    {
        AlertDialog.Builder builder;
        if(isPackageInstalled(whatsappPackageName)){
            shareToWhatsapp("नमस्ते जी\uD83D\uDE4F,"+headlineText.getText().toString()+" मेरी यह favorite\uD83D\uDE18 कहानी और कथा है. प\u095Dने के लिए डाउनलोड करे \uD83D\uDC49https://storyshare.example/get");
            // Only the main text line of toastView changes. The shared view keeps whatever text it
            // was last given until another dialog sets it again.
            toastText.setText("Open Whatsapp in new tab");
            builder = new AlertDialog.Builder(SakhiyanActivity.this);
            builder.setView(toastView);
            builder.setPositiveButton("Close", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                    // The first interstitial takes priority, and the second is shown only when the
                    // first is not loaded.
                    if (interstitialAd != null) {
                        // A callback is attached just before showing. Dismissal clears the field
                        // and reloads both units, while a failure to show only clears the field,
                        // so in that case that unit is not reloaded here.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();
                                Log.d("admob", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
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
                        interstitialAd.show(SakhiyanActivity.this);
                    } else if (secondInterstitialAd!=null){
                        secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();
                                Log.d("admob1", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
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
                        secondInterstitialAd.show(SakhiyanActivity.this);
                    }
                    else {
                        Log.d("admob", "The interstitial ad wasn't ready yet.");
                    }
                    ((ViewGroup)toastView.getParent()).removeView(toastView);
                }
            });
        }else{
            // Reached when isPackageInstalled returns false. No share intent is sent, and the
            // dialog only reports that the app is missing.
            toastText.setText("WhatsApp is not installed on your device");
            builder = new AlertDialog.Builder(SakhiyanActivity.this);
            builder.setView(toastView);
            builder.setPositiveButton("Close", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                    // The Close handler repeats the interstitial choice of the installed branch:
                    // first ad, then second ad, otherwise only a log line.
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
                                // Called when ad is dismissed.
                                super.onAdDismissedFullScreenContent();
                                Log.d("admob", "Ad dismissed fullscreen content.");
                                // Clearing the field before reloading means a second Close during
                                // the reload finds null and falls through to the other ad or the
                                // log line.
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
                        interstitialAd.show(SakhiyanActivity.this);
                    } else if (secondInterstitialAd!=null){
                        // The fallback to the second interstitial, the same as in the installed
                        // branch.
                        secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();
                                Log.d("admob1", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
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
                        secondInterstitialAd.show(SakhiyanActivity.this);
                    }
                    else {
                        Log.d("admob", "The interstitial ad wasn't ready yet.");
                    }
                    ((ViewGroup)toastView.getParent()).removeView(toastView);
                }
            });
        }
        // Not cancelable, so back presses and outside touches cannot close the dialog. Only Close
        // does, which guarantees that the handler detaching toastView runs before the next dialog
        // reuses it.
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.create();
        builder.show();

    }
    /**
     * Shows the dialog before writing to the clipboard. Because the dialog displays the same
     * toastText object, the text set afterwards, including Nothing to Copy for an empty headline,
     * appears in the dialog that is already open.
     */
    private void copyTextToClipboard() {
        String copyTxt = headlineText.getText().toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(SakhiyanActivity.this);
        // Looks up the same TextView already stored in onCreate, so toastText keeps referring to
        // the view inside toastView.
        toastText=toastView.findViewById(R.id.cn_text);
        toastText.setText("Text Copied to Clipboard");
        builder.setView(toastView);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
                // The same interstitial choice used by the share dialogs: the first ad if loaded,
                // else the second, else a log line.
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
                            // Called when ad is dismissed.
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
                    interstitialAd.show(SakhiyanActivity.this);
                } else if (secondInterstitialAd!=null){
                    // Fallback to the second interstitial, with the same callbacks as in the share
                    // dialogs.
                    secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            super.onAdClicked();
                            Log.d("admob1", "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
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
                    secondInterstitialAd.show(SakhiyanActivity.this);
                }
                else {
                    Log.d("admob", "The interstitial ad wasn't ready yet.");
                }
                ((ViewGroup)toastView.getParent()).removeView(toastView);
            }
        });
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // The clipboard receives the full share message around the headline, not the headline
        // alone.
        String articlePost ="नमस्ते जी\uD83D\uDE4F,"+ copyTxt +" मेरी यह favorite\uD83D\uDE18 कहानी और कथा है. प\u095Dने के लिए डाउनलोड करे \uD83D\uDC49https://storyshare.example/get";
        // An empty headline copies nothing and only changes the dialog text.
        if(copyTxt.length() != 0) {
            // HONEYCOMB is API level 11. Below it, only the older text ClipboardManager exists;
            // from it onward, the content ClipboardManager stores a ClipData labelled Clip.
            if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(articlePost);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Clip",articlePost);
                toastText.setText("Text Copied to Clipboard");

                clipboard.setPrimaryClip(clip);
            }
        }else{
            toastText.setText("Nothing to Copy");
        }
    }
}
