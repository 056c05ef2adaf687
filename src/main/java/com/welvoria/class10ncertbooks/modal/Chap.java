package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a chapter entry; keys are case-sensitive, so cURL must stay in that casing.
 */
public class Chap {

    @SerializedName("cId")
    @Expose
    private String cId;
    @SerializedName("cData")
    @Expose
    private String cData;
    /**
     * Id of the book this chapter belongs to.
     */
    @SerializedName("bId")
    @Expose
    private String bId;
    /**
     * Any field absent from the JSON stays null.
     */
    @SerializedName("cURL")
    @Expose
    private String cURL;

    /**
     * @return The cId
     */
    public String getCId() {
        return cId;
    }

    /**
     * @param cId The cId
     */
    public void setCId(String cId) {
        this.cId = cId;
    }

    /**
     * @return The cData
     */
    public String getCData() {
        return cData;
    }

    /**
     * @param cData The cData
     */
    public void setCData(String cData) {
        this.cData = cData;
    }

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
     * @return The cURL
     */
    public String getCURL() {
        return cURL;
    }

    /**
     * @param cURL The cURL
     */
    public void setCURL(String cURL) {
        this.cURL = cURL;
    }
}
