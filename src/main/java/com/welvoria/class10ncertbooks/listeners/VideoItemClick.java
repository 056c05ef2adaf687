package com.welvoria.class10ncertbooks.listeners;

/**
 * Callback for a tapped video row, given the video id and its position.
 */
@SuppressWarnings("unused")
public interface VideoItemClick {

    void onClickVideos(String id,int pos);

}
