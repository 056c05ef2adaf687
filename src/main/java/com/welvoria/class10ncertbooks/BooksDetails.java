/*
 * Shows the books for one selection as a list or grid fetched over Retrofit, and opens a chapter
 * screen when a book is tapped. onCreate measures the screen width, then init shows a loading
 * dialog, reads the intent extras, starts loading an interstitial ad and picks one of four book
 * endpoints from the "from" extra and the stored main id. The response callback picks the layout
 * and adapter, then closes the dialog. A connectivity subscription opened in onResume and disposed
 * in onPause keeps testInt current and shows or swaps a no-internet Snackbar. Taps go through
 * onClickBook, which shows a loaded ad first and replays the same tap when the ad is dismissed.
 */
package com.welvoria.class10ncertbooks;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.welvoria.class10ncertbooks.adapters.BookListAdapterSecond;
import com.welvoria.class10ncertbooks.adapters.BooksListAdapter;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.BooksItemClick;
import com.welvoria.class10ncertbooks.modal.Book;
import com.welvoria.class10ncertbooks.modal.BooksData;
import com.welvoria.class10ncertbooks.modal.BooksPojo;
import com.welvoria.class10ncertbooks.utility.Prefrences;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BooksDetails extends AppCompatActivity implements BooksItemClick {

    private Disposable networkDisposable, internetDisposable;
    /**
     * Ring of Snackbars indexed by snackCount; each time a bar is replaced the index advances
     * modulo the array length, so slot 99 is followed by slot 0.
     */
    Snackbar[] snackbar = new Snackbar[100];
    int snackCount = 0;
    RecyclerView recyclerView;
    ArrayList<Book> booksList;
    BooksListAdapter booksListAdapter;
    BookListAdapterSecond bookListAdapterSecond;
    String bookid, from;
    double size, sizeMain;
    Prefrences prefrences;
    /**
     * Latest connectivity value from checkNet; it is false until the first emission, and
     * onClickBook only starts the chapter screen while it is true.
     */
    boolean testInt;
    ActionBar actionBar;
    String title;
    String mainID;
    LoadingDialog loadingDialog;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    /**
     * mId and mPos hold the last tapped book so the ad dismissal callback can replay onClickBook
     * with the same values.
     */
    String mId;
    int mPos;

    Call<BooksPojo> call;

    @Override
    protected void onResume() {
        super.onResume();
        // Resubscribes each time the screen comes back, because onPause disposes the subscription.
        checkNet();
    }

    void checkNet() {
        internetDisposable = ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnected -> {
                    testInt = isConnected;
                    // When offline, the current bar is shown and left in place. When online, it is
                    // dismissed and a new bar is prepared at the next ring slot, so a later
                    // offline emission shows a bar that has not been shown before.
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
        // Stops connectivity updates while the screen is not visible; safelyDispose skips any
        // entry that is null or already disposed.
        safelyDispose(networkDisposable, internetDisposable);
    }

    private void safelyDispose(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bookslist);
        // Runs before init so the grid adapter receives the item sizes.
        getSize();
        init();
    }

    void getSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // width / 2 is integer division before widening to double, so a width of 1081 gives 540.0.
        // width / 2.5 is floating point, so a width of 1080 gives 432.0. Both values go only to
        // the grid adapter.
        sizeMain = width / 2;
        this.size = width / 2.5;
    }

    void setAds() {
        try {
            adRequest = new AdRequest.Builder().build();
            loadAds();
        } catch (Exception e) {
        }
    }

    void loadAds() {
        try {
            // The ad unit id is read from preferences through MyApplication.decrypt, so prefrences
            // must be assigned before setAds runs.
            InterstitialAd.load(BooksDetails.this, MyApplication.decrypt(prefrences.getAds1()), adRequest, new InterstitialAdLoadCallback() {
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
                            // Cleared as soon as the ad shows, so the onClickBook replayed on
                            // dismissal takes the navigation branch instead of showing the ad
                            // again.
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Replays the tap that triggered the ad, then starts loading the next
                            // ad for later taps.
                            onClickBook(mId, mPos);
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
                    // With no ad loaded, every tap navigates directly.
                    mInterstitialAd = null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void init() {

        try {
            // The dialog is created and shown first so that both the response callbacks and the
            // catch block below can close it.
            loadingDialog = new LoadingDialog(this);
            loadingDialog
                    .setLoadingText("Wait Loading...");
            loadingDialog.show();
            prefrences = new Prefrences(this);

            // Needs prefrences, because loadAds reads the ad id from it. Any failure here is
            // swallowed, so the book list still loads.
            setAds();
            booksList = new ArrayList<>();
            bookid = getIntent().getStringExtra("bookid");
            from = getIntent().getStringExtra("from");
            title = getIntent().getStringExtra("title");
            mainID = getIntent().getStringExtra("mainid");

            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);

            recyclerView = findViewById(R.id.recycleBookList);
            // Snackbar.make anchors to recyclerView, so the first bar can only be created after
            // the view lookup; checkNet later relies on slot 0 being filled.
            snackCreate(snackCount);


            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.decrypt(""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            APIInterface apiInterface = retrofit.create(APIInterface.class);

            // Picks the endpoint as follows. "sub" with main id "66" uses the Hindi book call, and
            // other "sub" requests use getBooks. Otherwise, main ids "44", "33" and "22" use the
            // Hindi by-class call, and every other id uses getBooksByClass. A missing "from" extra
            // makes equalsIgnoreCase throw, which lands in the catch below and closes the screen.
            if (from.equalsIgnoreCase("sub") && prefrences.getMainId().equalsIgnoreCase("66")) {
                call = apiInterface.getBooksHindi(bookid, "booksSuperCopHindi");
            } else if (from.equalsIgnoreCase("sub")) {
                call = apiInterface.getBooks(bookid);
            } else if (prefrences.getMainId().equalsIgnoreCase("44") || prefrences.getMainId().equalsIgnoreCase("33") || prefrences.getMainId().equalsIgnoreCase("22")) {
                call = apiInterface.getBooksByClassHindi(bookid, "booksSuperCopHindi");
            } else {
                call = apiInterface.getBooksByClass(bookid);
            }

            call.enqueue(new Callback<BooksPojo>() {
                @Override
                public void onResponse(Call<BooksPojo> call, Response<BooksPojo> response) {
                    // A response without a parsed body, such as an HTTP error status, is wrapped
                    // in an HttpException and routed to onFailure, so both paths show the same
                    // toast.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    BooksData booksData = response.body().getData();
                    booksList = (ArrayList<Book>) booksData.getBook();

                    // Main ids "6" and "66" get a single-column list with BookListAdapterSecond.
                    // Any other id gets a two-column grid whose adapter is sized from getSize.
                    if (prefrences.getMainId().equalsIgnoreCase("6")) {
                        LinearLayoutManager manager = new LinearLayoutManager(BooksDetails.this);
                        recyclerView.setLayoutManager(manager);
                        bookListAdapterSecond = new BookListAdapterSecond(booksList, BooksDetails.this, BooksDetails.this);
                        recyclerView.setAdapter(bookListAdapterSecond);
                    } else if (prefrences.getMainId().equalsIgnoreCase("66")) {
                        LinearLayoutManager manager = new LinearLayoutManager(BooksDetails.this);
                        recyclerView.setLayoutManager(manager);
                        bookListAdapterSecond = new BookListAdapterSecond(booksList, BooksDetails.this, BooksDetails.this);
                        recyclerView.setAdapter(bookListAdapterSecond);
                    } else {
                        GridLayoutManager manager = new GridLayoutManager(BooksDetails.this, 2, GridLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(manager);
                        booksListAdapter = new BooksListAdapter(booksList, size, sizeMain, BooksDetails.this, BooksDetails.this, "");
                        recyclerView.setAdapter(booksListAdapter);
                    }

                    // Closed only after the adapter is attached, so the dialog covers the whole
                    // load.
                    loadingDialog.close();

                }

                @Override
                public void onFailure(Call<BooksPojo> call, Throwable t) {
                    loadingDialog.close();
                    Toast.makeText(BooksDetails.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Any exception during setup, such as a missing action bar, closes the dialog, reports
            // the error and leaves the activity.
            loadingDialog.close();
            Toast.makeText(BooksDetails.this, "Error Occurred", Toast.LENGTH_SHORT).show();
            finish();
        }

    }


    void snackCreate(int i) {
        snackbar[i] = Snackbar
                .make(recyclerView, "No internet Connection", Snackbar.LENGTH_INDEFINITE);
        snackbar[i].setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry drops the current subscription, swaps in a fresh bar at the next slot and
                // subscribes again, so a new connectivity value is delivered.
                safelyDispose(networkDisposable, internetDisposable);
                snackbar[snackCount].dismiss();
                snackCount = (snackCount + 1) % snackbar.length;
                snackCreate(snackCount);
                checkNet();
            }
        });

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

    @Override
    public void onClickBook(String id, int position) {

        mId = id;
        mPos = position;

        // Position 0 never triggers an ad. For other positions, a loaded ad is shown and
        // navigation waits for onAdDismissedFullScreenContent to call back in.
        if (mInterstitialAd != null && position > 0) {
            mInterstitialAd.show(BooksDetails.this);
        } else {
            if (testInt) {
                Intent intent = new Intent(BooksDetails.this, ChapterDetails.class);
                intent.putExtra("bid", id);
                // The title extra is read from booksList at the tapped position, so the position
                // must be within the list set by the response callback.
                intent.putExtra("title", booksList.get(position).getBName() + "");
                startActivity(intent);
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
