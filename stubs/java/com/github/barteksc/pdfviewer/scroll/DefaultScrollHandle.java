/* Stand-in for the PDF viewer (com.github.barteksc.pdfviewer): the served viewer renders through Android-only
 * native code that the JVM cannot load. */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
