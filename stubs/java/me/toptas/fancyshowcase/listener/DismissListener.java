/*
 * Stand-in for FancyShowCaseView's me.toptas.fancyshowcase.listener.DismissListener.
 */
package me.toptas.fancyshowcase.listener;

/**
 * onDismiss when the user dismisses a showcase; onSkipped when a showcase meant to be shown once
 * is not shown again. The id is the showcase's once-only id, null when it has none.
 */
public interface DismissListener {
    void onDismiss(String id);

    void onSkipped(String id);
}
