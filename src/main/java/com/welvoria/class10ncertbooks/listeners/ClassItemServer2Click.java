/*
 * Single-method callback that receives an id string and a position.
 */
package com.welvoria.class10ncertbooks.listeners;

@SuppressWarnings("unused")
public interface ClassItemServer2Click {

    void onClickClass(String id,int pos);

}
