/*
 * Shows a two-column grid of classes fetched over Retrofit for the "mainID" passed in the
 * launching Intent, and sends taps either to a subject list or to a book screen. onCreate makes
 * the window fullscreen and sets the layout. init() then builds the grid, creates the first "No
 * internet" snackbar and enqueues the request, and getSize() records screen-based cell sizes that
 * the adapter receives once the response arrives. onResume starts a connectivity observer whose
 * latest value is kept in testInt and gates onClickClass, and onPause disposes it. Snackbars
 * rotate through a 100-slot ring indexed by snackCount, so a fresh one is made each time
 * connectivity returns or Retry is pressed.
 */
package com.welvoria.class10ncertbooks;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.material.snackbar.Snackbar;
import com.welvoria.class10ncertbooks.adapters.ClassListAdapter;
import com.welvoria.class10ncertbooks.interfaces.APIInterface;
import com.welvoria.class10ncertbooks.listeners.ClassItemClick;
import com.welvoria.class10ncertbooks.modal.Clas;
import com.welvoria.class10ncertbooks.modal.ClassPojo;
import com.welvoria.class10ncertbooks.modal.Data;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

 public class ClassDetails extends AppCompatActivity implements ClassItemClick {

     RecyclerView recyclerView;
     ArrayList<Clas> classList;
     String mainID;
     ClassListAdapter classListAdapter;
     ActionBar actionBar;
     private Disposable networkDisposable;
     private Disposable internetDisposable;
     /**
      * Ring of snackbars; only the slot at snackCount is shown or dismissed, and a new one is
      * built in the next slot on each rotation.
      */
     Snackbar snackbar[]=new Snackbar[100];
     /**
      * Index of the current snackbar slot; it wraps with modulo 100, so after slot 99 it reuses
      * slot 0.
      */
     int snackCount=0;

     /**
      * Subscribes on the io scheduler and handles each connectivity value on the main thread.
      * Offline with a filled current slot shows that snackbar and stops; any other value dismisses
      * it, advances the index and prepares a fresh snackbar for the next outage.
      */
     void checkNet()
     {

         internetDisposable= ReactiveNetwork.observeInternetConnectivity().subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(b -> {
                             // Stored before any branch so onClickClass sees the newest state even
                             // when the method returns early.
                             testInt=b;
                             if(b==false)
                             { if(snackbar[snackCount]!=null)
                             {
                                 snackbar[snackCount].show();
                                 return;
                             }

                             }

                             // The current slot is filled by init's snackCreate before onResume
                             // first subscribes, so there is a snackbar to dismiss here.
                             snackbar[snackCount].dismiss();
                             // Example: snackCount 99 gives (99 + 1) % 100 = 0, so the ring
                             // restarts at slot 0.
                             snackCount = (snackCount + 1) % snackbar.length;
                             snackCreate(snackCount);

                         }
                 );

     }

      /**
       * Skips nulls and already-disposed entries, so onPause and the Retry action can both call it
       * any number of times.
       */
      private void safelyDispose(Disposable... disposables) {
          for (Disposable disposable : disposables) {
              if (disposable != null && !disposable.isDisposed()) {
                  disposable.dispose();
              }
          }
      }

      @Override
      protected void onPause() {
          super.onPause();
          // Once the observer is stopped, testInt keeps its last value until onResume subscribes
          // again.
          safelyDispose(networkDisposable, internetDisposable);

      }

     /**
      * Builds an indefinite snackbar anchored on recyclerView, so recyclerView must be assigned
      * first, as init does before calling this. Retry disposes the observer, rotates to a fresh
      * slot using snackCount rather than s, and resubscribes.
      */
     void snackCreate(int s) {

        snackbar[s]= Snackbar.make(recyclerView,"No internet Connection",Snackbar.LENGTH_INDEFINITE);
         snackbar[s].setAction("Retry", new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 safelyDispose(networkDisposable, internetDisposable);
                 snackbar[snackCount].dismiss();
                 snackCount = (snackCount + 1) % snackbar.length;
                 snackCreate(snackCount);
                 checkNet();

             }
         });
     }

     LoadingDialog loadingDialog;
     /**
      * Last connectivity value from checkNet; it stays false until the first emission, so taps
      * before then only show the toast.
      */
     boolean testInt;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // Must run before setContentView, or the window feature request is rejected.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
         setContentView(R.layout.activity_classlist);
         init();
         getSize();
     }

     /**
      * size is the cell size passed to the adapter (width / 2.5) and sizeMain is half the width;
      * getSize's local Point shadows the size field.
      */
     double size,sizeMain;
     void getSize() {
         Display display =getWindowManager().getDefaultDisplay();
         Point size = new Point();
         display.getSize(size);
         int width = size.x;
         // width / 2 is integer division before widening, e.g. width 1081 gives sizeMain 540.0
         // while size is 1081 / 2.5 = 432.4.
         sizeMain=width/2;
         this.size=width/2.5;

     }

     void init()
     {


         // Any exception during setup closes the dialog, shows a toast and finishes the activity.
         try {
             loadingDialog = new LoadingDialog(this);

         loadingDialog.setLoadingText("Wait Loading...");
         loadingDialog.show();
         classList=new ArrayList<>();

         // Sent both in the request and to the adapter; it is null if the launching Intent lacks
         // the extra.
         mainID = getIntent().getStringExtra("mainID");

         actionBar = getSupportActionBar();
         actionBar.setHomeButtonEnabled(true);
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setTitle("Class Details");

         recyclerView=findViewById(R.id.recycleClassList);
          snackCreate(snackCount);
         GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2,RecyclerView.VERTICAL,false);
       recyclerView.setLayoutManager(gridLayoutManager);

         // The base URL comes from the native MyApplication.decrypt call; an exception from it
         // lands in the catch below.
         Retrofit retrofit=new Retrofit.Builder()
                 .baseUrl(MyApplication.decrypt(""))
                 .addConverterFactory(GsonConverterFactory.create())
                 .build();

         APIInterface apiInterface=retrofit.create(APIInterface.class);
         Call<ClassPojo> call=apiInterface.getClass(mainID);

         call.enqueue(new Callback<ClassPojo>() {
             @Override
             public void onResponse(Call<ClassPojo> call, Response<ClassPojo> response) {
                 // Retrofit gives a null body for unsuccessful responses, so these are sent
                 // through onFailure and share its dialog-closing and toast path.
                 if (response.body() == null) {
                     onFailure(call, new HttpException(response));
                     return;
                 }
                 Data data=response.body().getData();
                 // The cast requires the list returned by getClass_ to be an ArrayList.
                 classList= (ArrayList<Clas>) data.getClass_();
                 // The activity is passed as both context and ClassItemClick listener; size and
                 // sizeMain are already set because this callback runs after onCreate returns.
                 classListAdapter=new ClassListAdapter(classList,size,sizeMain,ClassDetails.this,ClassDetails.this,mainID);
                 recyclerView.setAdapter(classListAdapter);
                 loadingDialog.close();
             }

             @Override
             public void onFailure(Call<ClassPojo> call, Throwable t) {
                 loadingDialog.close();
                 Toast.makeText(ClassDetails.this,"Error Occurred",Toast.LENGTH_SHORT).show();
             }
         });
         }catch (Exception e){
             loadingDialog.close();
             Toast.makeText(ClassDetails.this, "Error Occurred", Toast.LENGTH_SHORT).show();
             finish();
         }

     }

     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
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

         return super.onOptionsItemSelected(item);
     }
     /**
      * Ids 25–56 and 59–72 inclusive open SubjectDetails with "classid"; any other id opens
      * BooksDetails with "bookid" and from "class". Example: "30" goes to SubjectDetails and "57"
      * to BooksDetails. A non-numeric classId makes parseInt throw.
      */
     @Override
     public void onClickClass(String classId,int position) {
         if(testInt==true) {

             if(Integer.parseInt(classId)>=25 && Integer.parseInt(classId)<=56 ){

                 Intent intent=new Intent(this,SubjectDetails.class);
                  intent.putExtra("classid",classId);
                  // position indexes classList, which is the same list the adapter was built from,
                  // so the title matches the tapped row.
                  intent.putExtra("title",classList.get(position).getCName());
                  startActivity(intent);
             }
             else if(Integer.parseInt(classId)>=59 && Integer.parseInt(classId)<=72 )
               {
                   Intent intent=new Intent(this,SubjectDetails.class);
                   intent.putExtra("classid",classId);
                   intent.putExtra("title",classList.get(position).getCName());
                   startActivity(intent);
               }
              else{
                   Intent intent=new Intent(this,BooksDetails.class);
                   intent.putExtra("bookid",classId);
                   intent.putExtra("from","class");
                   intent.putExtra("title",classList.get(position).getCName());
                   startActivity(intent);
               }


         }
         else
             Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
     }

     @Override
     protected void onResume() {
         super.onResume();
         // Resubscribes on every resume because onPause disposed the previous observer.
         checkNet();

         // The adapter is null until the first response arrives; after that the list is redrawn on
         // each return to this screen.
         if(recyclerView.getAdapter()!=null) {
             recyclerView.getAdapter().notifyDataSetChanged();
         }
     }

 }
