/*
 * Binds a list of SubjectSer2 to rows inflated from R.layout.subitem. Each row shows the subject's
 * name and its first character inside an oval badge filled with a random color. Tapping a row
 * passes the subject's id and position to the SubItemClick supplied by the caller. The adapter
 * keeps the caller's list by reference, so changes to that list show up in getItemCount.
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

import androidx.recyclerview.widget.RecyclerView;

import com.welvoria.class10ncertbooks.R;
import com.welvoria.class10ncertbooks.listeners.SubItemClick;
import com.welvoria.class10ncertbooks.modelserver2.SubjectSer2;

import java.util.ArrayList;
import java.util.Random;

public class SubListSer2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, which must not be null
     * because getItemCount calls size on it.
     */
    ArrayList<SubjectSer2> cList = new ArrayList<>();
    Context mContext;
    SubItemClick subItemClick;

    public SubListSer2Adapter(ArrayList<SubjectSer2> cList, Context mContext,
                              SubItemClick subItemClick) {
        this.mContext = mContext;
        this.subItemClick = subItemClick;

        this.cList = cList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subitem, parent, false);
        return new SubListItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Random color
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.OVAL);

        // A new Random is created on every bind, so a row gets a different badge color each time
        // it is scrolled away and bound again.
        Random rand = new Random();

        int alpha = 255;
        // Each channel comes from 0..149 instead of 0..255, which keeps the badge away from light
        // colors; for example r=40, g=120, b=90 gives opaque 0xFF28785A.
        int r = rand.nextInt(150);
        int g = rand.nextInt(150);
        int b = rand.nextInt(150);

        int drawableColor = Color.argb(alpha, r, g, b);
        draw.setColor(drawableColor);
        // The 10-pixel stroke uses the fill color, so the ring blends into the oval.
        draw.setStroke(10, drawableColor);

        final String sName = cList.get(position).getSName();
        final String subId = cList.get(position).getSId();

        final SubListItem subListItem = (SubListItem)holder;

        subListItem.txtClassName.setText(sName);

        // substring(0,1) needs a non-empty name; an empty name throws
        // StringIndexOutOfBoundsException.
        String newStr = sName.substring(0,1);

        subListItem.txtClassNum.setText(newStr);
        subListItem.txtClassNum.setBackground(draw);
        subListItem.llSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subId and position are fixed when the row is bound, so they report the index the
                // row had at that moment.
                subItemClick.onClickSub(subId, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    class SubListItem extends RecyclerView.ViewHolder {
        TextView txtClassName, txtClassNum;
        LinearLayout llSub;
        public SubListItem(View view) {

            super(view);
            txtClassName = view.findViewById(R.id.txtClassName);
            txtClassNum = view.findViewById(R.id.txtClassNum);
            llSub = view.findViewById(R.id.llSub);
        }

    }
}
