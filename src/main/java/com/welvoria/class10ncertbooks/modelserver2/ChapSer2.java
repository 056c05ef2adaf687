package com.welvoria.class10ncertbooks.modelserver2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a server-2 chapter: its name and file link; avail and downloading are row state.
 */
public class ChapSer2 {

    @SerializedName("cName")
    @Expose
    private String cName;
    @SerializedName("cLink")
    @Expose
    private String cLink;
    private boolean avail;
    private boolean downloading;

    public String getCName() {
        return cName;
    }

    public String getCLink() {
        return cLink;
    }

    public boolean isAvail() {
        return avail;
    }

    public void setAvail(boolean avail) {
        this.avail = avail;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
