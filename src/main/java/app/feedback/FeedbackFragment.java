/*
 * Collects a smiley rating ("1", "3" or "5"), optional text and an optional email, and pushes them
 * as a Feedback record under the "feedback" node of Firebase Realtime Database. onCreateView
 * inflates the layout, starts loading two interstitial units and one native ad into a separately
 * inflated container, and wires the face and Send listeners. A face tap writes the shared rating
 * field and restyles all three faces; the 3 and 5 faces also offer to open the app's Play Store
 * page. Send asks for a rating when no face is selected; otherwise the "Send" button or the email
 * dialog calls submitFeedback when connected. submitFeedback writes the record, resets the form,
 * and shows a dialog holding the native ad whose Close button shows whichever interstitial has
 * loaded.
 */
package app.feedback;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import fenbedor.pauranik.kahaniya.hindi.CheckInternet.ConnectivityReceiver;
import fenbedor.pauranik.kahaniya.hindi.Interface.Feedback;
import fenbedor.pauranik.kahaniya.hindi.R;

public class FeedbackFragment extends Fragment {

    ImageView ngFace, goodFace, excellentFace;
    TextView notGoodLabel, goodLabel, excellentLabel, toastTitle, toastDesc;
    /**
     * rating holds "1", "3" or "5" after a face tap, "" after a submission, and null when no face
     * was tapped; feedbackText and email are filled just before submitFeedback is called.
     */
    String feedbackText, rating, email;
    EditText feedbackEditText;
    Button sendButton;
    ProgressDialog progressDialog;
    /**
     * Set by its load callback and set back to null on load failure, show failure or dismissal;
     * Close checks this one before secondInterstitialAd.
     */
    private InterstitialAd interstitialAd;
    private InterstitialAd secondInterstitialAd;

    /**
     * nativeAdContainer is inflated once per onCreateView and reused as the content of every
     * post-submit dialog.
     */
    View rootView, nativeAdContainer;

