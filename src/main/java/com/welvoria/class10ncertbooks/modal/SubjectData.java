package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of the subject list response.
 */
public class SubjectData {

    @SerializedName("subject")
    @Expose
    private List<Subject> subject;

    public List<Subject> getSubject() {
        return subject;
    }
}
