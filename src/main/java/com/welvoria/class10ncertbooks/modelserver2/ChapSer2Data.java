package com.welvoria.class10ncertbooks.modelserver2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of the server-2 chapter list response.
 */
public class ChapSer2Data {

    @SerializedName("chap")
    @Expose
    private List<ChapSer2> chap;

    public List<ChapSer2> getChap() {
        return chap;
    }
}
