package com.welvoria.class10ncertbooks.listeners;

/**
 * Callback for a tapped book row: id is the book's id and pos is the adapter position.
 */
@SuppressWarnings("unused")
public interface BooksItemClick {

    void onClickBook(String id,int pos);

}
