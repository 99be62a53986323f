/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.listener.OnPageErrorListener.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told that one page could not be drawn. The stand-in draws placeholders that cannot fail, so it
 * never calls this.
 */
public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
