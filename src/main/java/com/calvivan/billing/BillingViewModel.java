/*
 * Exposes billing to screens through a ViewModel. Each public call first creates the LiveData and
 * a BillingManager, with this model as listener, if they are missing, and then delegates. Purchase
 * lists from the manager are set on the LiveData. deInit ends the billing connection and drops
 * both objects, so the next call builds them again.
 */
package com.calvivan.billing;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class BillingViewModel extends ViewModel implements BillingUpdatesListener{

    final String tag = "BillingViewModel";

    BillingManager billingManager;
    MutableLiveData<List<Purchase>> purchases;

    /**
     * Null until one of the check, product or purchase methods has run, and null again after
     * deInit.
     */
    public MutableLiveData<List<Purchase>> getPurchaseLiveData() {
        return purchases;
    }

    private void initManagers(Context context){
        if(purchases == null){
            purchases = new MutableLiveData<>();
        }

        if(billingManager == null){
            billingManager = new BillingManager(context, this);
        }
    }

    public void deInit(AppCompatActivity activity){
        // A manager that never connected is kept, so a later call reuses it instead of building a
        // new one.
        if(billingManager != null && billingManager.connected){
            billingManager.billingClient.endConnection();
            billingManager = null;
        }

        if(purchases != null){
            purchases.removeObservers(activity);
            purchases = null;
        }

    }

    public void checkSubscription(Context context, String sku){
        initManagers(context);
        billingManager.queryPurchases(sku);
    }

    public void checkSubscriptions(Context context){
        initManagers(context);
        billingManager.checkPurchases();
    }

    public void getSubscriptionProducts(Context context, SkuDetailsResponseListener skuDetailsResponseListener, List<String> skus){
        initManagers(context);
        billingManager.queryProductDetails(skuDetailsResponseListener, skus);
    }

    public void purchaseProduct(Context context, String sku, AppCompatActivity activity){
        initManagers(context);
        billingManager.startNewSubscription(sku, activity);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // setValue is a main-thread-only LiveData call, so this must be reached on the main
        // thread.
        this.purchases.setValue(purchases);
    }



}
