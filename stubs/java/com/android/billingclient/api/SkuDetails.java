/* Stand-in for the Play Billing library's store listing of one SKU, read from store-listing.json. */
package com.android.billingclient.api;

public class SkuDetails {
    private String sku;
    private String description;
    private String price;
    private String subscriptionPeriod;

    public String getSku() {
        return sku;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }
}
