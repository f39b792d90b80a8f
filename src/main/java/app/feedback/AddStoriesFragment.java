/*
 * Lets a user send a story image with a name and email to Firebase, with the upload button hidden
 * until enough reward points are earned from ads and shares. onCreateView binds the views, starts
 * loading banner, native and two kinds of rewarded ads, and wires every button. Each reward path
 * adds to rewardPoints and reveals the upload button once the total reaches 25. Picking an image
 * through onActivityResult fills selectedImageUri and shows the form. uploadStory then puts the
 * file in storage, writes a UserProfile record to the database, and resets the form and the
 * points. One inflated toastView is shared by every dialog, so each dialog detaches it again on
 * close.
 */
package app.feedback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.FileNotFoundException;
import java.io.IOException;

import fenbedor.pauranik.kahaniya.hindi.Interface.UserProfile;
import fenbedor.pauranik.kahaniya.hindi.R;

/**
 * Also serves as an OnUserEarnedRewardListener through onUserEarnedReward below, which gives the
 * same 2 points as the rewarded interstitial button's own listener.
 */
public class AddStoriesFragment extends Fragment implements OnUserEarnedRewardListener {
    private ImageView previewImage;
    private EditText nameInput, emailInput;
    Button pickImageButton, uploadButton, rewardVideoButton, rewardInterstitialButton, pointsInfoButton, whatsappShareButton, otherShareButton;
    private Uri selectedImageUri;
    /**
     * rootView is the inflated fragment layout. toastView is a single dialog body reused by every
     * AlertDialog in this class, so it can sit in only one dialog at a time.
     */
    View rootView, toastView;
    /**
     * Holds the download URL of the most recent upload, set just before the database record is
     * built.
     */
    String imageUrl;
    /**
     * Built in onCreateView and read by every loadRewardedAd call, including the reload after a
     * rewarded video is dismissed.
     */
    AdRequest adRequest;
    /**
     * Null until a load succeeds, and set back to null after the ad is dismissed or fails to show;
     * the button handlers check for null before showing.
     */
    private RewardedAd rewardedAd;
    private RewardedInterstitialAd rewardedInterstitialAd;
    private TextView pointsText, emailInfoText, toastTitleText, toastDescText;
    /**
     * Running total of points: a rewarded video and each share give 5, a rewarded interstitial
     * gives 2, and a finished upload resets it to 0. The upload button appears at 25 or more, so
     * for example two shares plus three videos give 10 + 15 = 25.
     */
    private int rewardPoints = 0;
    /**
     * Decoded only to show the preview; the upload itself sends the file from selectedImageUri.
     */
    private Bitmap selectedBitmap;
    private String logTag = "AddStories";

    /**
     * Both references are set in onCreateView, before any button that can start an upload is
     * wired.
     */
    private StorageReference storageRef;
    private DatabaseReference databaseRef;
    FrameLayout bannerContainer;
    private AdView bannerAd;

