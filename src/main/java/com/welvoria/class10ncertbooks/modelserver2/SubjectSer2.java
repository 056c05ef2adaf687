/*
 * Uses the same keys as Subject: Gson fills sId and sName from them. A key missing from the entry
 * leaves its field null for the getters to return.
 */
package com.welvoria.class10ncertbooks.modelserver2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a server-2 subject entry.
 */
public class SubjectSer2 {

    @SerializedName("sId")
    @Expose
    private String sId;
    @SerializedName("sName")
    @Expose
    private String sName;

    public String getSId() {
        return sId;
    }

    public String getSName() {
        return sName;
    }
}
