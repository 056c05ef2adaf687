/*
 * Shows books as grid cards, each with a cover image loaded from the book's URL and the book name,
 * and forwards card taps to a BooksItemClick listener with the book id and position. The
 * constructor sets up the shared Universal Image Loader singleton and the display options, and
 * onBindViewHolder uses both for every card. onCreateViewHolder sizes each card from sizeMain
 * before it is bound.
 */
package com.welvoria.class10ncertbooks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welvoria.class10ncertbooks.R;
import com.welvoria.class10ncertbooks.listeners.BooksItemClick;
import com.welvoria.class10ncertbooks.modal.Book;

import java.util.ArrayList;

public class BooksListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list appear on the next bind.
     */
    ArrayList<Book> bList = new ArrayList<>();
    Context mContext;
    BooksItemClick booksItemClick;
    String type;
    double size;
    /**
     * Card width in pixels, because it is written straight into the layout params; the card height
     * is derived from it.
     */
    double sizeMain;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    public BooksListAdapter(ArrayList<Book> bList, double size, double sizeMain, Context mContext, BooksItemClick booksItemClick, String type){
        this.mContext = mContext;
        this.bList = bList;
        this.booksItemClick = booksItemClick;
        this.type = type;
        this.size = size;
        this.sizeMain = sizeMain;

        // Builds a default loader configuration from the given context.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).build();

        // ImageLoader is a process-wide singleton, and its init keeps the first configuration it
        // receives. A later adapter calling init again leaves the existing configuration in place,
        // and Universal Image Loader only logs a warning.
        ImageLoader.getInstance().init(config);
        // One drawable serves for loading, empty or null URLs and failed loads. Images are cached
        // in memory and on disk, and IN_SAMPLE_INT decodes them subsampled by an integer factor to
        // limit memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_book_loading)
                .showImageForEmptyUri(R.drawable.ic_book_loading)
                .showImageOnFail(R.drawable.ic_book_loading).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        imageLoader = ImageLoader.getInstance();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookitem, parent, false);
        // The cast requires the RecyclerView to use a GridLayoutManager, whose generated layout
        // params are of this type; any other layout manager makes the cast throw
        // ClassCastException.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // The card is 1.2 times as tall as it is wide. For example, sizeMain 250.0 gives a height
        // of Math.round(300.0) = 300 and a width of 250.
        params.height = (int) Math.round(sizeMain * 1.2 );
        params.width = (int) Math.round(sizeMain);
        view.setLayoutParams(params);
        return new BooksListAdapter.BookListItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns BookListItem, so this check always passes for
        // holders from this adapter.
        if(holder instanceof BookListItem){
            final String bName = bList.get(position).getBName();
            final String bID = bList.get(position).getBId();
            final String bUrl = bList.get(position).getBUrl();

            // The cover loads asynchronously with the shared options, and the loading drawable
            // shows until the image arrives.
            imageLoader.displayImage(bUrl, ((BooksListAdapter.BookListItem)holder).imgBook, options);

            ((BooksListAdapter.BookListItem)holder).txtBookName.setText(bName);
            ((BooksListAdapter.BookListItem) holder).cardBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the book id and the position captured when this card was bound.
                    booksItemClick.onClickBook(bID, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return bList.size();
    }

    /**
     * Caches the card's name text, clickable card and cover image so each bind avoids repeated
     * lookups.
     */
    class BookListItem extends RecyclerView.ViewHolder{
        TextView txtBookName;
        CardView cardBook;
        ImageView imgBook;
        public BookListItem(@NonNull View itemView) {
            super(itemView);
            txtBookName = itemView.findViewById(R.id.txtBookName);
            cardBook = itemView.findViewById(R.id.cardBook);
            imgBook = itemView.findViewById(R.id.imgBook);
        }
    }
}
