package com.welvoria.class10ncertbooks.listeners;

/**
 * Callback for a tapped playlist row, given a string value and its position.
 */
@SuppressWarnings("unused")
public interface PlayListItemClick {

    void onClickPlayList(String size,int pos);

}
