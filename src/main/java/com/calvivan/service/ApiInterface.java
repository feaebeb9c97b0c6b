package com.calvivan.service;

import com.calvivan.service.model.base.EntityData;
import com.calvivan.service.model.base.EntityDataList;
import com.calvivan.service.model.request.NewFollow;
import com.calvivan.service.model.request.ReceiptModel;
import com.calvivan.service.model.response.Action;
import com.calvivan.service.model.response.Config;
import com.calvivan.service.model.response.Followed;
import com.calvivan.service.model.response.Subscription;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("follows")
    Call<EntityDataList<Followed>> getFollowList();

    @POST("follows")
    Call<EntityData<Boolean>> addNewFollow(@Body NewFollow newFollow);

    @DELETE("follows/{followId}")
    Call<EntityData<Boolean>> removeFromFollowList(@Path("followId") String followId);

    @POST("follows/{followId}/report")
    Call<EntityData<Boolean>> report(@Path("followId") String followId);

    @GET("follows/{followId}/actions")
    Call<EntityDataList<Action>> getActions(@Path("followId") String followId);

    @GET("config")
    Call<EntityData<Config>> getConfig(@Query("packageName") String packageName);

    @POST("subscription")
    Call<EntityData<Subscription>> sendSubscription(@Body ReceiptModel receiptModel);

    @GET("subscription")
    Call<EntityData<Subscription>> getSubscription();

    @POST("push-token")
    Call<EntityData<Boolean>> sendPushToken(@Query("token") String token);
}
