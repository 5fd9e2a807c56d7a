/*
 * Declares the sub-user API: listing, creating, editing and deleting sub-users, reading and
 * changing their measurement batches, targets and body-girth records, plus an image upload. Most
 * calls put the sub-user id in the path and the remaining values in a query or form map. The same
 * map therefore reaches the server either in the URL or in the request body, depending on the
 * annotation on each method.
 */
package com.drarebex.senssuncloudv2.http.service;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv3.bean.BatchIdBean;
import com.drarebex.senssuncloudv3.bean.SensorTypeBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SubUserService {
    @POST("v1/user/subuser/list")
    Observable<List<UserVo>> getSubusersListUrl();

    /**
     * Both ids fill the path and every map entry goes in the query. With ids s1 and d1 and a map
     * {k=v}, this posts to v1/user/subuser/s1/device/d1/datapoints/batch/timeGroup?k=v.
     */
    @POST("v1/user/subuser/{a}/device/{b}/datapoints/batch/timeGroup")
    Observable<Object> dataPointsbatchsTimeSubuserUrl(@Path("a") String subuserId, @Path("b") String deviceId, @QueryMap Map<String, String> params);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path the
     * base URL carries. The relative paths around it keep that base path. The reply parses into a
     * list of BatchIdBean.
     */
    @GET("/v1/user/subuser/{a}/datapoints/{b}")
    Observable<List<BatchIdBean>> getSubuserIdDataPoints(@Path("a") String subuserId, @Path("b") String sensorStr,
                                                         @QueryMap Map<String, String> params);

    /**
     * This path is also rooted at the host by its leading slash. The single batch id fills the
     * path and the reply parses into a list of SensorTypeBean.
     */
    @GET("/v1/user/subuser/datapoints/{a}")
    Observable<List<SensorTypeBean>> getSubuserBatchIdDataPoints(@Path("a") String batchId);

    @GET("v1/user/subuser/datapoints")
    Observable<Object> getSubuserDataPoints(@QueryMap Map<String, String> params);

    /**
     * Uses HTTP DELETE with both ids in the path and declares no body.
     */
    @DELETE("v1/user/subuser/{a}/datapoints/{b}")
    Observable<Object> deleteSubuserDataPoints(@Path("a") String subuserId, @Path("b") String batchId);


    @FormUrlEncoded
    @POST("v1/user/subuser/{a}/setUserTarget")
    Observable<Object> setSubuserTargetUrl(@Path("a") String subuserId, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/user/subuser/{a}/getUserTargets")
    Observable<Object> getSubUserTargets(@Path("a") String subuserId, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/user/subuser")
    Observable<Object> createSubuserUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/user/subuser/{a}")
    Observable<Object> editSubuserUrl(@Path("a") String subuserId, @FieldMap Map<String, String> params);

    @POST("v1/user/delSubUser/{a}")
    Observable<Object> deleteSubUserUrl(@Path("a") String subuserId);

    @PUT("v1/user/subuser/{a}/datapoints/{b}")
    Observable<Object> editDataPointsbatchsSubuserUrl(@Path("a") String subuserId, @Path("b") String batchId);


    @FormUrlEncoded
    @POST("v1/user/subuser/{subuserId}/bodygirth/add")
    Observable<Object> addBodyRange(@Path("subuserId") String subuserId, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/user/subuser/bodygirth/delete")
    Observable<Object> subdeleteBody(@FieldMap Map<String, String> params);

    @GET("v1/user/subuser/{subuserId}/bodygirth/historylist")
    Observable<Object> subBodyHistorylist(@Path("subuserId") String subuserId, @QueryMap Map<String, String> params);

    /**
     * Sends one multipart part built entirely by the caller, so its form name and content come
     * from that MultipartBody.Part.
     */
    @Multipart
    @POST("v1/user/subImage")
    Observable<Object> subImage(@Part MultipartBody.Part imaUrl);

}
