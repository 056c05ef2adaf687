/* Stand-in for the PDF viewer (com.github.barteksc.pdfviewer): the served viewer renders through Android-only
 * native code that the JVM cannot load. */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
