/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.listener.OnErrorListener.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told, on the main thread, that a document could not be loaded.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
