/*
 * Gson fills sId and sName from the matching JSON keys. A key missing from the entry leaves its
 * field null, and the getter returns that null as is.
 */
package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a subject entry.
 */
public class Subject {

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
