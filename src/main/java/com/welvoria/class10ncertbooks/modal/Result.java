/*
 * Holds one result string in a public final field.
 */
package com.welvoria.class10ncertbooks.modal;

public class Result {
    public final String result;

    public Result(String result) {
        this.result = result;
    }
}
