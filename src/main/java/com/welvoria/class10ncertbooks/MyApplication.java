/*
 * Runs once at process start to configure Mobile Ads with a test-device list and initialize it,
 * set up FileDownloader with 15-second connect and read timeouts, then pass a key from the native
 * getdummy to the native setAESKey. The static block loads native-lib when the class is
 * initialized, before any of its native methods can be called. The static natives, such as
 * decrypt, are called directly by the activities, which use decrypt for the Retrofit base URL and
 * the PDF password.
 */
package com.welvoria.class10ncertbooks;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class MyApplication extends Application {


    private native String getdummy(Context context);
    boolean testInt;

    public static native void setAESKey(String key);
    public static native String getAESKey();
    public static native String decrypt(String encstr) throws IOException, IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException;
    public static native String encrypt(String msg) throws UnsupportedEncodingException, IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException;
    public native String showApplicationId();





    private native String zippass(Context context,String value);

    @Override
    public void onCreate() {
        super.onCreate();
        // Ad requests from devices in this list are served as test ads.
        List<String> testDeviceIds = Arrays.asList("6E704A811C76A484AA63F88170E90C04");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // The completion listener is empty, so nothing here waits for initialization to finish.
        MobileAds.initialize(this,new OnInitializationCompleteListener(){

            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        // Applies the downloader configuration at application start; 15_000 ms is 15 seconds for
        // each timeout.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                ))
                .commit();
        // Any exception from the native calls is printed and ignored so startup continues; mainKey
        // then stays null.
        try {
            mainKey=getdummy(this);
            setAESKey(mainKey);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Static, so activities can read mainKey without an Application instance.
     */
    public static String mainV0, mainKey;
    private Disposable internetDisposable;
    private Disposable networkDisposable;

    public static  String key = "YOUR_AES_KEY";
    public native String stringFromJNI();

    public static native byte[] base642Byte(String strB64);
    public static native String string2Base64(byte[] baData) throws UnsupportedEncodingException;

    static {
        // Runs on class initialization; if the library cannot be loaded, the load throws and class
        // initialization fails.
        System.loadLibrary("native-lib");
    }

}
