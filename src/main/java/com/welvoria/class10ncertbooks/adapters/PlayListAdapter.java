/*
 * Shows playlists as rows of playlistitem, each with a title, a count line and a thumbnail. The
 * thumbnail is loaded through the ImageLoader and DisplayImageOptions passed in by the caller. A
 * tap on a row passes the playlist id and position to PlayListItemClick.
 */
package com.welvoria.class10ncertbooks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvoria.class10ncertbooks.R;
import com.welvoria.class10ncertbooks.listeners.PlayListItemClick;
import com.welvoria.class10ncertbooks.modal.PlaylistItems;

import java.util.ArrayList;

public class PlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * The adapter never configures the loader or the options. It only passes them to displayImage
     * for each row.
     */
    ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * The constructor keeps the caller's list, not a copy.
     */
    ArrayList<PlaylistItems> pList = new ArrayList<>();
    PlayListItemClick playListItemClick;

    public PlayListAdapter(ArrayList<PlaylistItems> pList, Context mContext, PlayListItemClick playListItemClick, ImageLoader imageLoader, DisplayImageOptions options) {
        this.mContext = mContext;
        this.playListItemClick = playListItemClick;
        this.pList = pList;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlistitem, parent, false);

        return new PlayListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String pUrl = pList.get(position).getpUrl();
        String pId = pList.get(position).getpID();
        String ptitle = pList.get(position).getPtitle();
        String chTitle = pList.get(position).getChTitle();
        // The count line is built as "Total " + count + " From " + chapter title. For example, a
        // count of 12 with chapter Algebra reads "Total 12 From Algebra", and a null field prints
        // as "null".
        String pCount = pList.get(position).getpCount();

        ((PlayListItem) holder).txtPTitle.setText("" + ptitle);
        ((PlayListItem) holder).txtPCount.setText("" + "Total " + pCount + " From " + chTitle);


        // The image is loaded asynchronously into this holder's view, using the shared options for
        // every row.
        imageLoader.displayImage(pUrl, ((PlayListItem) holder).imgPlist, options);

        ((PlayListItem) holder).rlPlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pId and position are those captured when the row was bound.
                playListItemClick.onClickPlayList(pId, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return pList.size();
    }

    class PlayListItem extends RecyclerView.ViewHolder {
        ImageView imgPlist;
        TextView txtPTitle, txtPCount;
        RelativeLayout rlPlayList;

        public PlayListItem(@NonNull View convertView) {
            super(convertView);
            imgPlist = convertView.findViewById(R.id.imgPlist);
            txtPTitle = convertView.findViewById(R.id.txtPTitle);
            txtPCount = convertView.findViewById(R.id.txtPCount);
            rlPlayList = convertView.findViewById(R.id.rlPlayList);
        }
    }
}
