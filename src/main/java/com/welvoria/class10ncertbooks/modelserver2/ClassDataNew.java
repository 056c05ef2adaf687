package com.welvoria.class10ncertbooks.modelserver2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of the server-2 class list response.
 */
public class ClassDataNew {

    @SerializedName("class")
    @Expose
    private List<ClassModel> class_;

    public List<ClassModel> getClass_() {
        return class_;
    }
}
