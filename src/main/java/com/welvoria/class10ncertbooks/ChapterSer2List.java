/*
 * Lists the chapters of one subject fetched from a web API, marks which chapter PDFs already exist
 * in app-private storage, and downloads, opens or deletes them when a row is tapped. init builds
 * the list through a Retrofit call keyed by the "sid" extra and hands it to
 * ChapterSer2ListAdapter, which calls back into onClickDown, onClickView and onClickDelete with
 * the row position and that row's widgets. Files live at getFilesDir()/className/cLink, and
 * isInsideChapterDir is checked before a file is written, opened or deleted. runningList holds
 * files being fetched so onBackPressed can delete unfinished ones. A ReactiveNetwork subscription
 * made in onResume and disposed in onPause keeps testInt and the offline snackbar current.
 */
package com.welvoria.class10ncertbooks;

import android.annotation.SuppressLint;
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
import com.welvoria.class10ncertbooks.adapters.ChapterSer2ListAdapter;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.ChapItemClick;
import com.welvoria.class10ncertbooks.modelserver2.ChapSer2;
import com.welvoria.class10ncertbooks.modelserver2.ChapSer2Data;
import com.welvoria.class10ncertbooks.modelserver2.ChapterSer2Pojo;
import com.welvoria.class10ncertbooks.utility.Prefrences;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChapterSer2List extends AppCompatActivity implements ChapItemClick {
    /**
     * Chapter rows from the server. The positions passed to the click callbacks index into this
     * list, so it must be the same list the adapter displays.
     */
    ArrayList<ChapSer2> chapSer2List;
    RecyclerView recyclerView;
    ChapterSer2ListAdapter chapterListAdapter;
    ActionBar actionBar;
    private Disposable internetDisposable;
    private Disposable networkDisposable;
    String subId, className;
    /**
     * Latest connectivity result from checkNet. It is false until the first emission, so until
     * then the click handlers only go ahead for files that already have bytes on disk.
     */
    boolean testInt;
    /**
     * Ring of 100 snackbar slots, and snackCount is the current slot. A dismissed snackbar is not
     * shown again: the code moves to the next slot and builds a fresh one, wrapping after the last
     * slot, e.g. (99 + 1) % 100 = 0.
     */
    Snackbar[] snackbar = new Snackbar[100];
    int snackCount = 0;
    RelativeLayout rlContainer;
    /**
     * Relative paths ("className/cLink") of downloads in progress. Each entry is removed when the
     * file already exists, on completion or on error. Whatever is still listed when the user
     * leaves is deleted by onBackPressed.
     */
    ArrayList<String> runningList;
    String title;
    Prefrences prefs;
    /**
     * Prefix joined with a chapter's cLink to form that chapter's download URL.
     */
    String baseDownUrl;
    LoadingDialog loadingDialog;
    AdView mAdView;
    AdRequest adRequest;

    /**
     * Subscribes again on every resume, because onPause disposes the subscriptions.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        checkNet();

    }

    @SuppressLint("CheckResult")
    void checkNet ()
    {
        // Connectivity results arrive on the main thread, so the snackbars can be touched here.
        // While offline, the current slot's snackbar is shown and the handler returns. On a
        // connected result, the current snackbar is dismissed and a new one is built in the next
        // slot, so the next offline result shows a fresh instance.
        internetDisposable = ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnectedToInternet -> {
                    testInt = isConnectedToInternet;
                    if (!isConnectedToInternet)
                    {
                        if (snackbar[snackCount]!= null)
                        {
                            snackbar[snackCount].show();
                            return;
                        }
                    }
                    snackbar[snackCount].dismiss();
                    snackCount = (snackCount + 1) % snackbar.length;
                    snackCreate(snackCount);
                });
    }
    /**
     * Builds the banner AdView in code, using an ad unit ID read from preferences and passed
     * through MyApplication.decrypt, and adds it to rlAdContainer. prefs must already be set; init
     * does this first. Any exception is swallowed, so an ad failure never stops the screen from
     * loading.
     */
    void setAds ()
    {
        try {
            adRequest = new AdRequest.Builder()
                    .build();

            mAdView = new AdView(ChapterSer2List.this);
            mAdView.setAdUnitId(MyApplication.decrypt(prefs.getAds2()));
            mAdView.setAdSize(AdSize.SMART_BANNER);

            rlContainer = findViewById(R.id.rlAdContainer);

            rlContainer.addView(mAdView);
            mAdView.loadAd(adRequest);


        } catch (Exception e) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops connectivity results while the activity is not visible; onResume starts them again
        // through checkNet.
        safelyDispose(networkDisposable, internetDisposable);
    }
    /**
     * Skips null entries, because a subscription may not have been created yet, and skips ones
     * that are already disposed.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable subscription : disposables) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }


    /**
     * Builds the snackbar but does not show it; checkNet decides when. The snackbar is anchored to
     * recyclerView, so recyclerView must be looked up first, as init does before calling this.
     */
    void snackCreate (int index)
    {
        snackbar[index] =Snackbar.make(recyclerView, "No internet Connection", Snackbar.LENGTH_INDEFINITE);
        // Retry drops both subscriptions, swaps the current snackbar for a fresh one in the next
        // slot and subscribes again. The next connectivity result then decides whether the new
        // snackbar appears.
        snackbar[index].setAction("Retry", new View.OnClickListener(){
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
        // A window feature must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chapterlist);
        init();
    }

    /**
     * The order matters. prefs must exist before setAds. The loading dialog is shown before the
     * request and closed in whichever callback runs. recyclerView must be found before
     * snackCreate. Any exception during setup closes the dialog, shows a toast and finishes the
     * activity.
     */
    void init ()
    {
        try{
            prefs = new Prefrences(this);
            setAds();
            // Decoded once here and reused as the URL prefix for every download started from this
            // screen.
            baseDownUrl = MyApplication.decrypt("");
            // Subfolder of getFilesDir() used in every chapter path below, so it must be set
            // before any path is built.
            className ="";
            runningList = new ArrayList<>();
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setLoadingText("Wait Loading...");
            loadingDialog.show();

            chapSer2List = new ArrayList<>();
            // "sid" selects which subject's chapters the API returns, and "title" becomes the
            // action bar title.
            subId = getIntent().getStringExtra("sid");
            title = getIntent().getStringExtra("title");
            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);

            recyclerView =findViewById(R.id.recycleChapList);
            snackCreate(snackCount);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);

            // Client for the chapter API, with Gson turning the JSON body into ChapterSer2Pojo.
            // Its base URL is also decoded through MyApplication.decrypt.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.decrypt(""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            APIInterface apiInterface = retrofit.create(APIInterface.class);
            Call<ChapterSer2Pojo> call = apiInterface.getChapterServer2(subId);
            // The request runs in the background. On Android, Retrofit delivers these callbacks on
            // the main thread, so they can update views directly.
            call.enqueue(new Callback<ChapterSer2Pojo>() {
                @Override
                public void onResponse(Call<ChapterSer2Pojo> call, Response<ChapterSer2Pojo> response) {
                    // A response with no body, such as a non-2xx reply, is routed through
                    // onFailure as an HttpException. Both kinds of failure therefore close the
                    // dialog and show the same toast.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    ChapSer2Data chapSer2Data = response.body().getData();

                    // Gson builds List fields as ArrayList, which this cast relies on. This list
                    // replaces the empty one created in init, and later click positions index into
                    // it.
                    chapSer2List = (ArrayList<ChapSer2>) chapSer2Data.getChap();
                    // Marks each chapter whose file already exists on disk, so the adapter can
                    // start those rows in their downloaded state. A cLink that resolves outside
                    // the chapter folder is never marked.
                    for (int i =0; i<chapSer2List.size(); i++)
                    {
                        String cLink = chapSer2List.get(i).getCLink();
                        File file = new File(getFilesDir(),className+"/"+cLink);
                        if (isInsideChapterDir(file) && file.exists())
                        {
                            chapSer2List.get(i).setAvail(true);
                        }
                    }

                    // The adapter gets this same list instance, so the setAvail calls above are
                    // what it shows first.
                    chapterListAdapter = new ChapterSer2ListAdapter(chapSer2List,"",ChapterSer2List.this,ChapterSer2List.this,"");
                    recyclerView.setAdapter(chapterListAdapter);
                    loadingDialog.close();
                }

                @Override
                public void onFailure(Call<ChapterSer2Pojo> call, Throwable t) {
                    loadingDialog.close();
                    Toast.makeText(ChapterSer2List.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            loadingDialog.close();
            Toast.makeText(ChapterSer2List.this, "Error Occurred", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Goes ahead when online, or when the file already has bytes, so saved chapters can be opened
     * offline. A file with content goes straight to the open-in-another-app dialog. Otherwise the
     * file is downloaded and the dialog appears on completion. For example, offline with a
     * zero-length file only shows the "No Internet Connection" toast.
     */
    @Override
    public void onClickDown(String id, int pos, NumberProgressBar numberProgressBar, Button btnView, Button btnDown, Button btnDel, ImageView imgDown) {
        if (testInt || new File(getFilesDir(),className+"/"+chapSer2List.get(pos).getCLink()).length()>0)
        {
            String fname = chapSer2List.get(pos).getCLink();
            // Rejects a cLink that resolves outside the chapter folder, such as one starting with
            // "../", before anything is recorded or written.
            if (!isInsideChapterDir(new File(getFilesDir(),className+"/"+fname)))
            {
                Toast.makeText(ChapterSer2List.this, "Error Occured", Toast.LENGTH_LONG).show();
                return;
            }
            // Recorded before the existence check. It is removed at once in the exists branch;
            // otherwise completed or error removes it.
            runningList.add(className+"/"+fname);
            chapSer2List.get(pos).getCName();
            // Makes sure the chapter folder exists so the downloader can create the file inside
            // it.
            File file = new File(getFilesDir(),className);
            if (!file.exists())
            {
                file.mkdirs();
            }

            File file1 = new File(getFilesDir(),className+"/"+fname);
            if (file1.exists() && file1.length()>0)
            {
                runningList.remove(className+"/"+fname);
                showAlertDialog(file1.getAbsolutePath());
            }
            else
            {
                // an empty leftover file is removed before downloading again
                if (file1.exists() && file1.length()==0)
                {
                    file1.delete();
                }
                // The same cLink serves as both the remote file name and the local file name.
                String fileUrl = baseDownUrl+fname;
                // While the task runs, the row's three buttons are hidden and only the progress
                // bar is visible. They come back in completed, or partly in error.
                numberProgressBar.setVisibility(View.VISIBLE);
                btnDel.setVisibility(View.GONE);
                btnDown.setVisibility(View.GONE);
                btnView.setVisibility(View.GONE);
                // Writes straight to the chapter file; false tells setPath the path is a file, not
                // a folder. Progress callbacks are capped at 300 per download, and speed is
                // recomputed at most every 400 ms.
                BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(fileUrl)
                        .setPath(getFilesDir()+"/"+className+"/"+fname, false)
                        .setCallbackProgressTimes(300)
                        .setMinIntervalUpdateSpeed(400)
                        .setTag(1)
                        .setListener(new FileDownloadSampleListener()
                        {

                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes)
                            {
                                super.pending(task, soFarBytes, totalBytes);

                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes)
                            {
                                super.progress(task, soFarBytes, totalBytes);
                                // Multiplying by 100L keeps the maths in long, so large byte
                                // counts cannot overflow int. For example, 5,000,000 of 20,000,000
                                // bytes gives 25, and 30,000,000 × 100 would exceed the int range.
                                int progress = (int) (( soFarBytes* 100L)/ totalBytes);
                                numberProgressBar.setProgress(progress);
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e)
                            {
                                super.error(task, e);
                                // Drops the path from runningList, brings back the Download and
                                // View buttons (Delete stays hidden), clears the row's downloading
                                // flag in the adapter and tells the user.
                                runningList.remove(className+"/"+fname);
                                numberProgressBar.setVisibility(View.GONE);
                                btnDown.setVisibility(View.VISIBLE);
                                btnView.setVisibility(View.VISIBLE);
                                chapterListAdapter.updateDownloading(false, pos);
                                Toast.makeText(ChapterSer2List.this, "Error Occured", Toast.LENGTH_LONG).show();

                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes)
                            {
                                super.connected(task, etag, isContinue, soFarBytes, totalBytes);

                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes)
                            {
                                super.paused(task, soFarBytes, totalBytes);

                            }

                            @Override
                            protected void completed(BaseDownloadTask task)
                            {
                                super.completed(task);
                                // The row is updated only when the task reports no error cause. It
                                // gets the Open label and a visible Delete button, and the
                                // adapter's avail flag is set so the state survives rebinding.
                                if (task.getErrorCause()==null)
                                {
                                    runningList.remove(className+"/"+fname);
                                    btnDel.setVisibility(View.VISIBLE);
                                    btnDown.setVisibility(View.VISIBLE);
                                    btnView.setVisibility(View.VISIBLE);
                                    btnDown.setText("Open");
                                    numberProgressBar.setVisibility(View.GONE);
                                    imgDown.setVisibility(View.VISIBLE);
                                    chapterListAdapter.updateAvail(true,pos);
                                    chapterListAdapter.updateDownloading(false,pos);
                                    // file1 was captured before the download started and is the
                                    // path the task wrote to.
                                    showAlertDialog(file1.getAbsolutePath());

                                }
                                else
                                {
                                    Toast.makeText(ChapterSer2List.this, "Error Occured", Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            protected void warn(BaseDownloadTask task)
                            {
                                super.warn(task);

                            }
                        });
                baseDownloadTask.start();

            }
        }
        else
        {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same gate, folder check and download flow as onClickDown. The difference is that the result
     * opens in PdfViewActivity, with the "filepath" and "chapname" extras, instead of offering an
     * outside viewer.
     */
    @Override
    public void onClickView(String id, int pos, NumberProgressBar numberProgressBar, Button btnView, Button btnDown, Button btnDel, ImageView imgDown) {

        if (testInt || new File(getFilesDir(),className+"/"+chapSer2List.get(pos).getCLink()).length()>0)
        {
            String fname = chapSer2List.get(pos).getCLink();
            if (!isInsideChapterDir(new File(getFilesDir(),className+"/"+fname)))
            {
                Toast.makeText(ChapterSer2List.this, "Error Occured", Toast.LENGTH_LONG).show();
                return;
            }
            runningList.add(className+"/"+fname);
            // Read before the download starts, because the completion callback needs it to label
            // the viewer.
            String chapname = chapSer2List.get(pos).getCName();
            File file = new File(getFilesDir(),className);
            if (!file.exists())
            {
                file.mkdirs();
            }

            File file1 = new File(getFilesDir(),className+"/"+fname);
            if (file1.exists() && file1.length()>0)
            {
                runningList.remove(className+"/"+fname);
                Intent intent = new Intent(ChapterSer2List.this, PdfViewActivity.class);
                intent.putExtra("filepath",file1.getAbsolutePath());
                intent.putExtra("chapname",chapname);
                startActivity(intent);
            }
            else
            {
                // A zero-length leftover is deleted first, as in onClickDown, so it is never
                // treated as a downloaded chapter.
                if (file1.exists() && file1.length()==0)
                {
                    file1.delete();
                }
                String fileUrl = baseDownUrl+fname;
                numberProgressBar.setVisibility(View.VISIBLE);
                btnDel.setVisibility(View.GONE);
                btnDown.setVisibility(View.GONE);
                btnView.setVisibility(View.GONE);
                BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(fileUrl)
                        .setPath(getFilesDir()+"/"+className+"/"+fname, false)
                        .setCallbackProgressTimes(300)
                        .setMinIntervalUpdateSpeed(400)
                        .setTag(1)
                        .setListener(new FileDownloadSampleListener()
                        {

                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes)
                            {
                                super.pending(task, soFarBytes, totalBytes);

                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes)
                            {
                                super.progress(task, soFarBytes, totalBytes);
                                int progress = (int) (( soFarBytes* 100L)/ totalBytes);
                                numberProgressBar.setProgress(progress);
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e)
                            {
                                super.error(task, e);
                                runningList.remove(className+"/"+fname);
                                numberProgressBar.setVisibility(View.GONE);
                                btnDown.setVisibility(View.VISIBLE);
                                btnView.setVisibility(View.VISIBLE);
                                chapterListAdapter.updateDownloading(false, pos);
                                Toast.makeText(ChapterSer2List.this, "Error Occured", Toast.LENGTH_LONG).show();

                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes)
                            {
                                super.connected(task, etag, isContinue, soFarBytes, totalBytes);

                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes)
                            {
                                super.paused(task, soFarBytes, totalBytes);

                            }

                            @Override
                            protected void completed(BaseDownloadTask task)
                            {
                                super.completed(task);
                                if (task.getErrorCause()==null)
                                {
                                    runningList.remove(className+"/"+fname);
                                    btnDel.setVisibility(View.VISIBLE);
                                    btnDown.setVisibility(View.VISIBLE);
                                    btnView.setVisibility(View.VISIBLE);
                                    numberProgressBar.setVisibility(View.GONE);
                                    btnDown.setText("Open");
                                    imgDown.setVisibility(View.VISIBLE);
                                    chapterListAdapter.updateAvail(true,pos);
                                    chapterListAdapter.updateDownloading(false,pos);
                                    Intent intent = new Intent(ChapterSer2List.this, PdfViewActivity.class);
                                    intent.putExtra("filepath",file1.getAbsolutePath());
                                    intent.putExtra("chapname",chapname);
                                    startActivity(intent);
                                }
                                else
                                {
                                    Toast.makeText(ChapterSer2List.this, "Error Occured", Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            protected void warn(BaseDownloadTask task)
                            {
                                super.warn(task);

                            }
                        });
                baseDownloadTask.start();
            }
        }
        else
        {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Needs no connectivity. Only files inside the chapter folder are touched, and a missing file
     * leaves the row unchanged with no message. On deletion, the row goes back to the Download
     * label and the adapter's avail flag is cleared.
     */
    @Override
    public void onClickDelete(String id, int pos, NumberProgressBar numberProgressBar, Button btnView, Button btnDown, Button btnDel, ImageView imgDown) {
        String fname = chapSer2List.get(pos).getCLink();
        File file = new File(getFilesDir(),className+"/"+fname);
        if (isInsideChapterDir(file) && file.exists())
        {
            file.delete();
            Toast.makeText(this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
            btnDel.setVisibility(View.GONE);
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
     * The action bar's up arrow goes through onBackPressed, so the unfinished-download cleanup
     * also runs on this path.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Clears the downloader's task data, then deletes every path still in runningList, which
        // means downloads that neither completed nor failed. Each path is resolved against
        // getFilesDir(), as when it was added.
        super.onBackPressed();
        FileDownloader.getImpl().clearAllTaskData();
        // unfinished downloads are removed
        for (int i=0; i<runningList.size(); i++)
        {
            File file1 = new File(getFilesDir(),runningList.get(i));
            if (file1.exists())
            {
                file1.delete();
            }
        }

    }


    /**
     * Asks whether to open the PDF in another app. Choosing yes exposes the file through
     * FileProvider with the authority applicationId + ".provider", which must match a provider
     * declared in the manifest, otherwise getUriForFile throws.
     */
    void showAlertDialog(String filePath) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(ChapterSer2List.this);
        } else {
            builder = new AlertDialog.Builder(ChapterSer2List.this);
        }
        builder.setTitle("  Open")
                .setIcon(R.mipmap.ic_open)
                .setMessage("View Downloaded PDF file ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        File pdfFile = new File(filePath);
                        pdfFile.exists();

                        Uri path = FileProvider.getUriForFile(ChapterSer2List.this,
                                BuildConfig.APPLICATION_ID + ".provider", pdfFile);

                        Intent objIntent = new Intent(Intent.ACTION_VIEW);
                        // FLAG_GRANT_READ_URI_PERMISSION lets whichever app receives the intent
                        // read the content URI.
                        objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        objIntent.setDataAndType(path, "application/pdf");

                        // Also grants access to every package that can handle the intent, so the
                        // grant covers whichever viewer the user picks.
                        grantAllPermision(path,objIntent);
                        try {

                            // An ActivityNotFoundException here means no installed app handles
                            // PDFs, and the user is told so. Other exceptions are only logged.
                            startActivity(objIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ChapterSer2List.this, "No App found to open PDF file", Toast.LENGTH_LONG).show();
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
     * Finds the activities that can be started by this implicit intent (MATCH_DEFAULT_ONLY) and
     * grants each one's package read and write access to the URI. If no app matches, nothing is
     * granted.
     */
    void grantAllPermision (Uri path,Intent objIntent)
    {
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(objIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList)
        {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, path, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Canonical paths resolve "..", ".", and symbolic links before comparing. Adding the separator
     * stops a sibling whose name merely starts with the folder's name from passing, and it also
     * rejects the folder itself. For example, a cLink of "../a.pdf" resolves to the parent folder
     * and fails. An IOException counts as outside.
     */
    private boolean isInsideChapterDir(File file)
    {
        try {
            String base = new File(getFilesDir(), className).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
