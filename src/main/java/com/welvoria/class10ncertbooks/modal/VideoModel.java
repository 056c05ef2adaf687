package com.welvoria.class10ncertbooks.modal;

/**
 * One video row of a playlist: title, video id and thumbnail URL.
 */
public class VideoModel extends Item {

    private String vTitle;
    private String vId;
    private String vImgUrl;

    public String getvTitle() {
        return vTitle;
    }

    public void setvTitle(String vTitle) {
        this.vTitle = vTitle;
    }

    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }
}
