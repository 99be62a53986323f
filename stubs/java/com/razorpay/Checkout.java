/*
 * Stand-in for the Razorpay payment gateway's Android checkout SDK (com.razorpay). There is no
 * payment gateway here, so this plain stand-in never takes a payment: opening the checkout
 * reports the payment as failed to the opening activity, which must be a PaymentResultListener.
 */
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    /** Code reported when no payment was made. */
    private static final int PAYMENT_FAILED = 2;

    /**
     * Opens the checkout for the payment described by options. The outcome arrives later on the
     * main thread, as a real checkout's would: always onPaymentError.
     */
    public void open(final Activity activity, JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((PaymentResultListener) activity).onPaymentError(PAYMENT_FAILED,
                        "Payment failed: no payment was made.");
            }
        });
    }
}
