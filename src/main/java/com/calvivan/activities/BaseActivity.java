package com.calvivan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calvivan.R;
import com.calvivan.CalviVanApplication;
import com.calvivan.utilities.UtilityDialog;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected MaterialDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker tracker = ((CalviVanApplication) getApplication()).getDefaultTracker();
        if (tracker != null) {
            tracker.setScreenName(getClass().getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void showProgress() {
        progressDialog = UtilityDialog.showMaterialProgressDialog(this, R.string.please_wait);
    }

    protected void showProgress(int stringId) {
        progressDialog = UtilityDialog.showMaterialProgressDialog(this, stringId);
    }

    protected void showProgress(String message) {
        progressDialog = UtilityDialog.showMaterialProgressDialog(this, message);
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignore) {
        }
    }

    protected void finishWithResult(int resultCode) {
        Intent intent = new Intent();
        setResult(resultCode, intent);
        finish();
    }
}
