package com.welvoria.class10ncertbooks.listeners;

/**
 * Callback for a tapped class row, given the class id and its adapter position.
 */
@SuppressWarnings("unused")
public interface ClassItemClick {

    void onClickClass(String id,int pos);

}
