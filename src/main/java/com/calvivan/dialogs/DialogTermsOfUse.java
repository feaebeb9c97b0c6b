/*
 * Bottom-sheet terms-of-use dialog that records acceptance in shared preferences and reports the
 * outcome to an optional callback. Creating it shows it at once. Tapping accept while the switch
 * is on saves the flag, closes the dialog and reports true, while cancelling the dialog reports
 * false. The static check reads the same preference key, so callers can skip the dialog once the
 * flag is stored.
 */
package com.calvivan.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.SwitchCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvivan.R;
import com.calvivan.utilities.UtilityDialog;
import com.calvivan.utilities.UtilitySharedPreferences;
import com.calvivan.utilities.UtilityView;

public class DialogTermsOfUse extends RelativeLayout {

    Dialog dialog;
    TermsAcceptCallback callback;

    @BindView(R.id.scb_terms)
    SwitchCompat scbTerms;

    @BindView(R.id.tv_terms_accept)
    TextView tvTermsAccept;

    public static boolean isAccepted(Context context) {
        return UtilitySharedPreferences.getSPBoolean(context, "KEY_TERMS_OF_USE_SHOWED", false);
    }

    public interface TermsAcceptCallback {
        void onTermsDialogResult(boolean accepted);
    }

    public DialogTermsOfUse(Context context, TermsAcceptCallback callback) {
        super(context);
        this.callback = callback;
        inflate(context, R.layout.dialog_terms, this);
        ButterKnife.bind(this);
        UtilityView.disableTouchEvents(this);
        dialog = UtilityDialog.showCustomViewDialogFromBottom(getContext(), this);
        // Only a cancellation, such as back or an outside tap, reaches this listener; the dismiss
        // in the accept path does not, so one close produces one result.
        dialog.setOnCancelListener(this::onCancelled);
    }

    private void onCancelled(DialogInterface dialogInterface){
        notifyResult(false);
    }

    @OnClick(R.id.tv_terms_accept)
    public void onViewClicked() {
        if (scbTerms.isChecked()) {
            UtilitySharedPreferences.putSPBoolean(getContext(), "KEY_TERMS_OF_USE_SHOWED", true);
            dialog.dismiss();
            notifyResult(true);
        }
    }

    void notifyResult(boolean accepted){
        if (callback != null)
            callback.onTermsDialogResult(accepted);
    }
}
