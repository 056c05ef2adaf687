package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the chapter list response: {"data":{"chap":[...]}}.
 */
public class ChapterPojo {

    @SerializedName("data")
    @Expose
    private ChapterData data;

    public ChapterData getData() {
        return data;
    }
}
