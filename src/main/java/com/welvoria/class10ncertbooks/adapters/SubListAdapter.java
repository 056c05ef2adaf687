/*
 * Shows subjects as rows of subitem. Each row has a round badge in a random dark colour holding
 * the subject's first letter, with the full name beside it. A tap passes the subject id and
 * position to SubItemClick.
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
import com.welvoria.class10ncertbooks.modal.Subject;

import java.util.ArrayList;
import java.util.Random;

public class SubListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor keeps the caller's list rather than copying it.
     */
    ArrayList<Subject> cList = new ArrayList<>();
    Context mContext;
    SubItemClick subItemClick;

    public SubListAdapter(ArrayList<Subject> cList, Context mContext, SubItemClick subItemClick) {
        this.mContext = mContext;
        this.subItemClick = subItemClick;
        this.cList = cList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subitem, parent, false);
        return new SubListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A new oval is made on each bind and filled and stroked in one random colour. Each
        // channel is drawn from 0..149, so the colour changes whenever the row is rebound.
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

        String sName = cList.get(position).getSName();
        String subId = cList.get(position).getSId();
        ((SubListItem) holder).txtClassName.setText("" + sName);
        // The badge takes the first character, so "Science" shows "S". An empty name makes
        // substring throw here.
        String tabName = sName.substring(0, 1);
        ((SubListItem) holder).txtClassNum.setText(tabName);
        ((SubListItem) holder).txtClassNum.setBackground(shape);

        ((SubListItem) holder).llSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subId and position are fixed when the row is bound.
                subItemClick.onClickSub(subId, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    class SubListItem extends RecyclerView.ViewHolder {
        TextView txtClassName;
        TextView txtClassNum;
        LinearLayout llSub;

        public SubListItem(@NonNull View convertView) {
            super(convertView);
            txtClassName = convertView.findViewById(R.id.txtClassName);
            txtClassNum = convertView.findViewById(R.id.txtClassNum);
            llSub = convertView.findViewById(R.id.llSub);
        }
    }
}
