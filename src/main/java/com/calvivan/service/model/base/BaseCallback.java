package com.calvivan.service.model.base;

import android.content.Context;

import com.calvivan.R;
import com.calvivan.utilities.UtilityDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes a body with the success code to successCode, any other answer to otherCode (with a null
 * body when there is none) and a transport error to failure.
 */
public abstract class BaseCallback<T> implements Callback<T> {

    public static final int SUCCESS = 0;
    public static final int NO_RECORD_FOUND = 2;
    public static final int CHECK_SUBSCRIPTION = 3;
    public static final int ALREADY_DEFINED = 4;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (hasCode(body, SUCCESS)) {
            successCode(body);
        } else {
            otherCode(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        failure(t);
    }

    public abstract void successCode(T response);

    public void otherCode(T response) {
    }

    public void failure(Throwable t) {
    }

    public void showDefaultServiceErrorMessage(Context context) {
        UtilityDialog.showMaterialDialog(context, R.string.an_error_has_occured_try_again_later);
    }

    public boolean isNoRecordFound(T body) {
        return hasCode(body, NO_RECORD_FOUND);
    }

    public boolean isCheckSubscription(T body) {
        return hasCode(body, CHECK_SUBSCRIPTION);
    }

    public boolean isAlreadyDefined(T body) {
        return hasCode(body, ALREADY_DEFINED);
    }

    private static boolean hasCode(Object body, int code) {
        return body instanceof EntityData && ((EntityData<?>) body).resultCode == code;
    }
}
