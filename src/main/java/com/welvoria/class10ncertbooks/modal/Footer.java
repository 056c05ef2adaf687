/*
 * Subtype of Item that adds no state or behaviour of its own.
 */
package com.welvoria.class10ncertbooks.modal;

public class Footer extends Item {
}
