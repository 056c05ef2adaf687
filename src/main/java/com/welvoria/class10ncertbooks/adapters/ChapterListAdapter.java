/*
 * Lists chapters as rows with a numbered colored circle, the chapter name, a progress bar and
 * view, download and delete buttons. The rows are driven by each ChapterS item's downloading and
 * available flags. Taps are forwarded to a ChapItemClick listener along with the row's own
 * widgets, so the listener can update that row directly. updateDownloading and updateAvail change
 * only the model flags, which onBindViewHolder reads the next time the row is bound.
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
import com.welvoria.class10ncertbooks.modal.ChapterS;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public class ChapterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference. The flags on its
     * ChapterS items are mutated by click handlers and by the update methods.
     */
    ArrayList<ChapterS> cList = new ArrayList<>();
    Context mContext;
    ChapItemClick chapItemClick;
    String type, cUrl;
    private Timer timer;
    int count = 0;
    public ChapterListAdapter(ArrayList<ChapterS> cList, String cUrl, Context mContext, ChapItemClick chapItemClick, String type){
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
        // onCreateViewHolder only returns ChapListItem, so this check always holds for holders
        // from this adapter.
        if(holder instanceof ChapListItem){
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            Random rnd = new Random();
            // Channels range from 0 to 149 at full alpha, and a fresh color is picked on each
            // bind.
            int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
            gd.setColor(color);
            gd.setStroke(10, color);
            final String chapName = cList.get(position).getChapName();
            final boolean isDownloading = cList.get(position).isDownloading();
            final boolean isAvail = cList.get(position).isAvail();
            ((ChapListItem)holder).txtChapName.setText(chapName);
            ((ChapListItem)holder).txtChapNum.setText("" +( position + 1));
            ((ChapListItem)holder).txtChapNum.setBackground(gd);
            // Visibility is set in both branches because holders are recycled. Without the GONE
            // branch, a row could inherit another chapter's visible progress bar.
            if(isDownloading){
                ((ChapListItem)holder).progress_horizontal.setVisibility(View.VISIBLE);
            }
            else{
                ((ChapListItem)holder).progress_horizontal.setVisibility(View.GONE);
            }
            // An available chapter shows "Open" plus the delete button and indicator image;
            // otherwise it shows "Download" and both are hidden. Both branches reset the row,
            // because a recycled holder may carry the other state.
            if(isAvail){
                ((ChapListItem)holder).btnDownPDF.setText("Open");
                ((ChapListItem)holder).btnDelete.setVisibility(View.VISIBLE);
                ((ChapListItem)holder).imgDown.setVisibility(View.VISIBLE);
            }
            else{
                ((ChapListItem)holder).btnDownPDF.setText("Download");
                ((ChapListItem)holder).btnDelete.setVisibility(View.GONE);
                ((ChapListItem)holder).imgDown.setVisibility(View.GONE);
            }
            ((ChapListItem)holder).progress_horizontal.setOnProgressBarListener(new OnProgressBarListener() {
                // Progress changes are ignored; the bar itself is handed to the ChapItemClick
                // callbacks.
                @Override
                public void onProgressChange(int current, int max) {
                }
            });
            ((ChapListItem) holder).btnViewPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the chapter as downloading before the callback, so a rebind while the
                    // work runs keeps the progress bar visible.
                    cList.get(position).setDownloading(true);
                    // The id argument is the position as a string, for example "4" for position 4.
                    // The row's widgets are passed so the listener can change them without a
                    // rebind.
                    chapItemClick.onClickView(""+position, position, ((ChapListItem) holder).progress_horizontal, ((ChapListItem) holder).btnViewPDF, ((ChapListItem) holder).btnDownPDF, ((ChapListItem) holder).btnDelete,((ChapListItem) holder).imgDown);
                }
            });
            ((ChapListItem) holder).btnDownPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the downloading flag first, the same as the view handler, so a rebind
                    // shows the progress bar during the download.
                    cList.get(position).setDownloading(true);
                    chapItemClick.onClickDown(""+position, position, ((ChapListItem) holder).progress_horizontal, ((ChapListItem) holder).btnViewPDF, ((ChapListItem) holder).btnDownPDF, ((ChapListItem) holder).btnDelete,((ChapListItem) holder).imgDown);
                }
            });
            ((ChapListItem) holder).btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete leaves both flags unchanged; resetting availability is left to the
                    // caller, for example through updateAvail.
                    chapItemClick.onClickDelete(""+position, position, ((ChapListItem) holder).progress_horizontal, ((ChapListItem) holder).btnViewPDF, ((ChapListItem) holder).btnDownPDF, ((ChapListItem) holder).btnDelete,((ChapListItem) holder).imgDown);
                }
            });
        }
    }

    /**
     * Changes only the model flag and does not notify RecyclerView, so the row shows the change
     * when it is next bound. pos must be a valid index, or get throws IndexOutOfBoundsException.
     */
    public void updateDownloading(boolean isDown, int pos){
        cList.get(pos).setDownloading(isDown);
    }

    /**
     * Despite its name, isDown sets the chapter's availability flag, which decides Open or
     * Download and the delete button on the next bind.
     */
    public void updateAvail(boolean isDown, int pos){
        cList.get(pos).setAvail(isDown);
    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    /**
     * Holds references to every widget the bind and click code use, looked up once per inflated
     * row.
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
