/*
 * Mutable holder for one subject name string, using a getter and a setter.
 */
package com.welvoria.class10ncertbooks.modal;

@SuppressWarnings("unused")
public class SubjectModalOSS {

    String subName;

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
