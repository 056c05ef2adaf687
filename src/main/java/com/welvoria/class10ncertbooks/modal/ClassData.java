/*
 * Holds a title and an id; the package-private fields have no accessors.
 */
package com.welvoria.class10ncertbooks.modal;

public class ClassData {
    String title,id;
}
