package com.renvafen.gearfitpro;

import android.content.Intent;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Answer to MainActivity.querySkuDetails: opens ComprasActivity with each offered product as a
 * PurchaseData extra under its sku. Other answers do nothing.
 */
final class SkuDetailsListener implements SkuDetailsResponseListener {
    final MainActivity activity;

    SkuDetailsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        if (responseCode != 0 || skuDetailsList == null) return;
        Intent intent = new Intent(activity, ComprasActivity.class);
        for (SkuDetails details : skuDetailsList) {
            intent.putExtra(details.getSku(), new PurchaseData(details.getSku(), details.getTitle(), details.getDescription(), details.getPrice()));
        }
        activity.startActivity(intent);
    }
}
