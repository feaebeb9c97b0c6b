/*
 * Records purchase funnel events under the name purchase in both Firebase Analytics and Answers.
 * Each event carries the action, the device's country ISO code and, when one is given, a source.
 * The action constants and PurchaseSource values are the strings callers pass in.
 */
package com.calvivan.billing;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calvivan.helpers.ContactsHelper;

public class PurchaseLoggerHelper {

    public static final String PURCHASE_CLICK_ANNUAL_ACTION = "click_annual";
    public static final String PURCHASE_CLICK_MONTHLY_ACTION = "click_monthly";
    public static final String PURCHASE_CLICK_LATER_ACTION = "click_later";
    public static final String PURCHASE_CLICK_BUY_6M_ACTION = "click_six_months";
    public static final String PURCHASE_SUCCESS_ACTION = "success";
    public static final String PURCHASE_FAILED_ACTION = "failed";
    public static final String PURCHASE_OPEN_ACTION = "open";

    /**
     * Created from the first context passed to logToFirebase and reused for all later events.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    public static class PurchaseSource{
        public static String app_open = "app_open";
        public static String more_follow = "more_follow";
    }

    /**
     * Logs without a source, so neither event gets a source attribute.
     */
    public static void log(String purchaseAction, Context context){
        log(purchaseAction, context, null);
    }

    public static void log(String purchaseAction, Context context, String source){

        // A null context logs nothing to either service, since both need it for the country code
        // and Firebase needs it for its instance.
        if(context == null) return;

        logToFirebase(purchaseAction, source, context);
        logToAnswers(purchaseAction, source, context);
    }

    private static void logToFirebase(String purchaseAction, String source, Context context){
        if(firebaseAnalytics == null){
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        String cc = ContactsHelper.getCountryISOCode(context);

        Bundle bundle = new Bundle();
        bundle.putString("action", purchaseAction);
        bundle.putString("country_code", cc);

        // The source key is left out rather than sent as null, so events without a source carry
        // only action and country_code.
        if(source != null){
            bundle.putString("source", source);
        }

        firebaseAnalytics.logEvent("purchase",bundle);
    }

    private static void logToAnswers(String purchaseAction, String source, Context context){

        String cc = ContactsHelper.getCountryISOCode(context);

        CustomEvent purchaseEvent = new CustomEvent("purchase").putCustomAttribute("action", purchaseAction)
                .putCustomAttribute("country_code", cc);

        if(source != null){
            purchaseEvent.putCustomAttribute("source", source);
        }
        
        Answers.getInstance().logCustom(purchaseEvent);
    }
}
