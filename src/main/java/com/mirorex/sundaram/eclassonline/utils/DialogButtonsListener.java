/*
 * Two no-argument callbacks, one for a positive and one for a negative button press.
 */
package com.mirorex.sundaram.eclassonline.utils;

public interface DialogButtonsListener {

    void onPositiveButtonPress();

    void onNegativeButtonPress();
}
