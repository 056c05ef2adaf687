package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the subject list response: {"data":{"subject":[...]}}.
 */
public class SubjectPojo {

    @SerializedName("data")
    @Expose
    private SubjectData data;

    public SubjectData getData() {
        return data;
    }
}
