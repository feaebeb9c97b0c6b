/*
 * Saves one deep link string in shared preferences under a fixed key and reads it back later; each
 * save overwrites the previous link.
 */
package com.calvivan.helpers;

import android.content.Context;

import com.calvivan.utilities.UtilitySharedPreferences;

public class DeepLinkHelper {

    public static void setLink(Context context, String link) {
        UtilitySharedPreferences.putSPString(context, "keySavedDeepLink", link);
    }

    public static String getLink(Context context) {
        return UtilitySharedPreferences.getSPString(context, "keySavedDeepLink");
    }
}
