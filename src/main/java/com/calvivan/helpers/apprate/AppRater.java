package com.calvivan.helpers.apprate;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.calvivan.R;
import com.calvivan.utilities.UtilityOther;

import java.util.concurrent.TimeUnit;

/**
 * Asks for a rating once ConditionManager's launch and time rules hold. Enough stars open the
 * store page, fewer write to the support address.
 */
public class AppRater {

    public static class StarBuilder {
        private final Activity activity;
        private final String packageName;
        private String email;
        private int minimumNumberOfStars;
        private int timesToLaunch;
        private int timesToLaunchInterval = 1;
        private TimeUnit timeUnit = TimeUnit.DAYS;
        private long timeToWait;
        private String title;
        private String message;
        private String neverButton;
        private String notNowButton;
        private String rateButton;

        public StarBuilder(Activity activity, String packageName) {
            this.activity = activity;
            this.packageName = packageName;
        }

        /**
         * Fills every text with the app's defaults; the setters called after it override them.
         */
        public StarBuilder showDefault() {
            title = activity.getString(R.string.rate_us);
            message = activity.getString(R.string.default_message);
            neverButton = activity.getString(R.string.never);
            notNowButton = activity.getString(R.string.not_now);
            rateButton = activity.getString(R.string.ok);
            return this;
        }

        public StarBuilder email(String email) {
            this.email = email;
            return this;
        }

        public StarBuilder minimumNumberOfStars(int minimumNumberOfStars) {
            this.minimumNumberOfStars = minimumNumberOfStars;
            return this;
        }

        public StarBuilder timesToLaunch(int timesToLaunch) {
            this.timesToLaunch = timesToLaunch;
            return this;
        }

        public StarBuilder timeToWait(TimeUnit timeUnit, long timeToWait) {
            this.timeUnit = timeUnit;
            this.timeToWait = timeToWait;
            return this;
        }

        public StarBuilder timesToLaunchInterval(int timesToLaunchInterval) {
            this.timesToLaunchInterval = timesToLaunchInterval;
            return this;
        }

        public StarBuilder title(String title) {
            this.title = title;
            return this;
        }

        public StarBuilder message(String message) {
            this.message = message;
            return this;
        }

        public StarBuilder neverButton(String neverButton) {
            this.neverButton = neverButton;
            return this;
        }

        public StarBuilder notNowButton(String notNowButton) {
            this.notNowButton = notNowButton;
            return this;
        }

        public StarBuilder rateButton(String rateButton) {
            this.rateButton = rateButton;
            return this;
        }

        public void appLaunched() {
            ConditionManager conditionManager = new ConditionManager(activity);
            conditionManager.incrementLaunches();
            if (conditionManager.shouldShow(0, timeUnit, timeToWait, timesToLaunch, timesToLaunchInterval)) {
                show(conditionManager);
            }
        }

        private void show(ConditionManager conditionManager) {
            RatingBar ratingBar = new RatingBar(activity);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1);
            LinearLayout container = new LinearLayout(activity);
            container.setGravity(Gravity.CENTER);
            container.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(container)
                    .setPositiveButton(rateButton, (dialog, which) -> rate(conditionManager, ratingBar.getRating()))
                    .setNegativeButton(neverButton, (dialog, which) -> conditionManager.disableShow())
                    .setNeutralButton(notNowButton, null)
                    .show();
        }

        private void rate(ConditionManager conditionManager, float stars) {
            conditionManager.disableShow();
            if (stars >= minimumNumberOfStars) {
                UtilityOther.openUrl(activity, "market://details?id=" + packageName);
            } else {
                UtilityOther.openUrl(activity, "mailto:" + email);
            }
        }
    }
}
