/*
 * Lists the categories returned for a class and subject, and opens a chapter list for a tapped
 * category. init reads the intent extras and starts loading an interstitial ad. It then fetches
 * the response as a raw string and parses the category names out of its JSON into the adapter. A
 * connectivity subscription opened in onResume and disposed in onPause keeps testInt current and
 * rotates a no-internet Snackbar. Taps go through onClickSub, which shows a loaded ad first and
 * replays the same tap once the ad is dismissed.
 */
package com.welvoria.class10ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.welvoria.class10ncertbooks.adapters.CatListOSSAdapter;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.SubItemClick;
import com.welvoria.class10ncertbooks.modal.CatModalOSS;
import com.welvoria.class10ncertbooks.utility.Prefrences;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CatListActivityOSS extends AppCompatActivity implements SubItemClick {

    private Disposable networkDisposable, internetDisposable;
    /**
     * Ring of 100 Snackbars; snackCount advances modulo the length each time a bar is replaced, so
     * slot 99 is followed by slot 0.
     */
    Snackbar[] snackbar = new Snackbar[100];
    int snackCount = 0;
    RecyclerView recyclerView;
    ArrayList<CatModalOSS> subList;
    CatListOSSAdapter subListAdapter;
    /**
     * Last connectivity value; it is false until the first emission, which blocks navigation in
     * onClickSub.
     */
    boolean testInt;
    ActionBar actionBar;
    String title;
    LoadingDialog loadingDialog;
    String classID, subname;
    Prefrences prefrences;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    /**
     * Last tapped category name and position, kept so the ad dismissal callback can replay the
     * tap.
     */
    String mId;
    int mPos;


    void setAds() {
        try {
            adRequest = new AdRequest.Builder().build();
            loadAds();
        } catch (Exception e) {
        }
    }

    void loadAds() {
        try {
            // The ad id is read from prefrences, so init assigns it before calling setAds.
            InterstitialAd.load(CatListActivityOSS.this, MyApplication.decrypt(prefrences.getAds1()), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // Cleared on show so the onClickSub replayed after dismissal navigates
                            // rather than showing the ad again.
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Finishes the tap that the ad interrupted, then requests a new ad for
                            // later taps.
                            onClickSub(mId, mPos);
                            loadAds();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Without an ad, taps navigate directly.
                    mInterstitialAd = null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resubscribed on each resume because onPause disposes it.
        checkNet();
    }

    void checkNet() {
        internetDisposable = ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnected -> {
                    testInt = isConnected;
                    // Offline keeps the current bar showing. Online dismisses it and prepares a
                    // fresh bar at the next slot for the next outage.
                    if (!isConnected && snackbar[snackCount] != null) {
                        snackbar[snackCount].show();
                        return;
                    }
                    snackbar[snackCount].dismiss();
                    snackCount = (snackCount + 1) % snackbar.length;
                    snackCreate(snackCount);
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops connectivity updates while hidden; safelyDispose skips entries that are null or
        // already disposed.
        safelyDispose(networkDisposable, internetDisposable);
    }

    private void safelyDispose(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }


    void snackCreate(int i) {
        snackbar[i] = Snackbar
                .make(recyclerView, "No internet Connection", Snackbar.LENGTH_INDEFINITE);
        snackbar[i].setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry drops the current subscription, replaces the bar and subscribes again, so
                // a new connectivity value is delivered.
                safelyDispose(networkDisposable, internetDisposable);
                snackbar[snackCount].dismiss();
                snackCount = (snackCount + 1) % snackbar.length;
                snackCreate(snackCount);
                checkNet();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sublist);
        init();
    }

    void init() {

        try {
            prefrences = new Prefrences(this);

            setAds();

            loadingDialog = new LoadingDialog(this);
            loadingDialog
                    .setLoadingText("Wait Loading...");
            loadingDialog.show();
            subList = new ArrayList<>();
            classID = getIntent().getStringExtra("classid");
            title = getIntent().getStringExtra("title");
            subname = getIntent().getStringExtra("subname");

            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);

            recyclerView = findViewById(R.id.recycleSubList);
            // Snackbar.make needs recyclerView as its anchor, so slot 0 is filled only after the
            // view lookup and before onResume calls checkNet.
            snackCreate(snackCount);

            LinearLayoutManager manager = new LinearLayoutManager(CatListActivityOSS.this);
            recyclerView.setLayoutManager(manager);

            // The scalars converter is added first so the Call<String> receives the raw body text,
            // which is parsed by hand below.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.decrypt(""))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            APIInterface apiInterface = retrofit.create(APIInterface.class);

            Call<String> call;

            call = apiInterface.getCatOSS(classID, subname);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        String my_datas = response.body();
                        // Expects an object whose data.chapters array holds entries with a
                        // categoryName. A missing key or an unparsable body throws and is sent to
                        // onFailure, which closes the dialog and shows the error toast.
                        JSONObject jsonObject = new JSONObject(my_datas);
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("chapters");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each chapter entry becomes one CatModalOSS carrying only its name,
                            // in response order. An empty array yields an empty list, and the
                            // dialog is still closed.
                            String chapterName = jsonArray.getJSONObject(i).getString("categoryName");

                            CatModalOSS book = new CatModalOSS();
                            book.setCatName(chapterName);

                            subList.add(book);
                        }

                        // The adapter is attached once, after the loop, so the list appears
                        // complete.
                        subListAdapter = new CatListOSSAdapter(subList, CatListActivityOSS.this, CatListActivityOSS.this);
                        recyclerView.setAdapter(subListAdapter);
                        loadingDialog.close();
                    } catch (Exception e) {
                        onFailure(call, e);
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingDialog.close();
                    Toast.makeText(CatListActivityOSS.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Any setup failure, such as a missing action bar, reports the error and closes the
            // screen.
            loadingDialog.close();
            Toast.makeText(CatListActivityOSS.this, "Error Occurred", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void onClickSub(String catName, int position) {

        mId = catName;
        mPos = position;

        // Position 0 opens its chapters without an ad. Other positions show a loaded ad and wait
        // for the dismissal callback.
        if (mInterstitialAd != null && position > 0) {
            mInterstitialAd.show(CatListActivityOSS.this);
        } else {
            if (testInt) {
                Intent intent = new Intent(CatListActivityOSS.this, ChapterSer2ListOSS.class);
                // The category name is sent as both the title and catname extras, alongside the
                // subject and class values this screen received.
                intent.putExtra("subname", subname);
                intent.putExtra("title", catName);
                intent.putExtra("classname", classID);
                intent.putExtra("catname", catName);
                startActivity(intent);
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
