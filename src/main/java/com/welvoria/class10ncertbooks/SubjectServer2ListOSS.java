/*
 * Downloads the subjects for the intent's class id as raw JSON, parses each subject name by hand
 * into SubjectModalOSS rows and shows them in a RecyclerView. A tap opens CatListActivityOSS with
 * the class id and the tapped subject's name. Connectivity is observed between onResume and
 * onPause. The result gates taps and drives a rotating set of "No internet Connection" Snackbars,
 * shown while offline and replaced after reconnection.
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
import com.welvoria.class10ncertbooks.adapters.SubListOSS;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.SubItemClick;
import com.welvoria.class10ncertbooks.modal.SubjectModalOSS;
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


/**
 * Lists the subjects of a class for the books solutions; a subject opens its categories.
 */
public class SubjectServer2ListOSS extends AppCompatActivity implements SubItemClick {
    private Disposable networkDisposable, internetDisposable;
    /**
     * Round-robin Snackbar slots: each reconnection or Retry moves snackCount to (snackCount + 1)
     * % 100 and builds a new Snackbar there, e.g. 99 wraps to 0.
     */
    Snackbar[] snackbar = new Snackbar[100];
    int snackCount = 0;
    RecyclerView recyclerView;
    ActionBar actionBar;
    LoadingDialog loadingDialog;
    /**
     * Latest connectivity result, false until the first emission.
     */
    boolean testInt;
    ArrayList<SubjectModalOSS> subList;
    SubListOSS subListAdapter;
    String classId, title;

    @Override
    protected void onResume() {
        super.onResume();
        checkNet();
    }

    /**
     * Offline with a prepared Snackbar, it is shown and the handler returns; online, the current
     * one is dismissed and the next slot gets a fresh, unshown Snackbar.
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
     * Null or already disposed subscriptions are skipped, so the call is valid from onPause and
     * Retry in any state.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Prepares the Snackbar without showing it; recyclerView must be set because it is the anchor.
     * Retry disposes, rotates to a new slot and calls checkNet again.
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
        // The window feature and fullscreen flag are set before setContentView, which
        // requestWindowFeature requires.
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
     * Runs once from onCreate; the dialog shows before anything that can throw, so every exit
     * path, including the catch that finishes the activity, can close it.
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
            snackCreate(snackCount);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Scalars is added before Gson, and Retrofit uses the first converter that accepts a
            // type, so Call<String> receives the raw body text for manual parsing.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.decrypt(""))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            APIInterface apiInterface = retrofit.create(APIInterface.class);

            Call<String> call = apiInterface.getSubjectOSS(classId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // The body must be an object holding data.subjects; a missing or malformed
                        // body or a missing key throws and is routed to onFailure by the catch
                        // below.
                        JSONObject jsonObject = new JSONObject(response.body());
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("subjects");
                        // Only subjectName is read from each entry, e.g. three entries give three
                        // rows carrying just names; rows are appended to the list created in init.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SubjectModalOSS subject = new SubjectModalOSS();
                            subject.setSubName(jsonArray.getJSONObject(i).getString("subjectName"));
                            subList.add(subject);
                        }
                        // The adapter is built only after all rows are added, so no change
                        // notification is needed.
                        subListAdapter = new SubListOSS(subList, SubjectServer2ListOSS.this, SubjectServer2ListOSS.this);
                        recyclerView.setAdapter(subListAdapter);
                        loadingDialog.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reuses onFailure so a parse error closes the dialog and shows the same
                        // toast as a network error.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingDialog.close();
                    Toast.makeText(SubjectServer2ListOSS.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            loadingDialog.close();
            Toast.makeText(SubjectServer2ListOSS.this, "Error Occurred", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClickSub(String subjectName, int position) {
        if (testInt) {
            Intent intent = new Intent(SubjectServer2ListOSS.this, CatListActivityOSS.class);
            intent.putExtra("classid", classId);
            intent.putExtra("title", subjectName);
            intent.putExtra("subname", subjectName);
            startActivity(intent);
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
