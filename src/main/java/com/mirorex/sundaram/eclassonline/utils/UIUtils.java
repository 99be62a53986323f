package com.mirorex.sundaram.eclassonline.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * Static UI helpers: alert and progress dialogs, keyboard, locale, network state, activity reload
 * and swapping the screens shown inside a container.
 */
public class UIUtils {

    /**
     * Returns the app's spinning-loader dialog, not yet shown; callers show and dismiss it.
     */
    public static ProgressDialog createProgressDialog(Context context, boolean cancelable) {
        return new CustomProgress(context, cancelable);
    }

    /**
     * One-button dialog whose button only closes it. Returned unshown.
     */
    public static AlertDialog buildAlertDialog(Context context, String title, String message,
                                               String positiveText, boolean cancelable) {
        return buildAlertDialog(context, title, message, positiveText, null, cancelable, null);
    }

    /**
     * One-button dialog; the button reports to the listener. Returned unshown.
     */
    public static AlertDialog buildAlertDialog(Context context, String title, String message,
                                               String positiveText, boolean cancelable,
                                               DialogButtonsListener listener) {
        return buildAlertDialog(context, title, message, positiveText, null, cancelable, listener);
    }

    /**
     * Dialog with a positive and, when negativeText is not null, a negative button. Each button
     * closes the dialog and reports to the listener if one is given. Returned unshown.
     */
    public static AlertDialog buildAlertDialog(Context context, String title, String message,
                                               String positiveText, String negativeText,
                                               boolean cancelable,
                                               final DialogButtonsListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        if (listener != null) {
                            listener.onPositiveButtonPress();
                        }
                    }
                });
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    if (listener != null) {
                        listener.onNegativeButtonPress();
                    }
                }
            });
        }
        return builder.create();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Switches the activity's resources to the given language code (e.g. "hi"). Call it before
     * setContentView so the layout inflates in that language.
     */
    public static void changeLanguage(Activity activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Restarts the activity with its own intent and no transition animation.
     */
    public static void reload(Activity activity) {
        Intent intent = activity.getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.overridePendingTransition(0, 0);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
    }

    /**
     * Takes viewToHide out of the container and puts viewToShow in its place.
     */
    public static void replaceView(FrameLayout container, View viewToShow, View viewToHide) {
        container.removeView(viewToHide);
        if (viewToShow.getParent() != container) {
            if (viewToShow.getParent() != null) {
                ((ViewGroup) viewToShow.getParent()).removeView(viewToShow);
            }
            container.addView(viewToShow);
        }
        viewToShow.setVisibility(View.VISIBLE);
    }
}
