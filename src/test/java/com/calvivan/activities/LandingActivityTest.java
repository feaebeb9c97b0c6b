package com.calvivan.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.TestStore;
import com.calvivan.AppTestBase;
import com.calvivan.R;
import com.calvivan.helpers.DeepLinkHelper;
import com.calvivan.subscription.SubscriptionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LandingActivityTest extends AppTestBase {

    /**
     * Holding the backend's lock keeps its answer back until the screen is up, as over a network.
     */
    private LandingActivity open() throws Exception {
        LandingActivity activity;
        synchronized (backend) {
            activity = start(LandingActivity.class, new Intent(context, LandingActivity.class)
                    .putExtra(LandingActivity.SOURCE_KEY, "Main"));
        }
        settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theThreeOffersAreFilledFromTheStoreAndOneIsSelected() throws Exception {
        LandingActivity activity = open();

        assertEquals("Follow 1 number / $1.99", text(activity, R.id.tv_p1_price_info));
        assertEquals("1 week", text(activity, R.id.tv_p1_period_info) + " " + text(activity, R.id.tv_p1_period_info_time));
        assertEquals("1 month", text(activity, R.id.tv_p2_period_info) + " " + text(activity, R.id.tv_p2_period_info_time));
        assertEquals("6 months", text(activity, R.id.tv_p3_period_info) + " " + text(activity, R.id.tv_p3_period_info_time));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_p2_trial).getVisibility());
        assertTrue(activity.findViewById(R.id.view_offer_popular).isSelected());
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.contains("action=open")));

        activity.findViewById(R.id.view_offer_1).performClick();
        assertTrue(activity.findViewById(R.id.view_offer_1).isSelected());
        assertFalse(activity.findViewById(R.id.view_offer_popular).isSelected());
    }

    @Test
    public void aProductWithoutTrialHidesTheTrialLabel() throws Exception {
        backend.data.products.get(1).trial = false;
        LandingActivity activity = open();

        assertEquals(View.GONE, activity.findViewById(R.id.tv_p2_trial).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_p2_period_infos_parent).getVisibility());
    }

    @Test
    public void unpaidTheStoreFlowIsCancelledBackDoesNothingAndCloseCancels() throws Exception {
        LandingActivity activity = open();
        activity.findViewById(R.id.view_start).performClick();
        settle();
        assertNull(backend.subscriptionCount);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_landing_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anEmptyStoreReplyClosesThePaywall() throws Exception {
        for (int i = 0; i < 3; i++) {
            backend.data.products.get(i).productId = "unknown_" + i;
        }
        LandingActivity activity = open();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aCancelledPurchaseLeavesNoObserverThatSendsTheNextPurchaseUnderItsOffer() throws Exception {
        LandingActivity activity = open();
        activity.findViewById(R.id.view_start).performClick();
        settle();

        TestStore.setPaid(true);
        activity.findViewById(R.id.view_offer_2).performClick();
        settle();
        activity.findViewById(R.id.view_start).performClick();
        waitUntil(activity::isFinishing);

        assertEquals(1, backend.receipts.size());
        assertEquals("subscription_month_6", backend.receipts.get(0).SubscriptionId);
    }

    @Test
    public void paidTheChosenOfferIsSentAsAReceiptAndTheSubscriptionReloaded() throws Exception {
        TestStore.setPaid(true);
        DeepLinkHelper.setLink(context, "/campaign");
        LandingActivity activity = open();

        activity.findViewById(R.id.view_offer_2).performClick();
        settle();
        activity.findViewById(R.id.view_start).performClick();
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5, (int) backend.subscriptionCount);
        assertEquals("subscription_month_6", backend.receipts.get(0).SubscriptionId);
        assertEquals("/campaign", backend.receipts.get(0).refLink);
        waitUntil(() -> SubscriptionManager.isPremium(context));
        assertEquals(5, SubscriptionManager.getSubscription(context).totalCount);
    }
}
