package com.calvivan.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calvivan.R;

public class UtilityDialog {

    public static MaterialDialog showMaterialProgressDialog(Context context, int stringId) {
        return showMaterialProgressDialog(context, context.getString(stringId));
    }

    public static MaterialDialog showMaterialProgressDialog(Context context, String message) {
        return new MaterialDialog.Builder(context)
                .content(message)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    public static MaterialDialog showMaterialDialog(Context context, int messageId) {
        return new MaterialDialog.Builder(context)
                .content(messageId)
                .positiveText(R.string.ok)
                .show();
    }

    public static MaterialDialog showMaterialDialog(Context context, int messageId, int negativeId, int positiveId,
                                                    MaterialDialog.ButtonCallback callback) {
        return new MaterialDialog.Builder(context)
                .content(messageId)
                .negativeText(negativeId)
                .positiveText(positiveId)
                .callback(callback)
                .show();
    }

    public static MaterialDialog showUnCancelableMaterialDialog(Activity activity, int messageId, int negativeId, int positiveId,
                                                                MaterialDialog.ButtonCallback callback) {
        MaterialDialog dialog = showMaterialDialog(activity, messageId, negativeId, positiveId, callback);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The negative button cancels the dialog, so it reaches cancelListener as a back press does.
     */
    public static MaterialDialog showMaterialNumberInputDialog(Context context, int messageId, int maxLength,
                                                               DialogInterface.OnCancelListener cancelListener,
                                                               MaterialDialog.InputCallback inputCallback) {
        return new MaterialDialog.Builder(context)
                .content(messageId)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRange(1, maxLength)
                .input(null, null, inputCallback)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onNegative((dialog, which) -> dialog.cancel())
                .cancelListener(cancelListener)
                .show();
    }

    public static Dialog showCustomViewDialogFromBottom(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }
}
