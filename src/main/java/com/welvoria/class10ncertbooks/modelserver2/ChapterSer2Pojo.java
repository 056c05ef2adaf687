package com.welvoria.class10ncertbooks.modelserver2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the server-2 chapter list response: {"data":{"chap":[...]}}.
 */
public class ChapterSer2Pojo {

    @SerializedName("data")
    @Expose
    private ChapSer2Data data;

    public ChapSer2Data getData() {
        return data;
    }
}
