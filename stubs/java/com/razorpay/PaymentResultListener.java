/*
 * Stand-in for the Razorpay payment gateway's Android checkout SDK (com.razorpay): the listener
 * through which the checkout reports its outcome to the activity that opened it. See Checkout.
 */
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
