package com.calvivan.push;

import android.app.Activity;

import com.calvivan.service.ApiManager;
import com.calvivan.service.model.base.BaseCallback;
import com.calvivan.service.model.base.EntityData;
import com.calvivan.utilities.UtilitySharedPreferences;
import com.google.firebase.iid.FirebaseInstanceId;

public class NotificationsManager {

    private static final String KEY_TOKEN_SENT = "keyPushTokenSent";

    /**
     * Sends the device's push token to the service unless an earlier call already did.
     */
    public static void checkForTokenSent(Activity activity) {
        if (UtilitySharedPreferences.getSPBoolean(activity, KEY_TOKEN_SENT)) return;
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(activity, result -> sendToken(activity, result.getToken()));
    }

    static void sendToken(Activity activity, String token) {
        ApiManager.getApiInterface().sendPushToken(token).enqueue(new BaseCallback<EntityData<Boolean>>() {
            @Override
            public void successCode(EntityData<Boolean> response) {
                UtilitySharedPreferences.putSPBoolean(activity, KEY_TOKEN_SENT, true);
            }
        });
    }
}
