package com.welvoria.class10ncertbooks.listeners;

import android.widget.Button;
import android.widget.ImageView;

import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * Row callbacks for chapters, passing that row's progress bar and buttons so the handler can
 * switch their state while downloading, viewing or deleting.
 */
@SuppressWarnings("unused")
public interface ChapItemClick {
    void onClickView(String id,int pos, NumberProgressBar progressBar, Button btnView,Button btnDown,Button btnDelete,ImageView imgDown);
    void onClickDown(String id,int pos, NumberProgressBar progressBar, Button btnView,Button btnDown,Button btnDelete,ImageView imgDown);
    void onClickDelete(String id,int pos, NumberProgressBar progressBar, Button btnView,Button btnDown,Button btnDelete,ImageView imgDown);
}
