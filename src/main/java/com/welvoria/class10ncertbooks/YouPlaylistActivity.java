/*
 * Shows the playlists for one book, chosen by the "bid" extra, in a list that is filled by two
 * network calls in a row. onCreate loads the lookup tables from assets, then init sends the first
 * request. That request's first playlist entry is turned into a comma-separated string, either
 * directly or by decoding numeric indexes through those tables. That string drives a second
 * request to googleapis.com, whose JSON items become list rows. A connectivity observer, started
 * in onResume and disposed in onPause, sets testInt and drives a ring of "No internet" snackbars,
 * and row clicks open YouVideoView only while testInt is true.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welvoria.class10ncertbooks.adapters.PlayListAdapter;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.PlayListItemClick;
import com.welvoria.class10ncertbooks.modal.Playlist;
import com.welvoria.class10ncertbooks.modal.PlaylistItems;
import com.welvoria.class10ncertbooks.modal.YouData;
import com.welvoria.class10ncertbooks.modal.YouPlaylistPojo;
import com.welvoria.class10ncertbooks.utility.Prefrences;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Receives row clicks from PlayListAdapter through PlayListItemClick; the adapter is handed this
 * activity as its listener once the second response is parsed.
 */
public class YouPlaylistActivity extends AppCompatActivity implements PlayListItemClick {
    RecyclerView recyclerView;
    PlayListAdapter playListAdapter;
    ArrayList<PlaylistItems> playlistItemsArrayList;
    String sId, data;
    /**
     * Held so onPause can dispose the subscriptions and onResume can start a fresh one through
     * checkNet.
     */
    private Disposable networkDisposable, internetDisposable;
    ArrayList<Playlist> arrayListPlay;
    ActionBar actionBar;
    String title;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    LoadingDialog loadingDialog;
    /**
     * Last connectivity value from checkNet; it stays false until the first emission, so early
     * clicks only show a toast.
     */
    boolean testInt;
    Prefrences prefrences;
    Call<YouPlaylistPojo> call1;
    Call<String>call2;
    File filea;
    File fileb;
    File filec;
    /**
     * Slot counts match the asset parts read below: 19 char blocks, 1 text chunk and 2
     * offset-table parts, and 14, 1 and 2 for the "dd" set.
     */
    String[] charBlocks = new String[19];
    String[] textChunks = new String[1];
    String[] offsetTable = new String[2];
    String[] ddCharBlocks = new String[14];
    String[] ddTextChunks = new String[1];
    String[] ddOffsetTable = new String[2];

    /**
     * A ring of snackbars indexed by snackCount; each dismissal moves to the next slot modulo 100,
     * so index 99 wraps to 0, and a new snackbar is built there.
     */
    Snackbar[] snackbar = new Snackbar[100];
    int snackCount = 0;

