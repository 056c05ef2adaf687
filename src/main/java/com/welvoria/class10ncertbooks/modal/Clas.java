/*
 * Gson fills cID and cName from the JSON keys of those names. A key absent from the entry leaves
 * its field null, and the getters return that null unchanged.
 */
package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a class entry.
 */
public class Clas {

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
