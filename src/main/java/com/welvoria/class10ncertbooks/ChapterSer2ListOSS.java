/*
 * Shows a list of chapter PDFs fetched from a web API and lets the user download, open in an
 * outside viewer, view in-app or delete each one. init builds the screen and requests the list
 * through Retrofit, then fills chapSer2List and marks rows whose PDF already exists in the app's
 * files directory. The adapter calls back into onClickDown, onClickView and onClickDelete with the
 * row's position and views. Downloads run through FileDownloader, and each file's relative path
 * stays in runningList while it runs, so onBackPressed can delete unfinished files. Connectivity
 * is watched from onResume until onPause, with the latest state kept in testInt.
 */
package com.welvoria.class10ncertbooks;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.welvoria.class10ncertbooks.adapters.ChapterSer2ListAdapterOSS;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.ChapItemClick;
import com.welvoria.class10ncertbooks.modal.ChapterModelOSS;
import com.welvoria.class10ncertbooks.utility.Prefrences;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Acts both as the screen and as the ChapItemClick listener handed to the adapter, so every row
 * action ends up in one of the three onClick methods below.
 */
public class ChapterSer2ListOSS extends AppCompatActivity implements ChapItemClick {
    ChapterSer2ListAdapterOSS chapterListAdapter;
    /**
     * Rows built from the API response, in response order; the pos passed to the click callbacks
     * indexes into this list.
     */
    ArrayList<ChapterModelOSS> chapSer2List;
    LoadingDialog loadingDialog;
    RecyclerView recyclerView;
    /**
     * baseDownUrl is the prefix joined with "<id>.pdf" to form a download URL, and className names
     * the files-directory subfolder for the PDFs and the prefix of runningList entries; classname
     * (lower case) is a separate field, filled from the intent and sent to the API.
     */
    String baseDownUrl,className,catname,classname;
    AdRequest adRequest;
    /**
     * Ring of 100 snackbar slots: snackCount points at the current one, and each rotation
     * dismisses it, advances modulo 100 and builds a fresh one, so slot 99 is followed by slot 0.
     */
    Snackbar[] snackbar = new Snackbar[100];
    int snackCount = 0;
    RelativeLayout rlContainer;
    private Disposable networkDisposable;
    private Disposable internetDisposable;
    /**
     * Latest connectivity result from checkNet; it stays false until the first emission arrives,
     * and the download and view handlers check it before they start.
     */
    boolean testInt;
    AdView mAdView;
    String subId,title;
    /**
     * Relative paths such as className + "/12.pdf" for downloads started and not yet finished;
     * onBackPressed deletes whatever is still listed.
     */
    ArrayList<String> runningList;

    Prefrences prefs;

    /**
     * Subscribes again every time the screen returns, matching the disposal in onPause, so only
     * one connectivity subscription is active while the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkNet();
    }

    /**
     * Adds a banner ad at runtime, with the unit id read from preferences and passed through
     * MyApplication.decrypt; any exception is caught and ignored, so init goes on even if ad setup
     * fails.
     */
    void setAds(){
        try {
            adRequest = new AdRequest.Builder().build();
            mAdView = new AdView(ChapterSer2ListOSS.this);
            mAdView.setAdUnitId(MyApplication.decrypt(prefs.getAds2()));
            mAdView.setAdSize(AdSize.SMART_BANNER);
            rlContainer = findViewById(R.id.rlAdContainer);
            rlContainer.addView(mAdView);
            mAdView.loadAd(adRequest);
        }catch (Exception e){

        }
    }

