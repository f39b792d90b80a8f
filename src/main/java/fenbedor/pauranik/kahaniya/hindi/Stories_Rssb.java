/*
 * Plays a sequence of full-screen story images, read once from a Firebase Realtime Database path
 * named in the launching Intent, with a timed progress segment per image and tap zones to step
 * back or forward. onCreate picks the database path, starts a single read and preloads two
 * interstitial ads. The value listener keeps only children whose status is "Approved" and passes
 * them to onFirebaseLoadSuccess, which sets up the progress view and the image loading. The
 * progress callbacks move the shared currentIndex, and at the end either offer an install dialog
 * or finish, showing whichever interstitial is ready; Back also shows a ready interstitial.
 */
package fenbedor.pauranik.kahaniya.hindi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import fenbedor.pauranik.kahaniya.hindi.stories_helper.FirebaseLoadListener;
import fenbedor.pauranik.kahaniya.hindi.stories_helper.Story;
import fenbedor.pauranik.kahaniya.hindi.stories_helper.StoryLoader;

/**
 * Serves as its own FirebaseLoadListener, so the data callbacks and the view state live in one
 * activity instance.
 */
public class Stories_Rssb extends AppCompatActivity  implements FirebaseLoadListener {
    // view
    StoriesProgressView progressView;
    ImageView imageView;
    ProgressBar progressBar;
    /**
     * title picks the image scale mode ("Quotes" gets fitCenter) and fills the install dialog
     * text; appLinkId is the package id compared with this app's package and put into the store
     * links.
     */
    String title, appLinkId;
    /**
     * Position within the loaded story list of the image on screen; only the progress view
     * callbacks change it, and completion resets it to 0.
     */
    int currentIndex = 0;

    // firebase
    FirebaseDatabase database;
    DatabaseReference reference;
    /**
     * Set to this activity in onCreate, so the value listener's result reaches
     * onFirebaseLoadSuccess or onFirebaseLoadFailed below.
     */
    FirebaseLoadListener listener;

    // glide request option
    RequestOptions requestOptions;

    // interstitial ad
    private InterstitialAd firstInterstitialAd;
    /**
     * Two independently loaded interstitials; every show site tries firstInterstitialAd first and
     * uses secondInterstitialAd only when the first is null. Each field is set to null once its ad
     * is dismissed or fails to show, because a loaded interstitial object is shown only once.
     */
    private InterstitialAd secondInterstitialAd;

    // playstore install
    Context context;


    // progress view counter
    long tapTimeout = 500, lastTouchTime = 0;

