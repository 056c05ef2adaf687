/*
 * Mutable holder of five strings for one playlist entry: a chapter title, a title, an id, a URL
 * and a count. Each starts null and has a getter and a setter.
 */
package com.welvoria.class10ncertbooks.modal;

@SuppressWarnings("unused")
public class PlaylistItems {
    /**
     * pCount is stored as text, so callers must parse it before using it as a number.
     */
    String chTitle,ptitle,pID,pUrl,pCount;

    public String getPtitle() {
        return ptitle;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public String getpUrl() {
        return pUrl;
    }

    public void setpUrl(String pUrl) {
        this.pUrl = pUrl;
    }

    public String getpCount() {
        return pCount;
    }

    public void setpCount(String pCount) {
        this.pCount = pCount;
    }

    public String getChTitle() {
        return chTitle;
    }

    public void setChTitle(String chTitle) {
        this.chTitle = chTitle;
    }

    public String getpID() {
        return pID;
    }

    public void setpID(String pID) {
        this.pID = pID;
    }
}
