package com.welvoria.class10ncertbooks.listeners;

import android.widget.Button;
import android.widget.ImageView;

import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * Row callbacks for chapters, passing that row's progress bar and buttons so the handler can
 * switch their state while downloading, cancelling, viewing or deleting.
 */
@SuppressWarnings("unused")
public interface ChapItemClick {
    void onClickView(String size,int pos, NumberProgressBar progressBar, Button btnDown,Button btnCancel,Button btnView,ImageView imgDel);
    void onClickDown(String size,int pos, NumberProgressBar progressBar, Button btnDown,Button btnCancel,Button btnView,ImageView imgDel);
    void onClickDelete(String size,int pos, NumberProgressBar progressBar, Button btnDown,Button btnCancel,Button btnView,ImageView imgDel);
}
