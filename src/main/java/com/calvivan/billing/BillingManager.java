/*
 * Wraps the Play BillingClient for subscription products: it connects on demand, queries product
 * details and owned subscriptions, starts purchase flows and reports purchases to a
 * BillingUpdatesListener. Each public action goes through runWhenConnected, which runs the work at
 * once when connected, or else connects first and runs it once setup reports OK. checkPurchases
 * sends a receipt to the backend for an owned subscription, after which subscription state is
 * reloaded from the service. Purchase results arrive in onPurchasesUpdated, which forwards them,
 * logs success or failure, and re-queries the pending SKU when the item is already owned.
 */
package com.calvivan.billing;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.annimon.stream.Stream;
import com.calvivan.CalviVanApplication;
import com.calvivan.activities.LandingActivity;
import com.calvivan.helpers.DeepLinkHelper;
import com.calvivan.service.ApiManager;
import com.calvivan.service.model.base.BaseCallback;
import com.calvivan.service.model.base.EntityData;
import com.calvivan.service.model.request.ReceiptModel;
import com.calvivan.service.model.response.Subscription;
import com.calvivan.subscription.SubscriptionManager;
import com.calvivan.utilities.UtilityDevice;

import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    final String tag = "BillingManager";

    BillingClient billingClient;

    /**
     * Set to true only after setup returns OK and to false on disconnect; runWhenConnected uses it
     * to decide whether to reconnect.
     */
    boolean connected;

    BillingUpdatesListener listener;

    Context context;

    public BillingManager(Context context, BillingUpdatesListener listener) {
        billingClient = BillingClient.newBuilder(context).setListener(this).build();
        this.listener = listener;
        this.context = context;
    }

    /**
     * With a non-OK setup code the runnable is not run and connected keeps its previous value.
     */
    private void connectAndRun(Runnable runnable){
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                Log.d(tag, "Setup finished. DiscoverListResponse code: " + billingResponseCode);
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    connected = true;
                    if(runnable != null){
                        runnable.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        });
    }

    private void runWhenConnected(Runnable runnable){
        if(connected){
            runnable.run();
        }else {
            connectAndRun(runnable);
        }
    }

    /**
     * SKU from the latest startNewSubscription call; launchPurchaseFlow reads it once connected,
     * and onPurchasesUpdated re-queries it on ITEM_ALREADY_OWNED.
     */
    String pendingSku;



    public void queryProductDetails(SkuDetailsResponseListener responseListener, List<String> skus){
        runWhenConnected(() -> querySkuDetails(skus, responseListener));
    }

    private void querySkuDetails(List skus, SkuDetailsResponseListener skuDetailsResponseListener){

        // When subscriptions are unsupported no query is made and the response listener is never
        // called.
        if(isSubscriptionSupported()){
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.SUBS)
                    .setSkusList(skus)
                    .build();

            billingClient.querySkuDetailsAsync(params,skuDetailsResponseListener);
        }
    }

    public void queryPurchases(String sku){
        runWhenConnected(() -> queryPurchasesForSku(sku));
    }

    /**
     * Uses the synchronous queryPurchases for SUBS and keeps the purchases whose SKU equals sku,
     * ignoring case. It passes that list, possibly empty, to the listener.
     */
    private void queryPurchasesForSku(String sku){
        if(isSubscriptionSupported()){
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);

            if(purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK){

                List<Purchase> purchases = Stream.of(purchasesResult.getPurchasesList())
                        .filter(p -> matchesSku(sku, p))
                        .toList();

                listener.onPurchasesUpdated(purchases);
            }
        }
    }

    private static boolean matchesSku(String sku, Purchase p) {
        // Case-insensitive, so a purchase for 'Monthly' matches sku 'monthly'.
        return p.getSku().equalsIgnoreCase(sku);
    }

    public void checkPurchases(){
        runWhenConnected(this::verifyPurchases);
    }

    /**
     * Checks owned subscriptions in the order staticP3, staticP2, staticP1 and sends a receipt
     * only for the first SKU found; a user owning both P3 and P1 has only P3 sent. The empty
     * branches just end the chain once a receipt has gone out.
     */
    private void verifyPurchases(){
        if(isSubscriptionSupported()){
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            if(purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK){
                if(sendReceiptIfPurchased(LandingActivity.staticP3, purchasesResult.getPurchasesList())){

                }else if(sendReceiptIfPurchased(LandingActivity.staticP2, purchasesResult.getPurchasesList())){

                }else {
                    sendReceiptIfPurchased(LandingActivity.staticP1, purchasesResult.getPurchasesList());
                }
            }
        }
    }

    /**
     * When any purchase matches, sends the first match's SKU and token and returns true; with no
     * match it returns false and makes no network call.
     */
    private boolean sendReceiptIfPurchased(String sku, List<Purchase> purchaseList) {
        List<Purchase> purchase = Stream.of(purchaseList)
                .filter(p -> matchesSkuFilter(sku, p))
                .toList();

        if(purchase != null && !purchase.isEmpty()){
            sendReceipt(purchase.get(0).getSku(), purchase.get(0).getPurchaseToken());
            return true;
        }else {
            return false;
        }

    }

    private static boolean matchesSkuFilter(String sku, Purchase p) {
        return p.getSku().equalsIgnoreCase(sku);
    }

    private boolean isSubscriptionSupported(){
        int responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        return responseCode == BillingClient.BillingResponse.OK;
    }


    public void startNewSubscription(String sku, AppCompatActivity activity){
        // Stored before connecting because the purchase flow may run later, inside the setup
        // callback.
        pendingSku = sku;
        runWhenConnected(() -> launchPurchaseFlow(activity));
    }

    private void launchPurchaseFlow(AppCompatActivity activity){
        // The purchase's account ID is the device ID from UtilityDevice.
        BillingFlowParams.Builder oldFlowParams = BillingFlowParams.newBuilder()
                .setSku(pendingSku)
                .setAccountId(UtilityDevice.getDeviceID(activity))
                .setType(BillingClient.SkuType.SUBS);
        billingClient.launchBillingFlow(activity, oldFlowParams.build());
    }

    @Override
    public void onPurchasesUpdated(int i, @Nullable List<Purchase> list) {
        // OK forwards every purchase in the update, not just the pending SKU, and logs a success
        // event.
        if(i == BillingClient.BillingResponse.OK){
            //new purchase made
            List<Purchase> purchases = Stream.of(list).toList();
            listener.onPurchasesUpdated(purchases);
            PurchaseLoggerHelper.log(PurchaseLoggerHelper.PURCHASE_SUCCESS_ACTION, context);
        }else if(i == BillingClient.BillingResponse.ITEM_ALREADY_OWNED){
            // item owned, check which item
            if(!TextUtils.isEmpty(pendingSku)){
                queryPurchases(pendingSku);
            }
        }else if(i == BillingClient.BillingResponse.ERROR){
            PurchaseLoggerHelper.log(PurchaseLoggerHelper.PURCHASE_FAILED_ACTION, context);
        }
    }

    /**
     * Builds a receipt from the token, the SKU and the deep-link referrer and posts it. On success
     * the response body is not read, and SubscriptionManager reloads subscription state from the
     * service with a null second argument.
     */
    public void sendReceipt(String subId, String token){
        ReceiptModel receiptModel = new ReceiptModel();
        receiptModel.PurchaseToken = token;
        receiptModel.SubscriptionId = subId;
        receiptModel.refLink = DeepLinkHelper.getLink(CalviVanApplication.getInstance().getApplicationContext());
        receiptModel.appId = "00000000-0000-0000-0000-000000000000";
        ApiManager.getApiInterface().sendSubscription(receiptModel).enqueue(new BaseCallback() {
            @Override
            public void successCode(Object o) {
                handleSubscription((EntityData<Subscription>) o);
            }

            protected void handleSubscription(EntityData<Subscription> data) {
                SubscriptionManager.getFromService(CalviVanApplication.getInstance().getApplicationContext(), null);
            }
        });
    }



}
