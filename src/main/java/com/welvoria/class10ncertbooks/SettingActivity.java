/*
 * Offers two language buttons whose taps hand a code to Prefrences and close the screen; the
 * toolbar's up arrow closes it without saving anything.
 */
package com.welvoria.class10ncertbooks;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.welvoria.class10ncertbooks.utility.Prefrences;

/**
 * Lets the learner pick the app's language: English stores "1", Hindi stores "0".
 */
public class SettingActivity extends AppCompatActivity {
    Prefrences prefrences;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        prefrences = new Prefrences(this);
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Language");
        findViewById(R.id.btnEnglish).setOnClickListener(v -> setLang("1"));
        findViewById(R.id.btnHindi).setOnClickListener(v -> setLang("0"));
    }

    /**
     * Called only by the two button listeners, so lang is always "1" or "0"; the screen closes as
     * soon as the value is passed on.
     */
    void setLang(String lang) {
        prefrences.setLang(lang);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it simply finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
