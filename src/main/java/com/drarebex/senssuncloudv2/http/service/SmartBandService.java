/*
 * Declares three untyped device calls: sensor listing, device registration from query-map entries,
 * and listing bound users. ScaleService declares the same paths, reading the user list as
 * BindInfoBean.
 */
package com.drarebex.senssuncloudv2.http.service;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SmartBandService {
    /**
     * 获取某个设备的传感器列表
     */
    @GET("v1/user/device/{data}/sensors")
    Observable<Object> deviceSensorsUrl(@Path("data") String data);

    /**
     * 绑定设备或其它类型的设备
     */
    @POST("v1/user/devices")
    Observable<Object> bandDeviceUrl(@QueryMap Map<String,String> params);

    /**
     * 获取设备的绑定用户列表
     */
    @GET("v1/user/device/{data}/getBinds")
    Observable<Object> getBinds(@Path("data") String data);
}
