package com.welvoria.class10ncertbooks.listeners;

/**
 * Callback for a tapped book row: size is a string value and pos is the adapter position.
 */
@SuppressWarnings("unused")
public interface BooksItemClick {

    void onClickFine(String size,int pos);

}
