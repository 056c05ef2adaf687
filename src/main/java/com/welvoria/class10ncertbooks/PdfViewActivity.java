/*
 * Shows the PDF at the "filepath" extra with the "chapname" title, fitted to width with page fling
 * and a scroll handle, in night mode when the preference is set. For main ids "22" and "44" the
 * password comes from the native decrypt before the first load, and otherwise it starts empty. A
 * password error from the viewer makes onError fetch it and reload. Any other load error shows a
 * toast, deletes the file and finishes. The menu toggle reloads from page 0 in the other mode and
 * flips the stored preference.
 */
package com.welvoria.class10ncertbooks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.welvoria.class10ncertbooks.utility.Prefrences;

import java.io.File;

/**
 * Every load passes this activity to onError, so all viewer errors reach onError below.
 */
public class PdfViewActivity extends AppCompatActivity implements OnErrorListener {
    PDFView pdfView;
    ActionBar actionBar;
    String filePath,chapName;
    /**
     * Kept so the menu toggle and onError can reload the same file.
     */
    File f;
    Prefrences prefrences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdfview);
        prefrences=new Prefrences(this);
        init();
    }
    /**
     * Shared by init, the night toggle and onError; once onError sets it, later reloads reuse it.
     */
    String password="";

    void init()
    {
        try {

            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            pdfView = findViewById(R.id.pdfView);

            filePath = getIntent().getStringExtra("filepath");
            chapName = getIntent().getStringExtra("chapname");

            // getMainId must return non-null, or the exception is caught below as a generic error.
            if (prefrences.getMainId().equalsIgnoreCase("22")
                    || prefrences.getMainId().equalsIgnoreCase("44")) {
                password = MyApplication.decrypt("");
            }

            f = new File(filePath);
            // The two builders differ only in nightMode(true).
            if (prefrences.getNightMode())
                pdfView.fromFile(f)
                        .pageFling(true)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .defaultPage(0)
                        .nightMode(true)
                        .password(password)
                        .scrollHandle(new DefaultScrollHandle(this))
                        .onError(this)
                        .load();
            else
                pdfView.fromFile(f)
                        .pageFling(true)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .defaultPage(0)
                        .password(password)
                        .scrollHandle(new DefaultScrollHandle(this))
                        .onError(this)
                        .load();

            // Runs only if loading starts without throwing; the catch shows a toast and leaves the
            // activity open without a title.
            actionBar.setTitle(chapName);
        }catch (Exception e){
            Toast.makeText(this, "Error Occurred", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.nightmodemenu,menu);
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
        // Reads the current mode, reloads in the opposite one from page 0, then stores the new
        // value, so the preference always matches what is shown.
        if(id==R.id.action_night)
        {
            if(prefrences.getNightMode())
            { pdfView.fromFile(f)
                    .pageFling(true)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .defaultPage(0)
                    .password(password)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .onError(this)
                    .load();
                prefrences.setNightMode(false);
            }
            else
            {
                pdfView.fromFile(f)
                        .pageFling(true)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .defaultPage(0)
                        .nightMode(true)
                        .password(password)
                        .scrollHandle(new DefaultScrollHandle(this))
                        .onError(this)
                        .load();

                prefrences.setNightMode(true);
            }
        }

        // Reached for action_night as well as unhandled items.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onError(Throwable t) {
       // Compares the viewer's error message case-insensitively with this exact text to detect a
       // missing or wrong password.
       if(t.getMessage().equalsIgnoreCase("Password required or incorrect password.")) {
            try {
                 // The reload passes onError(this) again, so another failure comes back through
                 // this method.
                 password = MyApplication.decrypt("");
                if (prefrences.getNightMode())
                    pdfView.fromFile(f)
                            .pageFling(true)
                            .pageFitPolicy(FitPolicy.WIDTH)
                            .defaultPage(0)
                            .password(password)
                            .nightMode(true)
                            .scrollHandle(new DefaultScrollHandle(this))
                            .onError(this)
                            .load();
                else
                    pdfView.fromFile(f)
                            .pageFling(true)
                            .pageFitPolicy(FitPolicy.WIDTH)
                            .defaultPage(0)
                            .password(password)
                            .scrollHandle(new DefaultScrollHandle(this))
                            .onError(this)
                            .load();
            }catch (Exception e){
                Toast.makeText(this, "Error Occurred", Toast.LENGTH_SHORT).show();
            }
        }
       else
       {
           // Other errors treat the file as corrupt and delete it so the user must download it
           // again; the local f shadows the field.
           Toast.makeText(this, "Please Download Again PDF Corrupted", Toast.LENGTH_SHORT).show();
           File f=new File(filePath);
           if(f.exists())
               f.delete();

           finish();


       }





    }
}
