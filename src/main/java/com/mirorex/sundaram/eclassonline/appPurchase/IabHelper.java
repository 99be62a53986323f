package com.mirorex.sundaram.eclassonline.appPurchase;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper around Google Play's in-app billing service. It connects to the service (startSetup)
 * and buys one item (launchPurchaseFlow), handing each outcome to a listener on the main thread.
 * The purchase is not trusted here: the caller records it with the server (purchasedv2.php), and
 * the server's answer decides whether the course is bought.
 */
public class IabHelper {

    /**
     * The helper's own result codes, below every code the billing service uses.
     */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SETUP_NOT_DONE = -1003;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        /**
         * purchase is null unless result is a success.
         */
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final String packageName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InAppBillingService service;
    private boolean disposed;

    public IabHelper(Context context) {
        packageName = context.getPackageName();
    }

    /**
     * Connects to the billing service and checks that one-time products can be bought.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        service = InAppBillingService.connect();
        final int response = service.isBillingSupported(InAppBillingService.API_VERSION, packageName,
                InAppBillingService.ITEM_TYPE_INAPP);
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(response,
                        response == InAppBillingService.BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing is not available."));
            }
        });
    }

    /**
     * Asks the billing service to buy sku for the user. payload travels with the purchase and
     * comes back in it. Any answer but a completed purchase is a failure with no purchase.
     */
    public void launchPurchaseFlow(String sku, String payload, final OnIabPurchaseFinishedListener listener) {
        if (service == null) {
            deliverPurchase(listener, new IabResult(IABHELPER_SETUP_NOT_DONE, "Billing setup is not done."), null);
            return;
        }
        Bundle answer = service.purchase(InAppBillingService.API_VERSION, packageName, sku,
                InAppBillingService.ITEM_TYPE_INAPP, payload);
        int response = answer.getInt(InAppBillingService.RESPONSE_CODE);
        if (response != InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
            deliverPurchase(listener, new IabResult(response, "The purchase was not completed."), null);
            return;
        }
        try {
            Purchase purchase = new Purchase(answer.getString(InAppBillingService.INAPP_PURCHASE_DATA));
            deliverPurchase(listener, new IabResult(response, "Purchase successful."), purchase);
        } catch (JSONException e) {
            deliverPurchase(listener, new IabResult(IABHELPER_BAD_RESPONSE, "The purchase data could not be read."), null);
        }
    }

    /**
     * Disconnects; listeners not yet called are not called any more.
     */
    public void dispose() {
        disposed = true;
        service = null;
    }

    private void deliverPurchase(final OnIabPurchaseFinishedListener listener, final IabResult result, final Purchase purchase) {
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(result, purchase);
            }
        });
    }

    private void deliver(final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    call.run();
                }
            }
        });
    }

    /**
     * Outcome of a billing call: the service's (or the helper's) response code and a message.
     */
    public static class IabResult {
        private final int response;
        private final String message;

        public IabResult(int response, String message) {
            this.response = response;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return response == InAppBillingService.BILLING_RESPONSE_RESULT_OK;
        }

        public boolean isFailure() {
            return !isSuccess();
        }
    }

    /**
     * One completed purchase, read from the service's purchase data.
     */
    public static class Purchase {
        private final String orderId;
        private final String developerPayload;
        private final String token;

        Purchase(String purchaseData) throws JSONException {
            JSONObject json = new JSONObject(purchaseData);
            orderId = json.optString("orderId");
            developerPayload = json.optString("developerPayload");
            token = json.optString("purchaseToken");
        }

        public String getOrderId() {
            return orderId;
        }

        public String getDeveloperPayload() {
            return developerPayload;
        }

        public String getToken() {
            return token;
        }
    }
}
