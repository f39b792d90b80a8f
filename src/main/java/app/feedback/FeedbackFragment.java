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

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import fenbedor.pauranik.kahaniya.hindi.CheckInternet.ConnectivityReceiver;
import fenbedor.pauranik.kahaniya.hindi.Interface.Feedback;
import fenbedor.pauranik.kahaniya.hindi.R;

/**
 * Feedback screen: tapping one of three faces sets rating to "1", "3" or "5", and the send button
 * writes rating, text and an optional email through feedbackRef. A native ad is shown in the
 * post-submit dialog, and one of two interstitials when that dialog closes.
 */
public class FeedbackFragment extends Fragment {

    ImageView ngFace, goodFace, excellentFace;
    TextView notGoodLabel, goodLabel, excellentLabel, toastTitle, toastDesc;
    String feedbackText, rating, email;
    EditText feedbackEditText;
    Button sendButton;
    ProgressDialog progressDialog;
    /**
     * Two interstitial units are kept; the first is shown when loaded, and the second is the
     * fallback.
     */
    private m4.a_2 interstitialAd;
    private m4.a_2 secondInterstitialAd;

    View rootView, nativeAdContainer;

    private DatabaseReference feedbackRef;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_feedback_app, container, false);
        loadInterstitialAds();

        // Inflated once with no parent and reused as the content of every post-submit dialog, so
        // it has to be detached before a later dialog can take it.
        nativeAdContainer = LayoutInflater.from(l()).inflate(R.layout.custom_native_toast, null);
        toastTitle = nativeAdContainer.findViewById(R.id.cn_text);
        toastDesc = nativeAdContainer.findViewById(R.id.cn_desc);

        // Without l() no native ad is requested, and the container keeps its inflated content.
        if (l() != null) {
            b4.e_2 adLoader = new b4.e_2.a_2(l(), W(R.string.native_2))
                    .c(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            NativeAdView nativeAdView = nativeAdContainer.findViewById(R.id.native_ad_view);
                            nativeAdView.setVisibility(View.VISIBLE);
                            l3.a_2 styles = new l3.a_2.a_3().a();
                            TemplateView template = nativeAdContainer.findViewById(R.id.mednative_placeholder);
                            template.setStyles(styles);
                            template.setNativeAd(nativeAd);

                        }
                    }).a();
            adLoader.a(new b4.f_2.a_2().c());
        }

        ngFace = rootView.findViewById(R.id.ng_face);
        goodFace = rootView.findViewById(R.id.g_face);
        excellentFace = rootView.findViewById(R.id.ex_face);
        notGoodLabel = rootView.findViewById(R.id.tx_not_good);
        goodLabel = rootView.findViewById(R.id.tx_good);
        excellentLabel = rootView.findViewById(R.id.tx_excellent);
        feedbackEditText = rootView.findViewById(R.id.feedback_text);
        sendButton = rootView.findViewById(R.id.feedback_send);

        feedbackRef = FirebaseDatabase.b().e("feedback");


        // Maps a face already selected at creation to its rating; otherwise rating stays null
        // until a face is tapped.
        if (ngFace.isSelected())
            rating = "1";
        else if (goodFace.isSelected())
            rating = "3";
        else if (excellentFace.isSelected())
            rating = "5";

        progressDialog = new ProgressDialog(l());

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check reads the faces' selected state, while submitFeedback separately
                // refuses an empty rating.
                if (ngFace.isSelected() || excellentFace.isSelected() || goodFace.isSelected()) {
                    if (l() == null) {
                        return;
                    }
                    final AlertDialog.Builder builderRef = new AlertDialog.Builder(l());
                    AlertDialog.Builder builder = builderRef;
                    // Three ways out: Yes asks for an email first, Send submits with an empty
                    // email, and Cancel submits nothing.
                    builder.n("Do you want response of your feedback?");
                    builder.f(R.mipmap.ic_launcher);
                    builder.d(false);
                    builder.h("Select YES, Provide email and if not, select SEND button to successfully submit your feedback.")
                            .l("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    showEmailDialog();
                                }
                            })

                            .j("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    builderRef.d(true);
                                }
                            })

                            .i("Send",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Text is read at send time and trimmed; empty
                                            // feedback text is still submitted, since only the
                                            // rating is checked.
                                            feedbackText = feedbackEditText.getText().toString().trim();
                                            email = "";
                                            // Offline, only a toast appears; rating, text and
                                            // faces are kept, so the user can retry.
                                            if (ConnectivityReceiver.isConnected()) {
                                                submitFeedback(rating, feedbackText, email);
                                            } else
                                                Toast.makeText(l(), "Sorry! No Internet Connection", Toast.LENGTH_LONG).show();
                                        }
                                    });

                    AlertDialog alert = builder.a();
                    alert.show();
                } else {
                    if (l() == null) {
                        return;
                    }
                    final AlertDialog.Builder builderRef = new AlertDialog.Builder(l());
                    builderRef.n("Rating Not Selected");
                    builderRef.f(R.mipmap.ic_launcher);
                    builderRef .d(false);
                    builderRef .h("Please select a rating by tapping a smiley before submitting your feedback")
                            .l("OKAY", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    builderRef.d(true);
                                }
                            });

                    AlertDialog alert = builderRef .a();
                    alert.show();
                }
            }
        });

        ngFace.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {
                view.setSelected(true);
                // Set directly with no store prompt; only the "3" and "5" faces ask for a store
                // review.
                rating = "1";
                ngFace.setImageResource(R.drawable.fd_smile);
                goodFace.setImageResource(R.drawable.fd_smiling_grey);
                excellentFace.setImageResource(R.drawable.fd_in_love_grey);

                // Keeps the current typeface and adds bold, while the other two labels go back to
                // the default.
                notGoodLabel.setTypeface(notGoodLabel.getTypeface(), Typeface.BOLD);
                goodLabel.setTypeface(Typeface.DEFAULT);
                excellentLabel.setTypeface(Typeface.DEFAULT);

                feedbackEditText.setHint(R.string.feedback_ng);
            }
        });

        goodFace.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {
                view.setSelected(true);


                // The dialog is only shown here; the rating, images and hint below are applied at
                // once, whatever button is chosen later.
                if (l() != null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(l());
                    builder.n("बिनती है। Play Store पर 5★★★★★ रेट करे");
                    builder.f(R.mipmap.ic_launcher);
                    builder.d(false);
                    builder.h("अगर आप को कोई Problem face नीचे feedback बॉक्स में लिखे या फिर अपने अनुभव को playstore पर Rate करे. आपकी rating हमे सम्पूर्ण मदद देगी ")
                            .l("रेट करे", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    final String appPackageName = l().getPackageName();
                                    try {
                                        // If no app handles the market: URI, the
                                        // ActivityNotFoundException falls back to the same page by
                                        // its http URL.
                                        H1(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        H1(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                    // finish is called on l() after either attempt, so feedback
                                    // typed but not yet sent is never submitted.
                                    l().finish();
                                }
                            })
                            .i("बाद में", (dialog, id) -> dialog.cancel())
                            .j("फीडबैक लिखे", new DialogInterface.OnClickListener() {
                                // Like "बाद में", this only closes the dialog; the rating set
                                // below stays.
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.a();
                    alert.show();
                }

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

                // Same store prompt as the "3" face, without the write-feedback button.
                if (l() != null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(l());
                    builder.n("प्रदना है। Play Store पर Rate 5★★★★★ करे");
                    builder.f(R.mipmap.ic_launcher);
                    builder.d(false);
                    builder.h("अपने अनुभव को playstore पर Rate 5★★★★★ करे. आपकी rating हमे सम्पूर्ण मदद देगी")
                            .l("रेट करे", (dialog, id) -> {
                                final String appPackageName = l().getPackageName();
                                try {
                                    H1(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    H1(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                l().finish();
                            })
                            .i("बाद में", (dialog, id) -> dialog.cancel());

                    AlertDialog alert = builder.a();
                    alert.show();
                }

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
     * Requests both interstitial units with one request object; each callback fills or clears its
     * own field. Rerun after a shown ad closes, which requests both units again.
     */
    private void loadInterstitialAds() {
        b4.f_2 adRequest = new b4.f_2.a_2().c();
        // Without l() neither unit is requested, and both fields keep their previous values.
        if (l() == null) {
            return;
        }

            m4.a_2.b(l(), P().getString(R.string.interstitial_2),
                    adRequest, new m4.b_2() {
                        @Override
                        public void b(m4.a_2 ad) {
                            super.b(ad);
                            Log.i("admob", "onAdLoaded");
                            interstitialAd = ad;
                        }

                        @Override
                        public void a(b4.l_2 loadAdError) {
                            super.a(loadAdError);
                            Log.d("admob", loadAdError.toString());
                            // A failed load leaves the field null, so the Close handler skips this
                            // unit.
                            interstitialAd = null;
                        }
                    });
        m4.a_2.b(l(), P().getString(R.string.interstitial_3),
                adRequest, new m4.b_2() {
                    @Override
                    public void b(m4.a_2 ad) {
                        super.b(ad);
                        Log.i("admob1", "onAdLoaded");
                        secondInterstitialAd = ad;
                    }

                    @Override
                    public void a(b4.l_2 loadAdError) {
                        super.a(loadAdError);
                        Log.d("admob1", loadAdError.toString());
                        secondInterstitialAd = null;
                    }
                });

    }

    /**
     * Asks for an email before sending; Send reads both fields at click time, and Cancel only
     * shows a toast, keeping the typed text and rating.
     */
    private void showEmailDialog() {
        LayoutInflater inflater = LayoutInflater.from(l());
        View view = inflater.inflate(R.layout.dialog_email, null);
        final EditText emailEditText = view.findViewById(R.id.dialogEditText);

        if (l() != null) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(l())
                    .n("Enter You Email")
                    .o(view)
                    .f(R.mipmap.ic_launcher)
                    .d(false);
            dialog.a();
            dialog.l("Send", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            feedbackText = feedbackEditText.getText().toString().trim();
                            // Trimmed; an empty email is accepted and stored as on the no-reply
                            // path.
                            email = emailEditText.getText().toString().trim();
                            if (ConnectivityReceiver.isConnected()) {
                                submitFeedback(rating, feedbackText, email);
                            } else
                                Toast.makeText(l(), "Sorry! No Internet Connection", Toast.LENGTH_LONG).show();
                        }

                    })
                    .i("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(l(), "Sorry! We miss it.", Toast.LENGTH_LONG).show();
                        }
                    });
            dialog.p();
        }
    }

    /**
     * Writes one feedback entry, shows the post-submit dialog, then clears the form. A null or ""
     * rating (nothing chosen, or already sent) is refused with a toast, so each chosen rating is
     * sent once.
     */
    private void submitFeedback(String rating, String feedbackText, String email) {
        if (!TextUtils.isEmpty(rating)) {
            String id = feedbackRef.k().i();

            // Arguments go as rating, text, email; email is "" when no reply is wanted.
            Feedback feedback = new Feedback(rating, feedbackText, email);
            feedbackRef.h(id).l(feedback);

            Toast.makeText(l(), "Feedback Submitted", Toast.LENGTH_LONG).show();
            // toastTitle lives inside nativeAdContainer, so the dialog below shows this text.
            toastTitle.setText("Feedback Submitted");

            if (l() != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(l());
                    builder.o(nativeAdContainer);
                    builder.l("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Without l() the dialog closes with no ad shown, and the
                                    // container is not detached.
                                    if (l() == null) {
                                        return;
                                    }
                                    // show whichever interstitial has loaded, then detach the reused native ad view
                                    if(interstitialAd != null){
                                        // Only one interstitial per Close: the first unit wins,
                                        // and the second is used only when the first is null.
                                        interstitialAd.c(new b4.k_2() {
                                            @Override
                                            public void b() {
                                                super.b();
                                                // Cleared before reloading, so a later Close never
                                                // shows an ad that has already been used.
                                                interstitialAd = null;
                                                loadInterstitialAds();
                                            }

                                            @Override
                                            public void c(b4.a_2 adError) {
                                                super.c(adError);
                                                Log.e("admob", "Ad failed to show fullscreen content.");
                                                // After a failed show the field is cleared but no
                                                // new load starts; a reload only follows a shown ad
                                                // closing.
                                                interstitialAd = null;
                                            }

                                            @Override
                                            public void e() {
                                                super.e();
                                                Log.d("admob", "Ad showed fullscreen content.");
                                            }

                                            @Override
                                            public void d() {
                                                super.d();
                                                Log.d("admob", "Ad recorded an impression.");
                                            }

                                            @Override
                                            public void a() {
                                                super.a();
                                                Log.d("admob", "Ad was clicked.");
                                            }
                                        });
                                        interstitialAd.e(l());


                                    } else if(secondInterstitialAd != null){
                                        secondInterstitialAd.c(new b4.k_2() {
                                            @Override
                                            public void b() {
                                                super.b();
                                                Log.d("admob1", "Ad dismissed fullscreen content.");
                                                secondInterstitialAd = null;
                                                loadInterstitialAds();
                                            }

                                            @Override
                                            public void c(b4.a_2 adError) {
                                                super.c(adError);
                                                Log.e("admob1", "Ad failed to show fullscreen content.");
                                                secondInterstitialAd = null;
                                            }

                                            @Override
                                            public void e() {
                                                super.e();
                                                Log.d("admob1", "Ad showed fullscreen content.");
                                            }

                                            @Override
                                            public void d() {
                                                super.d();
                                                Log.d("admob1", "Ad recorded an impression.");
                                            }

                                            @Override
                                            public void a() {
                                                super.a();
                                                Log.d("admob1", "Ad was clicked.");
                                            }
                                        });
                                        secondInterstitialAd.e(l());
                                    }
                                    else {
                                        Log.d("admob", "The interstitial ad wasn't ready yet.");
                                    }

                                    ((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
                                }
            });

                    builder.f(R.mipmap.ic_launcher);
                    builder.d(false);
                    builder.a();
                    builder.p();
            }

            // Cleared to "" so pressing Send again without tapping a face is refused above.
            this.rating = "";
            feedbackEditText.setText("");
            ngFace.setImageResource(R.drawable.fd_smile_grey);
            goodFace.setImageResource(R.drawable.fd_smiling_grey);
            excellentFace.setImageResource(R.drawable.fd_in_love_grey);

            notGoodLabel.setTypeface(Typeface.DEFAULT);
            goodLabel.setTypeface(Typeface.DEFAULT);
            excellentLabel.setTypeface(Typeface.DEFAULT);

        } else {
            Toast.makeText(l(), "Select the rating", Toast.LENGTH_LONG).show();
        }
    }
}
