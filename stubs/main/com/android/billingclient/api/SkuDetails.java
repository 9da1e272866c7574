// Stand-in for the Google Play Billing Library 1.x: SkuDetails. Built from the asked product id only:
// there is no store, so the title is the id and description and price are empty.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return sku;
    }

    public String getDescription() {
        return "";
    }

    public String getPrice() {
        return "";
    }
}
