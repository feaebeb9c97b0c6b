/*
 * Reads and writes typed values in one private SharedPreferences file named after the package name
 * from UtilityOther.getPackageName. Every write opens an editor, sets or removes a single key, and
 * calls commit, which writes to disk before returning. A list of strings is stored as one
 * delimited string and split back apart on read, so writers and readers of a key must use the same
 * delimiter.
 */
package com.calvivan.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class UtilitySharedPreferences {

    public static void putSPString(@NonNull Context context, @NonNull String key, @NonNull String value) {
        SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(key, value);
        ed.commit();
    }

    public static void removeSPKey(@NonNull Context context, @NonNull String key) {
        SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove(key);
        ed.commit();
    }

    /**
     * A missing key yields an empty string, not null.
     */
    public static String getSPString(@NonNull Context context, @NonNull String key) {
        SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static void putSPBoolean(@NonNull Context context, @NonNull String key, @NonNull boolean value) {
        // A null context stores nothing and returns quietly.
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getSPBoolean(@NonNull Context context, @NonNull String key) {
        SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static boolean getSPBoolean(@NonNull Context context, @NonNull String key, @NonNull boolean defaultResult) {
        // Any exception from opening or reading the preferences, such as a ClassCastException when
        // the key holds a non-boolean value, returns defaultResult.
        try {
            SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
            return prefs.getBoolean(key, defaultResult);
        } catch (Exception e) {
            return defaultResult;
        }
    }

    public static void putSPInteger(@NonNull Context context, @NonNull String key, @NonNull int value) {
        SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(key, value);
        ed.commit();
    }

    public static int getSPInteger(@NonNull Context context, @NonNull String key, @NonNull int defaultInt) {
        SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultInt);
    }

    public static void putSPLong(@NonNull Context context, @NonNull String key, @NonNull long value) {
        SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong(key, value);
        ed.commit();
    }

    /**
     * The int default is widened to long before the lookup.
     */
    public static long getSPLong(@NonNull Context context, @NonNull String key, @NonNull int defaultLong) {
        SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultLong);
    }

    /**
     * Items are joined with TextUtils.join; an item that itself contains the delimiter will come
     * back as several items, and an empty list is stored as an empty string.
     */
    public static void putSPStringList(@NonNull Context context, @NonNull String key, @NonNull ArrayList<String> list, @NonNull String delimiter) {
        SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        String strList = TextUtils.join(delimiter, list);
        ed.putString(key, strList);
        ed.commit();
    }

    public static ArrayList<String> getSPStringList(@NonNull Context context, @NonNull String key, @NonNull String delimiter) {
        SharedPreferences prefs = context.getSharedPreferences(UtilityOther.getPackageName(context), Context.MODE_PRIVATE);
        String stringList = prefs.getString(key, "");
        ArrayList<String> resultList = new ArrayList<>();

        // Splitting an empty string would give one empty item, so a missing key or a saved empty
        // list is returned as an empty list instead.
        if (stringList.equals(""))
            return resultList;

        // The delimiter is split on as a literal string. Trailing empty items are dropped, so
        // ["a", ""] reads back as ["a"].
        String stringArray[] = stringList.split(Pattern.quote(delimiter));
        if (stringArray == null)
            return resultList;

        for (int i = 0; i < stringArray.length; i++)
            resultList.add(stringArray[i]);

        return resultList;
    }
}
