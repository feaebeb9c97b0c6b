package com.calvivan;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.calvivan.helpers.DeepLinkHelper;

import io.fabric.sdk.android.Fabric;

public class CalviVanApplication extends Application {
    private static CalviVanApplication instance;
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(BuildConfig.DEBUG).build()).build());
        MobileAds.initialize(this, BuildConfig.ADMOB_KEY);
        analytics = GoogleAnalytics.getInstance(this);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AppLinkData.fetchDeferredAppLinkData(
                this,
                this::handleDeferredLink);
    }

    private void handleDeferredLink(AppLinkData data) {
        if (data != null && data.getTargetUri() != null) {
            String link = data.getTargetUri().getPath();
            DeepLinkHelper.setLink(getApplicationContext(), link);
        }
    }

    public static CalviVanApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
