package com.calvivan.helpers.apprate;

import android.app.Activity;

import com.calvivan.R;

import java.util.concurrent.TimeUnit;

public class RatingHelper {

    public static void checkForRating(Activity activity) {
        showRatingDialog(activity);
    }

    private static void showRatingDialog(Activity activity) {
        new AppRater.StarBuilder(activity, activity.getPackageName())
                .showDefault()
                .email(activity.getString(R.string.support_email))
                .minimumNumberOfStars(4) //The number of stars required for redirection to the store.
                .timesToLaunch(3) //Number of launches before asking to review
                .timeToWait(TimeUnit.SECONDS, 10) // Time required before asking to review
                .neverButton(activity.getString(R.string.never)) //Sets a custom text for the never button
                .timesToLaunchInterval(3) // The launch interval for asking again
                .title(activity.getString(R.string.rate_us)) //Sets a custom title for the RatingDialog
                .message(activity.getString(R.string.default_message)) // Sets a custom message for the RatingDialog
                .notNowButton(activity.getString(R.string.not_now)) // Sets a custom text for the not now button
                .rateButton(activity.getString(R.string.ok)) // Sets a custom text for the rate button
                .appLaunched();
    }
}
