package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of the book list response.
 */
public class BooksData {

    @SerializedName("book")
    @Expose
    private List<Book> book;

    public List<Book> getBook() {
        return book;
    }
}
