/*
 * Declares the Retrofit endpoints for the Wi-Fi scale backend: claiming a device, listing
 * unclaimed devices, and reading sensor datapoints by sensor or by batch. Each call returns an
 * RxJava Observable, so no request is sent until something subscribes. GetDataDown drives
 * sensorDatapointsUrl.
 */
package com.drarebex.senssuncloudv2.http.service;

import com.drarebex.senssuncloudv2.service.wifiScale.UnClaimData;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface WifiService {

    //设备绑定
    @PUT("v1/user/claim")
    Observable<Object> claim(
            @QueryMap Map<String, String> map
    );

    //获取用户下所有的未知设备
    @GET("v1/user/unclaim")
    Observable<List<UnClaimData>> getUnclaim(
            @Query("page_size") String page_size
    );

    /**
     * Same path as the overload above, but it filters by a time window instead of a page size.
     * Both bounds are sent as query parameters.
     */
    @GET("v1/user/unclaim")
    Observable<List<UnClaimData>> getUnclaim(
            @Query("begin_time") String begin_time,
            @Query("end_time") String end_time
    );

    //查询传感器数据
    @GET("v1/user/sensor/{sensorStr}/datapoints")
    Observable<Object> sensorDatapointsUrl(
            @Path("sensorStr") String sensorStr,
            @Query("page_index") String pageIndex,
            @Query("page_size") String page_size,
            @Query("sort") String sort,
            @Query("begin_time") String begin_time,
            @Query("end_time") String end_time
    );

    /**
     * The batch id is put into the URL path rather than the query string.
     */
    @GET("v1/user/datapoints/{batchId}")
    Observable<Object> ViewDataPointsUrl(
            @Path("batchId") String batchId
    );
}
