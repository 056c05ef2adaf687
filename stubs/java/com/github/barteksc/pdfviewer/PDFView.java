/* Stand-in for the PDF viewer (com.github.barteksc.pdfviewer): the served viewer renders through Android-only
 * native code that the JVM cannot load. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Checks the file as a PDF reader would before rendering, then shows one plain page (dark in night mode). */
public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private boolean nightMode;
        private String password;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * Fling, fit policy, default page and scroll handle are ignored in this stub, while the
         * library applies them to its display.
         */
        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /**
         * Here load only checks the %PDF- header and an /Encrypt marker, then paints a plain
         * background; the library decodes and renders the pages.
         */
        public void load() {
            try {
                String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (!content.startsWith("%PDF-")) {
                    throw new IOException("File is not a PDF");
                }
                if (content.contains("/Encrypt") && (password == null || password.isEmpty())) {
                    throw new IOException("Password required or incorrect password.");
                }
                setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
            } catch (IOException e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            }
        }
    }
}
