package com.calvivan.service;

import com.calvivan.service.model.base.EntityData;
import com.calvivan.service.model.response.Product;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PaymentApiInterface {

    @GET("products/active")
    Call<EntityData<List<Product>>> getActiveProducts(@Query("appId") String appId);
}
