package com.calvivan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calvivan.AppTestBase;
import com.calvivan.R;
import com.calvivan.dialogs.DialogTermsOfUse;
import com.calvivan.utilities.UtilitySharedPreferences;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddUserActivityTest extends AppTestBase {

    private AddUserActivity open() {
        return start(AddUserActivity.class, new Intent(context, AddUserActivity.class));
    }

    private static void submit(AddUserActivity activity, String name, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.et_add_name_surname)).setText(name);
        ((EditText) activity.findViewById(R.id.et_add_phone)).setText(phone);
        activity.findViewById(R.id.btn_done).performClick();
        settle();
    }

    private void acceptTerms() {
        UtilitySharedPreferences.putSPBoolean(context, "KEY_TERMS_OF_USE_SHOWED", true);
    }

    private static String code(AddUserActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_country_phone_code)).getText().toString();
    }

    @Test
    public void theCountryPickerFiltersBySearchAndSetsTheCode() throws Exception {
        AddUserActivity activity = open();
        assertEquals("+1", code(activity));

        activity.findViewById(R.id.ll_country_phone_code).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvCountries) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView countries = picker.findViewById(R.id.rvCountries);
        assertTrue(countries.getAdapter().getItemCount() > 200);
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery("germ", false);
        settle();

        assertEquals(1, countries.getAdapter().getItemCount());
        countries.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("+49", code(activity));
        assertFalse(picker.isShowing());
    }

    @Test
    public void aPickedContactFillsTheNameAndNumber() throws Exception {
        ResolveInfo contacts = new ResolveInfo();
        contacts.activityInfo = new ActivityInfo();
        contacts.activityInfo.packageName = "com.android.contacts";
        contacts.activityInfo.name = "ContactPicker";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), contacts);
        Uri picked = Uri.parse("content://com.android.contacts/data/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER));
        cursor.setResults(new Object[][]{{"Lea Park", "+49 151 23456789"}});
        shadowOf(context.getContentResolver()).setCursor(picked, cursor);
        AddUserActivity activity = open();

        activity.findViewById(R.id.tv_add_user_from_contacts).performClick();
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals("Lea Park", ((EditText) activity.findViewById(R.id.et_add_name_surname)).getText().toString());
        assertEquals("+49", code(activity));
        assertEquals("15123456789", ((EditText) activity.findViewById(R.id.et_add_phone)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void anEmptyNameAsksForTheFieldsAndTheTermsAreShownUntilAccepted() throws Exception {
        AddUserActivity activity = open();
        submit(activity, " ", "2025550143");
        assertEquals(activity.getString(R.string.enter_fields), dialogText());

        submit(activity, "Lea Park", "2025550143");
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.tv_terms_accept).performClick();
        settle();
        assertTrue(terms.isShowing());
        assertFalse(DialogTermsOfUse.isAccepted(activity));

        ((SwitchCompat) terms.findViewById(R.id.scb_terms)).setChecked(true);
        terms.findViewById(R.id.tv_terms_accept).performClick();
        settle();
        assertFalse(terms.isShowing());
        assertTrue(DialogTermsOfUse.isAccepted(activity));
        assertEquals(LandingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void anAcceptedNumberReturnsOkAndTheHomeListShowsIt() throws Exception {
        acceptTerms();
        subscribe("subscription_month_6");
        MainActivity main = (MainActivity) AppHost.launch(null);
        settle();
        main.findViewById(R.id.view_add_number_manuel).performClick();
        Intent add = nextStarted(main);
        AddUserActivity activity = start(AddUserActivity.class, add);

        submit(activity, "Lea Park", "2025550143");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(main).receiveResult(add, Activity.RESULT_OK, null);
        settle();
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_follow_list)).getAdapter().getItemCount());
    }

    @Test
    public void aNumberThatNeedsACodeIsDoneWithTheRightCodeAndRemovedWhenCancelled() throws Exception {
        acceptTerms();
        subscribe("subscription_month_6");
        AddUserActivity activity = open();
        submit(activity, "Lea Park", "2025550199");

        MaterialDialog otp = (MaterialDialog) ShadowDialog.getLatestDialog();
        otp.getInputEditText().setText(backend.lastCode.equals("0000") ? "1111" : "0000");
        otp.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(activity.getString(R.string.otp_wrong_error), dialogText());
        assertFalse(activity.isFinishing());

        List<Dialog> shown = ShadowDialog.getShownDialogs();
        MaterialDialog again = (MaterialDialog) shown.get(shown.size() - 2);
        again.getInputEditText().setText(backend.lastCode);
        again.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        backend.data.needsCode.add("12025550198");
        activity = open();
        submit(activity, "Tom Park", "2025550198");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        settle();
        assertTrue(backend.data.follows.stream().noneMatch(f -> f.waId.equals("12025550198")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theServiceAnswersShowTheirMessages() throws Exception {
        acceptTerms();
        backend.data.follows.get(0).waId = "12025550100";
        AddUserActivity activity = open();
        submit(activity, "Anna Novak", "2025550100");
        assertEquals(activity.getString(R.string.number_already_followed), dialogText());

        backend.data.follows.remove(1);
        subscribe("subscription_week_1");
        submit(activity, "Lea Park", "2025550143");
        assertEquals(activity.getString(R.string.all_user_used), dialogText());

        backend.down = true;
        submit(activity, "Lea Park", "2025550143");
        assertEquals(activity.getString(R.string.an_error_has_occured_try_again_later), dialogText());
    }

    @Test
    public void aPurchaseOnThePaywallSubmitsTheNumberAgain() throws Exception {
        acceptTerms();
        AddUserActivity activity = open();
        submit(activity, "Lea Park", "2025550143");
        Intent paywall = nextStarted(activity);
        assertEquals(LandingActivity.class.getName(), paywall.getComponent().getClassName());

        subscribe("subscription_month_1");
        shadowOf(activity).receiveResult(paywall, Activity.RESULT_OK, null);
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(backend.data.follows.stream().anyMatch(f -> f.waId.equals("12025550143")));
    }
}
