/*
 * Mutable holder for one category name string, using a getter and a setter.
 */
package com.welvoria.class10ncertbooks.modal;

@SuppressWarnings("unused")
public class CatModalOSS {
    String catName;

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
