/*
 * Callback through which BillingManager hands SKU-filtered or newly bought purchase lists to its
 * owner.
 */
package com.calvivan.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingUpdatesListener {
    void onPurchasesUpdated(List<Purchase> purchases);
}
