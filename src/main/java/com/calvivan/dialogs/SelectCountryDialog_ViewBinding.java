/*
 * Looks up the search view and the country recycler view in the dialog's layout and assigns them
 * to its fields; no click handlers are wired here. Unbinding nulls both fields once and throws on
 * a second call.
 */
package com.calvivan.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvivan.R;

public class SelectCountryDialog_ViewBinding implements Unbinder {
  private SelectCountryDialog target;

  @UiThread
  public SelectCountryDialog_ViewBinding(SelectCountryDialog target) {
    // The dialog inflates its layout into itself, so it is searched as its own source view.
    this(target, target);
  }

  @UiThread
  public SelectCountryDialog_ViewBinding(SelectCountryDialog target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.rvCountries = Utils.findRequiredViewAsType(source, R.id.rvCountries, "field 'rvCountries'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.rvCountries = null;
  }
}
