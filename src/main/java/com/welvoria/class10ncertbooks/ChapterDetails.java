/*
 * Shows one book's chapter list and downloads each chapter PDF into app-private storage, in a
 * folder named by the server's class value. onCreate calls init, which picks a Retrofit endpoint
 * by the stored main id, parses the chapter JSON from the response, marks chapters already on disk
 * and installs the adapter. The adapter then calls back through ChapItemClick into onClickDown,
 * onClickView and onClickDelete. Connectivity is watched between onResume and onPause and stored
 * in testInt, which the click handlers check before downloading. className and downUrl are set
 * only once the chapter response arrives, and the handlers build every path and URL from them, so
 * they rely on that order.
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
import com.welvoria.class10ncertbooks.adapters.ChapterListAdapter;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.ChapItemClick;
import com.welvoria.class10ncertbooks.modal.Chap;
import com.welvoria.class10ncertbooks.modal.ChapterPojo;
import com.welvoria.class10ncertbooks.modal.ChapterS;
import com.welvoria.class10ncertbooks.utility.Prefrences;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChapterDetails extends AppCompatActivity implements ChapItemClick {
    RecyclerView recyclerView;
    LoadingDialog loadingDialog;
    ChapterListAdapter chapterListAdapter;
    ArrayList<ChapterS> chapterSArrayList;
    /**
     * Pending Retrofit request for the chapter list, chosen in init by the stored main id.
     */
    Call<ChapterPojo> call;
    /**
     * bookid comes from the "bid" intent extra and bookId from the response. className comes from
     * getCURL and is both the folder name under getFilesDir and a URL segment. setDownUrls fills
     * downUrl.
     */
    String bookid, title, className, bookId, downUrl;
    AdView mAdView;
    RelativeLayout rlContainer;
    AdRequest adRequest;
    Prefrences prefs;
    ActionBar actionBar;
    /**
     * Ring of 100 snackbar slots indexed by snackCount. Each rotation advances with modulo, so
     * after slot 99 comes slot 0 and older slots are overwritten.
     */
    Snackbar snackbar[] = new Snackbar[100];
    int snackCount = 0;
    private Disposable networkDisposable;
    private Disposable internetDisposable;
    Prefrences prefrences;
    private Timer timer;
    String flagClick = "";
    /**
     * Paths relative to getFilesDir, as "className/pdfName", of downloads started but not yet
     * finished or failed. onBackPressed deletes these files.
     */
    ArrayList<String> runningList;
    /**
     * Latest result from the connectivity stream. It stays false until the first emission, so
     * early clicks work only for files that already have bytes on disk.
     */
    boolean testInt;

    /**
     * Subscribes again on every resume; onPause disposes the subscription, so only one stays
     * active while the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkNet();
    }

    void checkNet() {
        // Connectivity is checked on the io scheduler and results arrive on the main thread,
        // because the callback touches snackbars and testInt is read by click handlers.
        internetDisposable = ReactiveNetwork
                .observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnectedToInternet -> {
                    testInt = isConnectedToInternet;
                    // When online, the current snackbar is dismissed and a fresh, unshown one is
                    // built in the next slot. The next offline emission can then show it at once.
                    if (testInt) {
                        snackbar[snackCount].dismiss();
                        snackCount = (snackCount + 1) % snackbar.length;
                        snackCreate(snackCount);

                    } else {
                        // When offline, the current slot's snackbar is shown if it exists.
                        // Otherwise one is built in the next slot but not shown on this emission.
                        if (snackbar[snackCount] != null)
                            snackbar[snackCount].show();
                        else {
                            snackCount = (snackCount + 1) % snackbar.length;
                            snackCreate(snackCount);
                        }
                    }
                });
    }

    /**
     * Builds a smart banner whose unit id is prefs.getAds2 passed through MyApplication.decrypt,
     * and adds it to rlAdContainer. Any exception is swallowed, so the chapter list still loads
     * without an ad.
     */
    void setAds() {
        try {
            adRequest = new AdRequest.Builder()
                    .build();
            mAdView = new AdView(this);
            mAdView.setAdUnitId(MyApplication.decrypt(prefs.getAds2()));
            mAdView.setAdSize(AdSize.SMART_BANNER);
            // Get a reference to your AdView in the layout
            rlContainer = findViewById(R.id.rlAdContainer);
            rlContainer.addView(mAdView);
            mAdView.loadAd(adRequest);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        safelyDispose(networkDisposable, internetDisposable);
    }

    /**
     * Skips null and already-disposed entries, so it can be called repeatedly, from onPause or
     * from the Retry action.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable subscription : disposables) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    /**
     * Builds an indefinite snackbar anchored to recyclerView in the given slot but does not show
     * it. recyclerView must already be assigned, which is why init calls this after findViewById.
     */
    void snackCreate(int count) {
        snackbar[count] = Snackbar.make(recyclerView, "No internet Connection", Snackbar.LENGTH_INDEFINITE);
        snackbar[count].setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry drops the current subscriptions, rotates to a fresh snackbar slot and
                // subscribes again. The new subscription then decides whether that snackbar is
                // shown.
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
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chapterlist);
        init();
    }

    /**
     * Order matters here: prefs must exist before setAds reads the ad id, and recyclerView before
     * snackCreate anchors to it. Any exception in setup closes the dialog, shows a toast and
     * finishes the activity.
     */
    void init() {
        try {
            prefs = new Prefrences(this);
            setAds();
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setLoadingText("Wait Loading...");
            loadingDialog.show();
            // A second Prefrences instance. The main-id checks in init and setDownUrls read it,
            // while setAds reads prefs.
            prefrences = new Prefrences(this);
            runningList = new ArrayList<>();
            chapterSArrayList = new ArrayList<>();
            bookid = getIntent().getStringExtra("bid");
            title = getIntent().getStringExtra("title");
            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
            recyclerView = findViewById(R.id.recycleChapList);
            snackCreate(snackCount);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.decrypt(""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            APIInterface service = retrofit.create(APIInterface.class);
            // Main ids 22, 33, 44, 55 and 66 use getChapterHindi with a fixed second argument.
            // Every other id uses getChapter with only the book id.
            if (prefrences.getMainId().equalsIgnoreCase("22") ||
                    prefrences.getMainId().equalsIgnoreCase("33") ||
                    prefrences.getMainId().equalsIgnoreCase("44") ||
                    prefrences.getMainId().equalsIgnoreCase("55") ||
                    prefrences.getMainId().equalsIgnoreCase("66")) {
                call = service.getChapterHindi(bookid, "chapterSuperCopHindi");
            } else {
                call = service.getChapter(bookid);
            }
            // Retrofit delivers these Android callbacks on the main thread, so views and the
            // adapter are touched directly.
            call.enqueue(new Callback<ChapterPojo>() {
                @Override
                public void onResponse(Call<ChapterPojo> call, Response<ChapterPojo> response) {
                    try {
                        // Only the first Chap is used. A null body or an empty list throws here
                        // and is routed to onFailure.
                        List<Chap> chapList = response.body().getData().getChap();
                        Chap chap = chapList.get(0);
                        // className must be set before setDownUrls, because several of its
                        // branches append it to the base URL.
                        className = chap.getCURL();
                        setDownUrls();
                        bookId = chap.getBId();
                        String chData = chap.getCData();
                        // getCData is itself a JSON string holding an array of objects, each with
                        // "chname" and "pdfname" keys. A missing key throws and sends the whole
                        // response to onFailure.
                        JSONArray ja_data = new JSONArray(chData);
                        for (int j = 0; j < ja_data.length(); j++) {
                            JSONObject jobj = ja_data.getJSONObject(j);
                            String chapName = jobj.getString("chname");
                            String chapPdfName = jobj.getString("pdfname");
                            File fileDownDefault = new File(getFilesDir(), className + "/" + chapPdfName);
                            // An entry is skipped if its folder or file resolves outside
                            // getFilesDir. For example, a pdfname of "../../x.pdf" climbs out of
                            // the files folder, so that chapter never reaches the list.
                            if (!isInsideFilesDir(new File(getFilesDir(), className))
                                    || !isInsideFilesDir(fileDownDefault)) {
                                continue;
                            }
                            boolean testAval = false;
                            // Any existing file counts as available here, even one of zero length.
                            // The click handlers, by contrast, treat an empty file as missing and
                            // download it again.
                            if (fileDownDefault.exists()) {
                                testAval = true;
                            }
                            ChapterS chapterS = new ChapterS();
                            chapterS.setChapName(chapName);
                            chapterS.setPdfName(chapPdfName);
                            chapterS.setDownloading(false);
                            chapterS.setAvail(testAval);
                            chapterSArrayList.add(chapterS);
                        }
                        // The activity is passed both as context and as the ChapItemClick
                        // listener, so row buttons call back into this class.
                        chapterListAdapter = new ChapterListAdapter(chapterSArrayList, chap.getCURL(), ChapterDetails.this, ChapterDetails.this, "");
                        recyclerView.setAdapter(chapterListAdapter);
                        loadingDialog.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // onFailure is called directly so parse errors get the same
                        // close-and-toast handling as network errors; unlike the outer catch, this
                        // path keeps the activity open.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<ChapterPojo> call, Throwable t) {
                    loadingDialog.close();
                    Toast.makeText(ChapterDetails.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                }

            });
        } catch (Exception e) {
            loadingDialog.close();
            Toast.makeText(ChapterDetails.this, "Error Occurred", Toast.LENGTH_SHORT).show();
            finish();
        }

    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator suffix stops
     * a sibling such as "files2" from matching a base of "files". An IOException counts as
     * outside, so that entry is skipped.
     */
    private boolean isInsideFilesDir(File file) {
        try {
            String base = getFilesDir().getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Chooses the download base from the main id. Ids 1, 2 and 11 use the decrypted base alone;
     * ids 3, 4 and 6 append className plus "/"; the Hindi ids append className with no slash. Any
     * other id leaves downUrl unchanged, and exceptions are swallowed.
     */
    void setDownUrls() {
        try {
            if (prefrences.getMainId().equalsIgnoreCase("1")) {
                downUrl = MyApplication.decrypt("");
            } else if (prefrences.getMainId().equalsIgnoreCase("2")) {
                downUrl = MyApplication.decrypt("");

            } else if (prefrences.getMainId().equalsIgnoreCase("11")) {
                downUrl = MyApplication.decrypt("");
            } else if (prefrences.getMainId().equalsIgnoreCase("3")) {
                downUrl = MyApplication.decrypt("") + className + "/";

            } else if (prefrences.getMainId().equalsIgnoreCase("4")) {
                downUrl = MyApplication.decrypt("") + className + "/";

            } else if (prefrences.getMainId().equalsIgnoreCase("6")) {
                downUrl = MyApplication.decrypt("") + className + "/";
            } else if (prefrences.getMainId().equalsIgnoreCase("22") ||
                    prefrences.getMainId().equalsIgnoreCase("33") ||
                    prefrences.getMainId().equalsIgnoreCase("44") ||
                    prefrences.getMainId().equalsIgnoreCase("55") ||
                    prefrences.getMainId().equalsIgnoreCase("66")) {
                downUrl = MyApplication.decrypt("") + className;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home arrow runs onBackPressed, which also clears download tasks and partial files,
     * before finishing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menu_id = item.getItemId();
        if (menu_id == android.R.id.home) {
            onBackPressed();
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Proceeds when online, or when the chapter file already has bytes on disk. An existing
     * non-empty file skips the network and goes straight to the open dialog; a zero-length file is
     * deleted and downloaded again.
     */
    @Override
    public void onClickDown(String id, int position, NumberProgressBar numberProgressBar,
                            Button viewPdf, Button btnDown, Button btnDelete, ImageView imgDown) {
        flagClick = "down";
        if (testInt || new File(getFilesDir(), className + "/" + chapterSArrayList.get(position).getPdfName()).length() > 0) {
            String fileName = chapterSArrayList.get(position).getPdfName();
            // The path is recorded before the existence check so an interrupted download can be
            // cleaned up; it is removed again at once when the file is already complete.
            runningList.add(className + "/" + fileName);
            String chapName = chapterSArrayList.get(position).getChapName();
            File f = new File(getFilesDir(), className);
            // mkdirs creates the class folder on first use, since the downloader writes straight
            // to the file path.
            if (!f.exists()) {
                f.mkdirs();
            }
            File fileDown = new File(getFilesDir(), className + "/" + fileName);
            if (fileDown.exists() && fileDown.length() > 0) {
                runningList.remove(className + "/" + fileName);

                showAlertDialog(fileDown.getAbsolutePath());
            } else {
                if (fileDown.exists()) {
                    if (fileDown.length() == 0) {
                        fileDown.delete();
                    }
                }
                // While downloading, only the progress bar is visible in the row. The error and
                // completed callbacks restore the buttons.
                numberProgressBar.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.GONE);
                btnDown.setVisibility(View.GONE);
                viewPdf.setVisibility(View.GONE);
                // The URL is downUrl plus the pdf name, and the target is the same file checked
                // above. The false flag means the path names a file, not a directory. Progress
                // fires up to 300 times, with speed updated at most every 400 ms.
                FileDownloader.getImpl().create(downUrl + fileName)
                        .setPath(getFilesDir() + "/" + className + "/" + fileName, false)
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


                                // long arithmetic keeps large files from overflowing the percentage
                                int progress = (int) (soFarBytes * 100L / totalBytes);

                                // For 3,000,000 of 6,000,000 bytes this sets 50.
                                numberProgressBar.setProgress(progress);

                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                super.error(task, e);
                                // Removing the path on error means onBackPressed will not delete
                                // this file. The delete button stays hidden and the download and
                                // view buttons return.
                                runningList.remove(className + "/" + fileName);
                                numberProgressBar.setVisibility(View.GONE);
                                btnDown.setVisibility(View.VISIBLE);
                                viewPdf.setVisibility(View.VISIBLE);
                                chapterListAdapter.updateDownloading(false, position);
                                Toast.makeText(ChapterDetails.this, "Error Occurred", Toast.LENGTH_SHORT).show();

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
                                // With no error cause, the row switches to its downloaded state
                                // ("Open", delete button and icon shown) and the adapter is told
                                // the file is available. setDownUrls then restores the per-id
                                // base, since a retry below may have replaced downUrl.
                                if (task.getErrorCause() == null) {
                                    runningList.remove(className + "/" + fileName);

                                    btnDelete.setVisibility(View.VISIBLE);
                                    btnDown.setVisibility(View.VISIBLE);
                                    viewPdf.setVisibility(View.VISIBLE);
                                    btnDown.setText("Open");
                                    numberProgressBar.setVisibility(View.GONE);
                                    imgDown.setVisibility(View.VISIBLE);
                                    chapterListAdapter.updateAvail(true, position);
                                    chapterListAdapter.updateDownloading(false, position);
                                    setDownUrls();
                                    showAlertDialog(fileDown.getAbsolutePath());
                                } else {
                                    // When completed reports an error cause, downUrl is switched
                                    // to another decrypted base and the same click is replayed
                                    // with the same row views, so the same file is fetched from
                                    // that base.
                                    try {
                                        downUrl = MyApplication.decrypt("");
                                        onClickDown(id, position, numberProgressBar,
                                                viewPdf, btnDown, btnDelete, imgDown);
                                    } catch (Exception e) {

                                    }

                                }

                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                                super.warn(task);

                            }
                        }).start();
            }
        } else {
            Toast.makeText(ChapterDetails.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same gating, cleanup and download flow as onClickDown. The difference is that a ready file
     * opens in PdfViewActivity, with "filepath" and "chapname" extras, instead of the
     * external-viewer dialog.
     */
    @Override
    public void onClickView(String id, int position, NumberProgressBar numberProgressBar, Button viewPdf, Button btnDown, Button btnDelete, ImageView imgDown) {
        flagClick = "view";
        if (testInt || new File(getFilesDir(), className + "/" + chapterSArrayList.get(position).getPdfName()).length() > 0) {
            String fileName = chapterSArrayList.get(position).getPdfName();
            runningList.add(className + "/" + fileName);
            String chapName = chapterSArrayList.get(position).getChapName();
            File f = new File(getFilesDir(), className);
            if (!f.exists()) {
                f.mkdirs();
            }
            File fileDown = new File(getFilesDir(), className + "/" + fileName);
            if (fileDown.exists() && fileDown.length() > 0) {
                runningList.remove(className + "/" + fileName);
                Intent i = new Intent(ChapterDetails.this, PdfViewActivity.class);
                i.putExtra("filepath", fileDown.getAbsolutePath());
                i.putExtra("chapname", chapName);
                startActivity(i);
            } else {
                if (fileDown.exists()) {
                    if (fileDown.length() == 0) {
                        fileDown.delete();
                    }
                }
                numberProgressBar.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.GONE);
                btnDown.setVisibility(View.GONE);
                viewPdf.setVisibility(View.GONE);
                FileDownloader.getImpl().create(downUrl + fileName)
                        .setPath(getFilesDir() + "/" + className + "/" + fileName, false)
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


                                // long arithmetic keeps large files from overflowing the percentage
                                int progress = (int) (soFarBytes * 100L / totalBytes);

                                numberProgressBar.setProgress(progress);

                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                super.error(task, e);
                                runningList.remove(className + "/" + fileName);
                                numberProgressBar.setVisibility(View.GONE);
                                btnDown.setVisibility(View.VISIBLE);
                                viewPdf.setVisibility(View.VISIBLE);
                                chapterListAdapter.updateDownloading(false, position);
                                Toast.makeText(ChapterDetails.this, "Error Occurred", Toast.LENGTH_SHORT).show();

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
                                if (task.getErrorCause() == null) {
                                    runningList.remove(className + "/" + fileName);

                                    btnDelete.setVisibility(View.VISIBLE);
                                    btnDown.setVisibility(View.VISIBLE);
                                    viewPdf.setVisibility(View.VISIBLE);
                                    numberProgressBar.setVisibility(View.GONE);
                                    btnDown.setText("Open");
                                    imgDown.setVisibility(View.VISIBLE);
                                    chapterListAdapter.updateAvail(true, position);
                                    chapterListAdapter.updateDownloading(false, position);

                                    // Restores the per-id base before opening the viewer, undoing
                                    // any retry base set in the error branch below.
                                    setDownUrls();
                                    Intent i = new Intent(ChapterDetails.this, PdfViewActivity.class);
                                    i.putExtra("filepath", fileDown.getAbsolutePath());
                                    i.putExtra("chapname", chapName);
                                    startActivity(i);

                                } else {
                                    try {
                                        // Same fallback as in onClickDown: replace downUrl and
                                        // replay this view click for the same row.
                                        downUrl = MyApplication.decrypt("");
                                        onClickView(id, position, numberProgressBar,
                                                viewPdf, btnDown, btnDelete, imgDown);
                                    } catch (Exception e) {

                                    }

                                }

                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                                super.warn(task);

                            }
                        }).start();
            }
        } else {
            Toast.makeText(ChapterDetails.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Works offline and acts only when the file exists. The delete result is not checked, so the
     * row is reset to "Download" and marked unavailable either way.
     */
    @Override
    public void onClickDelete(String id, int position, NumberProgressBar numberProgressBar, Button viewPdf, Button btnDown, Button btnDelete, ImageView imgDown) {
        String fileName = chapterSArrayList.get(position).getPdfName();
        File fileDown = new File(getFilesDir(), className + "/" + fileName);
        if (fileDown.exists()) {
            fileDown.delete();
            Toast.makeText(ChapterDetails.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
            btnDelete.setVisibility(View.GONE);
            btnDown.setText("Download");
            chapterListAdapter.updateAvail(false, position);
            imgDown.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the downloader's task data, then deletes every file still listed in runningList,
        // leaving no partial PDF for the next visit to mistake for a complete one.
        FileDownloader.getImpl().clearAllTaskData();
        for (int i = 0; i < runningList.size(); i++) {
            File fi = new File(getFilesDir(), runningList.get(i));
            if (fi.exists()) {
                fi.delete();
            }
        }
    }

    /**
     * Uses binary units with two decimals. For example, 512 gives "0.50 Kb", 1536 gives "1.50 Kb"
     * and 5,242,880 gives "5.00 Mb". Sizes of 1024^4 bytes or more return an empty string.
     */
    public String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }

    /**
     * Asks before opening the downloaded PDF in an external app. Yes builds a content URI, while
     * No only cancels the dialog.
     */
    void showAlertDialog(String filePath) {
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(ChapterDetails.this);
        } else {
            alertDialog = new AlertDialog.Builder(ChapterDetails.this);
        }
        alertDialog.setTitle("  Open")
                .setIcon(R.mipmap.ic_open)
                .setMessage("View Downloaded PDF file ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(filePath);
                        file.exists();


                        // A content URI from the FileProvider with authority APPLICATION_ID +
                        // ".provider" lets another app read a file in this app's private storage.
                        Uri path = FileProvider.getUriForFile(ChapterDetails.this, BuildConfig.APPLICATION_ID + ".provider", file);
                        // Setting the intent for pdf reader

                        Intent pdfViewerIntent = new Intent(Intent.ACTION_VIEW);
                        pdfViewerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pdfViewerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        pdfViewerIntent.setDataAndType(path, "application/pdf");
                        // Besides the read flag on the intent, permission is granted to each
                        // package that can handle it, so the chosen viewer can open the URI.
                        grantAllPermision(path, pdfViewerIntent);
                        try {
                            startActivity(pdfViewerIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ChapterDetails.this, "No App found to open PDF file", Toast.LENGTH_LONG).show();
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
     * Lists activities matching the intent with MATCH_DEFAULT_ONLY and grants each package read
     * and write access to the URI, although the intent itself carries only the read flag.
     */
    void grantAllPermision(Uri uri, Intent i) {
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfo : resInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }
    }

}
