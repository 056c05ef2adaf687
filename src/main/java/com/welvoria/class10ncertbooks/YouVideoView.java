/*
 * Pages through one playlist's videos with the YouTube Data API and shows them with thumbnails;
 * tapping a video opens its watch URL. loadVideos asks for the page named by nextPageToken,
 * removes the old Footer, appends the parsed videos and adds a Footer again if the response names
 * another page. Attaching that Footer row calls loadVideos again, and the loading flag keeps one
 * request in flight. Connectivity is watched between onResume and onPause to update testInt and
 * the no-internet Snackbar.
 */
package com.welvoria.class10ncertbooks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welvoria.class10ncertbooks.adapters.ViewVideosAdapter;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.VideoItemClick;
import com.welvoria.class10ncertbooks.modal.Footer;
import com.welvoria.class10ncertbooks.modal.Item;
import com.welvoria.class10ncertbooks.modal.VideoModel;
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
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Lists the videos of one playlist from the YouTube Data API, a page at a time: a Footer row stands
 * at the end while a next page remains, and that page loads when the footer comes into view.
 */
public class YouVideoView extends AppCompatActivity implements VideoItemClick {
    private Disposable networkDisposable, internetDisposable;
    /**
     * Round-robin Snackbar slots; every reconnection or Retry moves snackCount to (snackCount + 1)
     * % 100, e.g. 99 wraps to 0, and builds a new Snackbar there.
     */
    Snackbar[] snackbar = new Snackbar[100];
    int snackCount = 0;
    RecyclerView recyclerView;
    ActionBar actionBar;
    LoadingDialog loadingDialog;
    boolean testInt;
    /**
     * Holds VideoModel rows and at most one trailing Footer; the adapter and the attach listener
     * both read this same list by position.
     */
    ArrayList<Item> videoList;
    ViewVideosAdapter viewVideosAdapter;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    APIInterface apiInterface;
    /**
     * nextPageToken is null until a response carries one and is null again after the last page,
     * which is what stops a Footer from being added.
     */
    String playId, title, nextPageToken;
    /**
     * True while a request is outstanding; cleared on every callback path and in the catch, so a
     * failed page can be requested again.
     */
    boolean loading;

    @Override
    protected void onResume() {
        super.onResume();
        checkNet();
    }

    /**
     * Offline with a prepared Snackbar, it is shown and the handler returns. Otherwise the current
     * one is dismissed and the next slot prepared, so a later outage shows a Snackbar that was
     * never shown.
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
     * Skips null and already disposed subscriptions, so it works from onPause and Retry in any
     * state.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Prepares but does not show the Snackbar anchored to recyclerView, which must be set first.
     * Retry disposes, rotates the slot and subscribes again through checkNet.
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playlist);
        // Must run before init, because init passes imageLoader and options into the adapter; in
        // the other order the adapter would receive nulls.
        initImageLoader();
        init();
    }

    void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);

        // One placeholder serves loading, empty and failed URLs; images are cached in memory and
        // on disk and downsampled by whole-number factors.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.placeholder_320x180).showImageForEmptyUri(R.mipmap.placeholder_320x180).showImageOnFail(R.mipmap.placeholder_320x180).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        imageLoader = ImageLoader.getInstance();
    }

    void init() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText("Wait Loading...");
        videoList = new ArrayList<>();
        playId = getIntent().getStringExtra("playid");
        title = getIntent().getStringExtra("title");

        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);

        recyclerView = findViewById(R.id.recyclePlayList);
        snackCreate(snackCount);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built once on videoList; later pages change that list in place and notify this adapter
        // rather than creating a new one.
        viewVideosAdapter = new ViewVideosAdapter(videoList, this, imageLoader, options, this, "");
        recyclerView.setAdapter(viewVideosAdapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // NO_POSITION is skipped for views without a bound position. When the attached row
                // is the Footer, the next page is requested, e.g. with 20 videos plus the Footer,
                // the row at position 20 triggers it.
                int position = recyclerView.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION && videoList.get(position) instanceof Footer) {
                    loadVideos();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });

        // This instance only has the scalars converter, so getPlayVideoList yields Call<String>
        // and the JSON is parsed by hand.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://www.googleapis.com/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        apiInterface = retrofit.create(APIInterface.class);
        loadVideos();
    }

    void loadVideos() {
        // Repeated Footer attachments while a page is in flight return here instead of requesting
        // the same page twice.
        if (loading) {
            return;
        }
        try {
            loading = true;
            loadingDialog.show();
            // nextPageToken is null for the first page and holds the previous response's token
            // afterwards.
            Call<String> call = apiInterface.getPlayVideoList(playId, MyApplication.decrypt(""), "snippet", "20", nextPageToken);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        JSONArray items = object.getJSONArray("items");
                        // The old Footer is removed before appending so it stays last: 20 videos
                        // plus the Footer become 20 videos, then 40, then 40 plus a new Footer if
                        // another page remains.
                        if (!videoList.isEmpty() && videoList.get(videoList.size() - 1) instanceof Footer) {
                            videoList.remove(videoList.size() - 1);
                        }
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                            VideoModel videoModel = new VideoModel();
                            videoModel.setvTitle(snippet.getString("title"));
                            videoModel.setvId(snippet.getJSONObject("resourceId").getString("videoId"));
                            // Each item needs snippet.title, snippet.resourceId.videoId and
                            // snippet.thumbnails.high.url; a missing key throws into the catch
                            // below.
                            videoModel.setvImgUrl(snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                            videoList.add(videoModel);
                        }
                        // optString returns the given fallback, here null, when the key is absent,
                        // and that marks the last page.
                        nextPageToken = object.optString("nextPageToken", null);
                        if (nextPageToken != null) {
                            videoList.add(new Footer());
                        }
                        viewVideosAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadingDialog.close();
                    loading = false;
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingDialog.close();
                    loading = false;
                    Toast.makeText(YouVideoView.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            loading = false;
            loadingDialog.close();
        }
    }

    @Override
    public void onClickVideos(String id, int position) {
        // Opens the watch URL with ACTION_VIEW in any app that handles it; position is unused.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + id)));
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
