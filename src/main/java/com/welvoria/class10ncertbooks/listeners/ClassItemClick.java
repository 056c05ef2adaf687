package com.welvoria.class10ncertbooks.listeners;

/**
 * Callback for a tapped class row, given a string value and its adapter position.
 */
@SuppressWarnings("unused")
public interface ClassItemClick {

    void onClickFine(String size,int pos);

}
