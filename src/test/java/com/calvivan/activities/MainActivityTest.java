package com.calvivan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.TestStore;
import com.calvivan.AppTestBase;
import com.calvivan.R;
import com.calvivan.ads.AdsManager;
import com.calvivan.helpers.FollowedHelper;
import com.calvivan.service.model.response.Followed;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import backend.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private MainActivity launch() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch(null);
        settle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_follow_list);
    }

    private static String rowName(Activity activity, int position) {
        View row = list(activity).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_follow_name)).getText().toString();
    }

    @Test
    public void homeListShowsTheEntriesAndKeepsALocalCopy() throws Exception {
        MainActivity activity = launch();

        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("Anna Novak", rowName(activity, 0));
        assertEquals("Anna Novak", FollowedHelper.getFromDb(activity, "905321112233").name);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty_view).getVisibility());
    }

    @Test
    public void noEntriesShowTheEmptyViewAndClearTheLocalCopy() throws Exception {
        launch();
        backend.data.follows.clear();

        MainActivity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_view).getVisibility());
        assertNull(FollowedHelper.getFromDb(activity, "905321112233"));
    }

    @Test
    public void aBackendThatIsDownGivesTheServiceError() throws Exception {
        backend.down = true;

        MainActivity activity = launch();

        assertEquals(activity.getString(R.string.an_error_has_occured_try_again_later), dialogText());
        assertEquals(View.GONE, activity.findViewById(R.id.srl_follows).getVisibility());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        MainActivity activity = launch();
        Followed added = new Followed();
        added.id = "3";
        added.name = "Mira Lund";
        added.waId = "4670123456";
        backend.data.follows.add(added);

        SwipeRefreshLayout refresh = activity.findViewById(R.id.srl_follows);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        settle();

        assertEquals(3, list(activity).getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aRowTapOrALaunchIntentOpensTheDetail() throws Exception {
        MainActivity activity = launch();
        list(activity).findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent detail = nextStarted(activity);
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Tomas Berg", ((Followed) detail.getSerializableExtra("KEY_USER_OBJ")).name);

        Bundle extras = new Bundle();
        extras.putSerializable("KEY_USER_OBJ", backend.data.follows.get(0));
        Activity opened = AppHost.launch(extras);
        detail = nextStarted(opened);
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((Followed) detail.getSerializableExtra("KEY_USER_OBJ")).id);
    }

    @Test
    public void configShowsMaintenanceOrTheRedirect() throws Exception {
        backend.data.config.addProperty("serviceStatus", false);
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.maintenance), dialogText());

        backend.data.config.addProperty("serviceStatus", true);
        backend.data.config.addProperty("appRedirectStatus", true);
        activity = launch();
        assertEquals(activity.getString(R.string.new_app_message), dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent redirect = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals("https://calvivan.com/app", redirect.getDataString());
    }

    @Test
    public void restoreSendsAnOwnedWeeklySubscriptionOnlyWhenPaid() throws Exception {
        launch();
        assertNull(backend.subscriptionCount);

        TestStore.setPaid(true);
        TestStore.own(LandingActivity.staticP1);
        launch();
        waitUntil(() -> backend.subscriptionCount != null);

        assertEquals(1, (int) backend.subscriptionCount);
    }

    @Test
    public void remoteConfigOpensThePaywallAndAClosedPaywallAsksForAnInterstitial() throws Exception {
        remoteConfig("show_landing_on_open=true\nshow_ads=true\nandroid_min_version_code=5\n");
        MainActivity activity = launch();

        assertTrue(AdsManager.getShowAds(activity));
        Intent paywall = nextStarted(activity);
        assertEquals(LandingActivity.class.getName(), paywall.getComponent().getClassName());

        int adRequests = ShadowLog.getLogsForTag("InterstitialAd").size();
        shadowOf(activity).receiveResult(paywall, Activity.RESULT_CANCELED, null);
        assertEquals(adRequests + 1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void aMinimumVersionAboveFiveForcesTheUpdate() throws Exception {
        remoteConfig("show_landing_on_open=true\nandroid_min_version_code=6\n");
        MainActivity activity = launch();

        assertEquals(activity.getString(R.string.force_update_message), dialogText());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
