/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told, on the main thread, that a document has loaded.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
