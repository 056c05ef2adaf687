/*
 * Shows category names as tappable rows, each with a colored circle holding its 1-based row
 * number. Row taps go to a SubItemClick listener with the category name and position.
 * onCreateViewHolder inflates the shared subitem row, onBindViewHolder fills it from cList, and
 * getItemCount limits the positions bound.
 */
package com.welvoria.class10ncertbooks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoria.class10ncertbooks.R;
import com.welvoria.class10ncertbooks.listeners.SubItemClick;
import com.welvoria.class10ncertbooks.modal.CatModalOSS;

import java.util.ArrayList;
import java.util.Random;

public class CatListOSSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference; the adapter does
     * not copy it.
     */
    ArrayList<CatModalOSS> cList = new ArrayList<>();
    Context mContext;
    SubItemClick subItemClick;

    public CatListOSSAdapter(ArrayList<CatModalOSS> cList, Context mContext, SubItemClick subItemClick){
        this.mContext = mContext;
        this.subItemClick = subItemClick;
        this.cList = cList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subitem, parent, false);
        return new CatListOSSAdapter.SubListItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        Random rnd = new Random();
        // Each channel is drawn from 0 to 149 with full alpha, so the circles stay dark. Because a
        // new color is drawn each bind, a row's color can change when it scrolls back into view.
        int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
        gd.setColor(color);
        gd.setStroke(10, color);
        // Declared final so the click listener below can capture the name bound to this row.
        final String Name = cList.get(position).getCatName();
        ((CatListOSSAdapter.SubListItem)holder).txtClassName.setText(Name);
        ((CatListOSSAdapter.SubListItem)holder).txtClassNum.setText("" + (position + 1));
        ((CatListOSSAdapter.SubListItem)holder).txtClassNum.setBackground(gd);
        ((CatListOSSAdapter.SubListItem)holder).llSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the category name rather than an id, together with the
                // captured position.
                subItemClick.onClickSub(Name, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    /**
     * Caches the number circle, name text and clickable row container for reuse across binds.
     */
    class SubListItem extends RecyclerView.ViewHolder{
        TextView txtClassNum, txtClassName;
        LinearLayout llSub;
        public SubListItem(@NonNull View itemView) {
            super(itemView);
            txtClassName = itemView.findViewById(R.id.txtClassName);
            txtClassNum = itemView.findViewById(R.id.txtClassNum);
            llSub = itemView.findViewById(R.id.llSub);
        }
    }
}