    /**
     * ReactiveNetwork checks connectivity on the io scheduler and delivers results on the main
     * thread, so the snackbar and testInt are only touched from the UI thread.
     */
    void checkNet() {

        internetDisposable = ReactiveNetwork
                .observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        isConnected -> {
                            // Stored first, so a click arriving right after this emission sees the
                            // new state.
                            testInt = isConnected;
                            // While offline, the snackbar in the current slot is shown and
                            // snackCount is left unchanged; later offline emissions just show the
                            // same instance again.
                            if (isConnected == false) {
                                if (snackbar[snackCount] != null) {
                                    snackbar[snackCount].show();
                                    return;
                                }
                            }
                            // Reached when connected, or when offline with an empty slot: the
                            // current snackbar is dismissed and a new one is prepared in the next
                            // slot, which is not shown until an offline result arrives. For
                            // example, snackCount 3 online dismisses slot 3, moves to 4 and fills
                            // slot 4.
                            snackbar[snackCount].dismiss();
                            snackCount = (snackCount + 1) % snackbar.length;
                            snackCreate(snackCount);
                        });
    }

    /**
     * Stops connectivity checks while the screen is hidden; onResume starts them again through
     * checkNet.
     */
    @Override
    protected void onPause() {
        super.onPause();
        safelyDispose(networkDisposable, internetDisposable);
    }
    /**
     * Skips null or already disposed handles, so it can be called any number of times, including
     * before any subscription exists.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null &&  !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
    /**
     * Only builds the snackbar and does not show it. Because it is anchored to recyclerView, init
     * must assign recyclerView before the first call.
     */
    void snackCreate(int pos){
        snackbar[pos] = Snackbar
                .make(recyclerView, "No internet Connection", Snackbar.LENGTH_INDEFINITE);
        snackbar[pos].setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry drops the current subscription, moves to a fresh slot and subscribes
                // again; the first result of the new subscription then shows or dismisses the new
                // snackbar.
                safelyDispose(networkDisposable, internetDisposable);
                snackbar[snackCount].dismiss();
                snackCount = (snackCount + 1) % snackbar.length;
                snackCreate(snackCount);
                checkNet();
            }
        });
    }

    ActionBar actionBar;
    String subname;
    /**
     * The no-title feature and the fullscreen flag are set before setContentView, because window
     * features cannot be requested once content has been added.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chapterlist);
        init();
    }

    /**
     * Any exception thrown while this setup runs synchronously reaches the outer catch, which
     * closes the dialog, shows a toast and finishes the activity. Errors in the network callback
     * are handled separately inside it.
     */
    void init(){
        try{
            prefs = new Prefrences(ChapterSer2ListOSS.this);
            // Needs prefs, which is assigned on the line above, to read the ad unit id.
            setAds();

            baseDownUrl = MyApplication.decrypt("");
            className = "";
            runningList = new ArrayList<>();

            // The loading dialog stays up until the response is parsed or onFailure runs.
            loadingDialog = new LoadingDialog(ChapterSer2ListOSS.this);
            loadingDialog.setLoadingText("Wait Loading...");
            loadingDialog.show();
            chapSer2List = new ArrayList<>();

            // subname, catname and classname are sent to the API unchanged; title only sets the
            // action bar text.
            subname = getIntent().getStringExtra("subname");
            catname = getIntent().getStringExtra("catname");
            classname = getIntent().getStringExtra("classname");
            title = getIntent().getStringExtra("title");


            // If the theme gives no action bar, this is null, the next line throws, and the outer
            // catch closes the screen.
            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);

            recyclerView = findViewById(R.id.recycleChapList);
            // Fills slot 0 so checkNet has a snackbar to show or dismiss on its first emission.
            snackCreate(snackCount);

            LinearLayoutManager llm = new LinearLayoutManager(ChapterSer2ListOSS.this);
            recyclerView.setLayoutManager(llm);

            // The scalars converter is registered before Gson, and Retrofit uses the first factory
            // that accepts a type, so a Call<String> body arrives as the raw response text that is
            // parsed by hand below.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl( MyApplication.decrypt(""))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            //Creating an object of our api interface
            APIInterface api = retrofit.create(APIInterface.class);

            // The three intent extras are passed in this order to the request; missing extras go
            // through as null.
            Call<String> call = api.getChapterOSS(classname,subname,catname);

            // enqueue runs the request in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, so the UI updates below run on the UI thread.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        String jsonString= response.body();
                        // Expects an object of the form {"data":{"exercise":[...]}}. A malformed
                        // body, a missing key or a missing field in any item throws, and the catch
                        // below passes it to onFailure.
                        JSONObject jsonObj = new JSONObject(jsonString);

                        JSONArray ext = jsonObj.getJSONObject("data").getJSONArray("exercise");
                        // Each item must have all nine string fields, because getString throws
                        // when a key is absent.
                        for(int i = 0;i<ext.length();i++){
                            JSONObject jo = ext.getJSONObject(i);
                            String id = jo.getString("id");
                            String name = jo.getString("name");
                            String link = jo.getString("link");
                            String version = jo.getString("version");
                            String isPaid = jo.getString("isPaid");
                            String subjectName = jo.getString("subjectName");
                            String categoryName = jo.getString("categoryName");
                            String chapterName = jo.getString("chapterName");
                            String currentClass = jo.getString("currentClass");

                            ChapterModelOSS chapterModel = new ChapterModelOSS();
                            chapterModel.setId(id);
                            chapterModel.setName(name);
                            chapterModel.setLink(link);
                            chapterModel.setVersion(version);
                            chapterModel.setIsPaid(isPaid);
                            chapterModel.setSubjectName(subjectName);
                            chapterModel.setCategoryName(categoryName);
                            chapterModel.setChapterName(chapterName);
                            chapterModel.setCurrentClass(currentClass);
                            // A row counts as available if its file exists at files
                            // dir/className/<id>.pdf, even with zero length; the click handlers
                            // later treat a zero-length file as not downloaded.
                            File mainFile = getFilesDir();
                            String fileName = className+"/"+id+".pdf";
                            File file = new File(mainFile,fileName);
                            if(file.exists()){
                                chapterModel.setAvail(true);
                            }

                            chapSer2List.add(chapterModel);
                        }
                        // The adapter is created once, after all rows are parsed, so a parse error
                        // partway through leaves the list without an adapter.
                        chapterListAdapter = new ChapterSer2ListAdapterOSS(chapSer2List,"",ChapterSer2ListOSS.this,ChapterSer2ListOSS.this,"");
                        recyclerView.setAdapter(chapterListAdapter);

                        // The dialog is closed only after the adapter is attached.
                        loadingDialog.close();
                    }catch (Exception e){
                        e.printStackTrace();
                        // Passes parse errors to the same path as network failures, so the dialog
                        // is closed and the user sees the exception message in a toast.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The screen stays open after a network failure, showing no rows, unlike setup
                    // errors in the outer catch, which finish the activity.
                    loadingDialog.close();
                    Toast.makeText(ChapterSer2ListOSS.this, "Error Occurred"+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            loadingDialog.close();
            Toast.makeText(ChapterSer2ListOSS.this, "Error Occurred", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Goes ahead if the last check was online or a non-empty copy of this chapter's PDF already
     * exists, so saved chapters still open offline. Otherwise it only shows a toast.
     */
    @Override
    public void onClickDown(String id, int pos,  NumberProgressBar numberProgressBar,Button btnView, Button btnDown ,Button btnDel, ImageView imgDown) {
        if(testInt || new File(getFilesDir(), className + "/" + chapSer2List.get(pos).getId() + ".pdf").length() > 0) {
            String fid = chapSer2List.get(pos).getId();
            String fileName = fid + ".pdf";
            // The path is listed before the file check, so it is removed again when the file turns
            // out to be present already.
            runningList.add(className+"/"+fileName);
            chapSer2List.get(pos).getName();
            File fileLoc = new File(getFilesDir(), className);
            if (!fileLoc.exists()) {
                fileLoc.mkdirs();
            }
            File fileDown = new File(getFilesDir(), className + "/" + fileName);

            // A non-empty local file means no download: the user is asked to open it in an outside
            // viewer.
            if (fileDown.exists() && fileDown.length() > 0) {
                runningList.remove(className+"/"+fileName);
                showAlertDialog(fileDown.getAbsolutePath());
            } else {
                // A zero-length leftover from an earlier attempt is removed so the download writes
                // a fresh file.
                if (fileDown.exists() && fileDown.length() == 0) {
                    fileDown.delete();
                }

                // The action buttons are hidden while the progress bar is visible; the download
                // callbacks restore them.
                numberProgressBar.setVisibility(View.VISIBLE);
                btnDel.setVisibility(View.GONE);
                btnDown.setVisibility(View.GONE);
                btnView.setVisibility(View.GONE);

                // The URL is baseDownUrl plus "<id>.pdf". Passing false to setPath marks the path
                // as a target file rather than a folder. The callback settings allow up to 300
                // progress callbacks and a speed update interval of at least 400 ms.
                FileDownloader.getImpl().create(baseDownUrl + fileName)
                        .setPath(getFilesDir()+"/" + className + "/" + fileName, false)
                        .setCallbackProgressTimes(300)
                        .setMinIntervalUpdateSpeed(400)
                        .setTag(1)
                        .setListener(new FileDownloadSampleListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.pending(task, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.progress(task, soFarBytes, totalBytes);
                                // total size is unknown or zero when the server sends no length
                                if (totalBytes > 0) {
                                    // soFarBytes is widened to long before multiplying: 30,000,000
                                    // bytes times 100 would pass Integer.MAX_VALUE in int math,
                                    // whereas in long math 15,000,000 of 30,000,000 gives 50.
                                    int progress = (int) (soFarBytes * 100L / totalBytes);
                                    numberProgressBar.setProgress(progress);
                                }
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                super.error(task, e);
                                // On error the path leaves runningList and the Download and View
                                // buttons return, but Delete stays hidden; the adapter's
                                // downloading flag for this row is cleared.
                                runningList.remove(className+"/"+fileName);
                                numberProgressBar.setVisibility(View.GONE);
                                btnDown.setVisibility(View.VISIBLE);
                                btnView.setVisibility(View.VISIBLE);
                                chapterListAdapter.updateDownloading(false, pos);
                                Toast.makeText(ChapterSer2ListOSS.this, "Error Occured", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.paused(task, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                super.completed(task);
                                // completed is also checked through getErrorCause. On success
                                // every button returns, Download becomes "Open", the row is marked
                                // available and the open dialog is offered. When an error cause is
                                // present, only a toast is shown.
                                Throwable throwable = task.getErrorCause();
                                if (throwable == null) {
                                    runningList.remove(className+"/"+fileName);
                                    btnDel.setVisibility(View.VISIBLE);
                                    btnDown.setVisibility(View.VISIBLE);
                                    btnView.setVisibility(View.VISIBLE);
                                    btnDown.setText("Open");
                                    numberProgressBar.setVisibility(View.GONE);
                                    imgDown.setVisibility(View.VISIBLE);
                                    chapterListAdapter.updateAvail(true,pos);
                                    chapterListAdapter.updateDownloading(false,pos);
                                    showAlertDialog(fileDown.getAbsolutePath());

                                }else {
                                    Toast.makeText(ChapterSer2ListOSS.this, "Error Occured", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                                super.warn(task);
                            }
                        }).start();
            }

        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same path as onClickDown, but the result opens in PdfViewActivity with the
     * file's absolute path and chapter name as extras, instead of going to the outside-viewer
     * dialog.
     */
    @Override
    public void onClickView(String id, int pos,  NumberProgressBar numberProgressBar,Button btnView, Button btnDown ,Button btnDel, ImageView imgDown) {
        if(testInt || new File(getFilesDir(), className + "/" + chapSer2List.get(pos).getId() + ".pdf").length() > 0) {
            String fid = chapSer2List.get(pos).getId();
            String fileName = fid + ".pdf";
            runningList.add(className+"/"+fileName);
            // Read here, before the download starts, because the completion callback later needs
            // the chapter name.
            String chapName = chapSer2List.get(pos).getName();
            File fileLoc = new File(getFilesDir(), className);
            if (!fileLoc.exists()) {
                fileLoc.mkdirs();
            }
            File fileDown = new File(getFilesDir(), className + "/" + fileName);

            // An existing non-empty file opens straight away, with no download and no network
            // needed.
            if (fileDown.exists() && fileDown.length() > 0) {
                runningList.remove(className+"/"+fileName);
                Intent i = new Intent(ChapterSer2ListOSS.this, PdfViewActivity.class);
                i.putExtra("filepath", fileDown.getAbsolutePath());
                i.putExtra("chapname", chapName);
                startActivity(i);
            } else {
                if (fileDown.exists() && fileDown.length() == 0) {
                    fileDown.delete();
                }

                numberProgressBar.setVisibility(View.VISIBLE);
                btnDel.setVisibility(View.GONE);
                btnDown.setVisibility(View.GONE);
                btnView.setVisibility(View.GONE);

                FileDownloader.getImpl().create(baseDownUrl + fileName)
                        .setPath(getFilesDir()+"/" + className + "/" + fileName, false)
                        .setCallbackProgressTimes(300)
                        .setMinIntervalUpdateSpeed(400)
                        .setTag(1)
                        .setListener(new FileDownloadSampleListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.pending(task, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.progress(task, soFarBytes, totalBytes);
                                // total size is unknown or zero when the server sends no length
                                if (totalBytes > 0) {
                                    // The same long arithmetic as in onClickDown keeps the
                                    // percentage from overflowing on large files.
                                    int progress = (int) (soFarBytes * 100L / totalBytes);
                                    numberProgressBar.setProgress(progress);
                                }
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                super.error(task, e);
                                runningList.remove(className+"/"+fileName);
                                numberProgressBar.setVisibility(View.GONE);
                                btnDown.setVisibility(View.VISIBLE);
                                btnView.setVisibility(View.VISIBLE);
                                chapterListAdapter.updateDownloading(false, pos);
                                Toast.makeText(ChapterSer2ListOSS.this, "Error Occured", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.paused(task, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                super.completed(task);
                                Throwable throwable = task.getErrorCause();
                                // Once the file is complete, the row gets the same update as in
                                // onClickDown, and then the in-app viewer is launched directly
                                // with no confirmation dialog.
                                if (throwable == null) {
                                    runningList.remove(className+"/"+fileName);
                                    btnDel.setVisibility(View.VISIBLE);
                                    btnDown.setVisibility(View.VISIBLE);
                                    btnView.setVisibility(View.VISIBLE);
                                    numberProgressBar.setVisibility(View.GONE);
                                    btnDown.setText("Open");
                                    imgDown.setVisibility(View.VISIBLE);
                                    chapterListAdapter.updateAvail(true,pos);
                                    chapterListAdapter.updateDownloading(false,pos);
                                    Intent i = new Intent(ChapterSer2ListOSS.this, PdfViewActivity.class);
                                    i.putExtra("filepath", fileDown.getAbsolutePath());
                                    i.putExtra("chapname", chapName);
                                    startActivity(i);
                                }else {
                                    Toast.makeText(ChapterSer2ListOSS.this, "Error Occured", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                                super.warn(task);
                            }
                        }).start();
            }

        }else{
            Toast.makeText(ChapterSer2ListOSS.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the local PDF for the row at pos and switches the row back to "Download" and not
     * available. If no file exists, nothing changes and no toast appears.
     */
    @Override
    public void onClickDelete(String id,int pos, NumberProgressBar numberProgressBar, Button btnView, Button btnDown, Button btnDelete, ImageView imgDown) {
        String fid = chapSer2List.get(pos).getId();
        String fileName = fid+".pdf";
        File file = new File(getFilesDir(), className+"/" + fileName);
        if (file.exists()) {
            file.delete();
            Toast.makeText(this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
            btnDelete.setVisibility(View.GONE);
            btnDown.setText("Download");
            chapterListAdapter.updateAvail(false, pos);
            imgDown.setVisibility(View.GONE);
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * The up button goes through onBackPressed, so unfinished downloads are cleaned up the same
     * way as with the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id== android.R.id.home){
            onBackPressed();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * After the normal back handling, all FileDownloader task data is cleared and every file still
     * listed in runningList is deleted, so half-written PDFs are not left behind to be read as
     * available later. The paths are resolved against getFilesDir.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FileDownloader.getImpl().clearAllTaskData();
        for(int i =0 ;i< runningList.size();i++){
            File file = new File(getFilesDir(),runningList.get(i));
            if(file.exists()){
                file.delete();
            }
        }
    }

    /**
     * Asks whether to open the PDF, then gives it to any installed PDF viewer through a content
     * URI. The file must lie under a path exposed by the provider whose authority is
     * APPLICATION_ID + ".provider".
     */
    void showAlertDialog(String path){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(ChapterSer2ListOSS.this);
        } else {
            builder = new AlertDialog.Builder(ChapterSer2ListOSS.this);
        }
        builder.setTitle("  Open")
                .setIcon(R.mipmap.ic_open)

                .setMessage("View Downloaded PDF file ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File fileLoc = new File(path);
                        fileLoc.exists();
                        // This Uri is also named path and hides the String parameter from here on;
                        // the String was already used on the line before to build fileLoc.
                        Uri path = FileProvider.getUriForFile(ChapterSer2ListOSS.this, BuildConfig.APPLICATION_ID + ".provider", fileLoc);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // setFlags replaces every flag with CLEAR_TOP, so the read grant has to be
                        // added afterwards with addFlags.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(path, "application/pdf");
                        // Grants are given before startActivity, so whichever viewer the system
                        // picks can read the URI.
                        grantAllPermision(path,intent);
                        try {

                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ChapterSer2ListOSS.this,  "No App found to open PDF file", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Grants read and write access on the URI to each package whose activity matches the intent
     * under MATCH_DEFAULT_ONLY. If none match, the loop does nothing and only the intent's own
     * read flag applies.
     */
    void grantAllPermision(Uri uri,Intent intent){
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfoList =
                pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri,  Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
