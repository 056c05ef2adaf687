package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a playlist entry; keys must match the JSON exactly, case included.
 */
public class Playlist {


    @SerializedName("yId")
    @Expose
    private String yId;
    @SerializedName("yData")
    @Expose
    private String yData;
    /**
     * yNum arrives as a String, so parse it before using it as a number.
     */
    @SerializedName("yNum")
    @Expose
    private String yNum;
    /**
     * Subject id this playlist belongs to.
     */
    @SerializedName("ySubId")
    @Expose
    private String ySubId;

    /**
     * @return The yId
     */
    public String getYId() {
        return yId;
    }

    /**
     * @param yId The yId
     */
    public void setYId(String yId) {
        this.yId = yId;
    }

    /**
     * @return The yData
     */
    public String getYData() {
        return yData;
    }

    /**
     * @param yData The yData
     */
    public void setYData(String yData) {
        this.yData = yData;
    }

    /**
     * @return The yNum
     */
    public String getYNum() {
        return yNum;
    }

    /**
     * @param yNum The yNum
     */
    public void setYNum(String yNum) {
        this.yNum = yNum;
    }

    /**
     * @return The ySubId
     */
    public String getYSubId() {
        return ySubId;
    }

    /**
     * @param ySubId The ySubId
     */
    public void setYSubId(String ySubId) {
        this.ySubId = ySubId;
    }

}
