/*
 * Collects the device-binding calls for scales: bind and unbind, listing bound users, reading bind
 * counts, sub-user PIN and max-bind settings, sensor lookup, a generic device registration and a
 * lookup by MAC. Device identifiers reach the server in three ways: as path segments, query
 * parameters or form fields. Each method fixes which one its endpoint expects.
 */
package com.drarebex.senssuncloudv2.http.service;

import com.drarebex.dbgreendao.model.TMallBean;
import com.drarebex.senssuncloudv2.http.servermodel.BindCountBean;
import com.drarebex.senssuncloudv2.http.servermodel.BindInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ScaleService {

    @FormUrlEncoded
    @POST("v1/device/bindDevice")
    Observable<Object> bindDevice( @Field("deviceId") String deviceId,  @Field("maxBind") String maxBind);

    @POST("v1/device/delDevice")
    Observable<Object> delDevice( @Query("deviceId") String deviceId);
    /**
     * Parses the list as BindInfoBean. The same path is declared in SmartBandService as untyped
     * and in UserService as DeviceUserInfo, so each interface decides how the reply is read.
     */
    @GET("v1/user/device/{data}/getBinds")
    Observable<List<BindInfoBean>> getBinds(@Path("data") String data);

    /**
     * The id is percent-encoded into one path segment, so a value such as "A/B" becomes A%2FB
     * rather than an extra segment.
     */
    @GET("v1/user/device/{deviceId}/viewBindCount")
    Observable<BindCountBean> viewBindCount(@Path("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("v1/user/subuser/device/getPin")
    Observable<Object> getPinUrl(@Field("device_id") String device_id ,
                                 @Field("subuserId") String subuserId);

    /**
     * Every map entry becomes a form field. A null key or value makes Retrofit throw before the
     * request is sent.
     */
    @FormUrlEncoded
    @POST("v1/user/subuser/device/setMaxBind")
    Observable<Object> setMaxBinUrl(@FieldMap Map<String, String> params);

    @GET("v1/user/device/{data}/sensors")
    Observable<Object> deviceSensorsUrl(@Path("data") String data);

    /**
     * 绑定设备或其它类型的设备
     */
    @POST("v1/user/devices")
    Observable<Object> bandDeviceUrl(@QueryMap Map<String,String> params);

    @FormUrlEncoded
    @POST("tmallGenieData/getTmallDataByMac")
    Observable<TMallBean> getTmallDataByMac(@Field("productMac") String productMac);
}
