/*
 * Bottom-sheet dialog that asks the user to confirm reporting a followed entry and sends the
 * report to the server. The constructor inflates the layout into this view, binds its widgets and
 * immediately shows itself in a dialog, so creating an instance is enough to display it. Clicks on
 * the report button and the cancel text arrive in one handler that switches on the view id. The
 * report path shows the activity's progress indicator and calls the API with the followed entry's
 * id, and every callback branch hides the progress and closes the dialog.
 */
package com.calvivan.dialogs;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvivan.R;
import com.calvivan.activities.BaseActivity;
import com.calvivan.service.ApiManager;
import com.calvivan.service.model.base.BaseCallback;
import com.calvivan.service.model.base.EntityData;
import com.calvivan.service.model.response.Followed;
import com.calvivan.utilities.UtilityDialog;
import com.calvivan.utilities.UtilityView;

public class DialogReportProblem extends RelativeLayout {

    Dialog dialog;
    Followed followed;
    BaseActivity activity;

    @BindView(R.id.tv_dialog_cancel)
    TextView tvCancel;

    public DialogReportProblem(BaseActivity context, Followed followed) {
        super(context);
        this.followed = followed;
        this.activity = context;
        inflate(context, R.layout.dialog_report_problem, this);
        ButterKnife.bind(this);
        // OR-ing in the underline flag keeps the text view's existing paint flags, such as
        // anti-aliasing, while adding the underline to the cancel text.
        tvCancel.setPaintFlags(tvCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        UtilityView.disableTouchEvents(this);
        dialog = UtilityDialog.showCustomViewDialogFromBottom(getContext(), this);
    }

    @OnClick({R.id.btn_report, R.id.tv_dialog_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_report:
                sendReport();
                break;
            case R.id.tv_dialog_cancel:
                dialog.dismiss();
                break;
        }
    }

    void sendReport() {
        activity.showProgress();
        // Only the non-success and failure branches add the default error message; a success
        // closes the dialog without further feedback.
        ApiManager.getApiInterface().report(followed.id).enqueue(new BaseCallback<EntityData<Boolean>>() {

            @Override
            public void successCode(EntityData<Boolean> response) {
                activity.dismissProgress();
                dialog.dismiss();
            }

            @Override
            public void otherCode(EntityData<Boolean> response) {
                activity.dismissProgress();
                dialog.dismiss();
                showDefaultServiceErrorMessage(DialogReportProblem.this.getContext());
            }

            @Override
            public void failure(Throwable t) {
                activity.dismissProgress();
                dialog.dismiss();
                showDefaultServiceErrorMessage(DialogReportProblem.this.getContext());
            }
        });
    }
}
