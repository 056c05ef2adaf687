/*
 * Shows a home grid of study tiles, labels them in English or Hindi by the saved language, and
 * turns each tap into an Intent for a books, subjects or list screen. ButterKnife binds the tiles
 * in onCreateView; init then animates the containers, wires every tile to onClick, attaches a
 * banner and loads the first interstitial, and onResume rewrites the labels each time the fragment
 * returns. onClick checks Activity_Main.testInt, stores a main id in Prefrences for most tiles,
 * shows the cached interstitial for some, and hands an id and title to one of the call helpers.
 * The interstitial is shared state: loadAds fills mInterstitialAd, showing clears it, and
 * dismissal loads the next one.
 */
package com.welvoria.class10ncertbooks.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welvoria.class10ncertbooks.Activity_Main;
import com.welvoria.class10ncertbooks.BooksDetails;
import com.welvoria.class10ncertbooks.ClassDetails;
import com.welvoria.class10ncertbooks.MainClassActivity;
import com.welvoria.class10ncertbooks.MyApplication;
import com.welvoria.class10ncertbooks.R;
import com.welvoria.class10ncertbooks.SettingActivity;
import com.welvoria.class10ncertbooks.SubjectDetails;
import com.welvoria.class10ncertbooks.SubjectServer2List;
import com.welvoria.class10ncertbooks.SubjectServer2ListOSS;
import com.welvoria.class10ncertbooks.utility.Prefrences;

/**
 * Acts as its own click listener, so one switch on the view id in onClick routes all thirteen
 * tiles.
 */
public class MainFrag extends Fragment implements View.OnClickListener {

    /**
     * First group of tiles, filled by ButterKnife from R.layout.fragmain in onCreateView, so these
     * are null until then.
     */
    @BindView(R.id.llNCERTEnglish)
    LinearLayout llNCERTEnglish;
    @BindView(R.id.llNCERTHindi)
    LinearLayout llNCERTHindi;
    @BindView(R.id.llNCERTSolution)
    LinearLayout llNCERTSolution;
    @BindView(R.id.llNCERTNotes)
    LinearLayout llNCERTNotes;
    @BindView(R.id.llNCERTVideos)
    LinearLayout llNCERTVideos;
    @BindView(R.id.llNCERTPaper)
    LinearLayout llNCERTPaper;

    /**
     * Second group; apart from llNCERTBooksSol these open SubjectServer2List through callSer2Sub
     * and store no main id.
     */
    @BindView(R.id.llNCERTNew)
    LinearLayout llNCERTNew;
    @BindView(R.id.llSolutionSer2)
    LinearLayout llSolutionSer2;
    @BindView(R.id.llRevision)
    LinearLayout llRevision;
    @BindView(R.id.llNCERTNotes2)
    LinearLayout llNCERTNotes2;
    @BindView(R.id.llNCERTExemplar)
    LinearLayout llNCERTExemplar;
    @BindView(R.id.llValueQue)
    LinearLayout llValueQue;
    @BindView(R.id.llNCERTBooksSol)
    LinearLayout llNCERTBooksSol;


    /**
     * Labels for the first six tiles, set in onResume rather than init so that a language change
     * shows up when the fragment resumes.
     */
    @BindView(R.id.txt1)
    AppCompatTextView txt1;
    @BindView(R.id.txt2)
    AppCompatTextView txt2;
    @BindView(R.id.txt3)
    AppCompatTextView txt3;
    @BindView(R.id.txt4)
    AppCompatTextView txt4;
    @BindView(R.id.txt5)
    AppCompatTextView txt5;
    @BindView(R.id.txt6)
    AppCompatTextView txt6;

    /**
     * Labels for the second group; llNCERTBooksSol has no label here, so its text is not switched
     * by language.
     */
    @BindView(R.id.txtBookSer2)
    AppCompatTextView txtBookSer2;
    @BindView(R.id.txtSolSer2)
    AppCompatTextView txtSolSer2;
    @BindView(R.id.txtRevisionSer2)
    AppCompatTextView txtRevisionSer2;
    @BindView(R.id.txtNotesSer2)
    AppCompatTextView txtNotesSer2;
    @BindView(R.id.txtExempSer2)
    AppCompatTextView txtExempSer2;
    @BindView(R.id.txtValueSer2)
    AppCompatTextView txtValueSer2;

