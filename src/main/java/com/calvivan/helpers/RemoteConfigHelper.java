/*
 * Fetches Firebase Remote Config, copies the ad and landing flags into local storage, and blocks
 * builds that are too old. The fetch runs asynchronously, and everything else happens in its
 * completion listener. Each completed fetch reports to the callback once, with true only when the
 * update dialog was shown. A failed fetch reports false and leaves the stored flags untouched.
 */
package com.calvivan.helpers;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.calvivan.BuildConfig;
import com.calvivan.R;
import com.calvivan.ads.AdsManager;
import com.calvivan.utilities.UtilityDialog;
import com.calvivan.utilities.UtilityOther;

public class RemoteConfigHelper {

    /**
     * These names must match the parameter names in Remote Config; a missing key reads as 0 or
     * false, so an unset minimum version never forces an update.
     */
    private static String minVersionCodeKey = "android_min_version_code";
    private static String showAdsKey = "show_ads";
    private static String showLandingOnOpenKey = "show_landing_on_open";

    public interface ForceUpdateCallback {

        /**
         * Whether the app needs a forced update.
         */
        void forceUpdateResult(boolean isForceUpdate);
    }

    public static void getConfigAndCheckForceUpdate(final Activity activity, final ForceUpdateCallback forceUpdateCallback) {
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        firebaseRemoteConfig.setConfigSettings(configSettings);

        firebaseRemoteConfig.fetch().addOnCompleteListener( task -> {
            if (task.isSuccessful()) {
                // Activation makes the fetched values visible to getLong and getBoolean; without
                // it they would still return the previously active values.
                firebaseRemoteConfig.activateFetched();
                long minVersionCode = firebaseRemoteConfig.getLong(minVersionCodeKey);
                boolean showAds = firebaseRemoteConfig.getBoolean(showAdsKey);
                boolean showLandingOnOpen = firebaseRemoteConfig.getBoolean(showLandingOnOpenKey);
                AdsManager.setShowAds(activity, showAds);
                LandingHelper.setShowLandingOnOpen(activity, showLandingOnOpen);
                // For example, VERSION_CODE 12 with a minimum of 15 shows the dialog and reports
                // true, while a minimum of 12 reports false.
                if (BuildConfig.VERSION_CODE < minVersionCode) {
                    showForceUpdateDialog(activity);
                    notifyForceUpdateResult(forceUpdateCallback, true);
                } else
                    notifyForceUpdateResult(forceUpdateCallback, false);
            } else
                notifyForceUpdateResult(forceUpdateCallback, false);
        });
    }


    /**
     * Both buttons finish the activity, and the positive button opens the store first, so the user
     * cannot keep using this activity from the dialog.
     */
    static void showForceUpdateDialog(final Activity activity) {
        UtilityDialog.showUnCancelableMaterialDialog(activity, R.string.force_update_message,
                R.string.cancel, R.string.ok, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        UtilityOther.goStore(activity);
                        activity.finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        activity.finish();
                    }
                });
    }


    /**
     * A null callback is allowed and simply receives nothing.
     */
    static void notifyForceUpdateResult(ForceUpdateCallback forceUpdateCallback, boolean isForceUpdate) {
        if (forceUpdateCallback != null) forceUpdateCallback.forceUpdateResult(isForceUpdate);
    }

}
