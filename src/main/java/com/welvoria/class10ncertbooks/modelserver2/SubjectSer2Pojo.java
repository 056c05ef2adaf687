package com.welvoria.class10ncertbooks.modelserver2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the server-2 subject list response: {"data":{"subject":[...]}}.
 */
public class SubjectSer2Pojo {

    @SerializedName("data")
    @Expose
    private SubjectSer2Data data;

    public SubjectSer2Data getData() {
        return data;
    }
}
