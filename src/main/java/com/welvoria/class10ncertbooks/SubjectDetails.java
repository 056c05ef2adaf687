/*
 * Loads the subjects for the intent's class id, shows them in a RecyclerView and opens the next
 * screen for a tapped subject. The main id saved in Prefrences decides both the endpoint (the
 * Hindi variant for 22, 33, 44, 55 and 66) and where a tap goes. A connectivity subscription held
 * between onResume and onPause keeps testInt current and cycles through a ring of Snackbars: one
 * is shown while offline and replaced by a fresh one once the connection returns. Taps made while
 * testInt is false only show a toast.
 */
package com.welvoria.class10ncertbooks;

import android.content.Intent;
import android.os.Bundle;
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
import com.google.android.material.snackbar.Snackbar;
import com.welvoria.class10ncertbooks.adapters.SubListAdapter;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.SubItemClick;
import com.welvoria.class10ncertbooks.modal.Subject;
import com.welvoria.class10ncertbooks.modal.SubjectPojo;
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


/**
 * Lists the subjects of a class; a subject opens its playlists (video main ids 5 and 55) or its books.
 */
public class SubjectDetails extends AppCompatActivity implements SubItemClick {
    /**
     * Both go through safelyDispose in onPause and on Retry.
     */
    private Disposable networkDisposable, internetDisposable;
    /**
     * Ring of prepared Snackbars indexed by snackCount; each reconnection or Retry moves to
     * (snackCount + 1) % 100 and builds a new one there, so slot 99 wraps to 0.
     */
    Snackbar[] snackbar = new Snackbar[100];
    int snackCount = 0;
    RecyclerView recyclerView;
    ActionBar actionBar;
    LoadingDialog loadingDialog;
    boolean testInt;
    ArrayList<Subject> subList;
    SubListAdapter subListAdapter;
    Prefrences prefrences;
    /**
     * Intent extras; mainID is only forwarded to BooksDetails, while the branching in init and
     * onClickSub reads the main id from Prefrences.
     */
    String classId, title, mainID;
    Call<SubjectPojo> call;

    @Override
    protected void onResume() {
        super.onResume();
        checkNet();
    }

    /**
     * Each emission stores the result in testInt. Offline, the current slot's Snackbar is shown
     * and the handler returns; online, that Snackbar is dismissed and a new one is built in the
     * next slot, e.g. slot 0 from init is dismissed and slot 1 prepared, so a later outage shows a
     * Snackbar that was never shown.
     */
    void checkNet() {
        internetDisposable = ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnected -> {
                    testInt = isConnected;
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
        safelyDispose(networkDisposable, internetDisposable);
    }

    /**
     * Varargs so one call covers both subscriptions; null or already disposed entries are skipped.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Builds, without showing, an indefinite Snackbar anchored to recyclerView, so recyclerView
     * must be assigned first. Retry drops the current subscription, rotates to a new slot and
     * calls checkNet to subscribe again.
     */
    void snackCreate(int i) {
        snackbar[i] = Snackbar
                .make(recyclerView, "No internet Connection", Snackbar.LENGTH_INDEFINITE);
        snackbar[i].setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Both come before setContentView, since window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sublist);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs once from onCreate. The dialog is shown first so the callbacks and the catch block can
     * all close it; a setup exception closes it, toasts and finishes the activity.
     */
    void init() {
        try {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setLoadingText("Wait Loading...");
            loadingDialog.show();
            prefrences = new Prefrences(this);
            subList = new ArrayList<>();
            classId = getIntent().getStringExtra("classid");
            title = getIntent().getStringExtra("title");
            mainID = getIntent().getStringExtra("mainid");

            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);

            recyclerView = findViewById(R.id.recycleSubList);
            // Placed after findViewById because the Snackbar anchors to recyclerView; this fills
            // slot 0 before onResume delivers the first connectivity result.
            snackCreate(snackCount);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.decrypt(""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            APIInterface apiInterface = retrofit.create(APIInterface.class);

            String mainId = prefrences.getMainId();
            // Case-insensitive match on fixed ids, e.g. "33" calls getSubjectHindi with its fixed
            // second argument while "5" or any other id calls getSubject.
            if (mainId.equalsIgnoreCase("22") || mainId.equalsIgnoreCase("33") || mainId.equalsIgnoreCase("44")
                    || mainId.equalsIgnoreCase("55") || mainId.equalsIgnoreCase("66")) {
                call = apiInterface.getSubjectHindi(classId, "subjectSuperCopHindi");
            } else {
                call = apiInterface.getSubject(classId);
            }
            call.enqueue(new Callback<SubjectPojo>() {
                @Override
                public void onResponse(Call<SubjectPojo> call, Response<SubjectPojo> response) {
                    // Retrofit leaves the body null for a non-2xx status, so such responses take
                    // the onFailure path and get the same dialog close and toast.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Replaces the empty list from init; onClickSub reads subject names from this
                    // same list by adapter position.
                    subList = (ArrayList<Subject>) response.body().getData().getSubject();
                    subListAdapter = new SubListAdapter(subList, SubjectDetails.this, SubjectDetails.this);
                    recyclerView.setAdapter(subListAdapter);
                    loadingDialog.close();
                }

                @Override
                public void onFailure(Call<SubjectPojo> call, Throwable t) {
                    loadingDialog.close();
                    Toast.makeText(SubjectDetails.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            loadingDialog.close();
            Toast.makeText(SubjectDetails.this, "Error Occurred", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClickSub(String subjectId, int position) {
        // The subject id goes out as "bid" for playlists, or as "bookid" with "from" and "mainid"
        // for books; the title is always the tapped subject's name.
        if (testInt) {
            String mainId = prefrences.getMainId();
            Intent intent;
            if (mainId.equalsIgnoreCase("5") || mainId.equalsIgnoreCase("55")) {
                intent = new Intent(SubjectDetails.this, YouPlaylistActivity.class);
                intent.putExtra("bid", subjectId);
            } else {
                intent = new Intent(SubjectDetails.this, BooksDetails.class);
                intent.putExtra("bookid", subjectId);
                intent.putExtra("from", "sub");
                intent.putExtra("mainid", mainID);
            }
            intent.putExtra("title", subList.get(position).getSName());
            startActivity(intent);
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
