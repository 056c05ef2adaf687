package com.welvoria.class10ncertbooks.modelserver2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the server-2 class list response: {"data":{"class":[...]}}.
 */
public class ClassNewPojo {

    @SerializedName("data")
    @Expose
    private ClassDataNew data;

    public ClassDataNew getData() {
        return data;
    }
}
