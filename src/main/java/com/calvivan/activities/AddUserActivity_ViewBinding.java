package com.calvivan.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvivan.R;

public class AddUserActivity_ViewBinding implements Unbinder {
  private AddUserActivity target;

  private View viewBack;

  private View viewDone;

  private View viewAddFromContacts;

  private View viewCountryPhoneCode;

  @UiThread
  public AddUserActivity_ViewBinding(AddUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
    this.target = target;

    View view;
    target.tvCountryPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_country_phone_code, "field 'tvCountryPhoneCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDoneClicked'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    target.etAddName = Utils.findRequiredViewAsType(source, R.id.et_add_name_surname, "field 'etAddName'", EditText.class);
    target.etAddPhone = Utils.findRequiredViewAsType(source, R.id.et_add_phone, "field 'etAddPhone'", EditText.class);
    target.viewHeaderStatusBar = Utils.findRequiredView(source, R.id.view_header_status_bar, "field 'viewHeaderStatusBar'");
    target.viewHeader = Utils.findRequiredViewAsType(source, R.id.view_header, "field 'viewHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_user_from_contacts, "field 'tvAddUserFromContacts' and method 'onAddFromContacts'");
    target.tvAddUserFromContacts = Utils.castView(view, R.id.tv_add_user_from_contacts, "field 'tvAddUserFromContacts'", Button.class);
    viewAddFromContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFromContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country_phone_code, "method 'onPhoneCodeClicked'");
    viewCountryPhoneCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryPhoneCode = null;
    target.btnDone = null;
    target.etAddName = null;
    target.etAddPhone = null;
    target.viewHeaderStatusBar = null;
    target.viewHeader = null;
    target.tvAddUserFromContacts = null;

    viewDone.setOnClickListener(null);
    viewDone = null;
    viewAddFromContacts.setOnClickListener(null);
    viewAddFromContacts = null;
    viewCountryPhoneCode.setOnClickListener(null);
    viewCountryPhoneCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
