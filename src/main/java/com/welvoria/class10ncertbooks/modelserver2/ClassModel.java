/*
 * Uses the same keys as Clas: Gson fills cID and cName from them. A key missing from the entry
 * leaves its field null for the getters to return.
 */
package com.welvoria.class10ncertbooks.modelserver2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a server-2 class entry.
 */
public class ClassModel {

    @SerializedName("cID")
    @Expose
    private String cID;
    @SerializedName("cName")
    @Expose
    private String cName;

    public String getCID() {
        return cID;
    }

    public String getCName() {
        return cName;
    }
}
