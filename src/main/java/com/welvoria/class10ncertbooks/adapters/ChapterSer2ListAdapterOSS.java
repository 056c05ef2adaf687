/*
 * Binds a list of chapter records to rows of chaplistitemoss. Each row shows a numbered badge in a
 * random colour, the chapter name and detail, a progress bar, and view, download and delete
 * buttons. For each row, the downloading flag decides whether the progress bar shows. The avail
 * flag decides whether the download button reads Open and whether the delete button and image
 * appear. Button taps mark the record and hand the row's own views to the ChapItemClick callback,
 * which does the actual work. updateDownloading and updateAvail change the same records, so a row
 * shows their effect the next time it is bound.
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
import com.welvoria.class10ncertbooks.modal.ChapterModelOSS;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public class ChapterSer2ListAdapterOSS extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * The constructor stores the caller's list itself rather than a copy, so the caller and the
     * adapter share the same records and see each other's flag changes.
     */
    ArrayList<ChapterModelOSS> cList = new ArrayList<>();
    int count = 0;
    ChapItemClick chapItemClick;
    String type, cUrl;
    private Timer timer;

    public ChapterSer2ListAdapterOSS(ArrayList<ChapterModelOSS> cList,String cUrl,  Context mContext, ChapItemClick chapItemClick, String type) {
        this.mContext = mContext;
        this.cList = cList;
        this.chapItemClick = chapItemClick;
        this.type = type;
        this.cUrl = cUrl;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chaplistitemoss, parent, false);
        return new ChapListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChapListItem) {
            // A new oval drawable is made on every bind and filled and stroked in one random
            // colour. Each channel is drawn from 0..149, so the badge is always fairly dark, and
            // rebinding the same row gives it a new colour.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            Random rand = new Random();
            int alpha = 255;
            int red = rand.nextInt(150);
            int blue = rand.nextInt(150);
            int green = rand.nextInt(150);
            int color = Color.argb(alpha, red, blue, green);

            shape.setColor(color);
            shape.setStroke(10, color);

            // The name, detail and both flags are read from the record at this position on every
            // bind, so the row always shows the record's current state.
            String chName = cList.get(position).getChapterName();
            String cDetail = cList.get(position).getName();
            boolean isDownloading = cList.get(position).isDownloading();
            boolean isAvail = cList.get(position).isAvail();
            // A name equal to "NULL", in any letter case, hides the name view. The text is still
            // set below, so a reused holder never keeps an earlier row's name.
            if (chName.equalsIgnoreCase("NULL")) {
                ((ChapListItem) holder).txtChapName.setVisibility(View.GONE);
            } else {
                ((ChapListItem) holder).txtChapName.setVisibility(View.VISIBLE);
            }

            ((ChapListItem) holder).txtChapName.setText(chName);
            ((ChapListItem) holder).txtChapDetails.setText(cDetail);
            ((ChapListItem) holder).txtChapNum.setText("" + (position + 1));
            ((ChapListItem) holder).txtChapNum.setBackground(shape);

            // Visibility is set in both branches because holders are reused. Without the else, a
            // holder last bound to a downloading row would keep showing its bar for a row that is
            // idle.
            if (isDownloading) {
                ((ChapListItem) holder).progress_horizontal.setVisibility(View.VISIBLE);
            }else {
                ((ChapListItem) holder).progress_horizontal.setVisibility(View.GONE);
            }

            // Both branches set the button label and the two visibilities for the same reason. An
            // available chapter shows Open plus the delete controls, while any other shows
            // Download with the delete controls gone.
            if (isAvail) {
                ((ChapListItem) holder).btnDownPDF.setText("Open");
                ((ChapListItem) holder).btnDelete.setVisibility(View.VISIBLE);
                ((ChapListItem) holder).imgDown.setVisibility(View.VISIBLE);
            }else {
                ((ChapListItem) holder).btnDownPDF.setText("Download");
                ((ChapListItem) holder).btnDelete.setVisibility(View.GONE);
                ((ChapListItem) holder).imgDown.setVisibility(View.GONE);
            }
            ((ChapListItem) holder).progress_horizontal.setOnProgressBarListener(new OnProgressBarListener() {
                @Override
                public void onProgressChange(int currentProgress, int maxProgress) {
                }
            });

            ((ChapListItem) holder).btnViewPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before the callback runs. If the row is rebound while the
                    // work is still going, onBindViewHolder then keeps the progress bar visible.
                    cList.get(position).setDownloading(true);
                    // The position is passed both as text and as an int, together with this
                    // holder's bar, buttons and image. That lets the callback update this row
                    // directly without waiting for a rebind. The position is the one captured when
                    // the row was bound.
                    chapItemClick.onClickView("" + position, position,
                            ((ChapListItem) holder).progress_horizontal, ((ChapListItem) holder).btnViewPDF,
                            ((ChapListItem) holder).btnDownPDF, ((ChapListItem) holder).btnDelete,
                            ((ChapListItem) holder).imgDown);
                }
            });

            ((ChapListItem) holder).btnDownPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download tap follows the same order as the view tap: mark the record
                    // first, then call onClickDown with the same set of views.
                    cList.get(position).setDownloading(true);
                    chapItemClick.onClickDown("" + position, position,
                            ((ChapListItem) holder).progress_horizontal, ((ChapListItem) holder).btnViewPDF,
                            ((ChapListItem) holder).btnDownPDF, ((ChapListItem) holder).btnDelete,
                            ((ChapListItem) holder).imgDown);
                }
            });

            ((ChapListItem) holder).btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete tap leaves the downloading flag as it is. Any change to the
                    // record after a delete is left to the callback, for example through
                    // updateAvail.
                    chapItemClick.onClickDelete("" + position, position,
                            ((ChapListItem) holder).progress_horizontal, ((ChapListItem) holder).btnViewPDF,
                            ((ChapListItem) holder).btnDownPDF, ((ChapListItem) holder).btnDelete,
                            ((ChapListItem) holder).imgDown);
                }
            });
        }
    }

    /**
     * Changes only the record at pos, which must be a valid index into the list. Nothing is
     * redrawn here; the row shows the new flag only when it is next bound.
     */
    public void updateDownloading(boolean flag, int pos){
        cList.get(pos).setDownloading(flag);
    }
    /**
     * Like updateDownloading, this sets only the model flag. After a rebind it switches the row
     * between Open and Download.
     */
    public void updateAvail(boolean flag, int pos){
        cList.get(pos).setAvail(flag);
    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    /**
     * Holds the views of chaplistitemoss. The click listeners pass these same view references to
     * the callback.
     */
    class ChapListItem extends RecyclerView.ViewHolder {
        TextView txtChapName, txtChapNum, txtChapDetails;
        LinearLayout llMain;
        Button btnDownPDF, btnViewPDF, btnDelete;
        ImageView imgDown;
        NumberProgressBar progress_horizontal;

        public ChapListItem(@NonNull View convertView) {
            super(convertView);
            txtChapName = convertView.findViewById(R.id.txtChapName);
            txtChapNum = convertView.findViewById(R.id.txtChapNum);
            txtChapDetails = convertView.findViewById(R.id.txtChapDetails);
            progress_horizontal = convertView.findViewById(R.id.progress_horizontal);

            btnDownPDF = convertView.findViewById(R.id.btnDownPDF);
            btnViewPDF = convertView.findViewById(R.id.btnViewPDF);
            btnDelete = convertView.findViewById(R.id.btnDelete);
            llMain = convertView.findViewById(R.id.llMain);
            imgDown = convertView.findViewById(R.id.imgDown);
        }
    }
}
