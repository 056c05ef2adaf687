/*
 * Lists server chapters (ChapSer2 items) in chaplistitem rows. Each row has a numbered colored
 * circle, the chapter name, a progress bar and view, download and delete actions. Each item's
 * downloading and available flags decide what the row shows when bound. Click handlers report taps
 * to ChapItemClick together with the row's widgets, and updateDownloading and updateAvail let the
 * caller change the flags. The changed flags take effect at the next bind of that row.
 */
package com.welvoria.class10ncertbooks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.welvoria.class10ncertbooks.R;
import com.welvoria.class10ncertbooks.listeners.ChapItemClick;
import com.welvoria.class10ncertbooks.modelserver2.ChapSer2;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public class ChapterSer2ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference. The ChapSer2
     * items in it have their downloading and available flags mutated in place by this adapter.
     */
    ArrayList<ChapSer2> cList = new ArrayList<>();
    Context mContext;
    ChapItemClick chapItemClick;
    String type, cUrl;
    private Timer timer;
    int count = 0;
    public ChapterSer2ListAdapter(ArrayList<ChapSer2> cList, String cUrl, Context mContext, ChapItemClick chapItemClick, String type){
        this.mContext = mContext;
        this.cList = cList;
        this.chapItemClick = chapItemClick;
        this.type = type;
        this.cUrl = cUrl;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chaplistitem, parent, false);
        return new ChapListItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder this adapter creates is a ChapListItem, so the branch always runs for its
        // own holders.
        if(holder instanceof ChapterSer2ListAdapter.ChapListItem){
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            Random rnd = new Random();
            // Random dark color with full alpha; each channel is from 0 to 149, for example (255,
            // 10, 140, 90). It is redrawn on every bind, so colors do not stay fixed per chapter.
            int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
            gd.setColor(color);
            gd.setStroke(10, color);
            final String chapName = cList.get(position).getCName();
            final boolean isDownloading = cList.get(position).isDownloading();
            final boolean isAvail = cList.get(position).isAvail();
            ((ChapterSer2ListAdapter.ChapListItem)holder).txtChapName.setText(chapName);
            ((ChapterSer2ListAdapter.ChapListItem)holder).txtChapNum.setText("" +( position + 1));
            ((ChapterSer2ListAdapter.ChapListItem)holder).txtChapNum.setBackground(gd);
            // Both visibility states are written on every bind, so a recycled holder cannot keep
            // another chapter's progress bar.
            if(isDownloading){
                ((ChapterSer2ListAdapter.ChapListItem)holder).progress_horizontal.setVisibility(View.VISIBLE);
            }
            else{
                ((ChapterSer2ListAdapter.ChapListItem)holder).progress_horizontal.setVisibility(View.GONE);
            }
            // An available chapter gets the "Open" label, a visible delete button and the
            // indicator image. Otherwise it shows "Download" and hides both. Both branches reset
            // all three widgets, because a recycled holder may carry the other state.
            if(isAvail){
                ((ChapterSer2ListAdapter.ChapListItem)holder).btnDownPDF.setText("Open");
                ((ChapterSer2ListAdapter.ChapListItem)holder).btnDelete.setVisibility(View.VISIBLE);
                ((ChapterSer2ListAdapter.ChapListItem)holder).imgDown.setVisibility(View.VISIBLE);
            }
            else{
                ((ChapterSer2ListAdapter.ChapListItem)holder).btnDownPDF.setText("Download");
                ((ChapterSer2ListAdapter.ChapListItem)holder).btnDelete.setVisibility(View.GONE);
                ((ChapterSer2ListAdapter.ChapListItem)holder).imgDown.setVisibility(View.GONE);
            }
            ((ChapListItem)holder).progress_horizontal.setOnProgressBarListener(new OnProgressBarListener() {
                // No-op listener: progress changes trigger nothing in the adapter. The bar is
                // passed on to the click callbacks instead.
                @Override
                public void onProgressChange(int current, int max) {
                }
            });
            ((ChapListItem) holder).btnViewPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting the flag before the callback means any rebind during the operation
                    // keeps the progress bar shown for this chapter.
                    cList.get(position).setDownloading(true);
                    // The first argument is the position as text, for example "7" for position 7.
                    // The captured position and this row's widgets let the listener update the row
                    // directly.
                    chapItemClick.onClickView(""+position, position, ((ChapListItem) holder).progress_horizontal, ((ChapListItem) holder).btnViewPDF, ((ChapListItem) holder).btnDownPDF, ((ChapListItem) holder).btnDelete,((ChapListItem) holder).imgDown);
                }
            });
            ((ChapListItem) holder).btnDownPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Like the view handler, it flags the chapter as downloading before calling
                    // back, so a rebind keeps the progress bar visible.
                    cList.get(position).setDownloading(true);
                    chapItemClick.onClickDown(""+position, position, ((ChapListItem) holder).progress_horizontal, ((ChapListItem) holder).btnViewPDF, ((ChapListItem) holder).btnDownPDF, ((ChapListItem) holder).btnDelete,((ChapListItem) holder).imgDown);
                }
            });
            ((ChapListItem) holder).btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Neither flag is changed here; the listener is expected to clear availability
                    // itself, for example with updateAvail.
                    chapItemClick.onClickDelete(""+position, position, ((ChapListItem) holder).progress_horizontal, ((ChapListItem) holder).btnViewPDF, ((ChapListItem) holder).btnDownPDF, ((ChapListItem) holder).btnDelete,((ChapListItem) holder).imgDown);
                }
            });
        }
    }

    /**
     * Only writes the model flag; RecyclerView is not notified, so the row changes on its next
     * bind. An out-of-range pos makes get throw IndexOutOfBoundsException.
     */
    public void updateDownloading(boolean isDown, int pos){
        cList.get(pos).setDownloading(isDown);
    }

    /**
     * The parameter named isDown actually sets the availability flag, which selects Open or
     * Download on the next bind.
     */
    public void updateAvail(boolean isDown, int pos){
        cList.get(pos).setAvail(isDown);
    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    /**
     * Looks up the row's text, progress, button and image views once per inflated row, for reuse
     * by bind and click code.
     */
    class ChapListItem extends RecyclerView.ViewHolder{
        TextView txtChapName , txtChapNum;
        NumberProgressBar progress_horizontal;
        Button btnDownPDF, btnViewPDF, btnDelete;
        ImageView imgDown;
        LinearLayout llMain;
        public ChapListItem(@NonNull View itemView) {
            super(itemView);
            txtChapName = itemView.findViewById(R.id.txtChapName);
            txtChapNum = itemView.findViewById(R.id.txtChapNum);
            progress_horizontal = itemView.findViewById(R.id.progress_horizontal);
            btnDownPDF = itemView.findViewById(R.id.btnDownPDF);
            btnViewPDF = itemView.findViewById(R.id.btnViewPDF);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            llMain = itemView.findViewById(R.id.llMain);
            imgDown = itemView.findViewById(R.id.imgDown);
        }
    }
}
