package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of the class list response.
 */
public class Data {

    @SerializedName("class")
    @Expose
    private List<Clas> class_;

    public List<Clas> getClass_() {
        return class_;
    }
}
