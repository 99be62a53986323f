package com.mirorex.sundaram.eclassonline.utils;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks on the text of input fields. Leading and trailing spaces are ignored.
 */
public class TextValidationUtils {

    private static String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static boolean isEmpty(EditText editText) {
        return textOf(editText).isEmpty();
    }

    public static boolean isEmailValid(EditText editText) {
        return Patterns.EMAIL_ADDRESS.matcher(textOf(editText)).matches();
    }

    /**
     * True when the text has at least minLength characters.
     */
    public static boolean isTextLengthValid(EditText editText, int minLength) {
        return textOf(editText).length() >= minLength;
    }

    /**
     * True when both fields hold the same text.
     */
    public static boolean areIdentical(EditText first, EditText second) {
        return textOf(first).equals(textOf(second));
    }
}
