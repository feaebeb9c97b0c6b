package com.calvivan.subscription;

import android.content.Context;
import android.text.TextUtils;

import com.calvivan.service.ApiManager;
import com.calvivan.service.model.base.BaseCallback;
import com.calvivan.service.model.base.EntityData;
import com.calvivan.service.model.response.Subscription;
import com.calvivan.utilities.UtilitySharedPreferences;
import com.google.gson.Gson;

public class SubscriptionManager {

    private static final String KEY_SUBSCRIPTION = "keySubscription";

    public interface SubscriptionCallback {
        /**
         * failed is true when the subscription could not be loaded.
         */
        void onSubscriptionLoaded(boolean failed);
    }

    /**
     * Stores the user's subscription from the service; a success without one clears the stored one.
     */
    public static void getFromService(Context context, SubscriptionCallback callback) {
        ApiManager.getApiInterface().getSubscription().enqueue(new BaseCallback<EntityData<Subscription>>() {
            @Override
            public void successCode(EntityData<Subscription> response) {
                if (response.data == null) {
                    UtilitySharedPreferences.removeSPKey(context, KEY_SUBSCRIPTION);
                } else {
                    UtilitySharedPreferences.putSPString(context, KEY_SUBSCRIPTION, new Gson().toJson(response.data));
                }
                notifyResult(callback, false);
            }

            @Override
            public void otherCode(EntityData<Subscription> response) {
                notifyResult(callback, true);
            }

            @Override
            public void failure(Throwable t) {
                notifyResult(callback, true);
            }
        });
    }

    private static void notifyResult(SubscriptionCallback callback, boolean failed) {
        if (callback != null) callback.onSubscriptionLoaded(failed);
    }

    public static Subscription getSubscription(Context context) {
        String json = UtilitySharedPreferences.getSPString(context, KEY_SUBSCRIPTION);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Subscription.class);
    }

    public static boolean isPremium(Context context) {
        return getSubscription(context) != null;
    }
}
