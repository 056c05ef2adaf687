/*
 * Lays out class tiles in a grid. Each tile is sized from the values given to the constructor,
 * tinted with a random mid-tone colour, and shows a drawable picked by position from an image
 * array chosen by type. The constructor swaps the default twelve-image array for another when type
 * is 3, 4, 5 or 6. The tile at list position n therefore shows the n-th image of that array.
 * Tapping a tile passes the class id and position to ClassItemClick, while a touch listener
 * lightens the tint during the press and restores the bound colour on release or cancel.
 */
package com.welvoria.class10ncertbooks.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoria.class10ncertbooks.R;
import com.welvoria.class10ncertbooks.listeners.ClassItemClick;
import com.welvoria.class10ncertbooks.modal.Clas;

import java.util.ArrayList;
import java.util.Random;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Clas> cList = new ArrayList<>();
    Context mContext;
    ClassItemClick itemClickListener;
    /**
     * size is the side of the inner frame and sizeMain the side of the whole grid cell. Both are
     * used as pixel layout sizes.
     */
    double size, sizeMain;
    /**
     * These are the inclusive bounds of each random tint channel used in onBindViewHolder.
     */
    int min = 80;
    int max = 150;
    String type;
    /**
     * This is the default image array, one drawable per position. It stays in use when type
     * matches none of 3, 4, 5 or 6.
     */
    int[] classimgs = {
            R.drawable.one,
            R.drawable.two,
            R.drawable.three,
            R.drawable.four,
            R.drawable.five,
            R.drawable.six,
            R.drawable.seven,
            R.drawable.eight,
            R.drawable.nine,
            R.drawable.ten,
            R.drawable.eleven,
            R.drawable.tweleve,
    };

    public ClassListAdapter(ArrayList<Clas> cList, double size, double sizeMain, Context mContext, ClassItemClick itemClickListener, String type) {
        this.mContext = mContext;
        this.cList = cList;
        this.itemClickListener = itemClickListener;
        this.type = type;
        this.size = size;
        this.sizeMain = sizeMain;

        // The type checks test distinct values, so at most one array replaces the default. Type 3
        // gives 18 images, 4 gives 7, 5 gives 14 and 6 gives 9. The list must be no longer than
        // the chosen array, because binding indexes it by position.
        if (type.equalsIgnoreCase("3")){
            classimgs = new int[]{
                    R.drawable.rs,
                    R.drawable.rd,
                    R.drawable.hc,
                    R.drawable.ls,
                    R.drawable.ts_grewal,
                    R.drawable.tweleve,
                    R.drawable.eleven,
                    R.drawable.ten,
                    R.drawable.nine,
                    R.drawable.eight,
                    R.drawable.seven,
                    R.drawable.six,
                    R.drawable.five,
                    R.drawable.four,
                    R.drawable.three,
                    R.drawable.two,
                    R.drawable.one,
                    R.drawable.i,
            };
        }
        if (type.equalsIgnoreCase("4")){
            classimgs = new int[]{
                    R.drawable.six,
                    R.drawable.seven,
                    R.drawable.eight,
                    R.drawable.nine,
                    R.drawable.ten,
                    R.drawable.eleven,
                    R.drawable.tweleve,
            };
        }
        if (type.equalsIgnoreCase("5")){
            classimgs = new int[]{
                    R.drawable.jee,
                    R.drawable.neet,
                    R.drawable.tweleve,
                    R.drawable.eleven,
                    R.drawable.ten,
                    R.drawable.nine,
                    R.drawable.eight,
                    R.drawable.seven,
                    R.drawable.six,
                    R.drawable.five,
                    R.drawable.four,
                    R.drawable.three,
                    R.drawable.two,
                    R.drawable.one,
            };
        }
        if (type.equalsIgnoreCase("6")){
            classimgs = new int[]{
                    R.drawable.six,
                    R.drawable.seven,
                    R.drawable.eight,
                    R.drawable.nine,
                    R.drawable.ten,
                    R.drawable.eleven,
                    R.drawable.tweleve,
                    R.drawable.ten,
                    R.drawable.tweleve,
            };
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classlistitem, parent, false);
        // The cast needs the RecyclerView to use a GridLayoutManager, because inflating against
        // the parent yields that manager's layout params.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // sizeMain is rounded and used for both sides, so every cell is square; for example, 270.6
        // becomes 271.
        lp.height = (int) Math.round(sizeMain);
        lp.width = (int) Math.round(sizeMain);
        view.setLayoutParams(lp);

        return new ClassListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassListItem) {
            String cName = cList.get(position).getCName();
            // Below, the frame side uses a plain cast, which truncates: a size of 200.9 gives 200,
            // unlike the rounded cell size.
            String Cid = cList.get(position).getCID();
            ((ClassListItem) holder).txtClassName.setText(""+cName.trim());

            ((ClassListItem) holder).frameClassItem.getLayoutParams().height = (int) size;
            ((ClassListItem) holder).frameClassItem.getLayoutParams().width = (int) size;

            // Each channel is min plus a value in 0..(max - min), which is 80 + 0..70, giving
            // 80..150 inclusive. The tint is therefore never close to black or white, and a new
            // one is drawn on every bind.
            Random random = new Random();
            int red = min + random.nextInt(max - min + 1);
            int green = min + random.nextInt(max - min + 1);
            int blue = min + random.nextInt(max - min + 1);

            int color = Color.argb(255, red, green, blue);
            ((ClassListItem) holder).imgClassItem.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // The colour is kept under a separate name because the touch listener declares its own
            // local color. tint is what the listener restores on release.
            final int tint = color;

            ((ClassListItem) holder).imgClassimg.setImageResource(classimgs[position]);


            ((ClassListItem) holder).frameClassItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cid and position are the values captured when this tile was bound.
                    itemClickListener.onClickClass(Cid, position);
                }
            });

            ((ClassListItem) holder).frameClassItem.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Random random = new Random();
                    // On touch the tint switches to a light colour with each channel in 200..255,
                    // as feedback while the tile is pressed, and goes back when it is released.
                    int red = 200 + random.nextInt(256 - 200);
                    int green = 200 + random.nextInt(256 - 200);
                    int blue =  200 + random.nextInt(256 - 200);

                    int color = Color.argb(255, red, green, blue);
                    // Only down, up and cancel events change the tint, so move events during a
                    // press leave the light colour in place.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((ClassListItem) holder).imgClassItem.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((ClassListItem) holder).imgClassItem.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
                    }

                    // Returning false leaves the event unconsumed, so the frame's click listener
                    // still receives the tap.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    class ClassListItem extends RecyclerView.ViewHolder {
        TextView txtClassName;
        LinearLayout llClassItem;
        FrameLayout frameClassItem;
        ImageView imgClassItem;
        ImageView imgClassimg;

        public ClassListItem(@NonNull View convertView) {
            super(convertView);
            llClassItem = convertView.findViewById(R.id.llClassItem);
            frameClassItem = convertView.findViewById(R.id.frameClassItem);
            txtClassName = convertView.findViewById(R.id.txtClassName);
            imgClassItem = convertView.findViewById(R.id.imgClassItem);
            imgClassimg = convertView.findViewById(R.id.imgClassimg);
        }
    }
}
