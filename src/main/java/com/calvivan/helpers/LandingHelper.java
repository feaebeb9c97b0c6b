/*
 * Keeps landing-page settings in shared preferences: three sub strings that are written together
 * but read back one at a time, and a flag for showing the landing page when the app opens.
 */
package com.calvivan.helpers;

import android.content.Context;

import com.calvivan.utilities.UtilitySharedPreferences;

public class LandingHelper {

    public static void setSubs(Context context, String sub1, String sub2, String sub3) {
        UtilitySharedPreferences.putSPString(context, "keySub1", sub1);
        UtilitySharedPreferences.putSPString(context, "keySub2", sub2);
        UtilitySharedPreferences.putSPString(context, "keySub3", sub3);
    }

    public static String getSub1(Context context) {
        return UtilitySharedPreferences.getSPString(context, "keySub1");
    }
    
    public static String getSub2(Context context) {
        return UtilitySharedPreferences.getSPString(context, "keySub2");
    }
    
    public static String getSub3(Context context) {
        return UtilitySharedPreferences.getSPString(context, "keySub3");
    }

    /**
     * RemoteConfigHelper writes this flag after each successful remote config fetch.
     */
    public static void setShowLandingOnOpen(Context context, boolean show) {
        UtilitySharedPreferences.putSPBoolean(context, "keyShowLandingOnOpen", show);
    }

    public static boolean getShowLandingOnOpen(Context context) {
        return UtilitySharedPreferences.getSPBoolean(context, "keyShowLandingOnOpen");
    }
}