    // ad code for back pressed
    @Override
    public void onBackPressed() {

        // Shows at most one ad: the first slot if loaded, else the second if loaded, else it only
        // logs.
        if (firstInterstitialAd != null) {
            firstInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.d("admob", "Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Clearing the field before reloading keeps later show sites from reusing this
                    // shown ad; loadInterstitialAds then refills both slots.
                    firstInterstitialAd = null;
                    loadInterstitialAds();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.e("admob", "Ad failed to show fullscreen content.");
                    // A failed show clears the slot without reloading, so it stays empty until
                    // loadInterstitialAds runs again.
                    firstInterstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.d("admob", "Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    Log.d("admob", "Ad showed fullscreen content.");
                }
            });
            // show() needs an Activity to host the full-screen ad, so this activity is passed.
            firstInterstitialAd.show(Stories_Rssb.this);
        }else if (secondInterstitialAd == null) {
            Log.d("admob", "The interstitial ad wasn't ready yet.");
        } else {
            // Reached only when the first slot is empty and the second holds a loaded ad.
            secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.d("admob1", "Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Log.d("admob1", "Ad dismissed fullscreen content.");
                    // Same cleanup as the first slot: clear this field, then reload both slots.
                    secondInterstitialAd = null;

                    // reload the ads
                    loadInterstitialAds();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.e("admob1", "Ad failed to show fullscreen content.");
                    secondInterstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.d("admob1", "Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    Log.d("admob1", "Ad showed fullscreen content.");
                }
            });
            secondInterstitialAd.show(Stories_Rssb.this);
        }
        // Runs in every branch, whether or not an ad was shown, so an ad that is not ready never
        // holds up the Back action.
        super.onBackPressed();

    }
    //method for loading interstitial ad

    private void loadInterstitialAds() {
        // One AdRequest serves both loads; each load is asynchronous and its callback writes only
        // its own field, so the two slots fill independently and in either order.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Calling this while ads are still stored starts new loads whose results overwrite the
        // stored fields.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_1), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("admob", loadAdError.toString());
                        // A failed load leaves the slot null, so show sites fall back to the other
                        // slot or only log.
                        firstInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.i("admob", "onAdLoaded");
                        firstInterstitialAd = interstitialAd;
                    }
                });

        InterstitialAd.load(this, getResources().getString(R.string.interstitial_2), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("admob1", loadAdError.toString());
                        secondInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.i("admob1", "onAdLoaded");
                        // A successful load replaces whatever the second slot held.
                        secondInterstitialAd = interstitialAd;
                    }
                });

    }
    // animation view event
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Shared by the reverse and skip zones: pressing pauses the progress view and
            // releasing resumes it, so holding a zone freezes the current story.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();
                    progressView.pause();
                    // Returning false on ACTION_DOWN leaves the gesture to the view, so a click
                    // can still follow on release.
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    progressView.resume();
                    // Returning true consumes the release and suppresses the click; with
                    // tapTimeout 500, a 200 ms press gives 500 < 200, false, so the click fires
                    // and the story steps, while an 800 ms hold gives true and only resumes.
                    return tapTimeout < now - lastTouchTime;
            }
            // Other actions are not consumed and change nothing here.
            return false;
        }
    };

    // firebase value listener
    ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // Receives the whole node once; each child is mapped to a Story and kept only if its
            // status equals "Approved" exactly, in the order the snapshot lists the children.
            List<Story> storyList = new ArrayList<>();
            for (DataSnapshot itemSnapshot : snapshot.getChildren())
            {
                Story story = itemSnapshot.getValue(Story.class);
                // getValue yields null for a child with no value, and such a child is skipped.
                if (story != null){
                    if (story.getStatus().equals("Approved")){
                        storyList.add(itemSnapshot.getValue(Story.class)); // let's add just approved image
                    }
                }

            }

            // When no child is approved the empty list is still passed on; onFirebaseLoadSuccess
            // handles that case.
            listener.onFirebaseLoadSuccess(storyList);

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // Read failures are reported only as a toast, through onFirebaseLoadFailed.
            listener.onFirebaseLoadFailed(databaseError.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories__rssb);
        context = this;
        // setup firebase
        database = FirebaseDatabase.getInstance();

        // The Intent names the database path through either the "admin" or the "user" extra, and
        // also carries the title and the package id for the install prompt.
        Intent intent = getIntent();
        String adminPath = intent.getStringExtra("admin");
        String userPath = intent.getStringExtra("user");
        title = intent.getStringExtra("title");
        appLinkId = intent.getStringExtra("app_link_id");

        if (adminPath != null) {
            reference = database.getReference(adminPath);
        }
        // Checked after adminPath, so when both extras are present the user path wins.
        if (userPath != null) {
            reference = database.getReference(userPath);
        }

        // set event
        listener = this;
        // A single-value listener fires once with the current data and is then removed; listener
        // is assigned just before so that callback can forward its result.
        reference.addListenerForSingleValueEvent(valueEventListener);

        // hide status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // view
        progressView = findViewById(R.id.stories);
        // The empty-list case in onFirebaseLoadSuccess hides this bar; otherwise it is handed to
        // each StoryLoader with the image view.
        progressBar = findViewById(R.id.progressBar);
        imageView = findViewById(R.id.image);

        // load interstitial ad
        loadInterstitialAds();

        // view event
        View reverse = findViewById(R.id.reverse);
        // Each zone steps the progress view on click, which reports the step through onPrev or
        // onNext below; the touch listener decides whether a release still counts as a click.
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressView.reverse();
            }
        });
        reverse.setOnTouchListener(touchListener);

        View skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressView.skip();
            }
        });
        skip.setOnTouchListener(touchListener);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener keeps a read that has not finished from delivering results into a
        // destroyed activity.
        reference.removeEventListener(valueEventListener);
        progressView.destroy();
        super.onDestroy();
    }

    /**
     * Receives the approved stories as a raw List, so each element is cast back to Story when
     * read.
     */
    @Override
    public void onFirebaseLoadSuccess(List stories) {
        // With no approved story there is nothing to load or time.
        if (stories.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        // when you load from firebase, count of images will be the story count
        progressView.setStoriesCount(stories.size());
        // Each story lasts 8000 ms; for example, three approved stories autoplay for 24 seconds
        // before onComplete.
        progressView.setStoryDuration(8000);

        // for loading image like main activity
        // checking the title
        if (title.equals("Quotes")){
            // The title is compared exactly and must not be null; any other title gets centerCrop,
            // and both options load at high priority.
            requestOptions = new RequestOptions()
                    .fitCenter() // Scale type for quote image
                    .priority(Priority.HIGH);
        }else {
            requestOptions = new RequestOptions()
                    .centerCrop() // scale type for stories images.
                    .priority(Priority.HIGH);
        }

        // The first image is loaded before startStories so it shows as the first segment begins;
        // currentIndex is 0 here on a fresh activity.
        new StoryLoader(imageView, progressBar).load(((Story) stories.get(currentIndex)).getImage(), requestOptions);



        // auto start
        progressView.startStories();

        // The two step callbacks move currentIndex forward or back and reload the image at that
        // position. The forward step does nothing at the last index, and the back step does
        // nothing at index 0. The third callback resets to index 0 and decides what follows the
        // last story.
        progressView.setStoriesListener(new StoriesProgressView.StoriesListener() {
            @Override
            public void onNext() {
                // With three stories the valid indexes are 0 to 2, so at index 2 this does nothing
                // and the list is never read past its end.
                if (currentIndex < stories.size() - 1) {
                    currentIndex++;
                    // A new StoryLoader is built for each step, reusing the shared image view,
                    // progress bar and the options chosen from the title.
                    new StoryLoader(imageView, progressBar).load(((Story) stories.get(currentIndex)).getImage(), requestOptions);

                }
            }

            @Override
            public void onPrev() {
                if (currentIndex > 0) {
                    currentIndex--;
                    new StoryLoader(imageView, progressBar).load(((Story) stories.get(currentIndex)).getImage(), requestOptions);

                }
            }

            @Override
            public void onComplete() {
                currentIndex = 0; // if it's completed then go to zero index

                // The toast shows on every completion, before either branch below.
                Toast.makeText(Stories_Rssb.this, "Completed!", Toast.LENGTH_LONG).show();

                // alert dialog with 2 button
                if (!context.getPackageName().equals(appLinkId)){
                    //show alert dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(Stories_Rssb.this);
                    // The prompt appears only when appLinkId names a package other than this
                    // app's; being non-cancelable, Back and outside taps do not close it, so the
                    // user must pick a button.
                    builder.setTitle("Install "+title+" App");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.setMessage("Like it :) Click to Install your "+title+" App").setPositiveButton("Install Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // action when user click to install now

                            Uri uri = Uri.parse("market://details?id="+appLinkId);
                            // The market URI opens a store app if one is installed; the flags open
                            // it as a separate task that is kept out of history.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            // With no app for the market URI, startActivity throws
                            // ActivityNotFoundException and the same package id is opened as an
                            // https web page instead.
                            try {
                                startActivity(intent);
                            }catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id="+appLinkId)));
                            }
                        }
                    }).setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // action when user click to skip
                            dialogInterface.cancel();
                            // The dialog closes and the activity finishes; finish() only schedules
                            // the close, so the ad code below still runs with the same
                            // first-then-second rule.
                            finish();

                            if (firstInterstitialAd != null) {
                                firstInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        Log.d("admob", "Ad was clicked.");
                                    }
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        firstInterstitialAd = null;
                                        loadInterstitialAds();
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        Log.e("admob", "Ad failed to show fullscreen content.");
                                        firstInterstitialAd = null;
                                    }
                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                        Log.d("admob", "Ad recorded an impression.");
                                    }
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                        Log.d("admob", "Ad showed fullscreen content.");
                                    }
                                });
                                firstInterstitialAd.show(Stories_Rssb.this);
                            }else if (secondInterstitialAd == null) {
                                Log.d("admob", "The interstitial ad wasn't ready yet.");
                            } else {
                                secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        Log.d("admob1", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        Log.d("admob1", "Ad dismissed fullscreen content.");
                                        secondInterstitialAd = null;

                                        // reload the ads
                                        loadInterstitialAds();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        Log.e("admob1", "Ad failed to show fullscreen content.");
                                        secondInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                        Log.d("admob1", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                        Log.d("admob1", "Ad showed fullscreen content.");
                                    }
                                });
                                secondInterstitialAd.show(Stories_Rssb.this);
                            }
                        }
                    });

                    // The dialog is shown first and an interstitial is then shown right after it,
                    // on top.
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    // showing ad here
                    if (firstInterstitialAd != null) {
                        // If both slots were loaded, the first is shown here; after it is
                        // dismissed its slot is cleared and both reload, so a later "No Thanks"
                        // shows the second slot or a freshly loaded first.
                        firstInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.d("admob", "Ad was clicked.");
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                firstInterstitialAd = null;
                                loadInterstitialAds();
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.e("admob", "Ad failed to show fullscreen content.");
                                firstInterstitialAd = null;
                            }
                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.d("admob", "Ad recorded an impression.");
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Log.d("admob", "Ad showed fullscreen content.");
                            }
                        });
                        firstInterstitialAd.show(Stories_Rssb.this);
                    }else if (secondInterstitialAd == null) {
                        Log.d("admob", "The interstitial ad wasn't ready yet.");
                    } else {
                        secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.d("admob1", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Log.d("admob1", "Ad dismissed fullscreen content.");
                                secondInterstitialAd = null;

                                // reload the ads
                                loadInterstitialAds();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.e("admob1", "Ad failed to show fullscreen content.");
                                secondInterstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.d("admob1", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Log.d("admob1", "Ad showed fullscreen content.");
                            }
                        });
                        secondInterstitialAd.show(Stories_Rssb.this);
                    }
                }else {
                    // No prompt is needed because appLinkId names this app; finish() only
                    // schedules the close, so the ad code below still runs with this activity as
                    // host.
                    finish();
                    // same package: close this activity and show an ad
                    if (firstInterstitialAd != null) {
                        firstInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.d("admob", "Ad was clicked.");
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                firstInterstitialAd = null;
                                loadInterstitialAds();
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.e("admob", "Ad failed to show fullscreen content.");
                                firstInterstitialAd = null;
                            }
                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.d("admob", "Ad recorded an impression.");
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Log.d("admob", "Ad showed fullscreen content.");
                            }
                        });
                        firstInterstitialAd.show(Stories_Rssb.this);
                    }else if (secondInterstitialAd == null) {
                        Log.d("admob", "The interstitial ad wasn't ready yet.");
                    } else {
                        secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.d("admob1", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Log.d("admob1", "Ad dismissed fullscreen content.");
                                secondInterstitialAd = null;

                                // reload the ads
                                loadInterstitialAds();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.e("admob1", "Ad failed to show fullscreen content.");
                                secondInterstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.d("admob1", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Log.d("admob1", "Ad showed fullscreen content.");
                            }
                        });
                        secondInterstitialAd.show(Stories_Rssb.this);
                    }
                }
            }
        });
    }

    // called if loading from firebase failed
    @Override
    public void onFirebaseLoadFailed(String message) {
        // Shows the database error text as a long toast; no retry is made and the listener is not
        // added again.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
