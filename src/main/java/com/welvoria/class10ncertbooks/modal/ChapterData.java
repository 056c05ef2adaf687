package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of the chapter list response.
 */
public class ChapterData {

    @SerializedName("chap")
    @Expose
    private List<Chap> chap;

    public List<Chap> getChap() {
        return chap;
    }
}
