package com.calvivan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvivan.AppTestBase;
import com.calvivan.R;
import com.calvivan.helpers.FollowedHelper;
import com.calvivan.service.model.response.Followed;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserDetailActivityTest extends AppTestBase {

    private UserDetailActivity open(Followed followed) throws Exception {
        UserDetailActivity activity = start(UserDetailActivity.class,
                new Intent(context, UserDetailActivity.class).putExtra("KEY_USER_OBJ", followed));
        settle();
        return activity;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theSessionsAreListedNewestFirstWithTheirDurations() throws Exception {
        UserDetailActivity activity = open(backend.data.follows.get(0));

        assertEquals("Anna Novak", ((TextView) activity.findViewById(R.id.tv_user_detail_name)).getText().toString());
        RecyclerView sessions = activity.findViewById(R.id.rv_sessions);
        assertEquals(3, sessions.getAdapter().getItemCount());
        assertEquals("", text(sessions, 0, R.id.tv_session_end));
        assertEquals("10:00", text(sessions, 1, R.id.tv_session_duration));
        assertEquals("12:30", text(sessions, 2, R.id.tv_session_duration));
    }

    @Test
    public void aReportIsSentAndAnErrorAnswerShowsTheMessage() throws Exception {
        UserDetailActivity activity = open(backend.data.follows.get(0));
        activity.findViewById(R.id.btn_report_problem).performClick();
        settle();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.btn_report).performClick();
        settle();
        assertEquals(Collections.singletonList("1"), backend.reports);
        assertFalse(report.isShowing());

        Followed unknown = new Followed();
        unknown.id = "999";
        unknown.waId = "100";
        activity = open(unknown);
        activity.findViewById(R.id.btn_report_problem).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_report).performClick();
        settle();
        assertEquals(activity.getString(R.string.an_error_has_occured_try_again_later), dialogText());
    }

    @Test
    public void removingTheEntryTakesItOffTheBackendAndTheLocalCopyAndTheListReloads() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch(null);
        settle();
        ((RecyclerView) main.findViewById(R.id.rv_follow_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted(main);
        UserDetailActivity activity = start(UserDetailActivity.class, detail);

        activity.findViewById(R.id.btn_remove_follow).performClick();
        settle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, backend.data.follows.size());
        assertNull(FollowedHelper.getFromDb(context, "905321112233"));
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_follow_list)).getAdapter().getItemCount());
    }
}
