/*
 * Stand-in for FancyShowCaseView's me.toptas.fancyshowcase.FocusShape.
 */
package me.toptas.fancyshowcase;

/**
 * The outline drawn around the focused view.
 */
public enum FocusShape {
    ROUNDED_RECTANGLE
}
