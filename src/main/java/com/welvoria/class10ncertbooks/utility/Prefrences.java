package com.welvoria.class10ncertbooks.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the main id of the last opened tile, the language ("1" English, "0"
 * Hindi), the PDF night mode and the encrypted ad unit ids.
 */
public class Prefrences {
    SharedPreferences sharedPreferences;

    public Prefrences(Context context) {
        sharedPreferences = context.getSharedPreferences("prefrences", Context.MODE_PRIVATE);
    }

    public void addMainId(String mainId) {
        sharedPreferences.edit().putString("mainId", mainId).apply();
    }

    public String getMainId() {
        return sharedPreferences.getString("mainId", "");
    }

    public void setLang(String lang) {
        sharedPreferences.edit().putString("lang", lang).apply();
    }

    public String getLang() {
        return sharedPreferences.getString("lang", "1");
    }

    public void setNightMode(boolean nightMode) {
        sharedPreferences.edit().putBoolean("nightMode", nightMode).apply();
    }

    public boolean getNightMode() {
        return sharedPreferences.getBoolean("nightMode", false);
    }

    public String getAds1() {
        return sharedPreferences.getString("ads1", "");
    }

    public String getAds2() {
        return sharedPreferences.getString("ads2", "");
    }
}
