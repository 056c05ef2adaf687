package com.welvoria.class10ncertbooks.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of the playlist id response.
 */
public class YouData {

    @SerializedName("playlist")
    @Expose
    private List<Playlist> playlist;

    public List<Playlist> getPlaylist() {
        return playlist;
    }
}