    /**
     * Each submission becomes a new child under this node.
     */
    private DatabaseReference feedbackRef;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_feedback_app, container, false);
        // Both loads run asynchronously, so the interstitial fields stay null until a callback
        // sets them.
        loadInterstitialAds();

        // Inflated with a null parent so it stays unattached until submitFeedback puts it in a
        // dialog.
        nativeAdContainer = LayoutInflater.from(getActivity()).inflate(R.layout.custom_native_toast, null);
        // toastTitle gets its text in submitFeedback.
        toastTitle = nativeAdContainer.findViewById(R.id.cn_text);
        toastDesc = nativeAdContainer.findViewById(R.id.cn_desc);

        // Without getActivity() no native ad is requested, and the container keeps its inflated content.
        if (getActivity() != null) {
            AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.native_2))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // The listener fills the shared container, so an ad that loads before
                            // a submission appears inside that submission's dialog.
                            NativeAdView nativeAdView = nativeAdContainer.findViewById(R.id.native_ad_view);
                            nativeAdView.setVisibility(View.VISIBLE);
                            // Default template style, with no colours or fonts overridden.
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                            TemplateView template = nativeAdContainer.findViewById(R.id.mednative_placeholder);
                            template.setStyles(styles);
                            template.setNativeAd(nativeAd);

                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        ngFace = rootView.findViewById(R.id.ng_face);
        goodFace = rootView.findViewById(R.id.g_face);
        excellentFace = rootView.findViewById(R.id.ex_face);
        notGoodLabel = rootView.findViewById(R.id.tx_not_good);
        goodLabel = rootView.findViewById(R.id.tx_good);
        excellentLabel = rootView.findViewById(R.id.tx_excellent);
        feedbackEditText = rootView.findViewById(R.id.feedback_text);
        sendButton = rootView.findViewById(R.id.feedback_send);

        // getReference only builds a path; nothing is read or written until submitFeedback.
        feedbackRef = FirebaseDatabase.getInstance().getReference("feedback");


        // Runs once at view creation, before any listener exists; if no face reports selected,
        // rating stays null and submitFeedback treats null like "" through TextUtils.isEmpty.
        if (ngFace.isSelected())
            rating = "1";
        else if (goodFace.isSelected())
            rating = "3";
        else if (excellentFace.isSelected())
            rating = "5";

        progressDialog = new ProgressDialog(getActivity());

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any selected face allows the reply question; the rating sent is whatever the
                // last face tap stored.
                if (ngFace.isSelected() || excellentFace.isSelected() || goodFace.isSelected()) {
                    // An AlertDialog needs an activity context, so when detached the tap does
                    // nothing.
                    if (getActivity() == null) {
                        return;
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Three outcomes: "Yes" opens the email dialog, "Send" submits with no email,
                    // and "Cancel" submits nothing.
                    builder.setTitle("Do you want response of your feedback?");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.setMessage("Select YES, Provide email and if not, select SEND button to successfully submit your feedback.")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    showEmailDialog();
                                }
                            })

                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Pressing a button dismisses the shown dialog; this line
                                    // changes only the builder.
                                    builder.setCancelable(true);
                                }
                            })

                            .setNeutralButton("Send",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // The text may be empty; submitFeedback checks only
                                            // the rating.
                                            feedbackText = feedbackEditText.getText().toString().trim();
                                            // On this path the record is stored with an empty
                                            // email string.
                                            email = "";
                                            // When offline nothing is written and the form keeps
                                            // its rating and text, so Send can be pressed again.
                                            if (ConnectivityReceiver.isConnected()) {
                                                submitFeedback(rating, feedbackText, email);
                                            } else
                                                Toast.makeText(getActivity(), "Sorry! No Internet Connection", Toast.LENGTH_LONG).show();
                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    // No face selected: the dialog only asks for a rating and submits nothing.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Rating Not Selected");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.setMessage("Please select a rating by tapping a smiley before submitting your feedback")
                            .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    builder.setCancelable(true);
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        ngFace.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {
                // Only this face's selected flag changes here, but rating is overwritten, so the
                // last face tapped decides the value sent.
                view.setSelected(true);
                rating = "1";
                ngFace.setImageResource(R.drawable.fd_smile);
                goodFace.setImageResource(R.drawable.fd_smiling_grey);
                excellentFace.setImageResource(R.drawable.fd_in_love_grey);

                // Passing the current typeface with BOLD keeps its family and adds bold; the other
                // two labels go back to Typeface.DEFAULT.
                notGoodLabel.setTypeface(notGoodLabel.getTypeface(), Typeface.BOLD);
                goodLabel.setTypeface(Typeface.DEFAULT);
                excellentLabel.setTypeface(Typeface.DEFAULT);

                // Each rating sets its own hint resource in the feedback box.
                feedbackEditText.setHint(R.string.feedback_ng);
            }
        });

        goodFace.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {
                view.setSelected(true);


                // When detached no dialog is shown, but the rating and styling below are still
                // applied.
                if (getActivity() != null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("बिनती है। Play Store पर 5★★★★★ रेट करे");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.setMessage("अगर आप को कोई Problem face नीचे feedback बॉक्स में लिखे या फिर अपने अनुभव को playstore पर Rate करे. आपकी rating हमे सम्पूर्ण मदद देगी ")
                            .setPositiveButton("रेट करे", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    final String appPackageName = getActivity().getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        // Reached when no installed app handles the market:
                                        // scheme; the same details page is opened as a web URL
                                        // instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                    // finish is called on getActivity() after either attempt, so feedback
                                    // typed but not yet sent is never submitted.
                                    getActivity().finish();
                                }
                            })
                            .setNeutralButton("बाद में", (dialog, id) -> dialog.cancel())
                            .setNegativeButton("फीडबैक लिखे", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Closes the dialog and leaves the rating set, so the user can
                                    // type and press Send.
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }

                // Set after the dialog is shown; show() does not block, so this runs straight
                // away.
                rating = "3";
                ngFace.setImageResource(R.drawable.fd_smile_grey);
                goodFace.setImageResource(R.drawable.fd_smiling);
                excellentFace.setImageResource(R.drawable.fd_in_love_grey);

                notGoodLabel.setTypeface(Typeface.DEFAULT);
                goodLabel.setTypeface(goodLabel.getTypeface(), Typeface.BOLD);
                excellentLabel.setTypeface(Typeface.DEFAULT);

                feedbackEditText.setHint(R.string.feedback_g);
            }
        });

        excellentFace.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {
                view.setSelected(true);

                if (getActivity() != null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Unlike the "3" dialog, this one has only the rate and later buttons.
                    builder.setTitle("प्रदना है। Play Store पर Rate 5★★★★★ करे");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.setMessage("अपने अनुभव को playstore पर Rate 5★★★★★ करे. आपकी rating हमे सम्पूर्ण मदद देगी")
                            .setPositiveButton("रेट करे", (dialog, id) -> {
                                final String appPackageName = getActivity().getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                // Same as the "3" dialog: the activity is finished after the store
                                // link is launched.
                                getActivity().finish();
                            })
                            .setNeutralButton("बाद में", (dialog, id) -> dialog.cancel());

                    AlertDialog alert = builder.create();
                    alert.show();
                }

                // Same styling pattern as the other faces, with the third face and label
                // highlighted.
                rating = "5";
                ngFace.setImageResource(R.drawable.fd_smile_grey);
                goodFace.setImageResource(R.drawable.fd_smiling_grey);
                excellentFace.setImageResource(R.drawable.fd_in_love);

                notGoodLabel.setTypeface(Typeface.DEFAULT);
                goodLabel.setTypeface(Typeface.DEFAULT);
                excellentLabel.setTypeface(excellentLabel.getTypeface(), Typeface.BOLD);

                feedbackEditText.setHint(R.string.feedback_ex);
            }
        });


        return rootView;
    }

    /**
     * Requests two interstitial units concurrently, each callback writing its own field. Called
     * from onCreateView and again after either ad is dismissed, when both units are requested anew
     * and a failed reload sets its field to null even if it held an ad.
     */
    private void loadInterstitialAds() {
        // One AdRequest serves both loads.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Without getActivity() neither unit is requested, and both fields keep their previous values.
        if (getActivity() == null) {
            return;
        }

            // Requires an attached activity, which the check above ensures at call time.
            InterstitialAd.load(getActivity(), getResources().getString(R.string.interstitial_2),
                    adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            Log.i("admob", "onAdLoaded");
                            // Kept until shown and dismissed, or until a later load replaces it.
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.d("admob", loadAdError.toString());
                            // null makes the Close button skip this unit.
                            interstitialAd = null;
                        }
                    });
        InterstitialAd.load(getActivity(), getResources().getString(R.string.interstitial_3),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        Log.i("admob1", "onAdLoaded");
                        // Used on Close only when interstitialAd is null.
                        secondInterstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("admob1", loadAdError.toString());
                        secondInterstitialAd = null;
                    }
                });

    }

    /**
     * Shows a dialog with one email field; its Send button submits the rating, the trimmed
     * feedback text and the email when connected, and Cancel submits nothing.
     */
    private void showEmailDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_email, null);
        final EditText emailEditText = view.findViewById(R.id.dialogEditText);

        if (getActivity() != null) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Enter You Email")
                    .setView(view)
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false);
            // The dialog returned here is discarded; show() below builds a new one from the
            // builder, including the buttons set after this line.
            dialog.create();
            dialog.setPositiveButton("Send", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            feedbackText = feedbackEditText.getText().toString().trim();
                            // Left blank, the email is "" just as on the no-reply path.
                            email = emailEditText.getText().toString().trim();
                            if (ConnectivityReceiver.isConnected()) {
                                // When offline the form keeps its input and the email is lost with
                                // the dialog.
                                submitFeedback(rating, feedbackText, email);
                            } else
                                Toast.makeText(getActivity(), "Sorry! No Internet Connection", Toast.LENGTH_LONG).show();
                        }

                    })
                    .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing is written and the form keeps its rating and text.
                            Toast.makeText(getActivity(), "Sorry! We miss it.", Toast.LENGTH_LONG).show();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * The rating parameter shadows the field of the same name, which is why the field is cleared
     * through this.rating below.
     */
    private void submitFeedback(String rating, String feedbackText, String email) {
        // null or "" shows "Select the rating" and writes nothing; e.g. Send pressed with a face
        // still selected after a reset reaches this branch with rating "".
        if (!TextUtils.isEmpty(rating)) {
            // push() makes a new unique child key on the client without a server round trip.
            String id = feedbackRef.push().getKey();

            Feedback feedback = new Feedback(rating, feedbackText, email);
            // The write is not awaited, so the toast below appears whether or not it reaches the
            // server.
            feedbackRef.child(id).setValue(feedback);

            Toast.makeText(getActivity(), "Feedback Submitted", Toast.LENGTH_LONG).show();
            // toastTitle lives in nativeAdContainer, so the heading shows in the dialog below.
            toastTitle.setText("Feedback Submitted");

            if (getActivity() != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // A view can have only one parent, and adding one that already has a parent
                    // throws IllegalStateException; Close detaches the container so the next
                    // submission can attach it again.
                    builder.setView(nativeAdContainer);
                    builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Without getActivity() the dialog closes with no ad shown, and the
                                    // container is not detached.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // show whichever interstitial has loaded, then detach the reused native ad view
                                    if(interstitialAd != null){
                                        // The callback is set before show() so dismissal and
                                        // failure events reach it.
                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();
                                                // Cleared before reloading so Close cannot show the
                                                // same ad twice; loadInterstitialAds then requests
                                                // both units.
                                                interstitialAd = null;
                                                loadInterstitialAds();
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                Log.e("admob", "Ad failed to show fullscreen content.");
                                                // After a show failure the field is cleared but
                                                // nothing is reloaded.
                                                interstitialAd = null;
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                super.onAdShowedFullScreenContent();
                                                Log.d("admob", "Ad showed fullscreen content.");
                                            }

                                            @Override
                                            public void onAdImpression() {
                                                super.onAdImpression();
                                                Log.d("admob", "Ad recorded an impression.");
                                            }

                                            @Override
                                            public void onAdClicked() {
                                                super.onAdClicked();
                                                Log.d("admob", "Ad was clicked.");
                                            }
                                        });
                                        interstitialAd.show(getActivity());


                                    } else if(secondInterstitialAd != null){
                                        secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();
                                                Log.d("admob1", "Ad dismissed fullscreen content.");
                                                secondInterstitialAd = null;
                                                loadInterstitialAds();
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                Log.e("admob1", "Ad failed to show fullscreen content.");
                                                secondInterstitialAd = null;
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                super.onAdShowedFullScreenContent();
                                                Log.d("admob1", "Ad showed fullscreen content.");
                                            }

                                            @Override
                                            public void onAdImpression() {
                                                super.onAdImpression();
                                                Log.d("admob1", "Ad recorded an impression.");
                                            }

                                            @Override
                                            public void onAdClicked() {
                                                super.onAdClicked();
                                                Log.d("admob1", "Ad was clicked.");
                                            }
                                        });
                                        secondInterstitialAd.show(getActivity());
                                    }
                                    else {
                                        // With neither ad loaded, Close only logs and the dialog
                                        // still closes.
                                        Log.d("admob", "The interstitial ad wasn't ready yet.");
                                    }

                                    ((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
                                }
            });

                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    // As in showEmailDialog, this result is discarded and show() builds the dialog
                    // that appears.
                    builder.create();
                    builder.show();
            }

            // Cleared to "" and the faces deselected, so pressing Send again without tapping a
            // face asks for a rating.
            this.rating = "";
            // The reset runs right after show(), while the dialog is still open.
            feedbackEditText.setText("");
            ngFace.setSelected(false);
            goodFace.setSelected(false);
            excellentFace.setSelected(false);
            // Grey images and default label weights restore the look of an unrated form.
            ngFace.setImageResource(R.drawable.fd_smile_grey);
            goodFace.setImageResource(R.drawable.fd_smiling_grey);
            excellentFace.setImageResource(R.drawable.fd_in_love_grey);

            notGoodLabel.setTypeface(Typeface.DEFAULT);
            goodLabel.setTypeface(Typeface.DEFAULT);
            excellentLabel.setTypeface(Typeface.DEFAULT);

        } else {
            // Nothing is written and the form keeps its text.
            Toast.makeText(getActivity(), "Select the rating", Toast.LENGTH_LONG).show();
        }
    }
}
