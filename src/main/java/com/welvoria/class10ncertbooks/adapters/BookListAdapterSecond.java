/*
 * Shows books as tappable rows, each with the full book name and a colored circle holding the
 * name's first character. Row taps go to a BooksItemClick listener with the book id and row
 * position. RecyclerView inflates a subitem row per holder in onCreateViewHolder, fills it from
 * cList in onBindViewHolder, and reads the row count from getItemCount.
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
import com.welvoria.class10ncertbooks.listeners.BooksItemClick;
import com.welvoria.class10ncertbooks.modal.Book;

import java.util.ArrayList;
import java.util.Random;

public class BookListAdapterSecond extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * reads the caller's list directly rather than a copy.
     */
    ArrayList<Book> cList = new ArrayList<>();
    Context mContext;
    BooksItemClick booksItemClick;

    public BookListAdapterSecond(ArrayList<Book> cList, Context mContext, BooksItemClick booksItemClick){
        this.mContext = mContext;
        this.booksItemClick = booksItemClick;
        this.cList = cList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subitem, parent, false);
        return new BookListAdapterSecond.SubListItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        Random rnd = new Random();
        // Each color channel is drawn from 0 to 149 with full alpha, for example (255, 120, 30,
        // 75), which keeps the circle in the darker range. A new color is drawn on every bind, so
        // a row can change color when it is rebound.
        int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
        gd.setColor(color);
        // The 10-pixel stroke uses the fill color, so the border is indistinguishable from the
        // fill.
        gd.setStroke(10, color);
        final String bName = cList.get(position).getBName();
        final String bookId = cList.get(position).getBId();
        ((BookListAdapterSecond.SubListItem)holder).txtClassName.setText(bName);
        // Only the first character of the name is shown in the circle, so the name must be
        // non-empty; substring(0,1) on an empty string throws StringIndexOutOfBoundsException.
        String chapNum = bName.substring(0,1);
        ((BookListAdapterSecond.SubListItem)holder).txtClassNum.setText(chapNum);
        ((BookListAdapterSecond.SubListItem)holder).txtClassNum.setBackground(gd);
        ((BookListAdapterSecond.SubListItem)holder).llSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The book id and position are the values captured when this row was bound.
                booksItemClick.onClickBook(bookId, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    /**
     * Caches the row's views once per inflated item so each bind skips the findViewById lookups.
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
