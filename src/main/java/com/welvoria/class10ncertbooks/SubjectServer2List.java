/*
 * Requests the server-2 subject list for the intent's class id, shows it in a RecyclerView and
 * opens ChapterSer2List for a tapped subject, with its id as "sid" and its name as "title".
 * Connectivity is watched only between onResume and onPause. The result gates taps and drives the
 * rotating "No internet Connection" Snackbar, which is shown while offline and swapped for a new,
 * unshown one after reconnection.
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
import com.welvoria.class10ncertbooks.adapters.SubListSer2Adapter;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.SubItemClick;
import com.welvoria.class10ncertbooks.modelserver2.SubjectSer2;
import com.welvoria.class10ncertbooks.modelserver2.SubjectSer2Pojo;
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
 * Lists the subjects of a server-2 class; a subject opens its chapters.
 */
public class SubjectServer2List extends AppCompatActivity implements SubItemClick {
    private Disposable networkDisposable, internetDisposable;
    /**
     * Slots are used round-robin: the index advances as (snackCount + 1) % 100 on every
     * reconnection or Retry, e.g. 99 becomes 0, and the new slot gets a freshly built Snackbar.
     */
    Snackbar[] snackbar = new Snackbar[100];
    int snackCount = 0;
    RecyclerView recyclerView;
    ActionBar actionBar;
    LoadingDialog loadingDialog;
    /**
     * Starts false, so a tap before the first connectivity emission gets the no-internet toast.
     */
    boolean testInt;
    ArrayList<SubjectSer2> subList;
    SubListSer2Adapter subListAdapter;
    String classId, title;

    @Override
    protected void onResume() {
        super.onResume();
        checkNet();
    }

    /**
     * Offline with a prepared Snackbar, it is shown and the handler stops. Otherwise the current
     * one is dismissed and the next slot prepared, so each outage after a reconnection uses a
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
     * Skips null and already disposed subscriptions, so onPause and Retry can call it in whatever
     * state checkNet left.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Only prepares the Snackbar; show() happens in checkNet. Retry clears the subscriptions,
     * rotates the slot and restarts checkNet, which reassigns internetDisposable.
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
        // Requested before setContentView, as window features must be.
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
     * Called once from onCreate; the loading dialog is created and shown before anything that can
     * throw, so both callbacks and the catch block can close it.
     */
    void init() {
        try {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setLoadingText("Wait Loading...");
            loadingDialog.show();
            subList = new ArrayList<>();
            classId = getIntent().getStringExtra("classid");
            title = getIntent().getStringExtra("title");

            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);

            recyclerView = findViewById(R.id.recycleSubList);
            // Must follow findViewById since the Snackbar is anchored to recyclerView; this fills
            // slot 0 before onResume runs.
            snackCreate(snackCount);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.decrypt(""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            APIInterface apiInterface = retrofit.create(APIInterface.class);

            // Gson maps the response into SubjectSer2Pojo; enqueue returns at once and the
            // callback runs later on the main thread.
            Call<SubjectSer2Pojo> call = apiInterface.getSubjectServer2(classId);
            call.enqueue(new Callback<SubjectSer2Pojo>() {
                @Override
                public void onResponse(Call<SubjectSer2Pojo> call, Response<SubjectSer2Pojo> response) {
                    // A null body, as with a non-2xx status, is handed to onFailure so the dialog
                    // closes and the toast shows through one path.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Replaces the empty list; onClickSub indexes this same list with the adapter
                    // position to read the subject name.
                    subList = (ArrayList<SubjectSer2>) response.body().getData().getSubject();
                    subListAdapter = new SubListSer2Adapter(subList, SubjectServer2List.this, SubjectServer2List.this);
                    recyclerView.setAdapter(subListAdapter);
                    loadingDialog.close();
                }

                @Override
                public void onFailure(Call<SubjectSer2Pojo> call, Throwable t) {
                    loadingDialog.close();
                    Toast.makeText(SubjectServer2List.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            loadingDialog.close();
            Toast.makeText(SubjectServer2List.this, "Error Occurred", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClickSub(String subjectId, int position) {
        // Gated on testInt; offline taps only show a toast and start nothing.
        if (testInt) {
            Intent intent = new Intent(SubjectServer2List.this, ChapterSer2List.class);
            intent.putExtra("sid", subjectId);
            intent.putExtra("title", subList.get(position).getSName());
            startActivity(intent);
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
