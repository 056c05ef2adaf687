package com.welvoria.class10ncertbooks.listeners;

/**
 * Callback for a tapped video row, given a string value and its position.
 */
@SuppressWarnings("unused")
public interface VideoItemClick {

    void onClickVideos(String size,int pos);

}
