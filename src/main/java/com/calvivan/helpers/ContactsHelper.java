/*
 * Reads phone contacts from the Android contacts provider and turns raw numbers into ContactModel
 * objects. Numbers are formatted with libphonenumber against a region taken from the SIM, then the
 * network, then the default locale. getContacts lists every stored number in one pass.
 * openContactIntent launches the system picker, and contactPicked reads the Intent the picker
 * returns and normalises it through getContactModel. getContactModel and getDefaultCountry both
 * get the region from getCountryISOCode, so a change there moves both the formatting region and
 * the fallback country code.
 */
package com.calvivan.helpers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.calvivan.service.model.ContactModel;
import com.calvivan.service.model.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsHelper {

    public static List<ContactModel> getContacts(Context context) {
        List<ContactModel> result = new ArrayList<>();
        // Track added numbers to avoid duplicates
        List<String> addedNumbers = new ArrayList<>();

        Cursor rawContactsCursor = null, phoneCursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // The selection is the bare HAS_PHONE_NUMBER column, so only contacts whose flag is
            // non-zero are returned, and each of them costs a second query for its numbers.
            rawContactsCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                    null, ContactsContract.Contacts.HAS_PHONE_NUMBER, null, null);

            if (rawContactsCursor != null) {
                while (rawContactsCursor.moveToNext()) {
                    String contactId = rawContactsCursor.getString(
                            rawContactsCursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = rawContactsCursor.getString(
                            rawContactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // Query all phone numbers for this contact
                    phoneCursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId},
                            null);

                    while (phoneCursor.moveToNext()) {
                        String rawNumber = phoneCursor.getString(
                                phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Only dashes and spaces are removed, so "555-123 4567" becomes
                        // "5551234567", but brackets or a leading plus stay in and make a
                        // different duplicate key.
                        String msisdn = rawNumber.replace("-", "").replace(" ", "");

                        // Skip duplicates
                        if (addedNumbers.contains(msisdn)) continue;
                        addedNumbers.add(msisdn);

                        ContactModel contact = new ContactModel();
                        contact.name = name;
                        contact.msisdn = msisdn;
                        result.add(contact);
                    }
                    phoneCursor.close();
                }
                rawContactsCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This also runs after an exception mid-loop, so a cursor left open by a failed query
            // or read is still closed here.
            if (phoneCursor != null) phoneCursor.close();
            if (rawContactsCursor != null) rawContactsCursor.close();
        }

        return result;
    }

    public static void openContactIntent(Activity activity, int requestCode) {
        final Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // The picker starts only if some activity can handle ACTION_PICK on phone rows; otherwise,
        // or if the launch throws, nothing happens and no result comes back.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reads the first row of the picked phone URI; any failure, such as missing data, a null
     * cursor or an empty one, makes it return null instead of a model.
     */
    public static ContactModel contactPicked(Context context, Intent data) {
        String name = null;
        String rawMsisdn = null;
        try {
            Uri uri = data.getData();
            Cursor cursor = context.getContentResolver().query(uri, null, null,
                    null, null);
            cursor.moveToFirst();
            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            rawMsisdn = cursor.getString(numberIndex);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return getContactModel(context, name, rawMsisdn);
    }

    public static ContactModel getContactModel(Context context, String name, String rawMsisdn) {
        String phoneNumber = rawMsisdn, isoCode = getCountryISOCode(context);
        ContactModel contactModel = new ContactModel();
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumberObj;
        // Fallback country code, kept when parsing throws or the parsed number is not valid.
        int countryCode = getDefaultCountry(context).code;
        try {
            phoneNumberObj = phoneUtil.parse(phoneNumber, isoCode);
            // Only valid numbers are rewritten; for example, a valid "+44" number parsed while the
            // region is US takes country code 44, but countryISOCode below still stays US.
            if (phoneUtil.isValidNumber(phoneNumberObj)) {
                phoneNumber = phoneUtil.format(phoneNumberObj,
                        PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                countryCode = phoneNumberObj.getCountryCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        contactModel.msisdn = phoneNumber;
        contactModel.name = name;
        contactModel.countryCode = countryCode;
        contactModel.countryISOCode = isoCode;
        return contactModel;
    }

    public static String getCountryISOCode(Context context) {
        String isoCode;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        isoCode = telephonyManager.getSimCountryIso();
        if (TextUtils.isEmpty(isoCode)) {
            isoCode = telephonyManager.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(isoCode)) {
            isoCode = Locale.getDefault().getCountry();
        }
        // Uppercased because TelephonyManager reports ISO codes in lower case, while
        // libphonenumber region codes are upper case.
        return isoCode.toUpperCase();
    }

    public static Country getDefaultCountry(Context context) {
        String iso = getCountryISOCode(context);
        Locale locale = new Locale("", iso);
        Country country = new Country();
        // libphonenumber returns 0 for a region it does not know, so an unrecognised ISO code
        // gives a Country with code 0.
        country.code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso);
        country.name = locale.getDisplayCountry();
        country.isoCode = iso;
        return country;
    }

    public static String getRawNumber(String rawMsisdn) {
        try {
            // stripSeparators keeps digits and dial symbols, then the plus is dropped, so "+1
            // (555) 123-4567" becomes "15551234567"; on any exception the input is returned
            // unchanged after logging.
            return PhoneNumberUtils.stripSeparators(rawMsisdn).replace("+", "");
        } catch (Exception e) {
            Crashlytics.log(1, "getRawNumberExp", rawMsisdn);
            Crashlytics.logException(e);
        }
        return rawMsisdn;
    }
}
