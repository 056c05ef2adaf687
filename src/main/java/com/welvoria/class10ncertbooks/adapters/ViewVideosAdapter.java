/*
 * Shows a mixed list of Item entries: VideoModel entries become rows with a thumbnail and a title,
 * and Footer entries become a row with a progress bar. getItemViewType sorts each entry by its
 * runtime class, onCreateViewHolder picks the layout for that type, and onBindViewHolder fills in
 * only the video rows. Thumbnails load through the ImageLoader passed in, using the given
 * DisplayImageOptions. Tapping a video row passes its id and position to the VideoItemClick
 * callback.
 */
package com.welvoria.class10ncertbooks.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvoria.class10ncertbooks.R;
import com.welvoria.class10ncertbooks.listeners.VideoItemClick;
import com.welvoria.class10ncertbooks.modal.Footer;
import com.welvoria.class10ncertbooks.modal.Item;
import com.welvoria.class10ncertbooks.modal.VideoModel;

import java.util.ArrayList;

public class ViewVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ProgressDialog pDialog;
    String Cat;
    String sectionType, passStrVideoDetail, salt, sign, packagename, udid, viewType;
    Context mContext;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    ArrayList<Item> vList = new ArrayList<>();
    VideoItemClick videoItemClick;
    String type;
    /**
     * getItemViewType returns these two codes, and onCreateViewHolder compares against them to
     * choose a layout.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_FOOTER = 1;
    int Count, Begining;

    public ViewVideosAdapter(ArrayList<Item> vList, Context mContext, ImageLoader imageLoader,
                             DisplayImageOptions options,
                             VideoItemClick videoItemClick, String type) {
        this.mContext = mContext;
        this.imageLoader = imageLoader;
        this.options = options;
        this.videoItemClick = videoItemClick;
        this.vList = vList;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {

        // Any entry that is neither a VideoModel nor a Footer throws, so the list may hold only
        // those two kinds.
        if (vList.get(position) instanceof VideoModel) {
            return TYPE_VIDEO;
        } else if (vList.get(position) instanceof Footer) {
            return TYPE_FOOTER;
        } else
            throw new RuntimeException("ItemViewType unknown");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemvideo, parent, false);
            return new VideoListItem(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bottom, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped, so the progress row stays as it was inflated.
        if (holder instanceof VideoListItem) {
            final VideoListItem videoListItem = (VideoListItem) holder;
            // These casts hold because a VideoListItem is created only for TYPE_VIDEO, which means
            // only for VideoModel entries.
            String title = ((VideoModel) vList.get(position)).getvTitle();
            final String id = ((VideoModel) vList.get(position)).getvId();
            String imageUrl = ((VideoModel) vList.get(position)).getvImgUrl();

            // The URL is given to the loader for this row's icon on every bind, so a recycled row
            // gets its new thumbnail in place of the old one.
            imageLoader.displayImage(imageUrl, videoListItem.icon, options);
            // Only plus signs become spaces, so "Real+Numbers+Part+1" shows as "Real Numbers Part
            // 1"; other encoded characters stay as they are.
            videoListItem.txtVideo.setText(title.replace("+", " ").toString());

            videoListItem.llMainItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // id and position are the values captured when the row was bound.
                    videoItemClick.onClickVideos(id, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return vList.size();
    }

    /**
     * Static holder for the footer row; it finds the ProgressBar with id footer once and exposes
     * it through getProgressBar.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.footer);
        }
    }

    /**
     * Caches the thumbnail, title and clickable container, so each view is found only once per
     * holder.
     */
    class VideoListItem extends RecyclerView.ViewHolder {
        TextView txtVideo;
        ImageView icon;
        LinearLayout llMainItem;

        public VideoListItem(View view) {

            super(view);
            icon = view.findViewById(R.id.img_list_icon);
            txtVideo = view.findViewById(R.id.txtVideo);
            llMainItem = view.findViewById(R.id.llMainItem);
        }
    }
}
