/*
 * Handles billing purchase results for MainActivity. On code 0 with a list, each purchase that
 * PurchaseVerifier accepts refreshes the purchase state. Codes 1 and 7 show short toasts, and all
 * other codes are ignored.
 */
package com.renvafen.gearfitpro;

import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    @Override
    public final void onPurchasesUpdated(int responseCode, List<Purchase> list) {
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                PurchaseVerifier verifier = PurchaseVerifier.INSTANCE;
                if (verifier.verifyPurchase(purchase)) {
                    // updatePurchaseState runs once per verified purchase, so an update with
                    // several verified items calls it several times.
                    activity.updatePurchaseState();
                }
            }
        } else if (responseCode == 1) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast toast = Toast.makeText(activity, "Buy cancel", 0);
            toast.show();
        } else if (responseCode == 7) {
            Toast toast = Toast.makeText(activity, "Already buy", 0);
            toast.show();
        }
    }

    final /* synthetic */ MainActivity activity;

    PurchaseUpdateListener(MainActivity activity) {
        this.activity = activity;
    }
}