    /**
     * Resubscribes on every resume because onPause disposes the subscription.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkNet();
    }

    /**
     * Emissions are observed on the main thread, so the snackbar and testInt are only touched
     * there.
     */
    void checkNet() {
        internetDisposable = ReactiveNetwork.observeInternetConnectivity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            testInt = t;
            // While offline, the current snackbar is shown and the handler returns, so the ring
            // does not advance.
            if (t == false) {
                if (snackbar[snackCount] != null) {
                    snackbar[snackCount].show();
                    return;
                }
            }
            // When online, the current snackbar is dismissed and replaced by a fresh one in the
            // next slot, ready for the next offline report.
            snackbar[snackCount].dismiss();
            snackCount = (snackCount + 1) % snackbar.length;
            snackCreate(snackCount);
        });
    }

    /**
     * Disposing here stops connectivity callbacks while the activity is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        safelyDispose(networkDisposable, internetDisposable);
    }

    /**
     * Skips null or already-disposed entries, so it can be called repeatedly and before either
     * field is set.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable subscription : disposables) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    /**
     * Builds, but does not show, an indefinite snackbar in slot c, anchored to recyclerView, so
     * recyclerView must be found first.
     */
    void snackCreate(int c) {
        snackbar[c] = Snackbar.make(recyclerView, "No internet Connection", Snackbar.LENGTH_INDEFINITE);
        snackbar[c].setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry tears down the current subscription, moves to a fresh snackbar and
                // subscribes again; the new subscription then reports the current state.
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
        prefrences = new Prefrences(this);
        // init runs before initImageLoader, but the adapter that needs imageLoader and options is
        // only built inside a network callback, which runs after onCreate returns.
        init();
        initImageLoader();
    }

    /**
     * The table loaders run synchronously before any request is sent, so the decoders have their
     * data by the time the first response arrives.
     */
    void init() {
        try {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setLoadingText("Wait Loading...").show();
            playlistItemsArrayList = new ArrayList<>();
            loadTextChunks();
            loadCharBlockParts();
            loadOffsetTableParts();
            loadDdTextChunks();
            loadDdCharBlockParts();
            loadDdOffsetTableParts();
            arrayListPlay = new ArrayList<>();
            // "bid" selects the book sent to the playlist request, and "title" prefixes the action
            // bar text.
            sId = getIntent().getStringExtra("bid");
            title = getIntent().getStringExtra("title");
            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title + " Playlists");
            recyclerView = findViewById(R.id.recyclePlayList);
            // The first snackbar needs recyclerView as its anchor, so it is created only after the
            // view lookup.
            snackCreate(snackCount);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            // Scalars is registered before Gson, so String responses are taken raw and other types
            // such as YouPlaylistPojo go to Gson.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.decrypt(""))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            APIInterface apiInterface = retrofit.create(APIInterface.class);
            // A main id of "55" switches both the request (getPlaylistIdHindi) and the decode
            // tables (the "dd" set).
            if (prefrences.getMainId().equalsIgnoreCase("55")) {
                call1 = apiInterface.getPlaylistIdHindi(sId, "videoPlaylistHindi");
            } else {
                call1 = apiInterface.getPlaylistId(sId);
            }
            // Retrofit delivers this callback on the main thread, so views and the dialog can be
            // updated directly.
            call1.enqueue(new Callback<YouPlaylistPojo>() {
                @Override
                public void onResponse(Call<YouPlaylistPojo> call, Response<YouPlaylistPojo> response) {
                    // A missing body, for example on an HTTP error status, goes down the same
                    // failure path, which closes the dialog and shows a toast.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    YouPlaylistPojo pojo = response.body();
                    YouData data = pojo.getData();
                    arrayListPlay = (ArrayList<Playlist>) data.getPlaylist();
                    // Only the first playlist entry is read; YNum selects how its YData is turned
                    // into the comma-separated string for the second call.
                    int d = Integer.parseInt(arrayListPlay.get(0).getYNum());
                    String dadata = arrayListPlay.get(0).getYData();
                    // Strips the braces and splits on commas; each part is trimmed before parsing,
                    // so "{3, 7}" yields "3" and "7".
                    String[] strings = dadata.replace("{", "").replace("}", "").split(",");
                    String playlistUrls = "";
                    // For any YNum other than 1, YData is used as is after removing braces and
                    // double quotes.
                    if (d != 1) {
                        playlistUrls = arrayListPlay.get(0).getYData().replace("{", "").replace("}", "").replace("\"", "");
                    } else {
                        // For YNum 1, each integer is decoded and the results are joined with
                        // commas, with no comma after the last one; "{3, 7}" becomes decode(3) +
                        // "," + decode(7).
                        for (int q = 0; q < strings.length; q++) {
                            if (prefrences.getMainId().equalsIgnoreCase("55")) {
                                if (q == strings.length - 1) {
                                    playlistUrls = playlistUrls + decodeDdString(Integer.parseInt(strings[q].trim()));
                                } else {
                                    playlistUrls = playlistUrls + decodeDdString(Integer.parseInt(strings[q].trim())) + ",";
                                }
                            } else {
                                if (q == strings.length - 1) {
                                    playlistUrls = playlistUrls + decodeString(Integer.parseInt(strings[q].trim()));
                                } else {
                                    playlistUrls = playlistUrls + decodeString(Integer.parseInt(strings[q].trim())) + ",";
                                }
                            }
                        }
                    }
                    try {
                        // The second request goes to googleapis.com with the joined string, the
                        // key from MyApplication.decrypt, the parts "snippet,contentDetails" and
                        // "50".
                        Retrofit retrofit1 = new Retrofit.Builder().baseUrl("https://www.googleapis.com/")
                                .addConverterFactory(ScalarsConverterFactory.create())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
                        APIInterface ap = retrofit1.create(APIInterface.class);
                        String key = MyApplication.decrypt("");
                        call2 = ap.getPlayListDetails(playlistUrls, key, "snippet,contentDetails", "50");
                        call2.enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                try {
                                    // The raw response body is kept in the data field before
                                    // parsing; a null body throws here and lands in the catch
                                    // below.
                                    YouPlaylistActivity.this.data = response.body().toString();
                                    JSONObject object = new JSONObject(YouPlaylistActivity.this.data);
                                    // Each item supplies its id, snippet title, high thumbnail
                                    // URL, channel title and contentDetails itemCount; a missing
                                    // key throws JSONException and aborts the whole list.
                                    JSONArray ja = object.getJSONArray("items");
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jb = ja.getJSONObject(i);
                                        String pid = jb.getString("id");
                                        JSONObject snipp = jb.getJSONObject("snippet");
                                        String ptitle = snipp.getString("title");
                                        JSONObject jPurl = snipp.getJSONObject("thumbnails").getJSONObject("high");
                                        String purl = jPurl.getString("url");
                                        String chTitle = snipp.getString("channelTitle");
                                        JSONObject contentDetails = jb.getJSONObject("contentDetails");
                                        String pCount = contentDetails.getString("itemCount");
                                        PlaylistItems items = new PlaylistItems();
                                        items.setpID(pid);
                                        items.setChTitle(chTitle);
                                        items.setpCount(pCount);
                                        items.setPtitle(ptitle);
                                        items.setpUrl(purl);
                                        playlistItemsArrayList.add(items);
                                    }
                                    // The adapter is created only after every item has parsed, so
                                    // a partial list is never shown.
                                    playListAdapter = new PlayListAdapter(playlistItemsArrayList, YouPlaylistActivity.this, YouPlaylistActivity.this, imageLoader, options);
                                    recyclerView.setAdapter(playListAdapter);
                                    // The loading dialog is closed on success here and on every
                                    // failure path below.
                                    loadingDialog.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Parse errors are sent to the same onFailure as network
                                    // errors, so the user sees one "Error Occurred" toast.
                                    onFailure(call, e);
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                loadingDialog.close();
                                Toast.makeText(YouPlaylistActivity.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                    }
                }

                // Handles network failures of the first request and empty bodies forwarded from
                // onResponse.
                @Override
                public void onFailure(Call<YouPlaylistPojo> call, Throwable t) {
                    loadingDialog.close();
                    Toast.makeText(YouPlaylistActivity.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // A synchronous error during setup, such as a missing action bar, closes the dialog
            // and ends the activity.
            loadingDialog.close();
            Toast.makeText(YouPlaylistActivity.this, "Error Occurred", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Reads the single "nceb" asset, drops its first and last characters and splits the rest on ",
     * ".
     */
    void loadCharBlocks() {
        try {
            InputStream ctx = getAssets().open("nceb");
            byte[] buffer = new byte[1024 * 8];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bytesRead;
            while ((bytesRead = ctx.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            byte[] byteArray = baos.toByteArray();
            String text = new String(byteArray);
            // For text such as "[a, b]", the substring leaves "a, b", which splits into "a" and
            // "b".
            text = text.substring(1, text.length() - 1);
            charBlocks = text.split(", ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the parts "nceb0" up to "nceb18", one per slot; a part that fails to open is logged
     * and its slot keeps its previous value.
     */
    void loadCharBlockParts() {
        for (int i = 0; i < charBlocks.length; i++) {
            try {
                InputStream ctx = getAssets().open("nceb" + i);
                byte[] buffer = new byte[1024 * 8];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int bytesRead;
                while ((bytesRead = ctx.read(buffer)) != -1) {
                    baos.write(buffer, 0, bytesRead);
                }
                byte[] byteArray = baos.toByteArray();
                String text = new String(byteArray);
                // The bytes are decoded with the platform default charset, and the decoders index
                // the result char by char.
                charBlocks[i] = text;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads "ncec0" and "ncec1" into the two offset-table slots that decodeString indexes by index
     * / 4096.
     */
    void loadOffsetTableParts() {
        for (int i = 0; i < offsetTable.length; i++) {
            try {
                InputStream ctx = getAssets().open("ncec" + i);
                byte[] buffer = new byte[1024 * 8];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int bytesRead;
                while ((bytesRead = ctx.read(buffer)) != -1) {
                    baos.write(buffer, 0, bytesRead);
                }
                byte[] byteArray = baos.toByteArray();
                String text = new String(byteArray);
                offsetTable[i] = text;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the single "ncec" asset in the same bracket-stripping, comma-splitting form as
     * loadCharBlocks, replacing the whole array.
     */
    void loadOffsetTable() {
        try {
            InputStream ctx = getAssets().open("ncec");
            byte[] buffer = new byte[1024 * 8];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bytesRead;
            while ((bytesRead = ctx.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            byte[] byteArray = baos.toByteArray();
            String text = new String(byteArray);
            text = text.substring(1, text.length() - 1);
            offsetTable = text.split(", ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one text chunk, "ncea0", is loaded, so decodeString can resolve only char pointers
     * below 8192.
     */
    void loadTextChunks() {
        try {
            InputStream ctx = getAssets().open("ncea0");
            byte[] buffer = new byte[1024 * 8];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bytesRead;
            while ((bytesRead = ctx.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            byte[] byteArray = baos.toByteArray();
            String text = new String(byteArray);
            textChunks[0] = text;
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image loader is a process-wide singleton; options use a placeholder while loading, for
     * empty URIs and on failure, and cache in memory and on disk.
     */
    void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.placeholder_320x180).showImageForEmptyUri(R.mipmap.placeholder_320x180).showImageOnFail(R.mipmap.placeholder_320x180).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * pid is the item id taken from the second response.
     */
    @Override
    public void onClickPlayList(String pid, int position) {
        // Relies on the last connectivity value rather than checking again at click time.
        if (testInt == true) {
            Intent i = new Intent(YouPlaylistActivity.this, YouVideoView.class);
            i.putExtra("playid", pid);
            i.putExtra("title", "Videos");
            startActivity(i);
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The action bar's home button, enabled in init, closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Rebuilds the string at the given index: the offset table gives its start and end
    // in the char blocks, whose chars point into the text chunks.
    public String decodeString(int index) {
        // Each offset-table part holds 4096 entries; the entry after index may lie in the next
        // part, for example index 4095 gives start part 0 and end part 1.
        int startIndex = index / 4096;
        int endIndex = (index + 1) / 4096;
        String s1 = offsetTable[startIndex];
        String s2 = offsetTable[endIndex];
        // Each entry uses two chars, so for index 4097 the start entry is at char 2 of part 1 and
        // the end entry at char 4.
        int offset1 = (index % 4096) * 2;
        int offset2 = ((index + 1) % 4096) * 2;
        // The two chars form a 32-bit offset, low 16 bits first; chars 0x0010 and 0x0001 give 16 |
        // 65536 = 65552.
        int startOffset = ((int) s1.charAt(offset1)) | (((int) s1.charAt(offset1 + 1)) << 16);
        // The length is the next entry's start minus this one's, so entry index + 1 must exist in
        // the table.
        int length = (((int) s2.charAt(offset2)) | (((int) s2.charAt(offset2 + 1)) << 16)) - startOffset;
        char[] result = new char[length];
        for (int r = 0; r < length; r++) {
            // Char blocks hold 8192 positions each; position 65552 falls in block 8 at offset 16.
            int charBlockIndex = (startOffset + r) / 8192;
            int charOffset = (startOffset + r) % 8192;
            // The char found there is a pointer into the text chunks, split the same way into
            // chunk and offset by 8192.
            int textChunkIndex = (charBlocks[charBlockIndex].charAt(charOffset));
            int textChunkBlockIndex = textChunkIndex / 8192;
            int textChunkOffset = textChunkIndex % 8192;
            result[r] = textChunks[textChunkBlockIndex].charAt(textChunkOffset);
        }
        return String.copyValueOf(result);
    }

    /**
     * Same reader as loadTextChunks, using the "dd" asset folder; it fills the single ddTextChunks
     * slot.
     */
    void loadDdTextChunks() {
        try {
            InputStream ctx = getAssets().open("dd/ncea0");
            byte[] buffer = new byte[1024 * 8];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bytesRead;
            while ((bytesRead = ctx.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            byte[] byteArray = baos.toByteArray();
            String text = new String(byteArray);
            ddTextChunks[0] = text;
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "dd/nceb0" up to "dd/nceb13", 14 parts where the default set has 19.
     */
    void loadDdCharBlockParts() {
        for (int i = 0; i < ddCharBlocks.length; i++) {
            try {
                InputStream ctx = getAssets().open("dd/nceb" + i);
                byte[] buffer = new byte[1024 * 8];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int bytesRead;
                while ((bytesRead = ctx.read(buffer)) != -1) {
                    baos.write(buffer, 0, bytesRead);
                }
                byte[] byteArray = baos.toByteArray();
                String text = new String(byteArray);
                ddCharBlocks[i] = text;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads "dd/ncec0" and "dd/ncec1"; decodeDdString picks between them by index / 4096, so
     * indexes must stay below 8191 for the end entry to be found.
     */
    void loadDdOffsetTableParts() {
        for (int i = 0; i < ddOffsetTable.length; i++) {
            try {
                InputStream ctx = getAssets().open("dd/ncec" + i);
                byte[] buffer = new byte[1024 * 8];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int bytesRead;
                while ((bytesRead = ctx.read(buffer)) != -1) {
                    baos.write(buffer, 0, bytesRead);
                }
                byte[] byteArray = baos.toByteArray();
                String text = new String(byteArray);
                ddOffsetTable[i] = text;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Same lookup as decodeString, over the tables loaded from the "dd" assets.
    public String decodeDdString(int index) {
        // Uses the same arithmetic as decodeString, so the worked numbers there apply unchanged;
        // only the three arrays differ.
        int startIndex = index / 4096;
        int endIndex = (index + 1) / 4096;
        String s1 = ddOffsetTable[startIndex];
        String s2 = ddOffsetTable[endIndex];
        int offset1 = (index % 4096) * 2;
        int offset2 = ((index + 1) % 4096) * 2;
        int startOffset = ((int) s1.charAt(offset1)) | (((int) s1.charAt(offset1 + 1)) << 16);
        int length = (((int) s2.charAt(offset2)) | (((int) s2.charAt(offset2 + 1)) << 16)) - startOffset;
        char[] result = new char[length];
        for (int r = 0; r < length; r++) {
            int charBlockIndex = (startOffset + r) / 8192;
            int charOffset = (startOffset + r) % 8192;
            int textChunkIndex = (ddCharBlocks[charBlockIndex].charAt(charOffset));
            int textChunkBlockIndex = textChunkIndex / 8192;
            int textChunkOffset = textChunkIndex % 8192;
            result[r] = ddTextChunks[textChunkBlockIndex].charAt(textChunkOffset);
        }
        return String.copyValueOf(result);
    }
}