    /**
     * Holder for the banner, looked up in init; the banner itself is built in code and added to
     * it.
     */
    RelativeLayout rlAdContainer;
    AdView mAdView;
    boolean isNet;
    /**
     * Created in init and again in every onResume, so onClick reads the language through a fresh
     * instance.
     */
    Prefrences prefrences;

    /**
     * Shared by the banner and each loadAds call; it is rebuilt once inside the banner setup and
     * that last instance is the one reused.
     */
    AdRequest adRequest;
    /**
     * Cached interstitial, non-null only between a successful load and the moment it is shown;
     * taps check it before calling show.
     */
    InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the language menu does not appear.
        setHasOptionsMenu(true);
        // getArguments() must be non-null, so the fragment has to be created with a Bundle; a
        // missing "isnet" key reads as false.
        isNet = getArguments().getBoolean("isnet");
    }

    /**
     * Requests one interstitial with the unit id from prefrences.getAds1() passed through
     * MyApplication.decrypt and the shared adRequest. It is called from init and again after each
     * dismissal, and the single field means at most one loaded ad is kept.
     */
    void loadAds() {
        try {
            InterstitialAd.load(getActivity(), MyApplication.decrypt(prefrences.getAds1()), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            // Stored first so the full-screen callback below is attached to the
                            // same instance that onClick will show.
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    // Cleared as soon as the ad appears, so a later tap finds null
                                    // and skips the ad until the next load completes.
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // Reloading here rather than on show means a new request only
                                    // starts once the current ad has been closed.
                                    loadAds();
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On a failed load the field stays null and taps skip the ad; the only
                            // other load trigger is a dismissal.
                            mInterstitialAd = null;
                        }
                    });
        } catch (Exception e) {
            // Any exception while starting the load is printed and the fragment carries on without
            // an interstitial.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated and again on every return, including back from SettingActivity,
        // so the labels are rebuilt from the currently saved language.
        prefrences = new Prefrences(getActivity());
        // Language "1" selects English labels with a superscript ordinal; any other value falls to
        // the Hindi labels.
        if (prefrences.getLang().equalsIgnoreCase("1")) {
            txt1.setText(fromHtml("10<sup><small>th</small></sup> Books English"));
            // The \n inside this HTML string is collapsed to a space by the HTML parser, so this
            // label stays on one line.
            txt2.setText(fromHtml("10<sup><small>th</small></sup> Books \n Hindi"));
            txt3.setText(fromHtml("10<sup><small>th</small></sup> Solution"));
            txt4.setText(fromHtml("10<sup><small>th</small></sup> Notes"));
            txt5.setText(fromHtml("10<sup><small>th</small></sup> Videos"));
            txt6.setText(fromHtml("10<sup><small>th</small></sup> Papers"));

            txtBookSer2.setText(fromHtml("10<sup><small>th</small></sup> New Books"));
            txtSolSer2.setText(fromHtml("10<sup><small>th</small></sup> Solution"));
            txtRevisionSer2.setText(fromHtml("10<sup><small>th</small></sup> Revision"));
            txtNotesSer2.setText(fromHtml("10<sup><small>th</small></sup> Notes"));
            txtExempSer2.setText(fromHtml("10<sup><small>th</small></sup> Exemplar Books"));
            txtValueSer2.setText(fromHtml("10<sup><small>th</small></sup> Value Que"));
        } else {
            // Plain strings, not HTML, so their \n characters are kept as real line breaks.
            txt1.setText("कक्षा १० \n की किताबें");
            txt2.setText("कक्षा १० के \n समाधान");
            txt3.setText("कक्षा १० के नोट्स");
            txt4.setText("कक्षा १० \n महत्वपूर्ण सवाल");
            txt5.setText("कक्षा १० के वीडियो");
            txt6.setText("कक्षा १० के पेपर");

            txtBookSer2.setText("कक्षा १० किताबें");
            txtSolSer2.setText("कक्षा १० के \n समाधान");
            txtRevisionSer2.setText("कक्षा १० रिवीजन");
            txtNotesSer2.setText("कक्षा १० के नोट्स");
            txtExempSer2.setText("कक्षा १० नमूना \n किताबें");
            txtValueSer2.setText("मूल्य आधारित प्रश्न");
        }
    }

    /**
     * Example: "10<sup><small>th</small></sup> Notes" becomes the text "10th Notes" with "th"
     * carried in superscript and small spans; onClick then calls toString(), which keeps the
     * characters and drops the spans for the plain String title extra. API 24 and newer take the
     * mode flag, while older releases only have the one-argument form.
     */
    public static Spanned fromHtml(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragmain, container, false);
        // Must run before init and onResume, since both dereference the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * Order matters: prefrences is created first, then animations, listeners and the banner, and
     * loadAds comes last because it reads prefrences and adRequest set above.
     */
    void init(View view) {
        prefrences = new Prefrences(getActivity());
        // The four containers ll1 to ll4 get alternating down-left and up-left rotate-in
        // animations of 500 ms each.
        YoYo.with(Techniques.RotateInDownLeft)
                .duration(500)
                .repeat(1)
                .playOn(view.findViewById(R.id.ll1));

        YoYo.with(Techniques.RotateInUpLeft)
                .duration(500)
                .repeat(1)
                .playOn(view.findViewById(R.id.ll2));
        YoYo.with(Techniques.RotateInDownLeft)
                .duration(500)
                .repeat(1)
                .playOn(view.findViewById(R.id.ll3));
        YoYo.with(Techniques.RotateInUpLeft)
                .duration(500)
                .repeat(1)
                .playOn(view.findViewById(R.id.ll4));

        // Every tile routes to the single onClick; a tile left out here would do nothing when
        // tapped.
        llNCERTEnglish.setOnClickListener(this);
        llNCERTHindi.setOnClickListener(this);
        llNCERTSolution.setOnClickListener(this);
        llNCERTNotes.setOnClickListener(this);
        llNCERTVideos.setOnClickListener(this);
        llNCERTPaper.setOnClickListener(this);

        llNCERTNew.setOnClickListener(this);
        llSolutionSer2.setOnClickListener(this);
        llRevision.setOnClickListener(this);
        llNCERTNotes2.setOnClickListener(this);
        llNCERTExemplar.setOnClickListener(this);
        llValueQue.setOnClickListener(this);
        llNCERTBooksSol.setOnClickListener(this);

        // Built outside the try so loadAds below still has a request if any banner step throws.
        adRequest = new AdRequest.Builder().build();
        try {
            // The container must be a RelativeLayout, or assigning it throws. That exception is
            // swallowed, so the banner is skipped while the interstitial still loads below.
            rlAdContainer = view.findViewById(R.id.rlAdContainer);
            // Created in code so its unit id can come from prefrences.getAds2() via
            // MyApplication.decrypt at runtime; the id and size are set before loadAd.
            mAdView = new AdView(getActivity());
            mAdView.setAdUnitId(MyApplication.decrypt(prefrences.getAds2()));
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            rlAdContainer.addView(mAdView);
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {

        }
        // Outside the try, so the interstitial is requested even when the banner setup threw.
        loadAds();
    }

    @Override
    public void onClick(View v) {
        // Every tap first checks Activity_Main.testInt; when it is false only the toast appears
        // and nothing is stored. Most first-group cases store a main id before navigating, "1" to
        // "6" in English and "11" to "66" otherwise, and the target id and title also depend on
        // the language.
        if (Activity_Main.testInt) {
            switch (v.getId()) {
                case R.id.llNCERTEnglish:
                    // Example: with language "1" this stores main id "1" and opens BooksDetails
                    // with bookid "10" and title "10th Books English"; otherwise it stores "11"
                    // and opens BooksDetails with bookid "22" and the Hindi title.
                    if (prefrences.getLang().equalsIgnoreCase("1")) {
                        prefrences.addMainId("1");
                        callBooks("10", fromHtml("10<sup><small>th</small></sup> Books English").toString());
                    } else {
                        prefrences.addMainId("11");
                        callBooksHindi("22", "", "कक्षा १० की किताबें");
                    }
                    break;
                case R.id.llNCERTHindi:
                    // show() only launches the ad, so the navigation below still proceeds in the
                    // same tap; tiles without this block navigate with no ad.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    }
                    if (prefrences.getLang().equalsIgnoreCase("1")) {
                        prefrences.addMainId("2");
                        callBooks("22", fromHtml("10<sup><small>th</small></sup> Books \n Hindi").toString());
                    } else {
                        prefrences.addMainId("22");
                        callBooksHindi("3", "", "कक्षा १० के समाधान");
                    }
                    break;
                case R.id.llNCERTSolution:
                    if (prefrences.getLang().equalsIgnoreCase("1")) {
                        prefrences.addMainId("3");
                        callSubjects("33", fromHtml("10<sup><small>th</small></sup> Solution").toString());
                    } else {
                        prefrences.addMainId("33");
                        callBooksHindi("13", "", "कक्षा १० के नोट्स");
                    }
                    break;
                case R.id.llNCERTNotes:
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    }
                    if (prefrences.getLang().equalsIgnoreCase("1")) {
                        prefrences.addMainId("4");
                        callSubjects("47", fromHtml("10<sup><small>th</small></sup> Notes").toString());
                    } else {
                        prefrences.addMainId("44");
                        callBooksHindi("20", "", "कक्षा १० महत्वपूर्ण सवाल");
                    }
                    break;
                case R.id.llNCERTVideos:
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    }
                    if (prefrences.getLang().equalsIgnoreCase("1")) {
                        prefrences.addMainId("5");
                        callVideos("63", fromHtml("10<sup><small>th</small></sup> Videos").toString());
                    } else {
                        prefrences.addMainId("55");
                        callVideosHindi("25", "", "कक्षा १० के वीडियो");
                    }
                    break;
                case R.id.llNCERTPaper:
                    // The English branch goes to BooksDetails through callBooks while the other
                    // branch goes to SubjectDetails, so the two languages land on different
                    // screens for this tile.
                    if (prefrences.getLang().equalsIgnoreCase("1")) {
                        prefrences.addMainId("6");
                        callBooks("57", fromHtml("10<sup><small>th</small></sup> Papers").toString());
                    } else {
                        prefrences.addMainId("66");
                        callSubjectsHindi("44", "", "कक्षा १० के पेपर");
                    }
                    break;
                // Server-2 tiles pass only an id and title; no main id is written, so Prefrences
                // keeps whatever an earlier tap stored.
                case R.id.llNCERTNew:
                    if (prefrences.getLang().equalsIgnoreCase("1")) {
                        callSer2Sub("18094", fromHtml("10<sup><small>th</small></sup> New Books").toString());
                    } else {
                        callSer2Sub("18199", "कक्षा १० किताबें");
                    }
                    break;
                case R.id.llSolutionSer2:
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    }
                    if (prefrences.getLang().equalsIgnoreCase("1")) {
                        callSer2Sub("508", fromHtml("10<sup><small>th</small></sup> Solution").toString());
                    } else {
                        callSer2Sub("5660", "कक्षा १० के समाधान");
                    }
                    break;
                case R.id.llRevision:
                    // Revision uses the same id and English title whatever the language.
                    callSer2Sub("16806", fromHtml("10<sup><small>th</small></sup> Revision").toString());
                    break;
                case R.id.llNCERTNotes2:
                    if (prefrences.getLang().equalsIgnoreCase("1")) {
                        callSer2Sub("1473", fromHtml("10<sup><small>th</small></sup> Notes").toString());
                    } else {
                        callSer2Sub("2782", "कक्षा १० के नोट्स");
                    }
                    break;
                case R.id.llNCERTExemplar:
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    }
                    if (prefrences.getLang().equalsIgnoreCase("1")) {
                        callSer2Sub("2685", fromHtml("10<sup><small>th</small></sup> Exemplar Books").toString());
                    } else {
                        callSer2Sub("2725", "कक्षा १० नमूना किताबें");
                    }
                    break;
                case R.id.llValueQue:
                    if (prefrences.getLang().equalsIgnoreCase("1")) {
                        callSer2Sub("2692", fromHtml("10<sup><small>th</small></sup> Value Que").toString());
                    } else {
                        callSer2Sub("5972", "मूल्य आधारित प्रश्न");
                    }
                    break;
                case R.id.llNCERTBooksSol:
                    // The only second-group tile that stores a main id; it opens the OSS list with
                    // classid "10" and the fixed title "Subject".
                    prefrences.addMainId("111");
                    callGetSubjectOSS("10", "Subject");
                    break;
            }
        } else {
            Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rechecks Activity_Main.testInt even though onClick already did, so any direct call also gets
     * the toast instead of opening SubjectServer2List.
     */
    void callSer2Sub(String id, String title) {
        if (Activity_Main.testInt) {
            Intent intent = new Intent(getActivity(), SubjectServer2List.class);
            intent.putExtra("classid", id);
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same checks and extras as callSer2Sub, but the target is SubjectServer2ListOSS.
     */
    void callGetSubjectOSS(String id, String title) {
        if (Activity_Main.testInt) {
            Intent intent = new Intent(getActivity(), SubjectServer2ListOSS.class);
            intent.putExtra("classid", id);
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Writes the id to Prefrences and also passes it as the "mainID" extra, so it reaches
     * ClassDetails both ways.
     */
    void callActivity(String id) {
        prefrences.addMainId(id);
        Intent intent = new Intent(getActivity(), ClassDetails.class);
        intent.putExtra("mainID", id);
        startActivity(intent);
    }

    /**
     * Opens MainClassActivity with the id as "bid"; no preference is written.
     */
    void callNcertNew(String id) {
        Intent intent = new Intent(getActivity(), MainClassActivity.class);
        intent.putExtra("bid", id);
        startActivity(intent);
    }

    /**
     * English book screens get an empty "mainid", and "from" is always "class" from this fragment.
     */
    void callBooks(String bookid, String title) {
        Intent intent = new Intent(getActivity(), BooksDetails.class);
        intent.putExtra("bookid", bookid);
        intent.putExtra("mainid", "");
        intent.putExtra("from", "class");
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Sends only "classid" and "title" to SubjectDetails; callVideos builds the same Intent.
     */
    void callSubjects(String id, String title) {
        Intent intent = new Intent(getActivity(), SubjectDetails.class);
        intent.putExtra("classid", id);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    void callVideos(String id, String title) {
        Intent intent = new Intent(getActivity(), SubjectDetails.class);
        intent.putExtra("classid", id);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Like callBooks but with a caller-supplied "mainid"; every call in onClick passes an empty
     * string.
     */
    void callBooksHindi(String bookid, String mid, String title) {
        Intent intent = new Intent(getActivity(), BooksDetails.class);
        intent.putExtra("bookid", bookid);
        intent.putExtra("mainid", mid);
        intent.putExtra("from", "class");
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Same extras as callSubjectsHindi; both add "mainid" to what callSubjects sends to
     * SubjectDetails.
     */
    void callVideosHindi(String id, String mid, String title) {
        Intent intent = new Intent(getActivity(), SubjectDetails.class);
        intent.putExtra("classid", id);
        intent.putExtra("mainid", mid);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    void callSubjectsHindi(String id, String mid, String title) {
        Intent intent = new Intent(getActivity(), SubjectDetails.class);
        intent.putExtra("classid", id);
        intent.putExtra("mainid", mid);
        intent.putExtra("title", title);
        startActivity(intent);
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates R.menu.langchange with the activity's menu inflater instead of the inflater
        // parameter.
        getActivity().getMenuInflater().inflate(R.menu.langchange, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Opens SettingActivity; on return onResume re-reads the language and relabels the tiles,
        // and the call still falls through to super for the return value.
        if (item.getItemId() == R.id.langChange) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

}
