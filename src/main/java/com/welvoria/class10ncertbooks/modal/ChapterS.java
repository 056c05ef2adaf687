/*
 * Mutable row model for one chapter: a chapter name, a PDF name, and two flags for available and
 * downloading. Both flags start false and both names start null until set; nothing here links the
 * two flags.
 */
package com.welvoria.class10ncertbooks.modal;

@SuppressWarnings("unused")
public class ChapterS {
 String chapName,pdfName;
 boolean isAvail,isDownloading;

    public String getChapName() {
        return chapName;
    }

    public void setChapName(String chapName) {
        this.chapName = chapName;
    }

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public boolean isAvail() {
        return isAvail;
    }

    public void setAvail(boolean avail) {
        isAvail = avail;
    }
}
