/*
 * Declares Retrofit endpoints that each return an RxJava Observable. The two version arguments
 * fill the path segments in order. test2 posts its map as a converter-serialized body. The
 * sport-video and healthy-diet list calls put every map entry in the URL query and parse replies
 * into typed beans.
 */
package com.drarebex.senssuncloudv2.http.service;

import com.drarebex.senssuncloudv3.bean.FoundHealthDietBean;
import com.drarebex.senssuncloudv3.bean.SportVideoBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface OtherService {

    /**
     * Calling with "x" and "y" requests v1/user/getAppVersionInfo/x/y. A null argument makes
     * Retrofit throw instead of sending.
     */
    @GET("v1/user/getAppVersionInfo/{a}/{b}")
    Observable<Object> getAppVersionUrl(@Path("a") String pathA, @Path("b") String pathB);


    @GET("wxarticle/chapters/json")
    Observable<Object> test();


    @POST("user/login")
    Observable<Object> test2(@Body Map<String,String> map);

    @POST("v1/sportVideo/list")
    Observable<SportVideoBean> getSportVideo(@QueryMap Map<String,String> map);

    @POST("v1/healthyDiet/list ")
    Observable<FoundHealthDietBean> getHealthDiet(@QueryMap Map<String,String> map);

}
