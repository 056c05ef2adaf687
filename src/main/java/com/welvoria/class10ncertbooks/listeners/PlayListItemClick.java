package com.welvoria.class10ncertbooks.listeners;

/**
 * Callback for a tapped playlist row, given the playlist id and its position.
 */
@SuppressWarnings("unused")
public interface PlayListItemClick {

    void onClickPlayList(String id,int pos);

}
