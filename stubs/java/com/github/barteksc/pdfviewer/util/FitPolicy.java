/* Stand-in for the PDF viewer (com.github.barteksc.pdfviewer): the served viewer renders through Android-only
 * native code that the JVM cannot load. */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
