package com.calvivan.utilities;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilitySharedPreferencesTest {

    @Test
    public void aListSavedWithAPipeReadsBackWhole() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> list = new ArrayList<>(Arrays.asList("4915112345678", "12025550199"));
        UtilitySharedPreferences.putSPStringList(context, "numbers", list, "|");

        assertEquals(list, UtilitySharedPreferences.getSPStringList(context, "numbers", "|"));
    }
}
