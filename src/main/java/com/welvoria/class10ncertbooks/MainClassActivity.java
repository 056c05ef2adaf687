/*
 * Lists the classes for the book id in the "bid" extra, fetching them again for each language
 * picked on a bottom bar, and opens SubjectServer2List on tap. onCreate chooses a layout by
 * bookId, and init sets English as the default, language code "1". The bar's indices 0, 1 and 2
 * switch to English "1", Hindi "0" and Urdu "3", and each switch calls getClassData, which
 * replaces the adapter when its response arrives. Connectivity follows the ClassDetails pattern:
 * testInt gates taps, snackbars rotate through a 100-slot ring, and the observer is started in
 * onResume and disposed in onPause.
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
import com.google.android.material.snackbar.Snackbar;
import com.iammert.library.readablebottombar.ReadableBottomBar;
import com.welvoria.class10ncertbooks.adapters.ClassServer2ListAdapter;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.ClassItemServer2Click;
import com.welvoria.class10ncertbooks.modelserver2.ClassDataNew;
import com.welvoria.class10ncertbooks.modelserver2.ClassModel;
import com.welvoria.class10ncertbooks.modelserver2.ClassNewPojo;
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

public class MainClassActivity extends AppCompatActivity implements ClassItemServer2Click {

    RecyclerView recyclerView;
    /**
     * Replaced by a new list on every tab switch and again by the response list.
     */
    ArrayList<ClassModel> cList;
    String bookId;
    ClassServer2ListAdapter classServer2ListAdapter;
    ActionBar actionBar;
    LoadingDialog loadingDialog;
    /**
     * Language code sent with the request: "1" English, "0" Hindi, "3" Urdu.
     */
    String lang;
    /**
     * Language name passed as the "title" extra to SubjectServer2List, not the class name.
     */
    String title;
    private Disposable networkDisposable;

    @Override
    protected void onResume() {
        super.onResume();
        checkNet();
    }

    /**
     * When offline with a filled current slot it shows that snackbar; any other value dismisses it
     * and prepares a fresh one in slot (snackCount + 1) % 100.
     */
    void checkNet()
    {

        internetDisposable= ReactiveNetwork.observeInternetConnectivity().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                            // Updated before branching so onClickClass always reads the latest
                            // connectivity value.
                            testInt=b;
                            if(b==false)
                            { if(snackbar[snackCount]!=null)
                            {
                                snackbar[snackCount].show();
                                return;
                            }

                            }

                            snackbar[snackCount].dismiss();
                            snackCount = (snackCount + 1) % snackbar.length;
                            snackCreate(snackCount);

                        }
                );

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the observer; testInt keeps its last value until onResume resubscribes.
        safelyDispose(networkDisposable, internetDisposable);

    }
    /**
     * Null and already-disposed entries are skipped, so repeated calls from onPause and Retry are
     * harmless.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    Snackbar snackbar[]=new Snackbar[100];
    int snackCount=0;

    /**
     * recyclerView must already be assigned because it anchors the snackbar. Retry disposes the
     * observer, rotates to a fresh slot using snackCount, and resubscribes.
     */
    void snackCreate(int s) {

        snackbar[s]= Snackbar.make(recyclerView,"No internet Connection",Snackbar.LENGTH_INDEFINITE);
        snackbar[s].setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safelyDispose(networkDisposable, internetDisposable);
                snackbar[snackCount].dismiss();
                snackCount = (snackCount + 1) % snackbar.length;
                snackCreate(snackCount);
                checkNet();

            }
        });
    }
    private Disposable internetDisposable;

    /**
     * False until the first connectivity emission, so early taps only show the toast.
     */
    boolean testInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bookId=getIntent().getStringExtra("bid");
        // Ids 505, 1002 and 2651 use the _sol layout; 2736 uses it too but hides the bottom bar;
        // every other id uses activity_mainclass. bookId must be present or equalsIgnoreCase
        // throws.
        if(bookId.equalsIgnoreCase("505") || bookId.equalsIgnoreCase("1002") || bookId.equalsIgnoreCase("2651")) {
            setContentView(R.layout.activity_mainclass_sol);

        }
        else if(bookId.equalsIgnoreCase("2736")) {
            setContentView(R.layout.activity_mainclass_sol);

            readableBottomBar=findViewById(R.id.bottomBar);
            // With the bar hidden the language stays at the English default set in init.
            readableBottomBar.setVisibility(View.GONE);
        }
        else
        {
            setContentView(R.layout.activity_mainclass);

        }
        init();
    }
    ReadableBottomBar readableBottomBar;
    /**
     * init calls setOnItemSelectListener on bottomBar unconditionally, so every layout chosen in
     * onCreate needs that view.
     */
    void init()
    {
        title="English";
        // Created once here and shown again at the start of each getClassData call.
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setLoadingText("Wait Loading..");
        lang="1";
        cList=new ArrayList<>();

        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("English Books");
        readableBottomBar=findViewById(R.id.bottomBar);
        recyclerView=findViewById(R.id.recycleClassList);
        // Placed after recyclerView is assigned, since the snackbar is anchored on it.
        snackCreate(snackCount);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // First fetch uses the English code "1", matching the default title and action bar text.
        getClassData(lang);
        readableBottomBar.setOnItemSelectListener(new ReadableBottomBar.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // title is set after the request is enqueued but before its callback, so taps
                // after the switch use the new language name; an index outside 0–2 only resets
                // cList.
                cList=new ArrayList<>();
               if(index==1){
                   lang="0";
                   actionBar.setTitle("Hindi Books");
                   getClassData(lang);
                   title="Hindi";}
               else if(index==0){
                   lang="1";
                   actionBar.setTitle("English Books");
                   getClassData(lang);
                   title="English";
                    }
                else if(index==2){
                    lang="3";
                    actionBar.setTitle("Urdu Books");
                    getClassData(lang);
                    title="Urdu";
                }
            }
        });
    }

    /**
     * The lang parameter shadows the field. Each call builds a new Retrofit client and sends
     * bookId with lang. If two calls overlap, whichever response arrives last sets the adapter.
     */
    void getClassData(String lang) {
try {


        loadingDialog.show();
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(MyApplication.decrypt(""))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIInterface apiInterface=retrofit.create(APIInterface.class);
        Call<ClassNewPojo> call=apiInterface.getClassServer2(bookId,lang);

        call.enqueue(new Callback<ClassNewPojo>() {
            @Override
            public void onResponse(Call<ClassNewPojo> call, Response<ClassNewPojo> response) {
                // Retrofit gives a null body for unsuccessful responses; these take the onFailure
                // path so the dialog still closes.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                ClassDataNew data=response.body().getData();
                // The cast requires getClass_ to return an ArrayList.
                cList= (ArrayList<ClassModel>)data.getClass_();
               classServer2ListAdapter=new ClassServer2ListAdapter(cList,MainClassActivity.this,MainClassActivity.this);

                recyclerView.setAdapter(classServer2ListAdapter);
                loadingDialog.close();
            }

            @Override
            public void onFailure(Call<ClassNewPojo> call, Throwable t) {
                loadingDialog.close();
                Toast.makeText(MainClassActivity.this,"Error Occurred",Toast.LENGTH_SHORT).show();
            }
        });
    }catch (Exception e){
        // A failure before enqueue, such as from the native decrypt, closes the dialog and shows a
        // toast but leaves the activity open.
        loadingDialog.close();
        Toast.makeText(MainClassActivity.this,"Error Occurred",Toast.LENGTH_SHORT).show();
    }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id==android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickClass(String classId,int position) {
        // Every class row opens SubjectServer2List, with no id ranges as in ClassDetails.
        if(testInt==true) {

            Intent intent = new Intent(this, SubjectServer2List.class);
            intent.putExtra("title", title);
            intent.putExtra("classid",classId);
            startActivity(intent);

        }
        else
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
