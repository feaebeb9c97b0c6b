package com.calvivan.service;

import com.calvivan.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The system properties calvivan.api.url and calvivan.payment.url, when set, replace the service
 * URLs of BuildConfig.
 */
public class ApiManager {

    private static ApiInterface apiInterface;
    private static PaymentApiInterface paymentApiInterface;

    public static synchronized ApiInterface getApiInterface() {
        if (apiInterface == null) {
            apiInterface = create(System.getProperty("calvivan.api.url", BuildConfig.API_URL)).create(ApiInterface.class);
        }
        return apiInterface;
    }

    public static synchronized PaymentApiInterface getPaymentApiInterface() {
        if (paymentApiInterface == null) {
            paymentApiInterface = create(System.getProperty("calvivan.payment.url", BuildConfig.PAYMENT_API_URL)).create(PaymentApiInterface.class);
        }
        return paymentApiInterface;
    }

    private static Retrofit create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
