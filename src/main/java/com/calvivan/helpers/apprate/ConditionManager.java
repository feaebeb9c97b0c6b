/*
 * Decides whether an app-rating prompt may appear, using one private preferences file that holds
 * the first-launch time, a launch counter and a show flag. The constructor stamps the first launch
 * once. After that only incrementLaunches and disableShow write to the file. shouldShow combines
 * elapsed time, launch count and the flag.
 */
package com.calvivan.helpers.apprate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class ConditionManager {

    private static final String APP_PREF = "com.kila.apprater_dialog.lars.prefs";
    private static final String APP_PREF_DAYS = "com.kila.apprater_dialog.lars.days";
    private static final String APP_PREF_LAUNCH_COUNT = "com.kila.apprater_dialog.lars.launches";
    private static final String APP_PREF_SHOW = "com.kila.apprater_dialog.lars.show";

    private final Context context;

    ConditionManager(final Context context) {
        this.context = context;

        recordFirstLaunch();
    }

    private void recordFirstLaunch() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
        // -1 marks an unset time, so later instances keep the original first-launch time instead
        // of resetting it.
        if (sharedPreferences.getLong(APP_PREF_DAYS, -1) == -1)
            sharedPreferences.edit().putLong(APP_PREF_DAYS, System.currentTimeMillis()).apply();
    }

    /**
     * A non-null timeUnit takes precedence, and numberOfDays is used only when it is null; all
     * three checks must pass.
     */
    boolean shouldShow(int numberOfDays, TimeUnit timeUnit, long period, int threshold, int intervals) {

        if (timeUnit != null)
            return isTimePassed(timeUnit, period) && isLaunchCountMatch(threshold, intervals) && isShowEnabled();

        return isDaysPassed(numberOfDays) && isLaunchCountMatch(threshold, intervals) && isShowEnabled();
    }

    @Deprecated
    private boolean isDaysPassed(int numberOfDays) {
        long firstLaunchMillis = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE)
                .getLong(APP_PREF_DAYS, -1);

        // The 24L keeps the product in long, so numberOfDays 3 means 259,200,000 ms after the
        // first launch.
        return firstLaunchMillis != -1 && (System.currentTimeMillis() >= firstLaunchMillis + (numberOfDays * 24L * 3600 * 1000));
    }

    private boolean isTimePassed(TimeUnit timeUnit, long period) {
        long firstLaunchMillis = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE)
                .getLong(APP_PREF_DAYS, -1);

        return firstLaunchMillis != -1 && (System.currentTimeMillis() >= firstLaunchMillis + (TimeUnit.MILLISECONDS.convert(period, timeUnit)));
    }

    private boolean isLaunchCountMatch(int threshold, int intervals) {
        long launchCount = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE)
                .getLong(APP_PREF_LAUNCH_COUNT, 0);

        // With threshold 3 and intervals 3, this is true at 3, 6, 9 launches and so on; intervals
        // must be non-zero, or the modulo throws ArithmeticException.
        return launchCount >= threshold && (launchCount - threshold) % intervals == 0;
    }

    private boolean isShowEnabled() {
        return context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE)
                .getBoolean(APP_PREF_SHOW, true);
    }

    void incrementLaunches() {
        long launches = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE)
                .getLong(APP_PREF_LAUNCH_COUNT, 0);
        context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE)
                .edit()
                .putLong(APP_PREF_LAUNCH_COUNT, launches + 1)
                .apply();
    }

    /**
     * Once false, the flag makes shouldShow return false from then on, because nothing in this
     * class sets it back.
     */
    void disableShow() {
        context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(APP_PREF_SHOW, false)
                .apply();
    }
}
