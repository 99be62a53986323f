/*
 * Stand-in for Google Play's in-app billing service (the billing endpoint of the Play Store app,
 * which the app reaches through its own appPurchase.IabHelper). There is no Play Store here, so
 * this plain stand-in never takes a payment: it reports billing as available and answers every
 * purchase request as not purchased (cancelled), and no item is ever owned. Only test code may
 * switch it to answer paid, through answerPaidForTest.
 */
package com.android.vending.billing;

import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class InAppBillingService {

    /** Billing API version the stand-in speaks. */
    public static final int API_VERSION = 3;
    /** Item type of one-time (managed) products. */
    public static final String ITEM_TYPE_INAPP = "inapp";

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /** Bundle keys of a purchase answer. */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private static boolean answerPaid = false;

    private InAppBillingService() {
    }

    /**
     * Connects to the billing service; the stand-in is always reachable.
     */
    public static InAppBillingService connect() {
        return new InAppBillingService();
    }

    /**
     * For tests only: true makes later purchase requests answer paid, false restores the
     * not-purchased answer.
     */
    @VisibleForTesting
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Answers a purchase request for one item. Normally the answer is
     * BILLING_RESPONSE_RESULT_USER_CANCELED with no purchase data. Switched to paid by a test, it
     * is BILLING_RESPONSE_RESULT_OK with the purchase as JSON (orderId, packageName, productId,
     * purchaseTime, purchaseState, developerPayload, purchaseToken) and an empty signature.
     */
    public Bundle purchase(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (!answerPaid) {
            answer.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_USER_CANCELED);
            return answer;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("orderId", "TEST." + UUID.randomUUID());
            data.put("packageName", packageName);
            data.put("productId", sku);
            data.put("purchaseTime", System.currentTimeMillis());
            data.put("purchaseState", 0);
            data.put("developerPayload", developerPayload);
            data.put("purchaseToken", UUID.randomUUID().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        answer.putString(INAPP_PURCHASE_DATA, data.toString());
        answer.putString(INAPP_DATA_SIGNATURE, "");
        return answer;
    }
}
