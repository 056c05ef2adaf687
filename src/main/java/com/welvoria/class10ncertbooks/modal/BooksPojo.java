package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the book list response: {"data":{"book":[...]}}.
 */
public class BooksPojo {

    @SerializedName("data")
    @Expose
    private BooksData data;

    public BooksData getData() {
        return data;
    }
}
