/*
 * Static helpers for numeric work: decimal rounding, the largest and smallest value of a float
 * array, and conversion between pixels and density-independent units using the system display
 * density.
 */
package com.calvivan.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

/**
 * @brief   Utility class for math related stuff
 */

public class UtilityMath {

    /**
     * Scales by 10^precision, rounds half up with Math.round, then scales back; e.g.
     * round(3.14159, 2) gives 314.159, then 314, then 3.14. A negative precision returns 0.0.
     */
    public static double round(double value, int precision) {
        if (precision < 0)
            return 0.0;
        long factor = (long) Math.pow(10,precision);
        value = value * factor;

        double rounded = Math.round(value);

        return rounded / factor;
    }

    public static float getBiggestOfArray(float[] list) {
        // Starts below every finite float, so an empty array returns -Float.MAX_VALUE; NaN entries
        // never pass the comparison.
        float biggest = -Float.MAX_VALUE;

        for (int i = 0; i < list.length; i++) {
            if (biggest < list[i])
                biggest = list[i];
        }

        return biggest;
    }

    public static float getLowestOfArray(float[] list) {
        // Mirror of getBiggestOfArray: an empty array returns Float.MAX_VALUE.
        float lowest = Float.MAX_VALUE;

        for (int i = 0; i < list.length; i++) {
            if (lowest > list[i])
                lowest = list[i];
        }

        return lowest;
    }

    /**
     * Uses the system Resources density, not any Context's; e.g. at density 2.0, 30 px gives 15
     * dp.
     */
    public static int pxToDp(final float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(final float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float getFontScale(@NonNull Context context) {
        return context.getResources().getConfiguration().fontScale;
    }
}
