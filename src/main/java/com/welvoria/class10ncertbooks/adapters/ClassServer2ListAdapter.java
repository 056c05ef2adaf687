/*
 * Shows class records as rows of classlistitem_server2, with a numeric badge taken from the start
 * of the class name and the full name beside it. A tap hands the record's id and position to
 * ClassItemServer2Click.
 */
package com.welvoria.class10ncertbooks.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoria.class10ncertbooks.R;
import com.welvoria.class10ncertbooks.listeners.ClassItemServer2Click;
import com.welvoria.class10ncertbooks.modelserver2.ClassModel;

import java.util.ArrayList;

public class ClassServer2ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * The constructor keeps the caller's list, so records added there are seen here after a
     * notify.
     */
    ArrayList<ClassModel> cList = new ArrayList<>();
    ClassItemServer2Click classItemServer2Click;

    public ClassServer2ListAdapter(ArrayList<ClassModel> cList, Context mContext, ClassItemServer2Click classItemServer2Click) {
        this.mContext = mContext;
        this.classItemServer2Click = classItemServer2Click;
        this.cList = cList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classlistitem_server2, parent, false);

        return new ClassListItem(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder cast needs no type check, because onCreateViewHolder only ever creates
        // ClassListItem.
        String name = cList.get(position).getCName();
        try {
            // The first two characters are tried as a number: "10th" gives 10 and "08" gives 8.
            // For "9th" the text "9t" fails to parse, so the catch below shows "9".
            int data = Integer.parseInt(name.substring(0,2));
            ((ClassListItem) holder).tvClassNum.setText(""+(data));
        }catch (Exception e){
            // The catch is also reached when the name is shorter than two characters, since
            // substring then throws. A one-character name is shown whole, while an empty name
            // throws again here.
            String data = name.substring(0, 1);
            ((ClassListItem) holder).tvClassNum.setText("" + data);
        }

        ((ClassListItem) holder).txtClassName.setText(name);

        ((ClassListItem) holder).llClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record is looked up in the list at tap time, using the position captured
                // when the row was bound.
                classItemServer2Click.onClickClass(cList.get(position).getCID(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    /**
     * Holds the views of classlistitem_server2. tvClassNum is the badge and txtClassName shows the
     * full name.
     */
    class ClassListItem extends RecyclerView.ViewHolder {
        TextView txtClassName;
        TextView tvClassNum;
        LinearLayout llClass;

        public ClassListItem(@NonNull View convertView) {
            super(convertView);
            txtClassName = convertView.findViewById(R.id.txtClassName);
            tvClassNum = convertView.findViewById(R.id.txtClassNum);
            llClass = convertView.findViewById(R.id.llClass);
        }
    }
}
