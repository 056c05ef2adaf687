/*
 * Abstract base type with no members, extended by Footer.
 */
package com.welvoria.class10ncertbooks.modal;

public abstract class Item {
}
