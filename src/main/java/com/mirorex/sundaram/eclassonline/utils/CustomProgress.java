/*
 * Shows its own untitled Dialog with a transparent background holding a loader image that spins on
 * its Y axis, instead of the inherited ProgressDialog window. show first closes any dialog it
 * showed earlier, so repeated calls leave at most one visible. dismiss and dismissDialog both
 * close the current dialog and stop the spin. The context given must be an Activity. When the
 * dialog is cancelable, Back closes it and finishes that Activity; the key listener consumes every
 * key event in both modes.
 */
package com.mirorex.sundaram.eclassonline.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.mirorex.sundaram.eclassonline.R;

import java.lang.ref.WeakReference;

public class CustomProgress extends ProgressDialog {

    private Dialog dialog;
    /**
     * Read only by getInstance within this class.
     */
    private static CustomProgress sInstance;
    private final Context mContext;
    private ObjectAnimator animation;
    private boolean isCancelable;


    public CustomProgress(Context context, boolean isCancelable) {
        super(context);
        this.mContext = context;
        this.isCancelable = isCancelable;
    }

    /**
     * Returns the shared instance only once it has been set; otherwise throws
     * IllegalStateException.
     */
    public synchronized static CustomProgress getInstance() {
        if (sInstance == null)
            throw new IllegalStateException("");
        return sInstance;
    }

    public void show() {
        dismissDialog();
        // Casting mContext throws ClassCastException unless it is an Activity.
        WeakReference<Activity> ref = new WeakReference<Activity> ((Activity) mContext);
        dialog = new Dialog(ref.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so only the layout's own content shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.custom_progress);

        if (isCancelable == true)
            dialog.setCancelable(true);
        else
            dialog.setCancelable(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (isCancelable == true) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        animation.cancel();
                        if (mContext != null && mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                }
                // Returning true consumes every key, so a non-cancelable dialog also ignores Back.
                return true;
            }
        });

        ImageView imageView = dialog.findViewById(R.id.iv_loader);
        // animate runs before show, so animation is set by the time any key or dismiss call needs
        // to cancel it.
        animate(imageView);
        dialog.show();
    }

    /**
     * Overrides ProgressDialog's dismiss so callers close the custom dialog rather than the
     * inherited window.
     */
    public void dismiss() {
        try {
            // dialog is null until the first show; any exception while closing is logged and
            // swallowed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                animation.cancel();
            }
        } catch (Exception e) {
            Log.e("Progress Dialog","dismissDialog:Crashed ");
        }
    }
    public void dismissDialog() {
        try
        {
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
                animation.cancel();
            }
        }
        catch(Exception e)
        {
            Log.e("Progress Dialog","dismissDialog:Crashed ");
        }

    }

    public void animate(ImageView imageView){
        // Each show builds a new animator that turns the image from 0 to 360 degrees every 1500 ms
        // and repeats until cancelled.
        animation = ObjectAnimator.ofFloat(imageView, "rotationY", 0.0f, 360f);
        animation.setDuration(1500);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.start();
    }
}
