package com.calvivan.helpers.apprate;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calvivan.AppTestBase;
import com.calvivan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import backend.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppRaterTest extends AppTestBase {

    private SharedPreferences prefs() {
        return context.getSharedPreferences("com.kila.apprater_dialog.lars.prefs", Context.MODE_PRIVATE);
    }

    private void elapse(long seconds) {
        long firstLaunch = prefs().getLong("com.kila.apprater_dialog.lars.days", System.currentTimeMillis());
        prefs().edit().putLong("com.kila.apprater_dialog.lars.days", firstLaunch - seconds * 1000).commit();
    }

    private static AlertDialog launchForPrompt() throws Exception {
        AppHost.launch(null);
        AppHost.settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static RatingBar stars(View view) {
        if (view instanceof RatingBar) return (RatingBar) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RatingBar found = stars(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void press(AlertDialog prompt, int button) throws Exception {
        prompt.getButton(button).performClick();
        AppHost.settle(50);
    }

    private Intent rate(AlertDialog prompt, int stars) throws Exception {
        stars(prompt.getWindow().getDecorView()).setRating(stars);
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        return shadowOf((Application) context).getNextStartedActivity();
    }

    @Test
    public void thePromptShowsOnTheThirdLaunchAfterTheWaitAndEnoughStarsOpenTheStore() throws Exception {
        assertNull(launchForPrompt());
        elapse(11);
        assertNull(launchForPrompt());
        AlertDialog prompt = launchForPrompt();

        assertEquals(context.getString(R.string.rate_us), ((TextView) prompt.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("market://details?id=com.calvivan", rate(prompt, 4).getDataString());
    }

    @Test
    public void fewerStarsWriteToSupportNeverStopsThePromptAndNotNowOnlyClosesIt() throws Exception {
        prefs().edit().putLong("com.kila.apprater_dialog.lars.launches", 2).commit();
        elapse(60);
        assertEquals("mailto:" + context.getString(R.string.support_email), rate(launchForPrompt(), 3).getDataString());

        prefs().edit().putBoolean("com.kila.apprater_dialog.lars.show", true)
                .putLong("com.kila.apprater_dialog.lars.launches", 2).commit();
        AlertDialog prompt = launchForPrompt();
        press(prompt, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(prompt.isShowing());
        assertTrue(prefs().getBoolean("com.kila.apprater_dialog.lars.show", true));

        prefs().edit().putLong("com.kila.apprater_dialog.lars.launches", 2).commit();
        press(launchForPrompt(), AlertDialog.BUTTON_NEGATIVE);
        prefs().edit().putLong("com.kila.apprater_dialog.lars.launches", 2).commit();
        assertNull(launchForPrompt());
    }

    @Test
    public void theConditionsNeedTheWaitTheLaunchThresholdItsIntervalAndNoNever() {
        ConditionManager conditions = new ConditionManager(context);
        for (int i = 0; i < 3; i++) conditions.incrementLaunches();
        assertFalse(conditions.shouldShow(0, TimeUnit.SECONDS, 10, 3, 3));

        elapse(11);
        assertTrue(conditions.shouldShow(0, TimeUnit.SECONDS, 10, 3, 3));
        assertFalse(conditions.shouldShow(0, TimeUnit.SECONDS, 10, 4, 3));
        conditions.incrementLaunches();
        assertFalse(conditions.shouldShow(0, TimeUnit.SECONDS, 10, 3, 3));
        conditions.incrementLaunches();
        conditions.incrementLaunches();
        assertTrue(conditions.shouldShow(0, TimeUnit.SECONDS, 10, 3, 3));

        conditions.disableShow();
        assertFalse(conditions.shouldShow(0, TimeUnit.SECONDS, 10, 3, 3));
    }
}
