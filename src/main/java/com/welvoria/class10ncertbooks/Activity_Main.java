/*
 * Hosts the home screen: on first creation it puts MainFrag into frameMain with an "isnet"
 * argument, and while resumed it listens for connectivity changes that overwrite the static
 * testInt flag.
 */
package com.welvoria.class10ncertbooks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.welvoria.class10ncertbooks.fragments.MainFrag;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Activity_Main extends AppCompatActivity {

    /**
     * Kept up to date by the connectivity check while this screen is shown; every home tile reads it.
     */
    public static boolean testInt;
    /**
     * Opened in onResume and disposed in onPause, so connectivity updates stop while the screen is
     * hidden.
     */
    private Disposable internetDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing MainFrag itself. "isnet" is a copy of testInt taken at this moment.
        if (savedInstanceState == null) {
            MainFrag mainFrag = new MainFrag();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isnet", testInt);
            mainFrag.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameMain, mainFrag).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNet();
    }

    void checkNet() {
        // The probe runs on an io thread and results arrive on the main thread, so testInt is
        // written from the UI thread.
        internetDisposable = ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnected -> testInt = isConnected);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (internetDisposable != null && !internetDisposable.isDisposed()) {
            internetDisposable.dispose();
        }
    }
}
