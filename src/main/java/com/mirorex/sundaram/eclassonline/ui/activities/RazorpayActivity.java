package com.mirorex.sundaram.eclassonline.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays for one plan of a course through the Razorpay payment gateway. PaymentMethodDialog starts
 * it with "postData" (the purchase fields, form-encoded: userId, token, courseId, os, make, model,
 * expireOn), "courseID" and "duration" (months). A payment the gateway completes is recorded with
 * the server (purchasedv2.php) under the gateway's payment id; the payment result screen then
 * shows whether the course was bought, which is only when the server accepted the record.
 */
public class RazorpayActivity extends BaseActivity implements PaymentResultListener {
    private static final String TAG = "RazorpayActivity";

    private Uri purchase;
    private String courseId;
    private int duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_razorpay);
        courseId = getIntent().getStringExtra("courseID");
        duration = getIntent().getIntExtra("duration", 0);
        String postData = getIntent().getStringExtra("postData");
        // Without the purchase fields nothing could be recorded, so no payment is started.
        if (postData == null) {
            finishWith(false);
            return;
        }
        purchase = Uri.parse("?" + postData);
        try {
            JSONObject notes = new JSONObject();
            notes.put("courseId", courseId);
            notes.put("expireOn", purchase.getQueryParameter("expireOn"));
            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            options.put("notes", notes);
            new Checkout().open(this, options);
        } catch (JSONException e) {
            Log.d(TAG, "checkout options: " + e);
            finishWith(false);
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId) {
        CourseBuyActivity.recordPurchase(this, purchase.getQueryParameter("userId"), purchase.getQueryParameter("token"),
                courseId, purchase.getQueryParameter("expireOn"), duration, razorpayPaymentId, razorpayPaymentId, "", new CourseBuyActivity.OnPurchaseRecorded() {
                    @Override
                    public void onPurchaseRecorded(boolean recorded, String purchaseToken) {
                        finish();
                    }
                });
    }

    @Override
    public void onPaymentError(int code, String response) {
        Log.d(TAG, "payment not made (" + code + "): " + response);
        finishWith(false);
    }

    private void finishWith(boolean paymentSuccess) {
        CourseBuyActivity.showPaymentResult(this, paymentSuccess);
        finish();
    }
}
