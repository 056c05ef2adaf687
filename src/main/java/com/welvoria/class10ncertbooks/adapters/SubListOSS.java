/*
 * Uses the same subitem layout and random badge as the subject list, but for SubjectModalOSS
 * records. Here the badge shows the 1-based row number instead of a letter. A tap passes the
 * subject name, not an id, together with the position to SubItemClick.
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
import com.welvoria.class10ncertbooks.modal.SubjectModalOSS;

import java.util.ArrayList;
import java.util.Random;

public class SubListOSS extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor keeps the caller's list, not a copy.
     */
    ArrayList<SubjectModalOSS> cList = new ArrayList<>();
    Context mContext;
    SubItemClick subItemClick;

    public SubListOSS(ArrayList<SubjectModalOSS> cList, Context mContext, SubItemClick subItemClick) {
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
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        Random rand = new Random();
        int alpha = 255;
        // Each channel is drawn from 0..149 on every bind, so the badge colour is dark and changes
        // whenever the row is rebound.
        int red = rand.nextInt(150);
        int blue = rand.nextInt(150);
        int green = rand.nextInt(150);
        int color = Color.argb(alpha, red, blue, green);
        shape.setColor(color);
        shape.setStroke(10, color);

        // The name serves both as the row label and as the value passed on tap. The badge instead
        // shows position + 1, so position 0 shows "1".
        String Name = cList.get(position).getSubName();
        ((SubListItem) holder).txtClassName.setText("" + Name);
        String tabName = Name.substring(0, 1);
        ((SubListItem) holder).txtClassNum.setText("" + (position + 1));
        ((SubListItem) holder).txtClassNum.setBackground(shape);

        ((SubListItem) holder).llSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is captured at bind, so the callback receives the same text that the row
                // displays.
                subItemClick.onClickSub(Name, position);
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
