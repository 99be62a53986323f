/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.util.FitPolicy.
 */
package com.github.barteksc.pdfviewer.util;

/**
 * How a page is scaled into the view. BOTH: the whole page fits, in width and height.
 */
public enum FitPolicy {
    BOTH
}
