package com.calvivan.utilities;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Utility class to assist in EditText and TextView operations
 */

public class UtilityEditText {

    /**
     * Gets a trimmed string of the <code>EditText</code> text
     *
     * @param editText the targeted object
     * @return trimmed string value
     */
    public static String getString(EditText editText) {
        // Leading and trailing whitespace is dropped, so "  ab " gives "ab" and blank input gives
        // "".
        return editText.getText().toString().trim();
    }

    /**
     * Checks if the <code>EditText</code> is empty, and gives it focus
     *
     * @param editText the targeted object
     * @return true if objects is empty
     */
    public static boolean checkIsEmptyAndFocus(EditText editText) {
        String text = editText.getText().toString().trim();
        // Whitespace-only text counts as empty; focus moves only when the field is empty.
        if (TextUtils.isEmpty(text)) {
            editText.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Checks if the <code>TextView</code> is empty, and gives it focus
     *
     * @param textView the targeted object
     * @return true if objects is empty
     */
    public static boolean checkIsEmptyAndFocus(TextView textView) {
        String text = textView.getText().toString().trim();
        // Blank text counts as empty here too, and focus is requested only then.
        if (TextUtils.isEmpty(text)) {
            textView.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Applies string strikethrough to <code>TextView</code> object
     *
     * @param editText the target object
     */
    public static void setStrikethrough(TextView editText) {
        // OR keeps every other paint flag already set, such as underline.
        editText.setPaintFlags(editText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Undo string strikethrough to <code>TextView</code> object
     *
     * @param editText the target object
     */
    public static void undoStrikethrough(TextView editText) {
        // AND with the complement clears just the strikethrough bit and leaves the rest.
        editText.setPaintFlags(editText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
    }

    /**
     * Disable EditText object, this will set all flags false
     *
     * @param editText the target object
     */
    public static void disableView(EditText editText) {
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        // With the key listener removed, calling setEnabled(true) alone does not make the field
        // typeable again.
        editText.setKeyListener(null);
        editText.setCursorVisible(false);
    }
}
