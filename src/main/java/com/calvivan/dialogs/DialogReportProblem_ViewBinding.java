/*
 * Wires the report dialog's views to its fields and click handler, and tears that wiring down
 * again. The constructor looks up the cancel text and the report button in the source view and
 * stores the cancel text in the dialog's field. It gives both views a debouncing click listener
 * that forwards to the dialog's single click handler. Unbind clears the field and both listeners,
 * and may be called only once.
 */
package com.calvivan.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvivan.R;

public class DialogReportProblem_ViewBinding implements Unbinder {
  private DialogReportProblem target;

  private View viewTvDialogCancel;

  private View viewBtnReport;

  @UiThread
  public DialogReportProblem_ViewBinding(DialogReportProblem target) {
    // The dialog is itself the root of its inflated layout, so it serves as both the target and
    // the view to search.
    this(target, target);
  }

  @UiThread
  public DialogReportProblem_ViewBinding(final DialogReportProblem target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_dialog_cancel, "field 'tvCancel'", TextView.class);
    viewTvDialogCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onViewClicked'");
    viewBtnReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogReportProblem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;

    viewTvDialogCancel.setOnClickListener(null);
    viewTvDialogCancel = null;
    viewBtnReport.setOnClickListener(null);
    viewBtnReport = null;
  }
}
