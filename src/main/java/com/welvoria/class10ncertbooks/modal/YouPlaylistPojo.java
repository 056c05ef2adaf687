package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the playlist id response: {"data":{"playlist":[...]}}.
 */
public class YouPlaylistPojo {

    @SerializedName("data")
    @Expose
    private YouData data;

    public YouData getData() {
        return data;
    }
}
