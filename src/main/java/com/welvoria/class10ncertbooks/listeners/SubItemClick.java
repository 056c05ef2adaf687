package com.welvoria.class10ncertbooks.listeners;

/**
 * Callback for a tapped subject row, given a string value and its position.
 */
@SuppressWarnings("unused")
public interface SubItemClick {

    void onClickSub(String size,int pos);

}
