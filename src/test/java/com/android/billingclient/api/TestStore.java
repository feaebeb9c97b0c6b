package com.android.billingclient.api;

/**
 * Test code's switch of the billing stand-in to paid, and the purchases that the store then owns.
 */
public class TestStore {

    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
        BillingClient.owned.clear();
    }

    public static void own(String sku) {
        BillingClient.owned.add(new Purchase(sku, "token-" + sku, "GPA.test"));
    }
}
