/*
 * Holds one result string set by the constructor; there is no getter.
 */
package com.welvoria.class10ncertbooks.modal;

@SuppressWarnings("unused")
public class Response {
    String result;

    public Response(String result) {
        this.result = result;
    }
}
