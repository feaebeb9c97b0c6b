/*
 * Holds one lazily created interstitial ad for the app and shows it on request. Ads stay off
 * unless the showAdsKey preference is true, and it defaults to false. init must run before
 * showInterstitialAds, and it only creates and preloads the ad when that preference is on. After
 * each ad closes a new one is requested, so a fresh ad is already loading for the next show call.
 */
package com.calvivan.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calvivan.BuildConfig;
import com.calvivan.utilities.UtilitySharedPreferences;

public class AdsManager {

    private static AdsManager instance;
    private InterstitialAd interstitialAd;

    public static AdsManager getInstance()
    {
        if(instance == null)
        {
            instance = new AdsManager();
        }

        return instance;
    }

    public void init(Context context){
        if(!getShowAds(context)) return;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(BuildConfig.ADMOB_INTERSTITIAL_KEY);
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {}
            @Override
            public void onAdFailedToLoad(int errorCode) {}
            @Override
            public void onAdOpened() {}
            @Override
            public void onAdLeftApplication() {}
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    public void showInterstitialAds(){
        // interstitialAd stays null when init was never called or ads were off at init, making
        // this a no-op.
        if(interstitialAd != null){
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }else {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    public static void setShowAds(Context context, boolean showAds){
        UtilitySharedPreferences.putSPBoolean(context, "showAdsKey", showAds);
    }

    public static boolean getShowAds(Context context){
        return UtilitySharedPreferences.getSPBoolean(context, "showAdsKey", false);
    }

}
