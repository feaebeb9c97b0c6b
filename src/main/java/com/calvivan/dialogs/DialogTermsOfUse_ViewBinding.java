/*
 * Binds the terms dialog's switch and accept text to its fields and routes accept taps, through a
 * debouncing listener, to the dialog's no-argument click handler. Unbinding nulls both fields and
 * removes the listener; a second call throws because the target has already been cleared.
 */
package com.calvivan.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvivan.R;

public class DialogTermsOfUse_ViewBinding implements Unbinder {
  private DialogTermsOfUse target;

  private View viewTvTermsAccept;

  @UiThread
  public DialogTermsOfUse_ViewBinding(DialogTermsOfUse target) {
    this(target, target);
  }

  @UiThread
  public DialogTermsOfUse_ViewBinding(final DialogTermsOfUse target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the switch or it is not a SwitchCompat, so the dialog's fields
    // are non-null after binding succeeds.
    target.scbTerms = Utils.findRequiredViewAsType(source, R.id.scb_terms, "field 'scbTerms'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_terms_accept, "field 'tvTermsAccept' and method 'onViewClicked'");
    target.tvTermsAccept = Utils.castView(view, R.id.tv_terms_accept, "field 'tvTermsAccept'", TextView.class);
    viewTvTermsAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogTermsOfUse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scbTerms = null;
    target.tvTermsAccept = null;

    viewTvTermsAccept.setOnClickListener(null);
    viewTvTermsAccept = null;
  }
}
