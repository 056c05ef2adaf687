package com.welvoria.class10ncertbooks.listeners;

/**
 * Callback for a tapped subject row, given its key (the subject id, or a name in the OSS lists) and its position.
 */
@SuppressWarnings("unused")
public interface SubItemClick {

    void onClickSub(String key,int pos);

}