    /**
     * Converts the screen width from pixels to density-independent pixels, because the adaptive
     * banner size is requested in dp. For example, 1080 px at density 2.75 gives 392.7, which the
     * cast truncates to 392.
     */
    private AdSize computeAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    /**
     * The size has to be set on the AdView before loadAd; onCreateView sets the ad unit id before
     * calling this.
     */
    private void loadBannerAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = computeAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);

    }

    /**
     * Points are added as soon as the chooser opens, whether or not anything is actually shared.
     * Disabling the button limits this to one award per view, since nothing in this class enables
     * it again.
     */
    private void shareApp(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Quote of the Day: Free Android App");
        intent.putExtra(Intent.EXTRA_TEXT, "Hey, Download Amazing Hindi Quotes of the Day App " + "https://share.example/app");
        startActivity(Intent.createChooser(intent, "Choose Share Method"));
        rewardPoints += 5;
        pointsText.setText(rewardPoints+"");
        if(rewardPoints >= 25){
            uploadButton.setVisibility(View.VISIBLE);
        }
        otherShareButton.setEnabled(false);
        otherShareButton.setBackgroundColor(Color.DKGRAY);
    }

    /**
     * Asks PackageManager for the package info and treats NameNotFoundException as not installed.
     * With no attached activity it returns false without checking.
     */
    private boolean isPackageInstalled(String packageName) {
        if (getActivity() != null) {
            PackageManager packageManager = getActivity().getPackageManager();
            try {
                packageManager.getPackageInfo(packageName,
                        PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return true;
        }
        return false;
    }

    private static String whatsappPackage = "com.whatsapp";
    /**
     * setPackage limits the send intent to the app named in whatsappPackage, so the chooser offers
     * only that target.
     */
    private void shareToWhatsapp(String txt) {
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");
        waIntent.setPackage(whatsappPackage);
        waIntent.putExtra(Intent.EXTRA_TEXT, txt);
        startActivity(Intent.createChooser(waIntent, ""));
    }

    /**
     * Adds 2 points and shows the upload button once the total reaches 25.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Handle the reward.
        Log.i("RewardedInterstitialAd", "User earned reward.");
        rewardPoints += 2;
        pointsText.setText(rewardPoints+"");
        if(rewardPoints >= 25){
            uploadButton.setVisibility(View.VISIBLE);
        }
    }

    public AddStoriesFragment() {
        // Required empty public constructor
    }

    public void openImagePicker() {
        Intent in = new Intent();
        in.setType("image/*");
        in.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(in, 1);
    }

    /**
     * Needs a picked image and a non-empty name and email, checked in that order; each failure
     * shows a toast and returns before anything is uploaded. A name or email of only spaces
     * passes, because only the empty string is rejected.
     */
    public void uploadStory(){
        if(selectedImageUri == null){
            Toast.makeText(getActivity(), "Please select image", Toast.LENGTH_LONG).show();
            return;
        }
        if("".equals(nameInput.getText().toString()) || "".equals(emailInput.getText().toString())){
            Toast.makeText(getActivity(), "Please fill the details", Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog shows percent progress from the progress listener and is dismissed on both
        // upload success and upload failure.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setTitle("Uploading Image");
        pd.show();

        // The path is "user_stories/<name>,<key>,<extension>", for example
        // "user_stories/story1,-Nx..,jpg": a fresh key keeps uploads under the same name apart, and
        // a slash in the name is replaced so the file stays in the folder. If no extension is
        // known, string concatenation writes ",null".
        final StorageReference fileRef = storageRef.child("user_stories/" + nameInput.getText().toString().replace('/', '_') + "," + databaseRef.push().getKey() + "," + getFileExtension(selectedImageUri));
        fileRef.putFile(selectedImageUri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        pd.dismiss();
                        toastTitleText.setText("Success!");
                        toastDescText.setVisibility(View.VISIBLE);
                        toastDescText.setText("Stories sent for approval.");
                        // The dialog is built only while the fragment is attached, because
                        // AlertDialog needs an activity context; the download URL lookup below
                        // runs either way.
                        if(getActivity() != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setView(toastView);
                            builder.setPositiveButton("close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After closing, toastView is detached from the dialog so the
                                    // next setView can adopt it, because a view can have only one
                                    // parent.
                                    dialog.cancel();
                                    ((ViewGroup) toastView.getParent()).removeView(toastView);

                                }
                            });
                            builder.setIcon(R.mipmap.ic_launcher);
                            // Without cancelling, back press and outside taps do nothing, so the
                            // close button is the only way out and its detach step always runs.
                            builder.setCancelable(false);
                            builder.create();
                            builder.show();
                        }


                        // The database record and the form reset wait for the download URL, not
                        // just the upload. If that lookup fails, its error is shown, the form
                        // stays filled and the points are kept.
                        taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                imageUrl = uri.toString();
                                // The record stores the name and email as they read when the URL
                                // arrives, the download URL, the status "Pending" and the value
                                // 10.
                                UserProfile userProfile = new UserProfile(nameInput.getText().toString(), imageUrl, emailInput.getText().toString(), "Pending", 10);
                                // A second push key names the database record, separate from the
                                // key written into the storage path, so the two keys differ. If
                                // the key is null the write is skipped, but the form still resets.
                                String key = databaseRef.push().getKey();
                                if(key != null)
                                    databaseRef.child(key).setValue(userProfile);

                                // Returns the form to its state before a pick. The share buttons
                                // stay disabled, so points after this can come only from ads.
                                previewImage.setVisibility(View.GONE);
                                previewImage.setImageDrawable(null);
                                nameInput.setVisibility(View.GONE);
                                nameInput.setText("");
                                emailInput.setVisibility(View.GONE);
                                emailInput.setText("");
                                uploadButton.setVisibility(View.GONE);
                                emailInfoText.setVisibility(View.GONE);
                                rewardPoints = 0;
                                pointsText.setText(rewardPoints+"");
                                bannerContainer.setVisibility(View.GONE);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        // The progress dialog is closed and the storage error message shown; the
                        // form and the points are left as they were.
                        pd.dismiss();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                })
                .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {

                        // The multiply by 100L happens in long arithmetic before the division,
                        // giving whole percents: 512000 of 2048000 bytes becomes 51200000 /
                        // 2048000 = 25, shown as "25% Uploaded".
                        double progress = taskSnapshot.getBytesTransferred() * 100L / taskSnapshot.getTotalByteCount();
                        pd.setMessage((int)progress + "% Uploaded");

                    }
                });
    }

    /**
     * Asks the content resolver for the URI's MIME type and maps it to an extension, for example
     * image/jpeg to jpg.
     */
    public String getFileExtension(Uri uri){
        ContentResolver cr = getActivity().getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(cr.getType(uri));
    }

    /**
     * Loads one rewarded interstitial. The button becomes visible only when an ad is ready, and a
     * failed load only logs, with no retry here.
     */
    public void loadRewardedInterstitialAd(){
        if(getActivity() != null) {
            RewardedInterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            // The rewardedInterstitialAd reference stays null until
                            // an ad is loaded.
                            rewardedInterstitialAd = ad;
                            Log.e(logTag, "onAdLoaded");
                            rewardInterstitialButton.setText("Earn 2 Point");
                            rewardInterstitialButton.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Handle the error
                            Log.e(logTag, "onAdFailedToLoad");
                        }
                    });
        }
    }

    /**
     * Reads the adRequest field, so onCreateView assigns it before the first call. A loaded ad
     * restores the button label that the dismissal handler changed to Please Wait. A failed load
     * leaves rewardedAd null, so taps show the wait toast.
     */
    public void loadRewardedAd() {
        if(getActivity() != null) {
            RewardedAd.load(getActivity(), getResources().getString(R.string.reward_1),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            Log.d("rewardVideo", "Ad was loaded.");
                            rewardVideoButton.setText("EARN 5 POINT");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            Log.d("rewardVideo", adError.toString());
                            rewardedAd = null;
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1 is the request code used by openImagePicker.
        if(requestCode == 1){
            // A cancelled pick leaves the previous selection in place.
            if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                // The URI is stored before decoding, so if decoding throws, the new URI is kept
                // while the preview and inputs stay as they were.
                selectedImageUri = data.getData();

                try {
                    // Without an attached activity, selectedBitmap keeps its previous value and
                    // that bitmap is shown.
                    if(getActivity() != null)
                        selectedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);
                    previewImage.setImageBitmap(selectedBitmap);
                    previewImage.setVisibility(View.VISIBLE);

                    nameInput.setVisibility(View.VISIBLE);
                    emailInput.setVisibility(View.VISIBLE);
                    bannerContainer.setVisibility(View.VISIBLE);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Order matters here: toastView is inflated before the second native ad loader, which looks up
     * views inside it, and every view is bound before the listeners that use it are set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_stories, container, false); // Fragment with Admob

        if(getActivity() != null) {
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // Assigned before loadRewardedAd, which reads this field.
            adRequest = new AdRequest.Builder().build();
            loadRewardedAd();
            loadRewardedInterstitialAd();

            // Fills the native ad template in the fragment layout and shows its container once an
            // ad arrives.
            AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.native_1))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            NativeAdView nativeAdView = rootView.findViewById(R.id.native_ad_view);
                            nativeAdView.setVisibility(View.VISIBLE);
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                            TemplateView template = rootView.findViewById(R.id.medstories_placeholder);
                            template.setStyles(styles);
                            template.setNativeAd(nativeAd);
                        }

                    }).build();

            // A local request for the native ad; it shadows the adRequest field, which keeps its
            // own instance.
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        }

        LayoutInflater toastInflater = LayoutInflater.from(getActivity());
        // Inflated with no parent so each dialog can adopt it through setView.
        toastView = toastInflater.inflate(R.layout.custom_native_toast, null);
        toastTitleText = toastView.findViewById(R.id.cn_text);
        toastDescText = toastView.findViewById(R.id.cn_desc);

        if(getActivity() != null) {
            // Fills the ad template inside the shared dialog view, so the ad appears in whichever
            // dialog shows toastView next.
            AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.native_3))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            NativeAdView nativeAdView = toastView.findViewById(R.id.native_ad_view);
                            nativeAdView.setVisibility(View.VISIBLE);
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                            TemplateView template = toastView.findViewById(R.id.mednative_placeholder);
                            template.setStyles(styles);
                            template.setNativeAd(nativeAd);
                        }

                    }).build();

            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);

        }

        storageRef = FirebaseStorage.getInstance().getReference();
        // Upload records are written as children of the "user_stories" node.
        databaseRef = FirebaseDatabase.getInstance().getReference("user_stories");

        previewImage = rootView.findViewById(R.id.previewImageUser_stories);
        emailInput = rootView.findViewById(R.id.emailUser_stories);
        nameInput = rootView.findViewById(R.id.nameUser_stories);
        pickImageButton = rootView.findViewById(R.id.pickImageButton_stories);
        uploadButton = rootView.findViewById(R.id.uploadUser_stories);
        rewardVideoButton = rootView.findViewById(R.id.rewardsUser_stories);
        rewardInterstitialButton = rootView.findViewById(R.id.rewardsUser_stories2);
        pointsText = rootView.findViewById(R.id.rewardsPoints_stories);
        emailInfoText = rootView.findViewById(R.id.email_info);

        pointsInfoButton = rootView.findViewById(R.id.txtmore_stories);
        whatsappShareButton = rootView.findViewById(R.id.share_whatsapp);
        otherShareButton = rootView.findViewById(R.id.share_other);

        // Ads
        bannerContainer = rootView.findViewById(R.id.adView_container_abstories);
        // The AdView is created in code and added to the container, and its ad unit id is set
        // before loadBannerAd runs.
        bannerAd = new AdView(getActivity());
        bannerContainer.addView(bannerAd);
        bannerAd.setAdUnitId(getString(R.string.banner_3));
        loadBannerAd();
        // Ends Ads


        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePicker();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadStory();
            }
        });

        rewardVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded ad, only a wait toast is shown.
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            super.onAdClicked();
                            Log.d("rewardVideo", "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            super.onAdDismissedFullScreenContent();
                            Log.d("rewardVideo", "Ad dismissed fullscreen content.");
                            // The ad is cleared and a new one requested, so the label reads Please
                            // Wait until onAdLoaded in loadRewardedAd sets it back.
                            rewardedAd = null;

                            rewardVideoButton.setText("Please Wait");
                            loadRewardedAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            super.onAdFailedToShowFullScreenContent(adError);
                            Log.e("rewardVideo", "Ad failed to show fullscreen content.");
                            // A failed show clears the ad, and nothing in this handler reloads it,
                            // so later taps get the wait toast until the view is created again.
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            super.onAdImpression();
                            Log.d("rewardVideo", "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            super.onAdShowedFullScreenContent();
                            Log.d("rewardVideo", "Ad showed fullscreen content.");
                        }
                    });
                    if(getActivity() != null) {
                        Activity activityContext = getActivity();
                        rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // Handle the reward.
                                Log.i("rewardVideo", "User earned reward.");
                                // Each completed video adds 5, and the same threshold of 25
                                // reveals the upload button.
                                rewardPoints += 5;
                                pointsText.setText(rewardPoints+"");
                                if(rewardPoints >= 25){
                                    uploadButton.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Wait", Toast.LENGTH_SHORT).show();
                }
            }
        });

        pointsInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toastTitleText.setText("Points Information");
                toastDescText.setVisibility(View.VISIBLE);
                // toastDescText is made visible because the WhatsApp dialogs hide it on the shared
                // view.
                toastDescText.setText("Earn More Points, Get Faster Approval \n 1. 10 Points : 5 Business Days\n 2. 20 Points : 4 Business Days\n 3. 50 Points : 1 Business Days");
                if(getActivity() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setView(toastView);
                    builder.setPositiveButton("close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ((ViewGroup) toastView.getParent()).removeView(toastView);

                        }
                    });
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.create();
                    builder.show();
                }
            }
        });

        whatsappShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the app is installed, this shares, awards 5 points, disables the button and
                // shows a dialog. If it is not installed, this shows a dialog and disables the
                // button without awarding points.
                if (getActivity() != null)
                    if (isPackageInstalled(whatsappPackage)) {
                        shareToWhatsapp("Hey, Download Amazing Hindi Quote of the Day App " + "https://share.example/app");
                        rewardPoints += 5;
                        pointsText.setText(rewardPoints + "");
                        if (rewardPoints >= 25) {
                            uploadButton.setVisibility(View.VISIBLE);
                        }
                        whatsappShareButton.setEnabled(false);
                        whatsappShareButton.setBackgroundColor(Color.DKGRAY);

                        // The description is hidden because the shared view may still hold text
                        // from an earlier dialog.
                        toastTitleText.setText("Open Whatsapp in new tab");
                        toastDescText.setVisibility(View.GONE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setView(toastView);
                        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ((ViewGroup) toastView.getParent()).removeView(toastView);
                            }
                        });
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setCancelable(false);
                        builder.create();
                        builder.show();
                    } else {
                        toastTitleText.setText("WhatsApp is not installed on your device");
                        toastDescText.setVisibility(View.GONE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setView(toastView);
                        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ((ViewGroup) toastView.getParent()).removeView(toastView);

                            }
                        });
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setCancelable(false);
                        builder.create();
                        builder.show();
                        whatsappShareButton.setEnabled(false);
                        whatsappShareButton.setBackgroundColor(Color.DKGRAY);
                    }
            }
        });


        otherShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        // Does nothing when no ad is loaded; the button is made visible only by a successful load.
        rewardInterstitialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null && rewardedInterstitialAd != null) {
                    rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            super.onAdClicked();
                            Log.d("RewardedInterstitialAd", "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            super.onAdDismissedFullScreenContent();
                            Log.d("RewardedInterstitialAd", "Ad dismissed fullscreen content.");
                            // The ad is cleared and a new one requested; the button stays visible
                            // with the text Please Wait until the next ad loads.
                            rewardedInterstitialAd = null;

                            rewardInterstitialButton.setText("Please Wait");
                            loadRewardedInterstitialAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            super.onAdFailedToShowFullScreenContent(adError);
                            Log.e("RewardedInterstitialAd", "Ad failed to show fullscreen content.");
                            rewardedInterstitialAd = null;
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            super.onAdImpression();
                            Log.d("RewardedInterstitialAd", "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            super.onAdShowedFullScreenContent();
                            Log.d("RewardedInterstitialAd", "Ad showed fullscreen content.");
                        }
                    });
                    Activity activityContext = getActivity();
                    rewardedInterstitialAd.show(activityContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            Log.i("RewardedNew", "User earned reward.");
                            // Each rewarded interstitial adds 2 points, checked against the same
                            // threshold of 25.
                            rewardPoints += 2;
                            pointsText.setText(rewardPoints + "");
                            if (rewardPoints >= 25) {
                                uploadButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            }
        });

        return rootView;
    }
}
