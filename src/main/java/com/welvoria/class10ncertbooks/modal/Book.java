package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a book entry; the SerializedName keys must match the server JSON exactly,
 * including case.
 */
public class Book {


    /**
     * Every field is a String, numeric ids included, so compare ids as strings.
     */
    @SerializedName("bId")
    @Expose
    private String bId;
    @SerializedName("bName")
    @Expose
    private String bName;
    @SerializedName("bUrl")
    @Expose
    private String bUrl;
    /**
     * Subject id this book belongs to.
     */
    @SerializedName("sId")
    @Expose
    private String sId;

    /**
     * @return The bId
     */
    public String getBId() {
        return bId;
    }

    /**
     * @param bId The bId
     */
    public void setBId(String bId) {
        this.bId = bId;
    }

    /**
     * @return The bName
     */
    public String getBName() {
        return bName;
    }

    /**
     * @param bName The bName
     */
    public void setBName(String bName) {
        this.bName = bName;
    }

    /**
     * @return The bUrl
     */
    public String getBUrl() {
        return bUrl;
    }

    /**
     * @param bUrl The bUrl
     */
    public void setBUrl(String bUrl) {
        this.bUrl = bUrl;
    }

    /**
     * @return The sId
     */
    public String getSId() {
        return sId;
    }

    /**
     * @param sId The sId
     */
    public void setSId(String sId) {
        this.sId = sId;
    }


}
