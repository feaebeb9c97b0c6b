package com.calvivan.utilities;

import android.view.View;

public class UtilityView {

    /**
     * The view consumes the touches that none of its children take, so they go no further.
     */
    public static void disableTouchEvents(View view) {
        view.setOnTouchListener((v, event) -> true);
    }
}
