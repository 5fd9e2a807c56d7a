/*
 * Maps meal-plan operations to HTTP calls: delete, detail, create, paged list, final-weight upload
 * and progress. Identifiers, dates, weights and paging values travel as string query parameters,
 * except in the upload, which posts them as a form body. Only detail, insert and list are parsed
 * into typed responses.
 */
package com.drarebex.senssuncloudv2.http.service;

import com.drarebex.senssuncloudv2.http.servermodel.PlanDataBean;
import com.drarebex.senssuncloudv2.http.servermodel.PlanResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PlanService {
    @GET("v1/mealPlan/delete")
    Observable<Object> deletePlan(@Query("planId") String planId);

    @GET("v1/mealPlan/detail")
    Observable<PlanResponse> detailPlan(@Query("planId") String planId);

    /**
     * All four values go in the URL query even though this is a POST. Retrofit leaves out any that
     * are null rather than sending an empty value.
     */
    @POST("v1/mealPlan/insert")
    Observable<PlanResponse> insertPlan(@Query("startDate") String startDate, @Query("endDate") String endDate,
                                        @Query("weight") String weight, @Query("targetWeight") String targetWeight);

    @POST("v1/mealPlan/list")
    Observable<PlanDataBean> getPlanList(@Query("pageNumber") String pageNumber, @Query("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("v1/mealPlan/upload")
    Observable<Object> mealPlanUpload(@Field("planId") String planId, @Field("finalWeight") String finalWeight);

    @GET("v1/mealPlan/progress")
    Observable<Object> progressPlan();


}
