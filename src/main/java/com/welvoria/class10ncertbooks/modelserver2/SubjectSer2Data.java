package com.welvoria.class10ncertbooks.modelserver2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of the server-2 subject list response.
 */
public class SubjectSer2Data {

    @SerializedName("subject")
    @Expose
    private List<SubjectSer2> subject;

    public List<SubjectSer2> getSubject() {
        return subject;
    }
}
