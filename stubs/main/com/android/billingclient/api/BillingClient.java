// Stand-in for the Google Play Billing Library 1.x (com.android.billingclient:billing): BillingClient.
// There is no store here: the client answers unpaid. queryPurchases lists only purchases a test added
// with addPurchaseForTesting; launchBillingFlow ends as USER_CANCELED. Callbacks come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static final List<Purchase> testPurchases = new ArrayList<>();

    /** Test hook: records a purchase, as if the store had one for this user. */
    public static void addPurchaseForTesting(Purchase purchase) {
        testPurchases.add(purchase);
    }

    /** Test hook: forgets the purchases added by tests. */
    public static void clearPurchasesForTesting() {
        testPurchases.clear();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            public void run() {
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(testPurchases));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(new Runnable() {
            public void run() {
                listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
        return BillingResponse.OK;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        main.post(new Runnable() {
            public void run() {
                responseListener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
