/*
 * Gathers the main user-facing API as Retrofit methods that each return an RxJava Observable. It
 * covers login, registration and password flows, profile and settings, measurement data points,
 * devices, favourites, sport and meal plans, sign-in, feedback, banners, baby weight, scale timers
 * and body girth. Each method fixes how its arguments travel: path segments, URL query parameters,
 * form fields, a serialized body or multipart parts. Replies are either parsed into the named
 * beans or left as untyped Objects for callers to inspect.
 */
package com.drarebex.senssuncloudv2.http.service;

import com.drarebex.dbgreendao.model.TMallBean;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.http.servermodel.FeedbackDto;
import com.drarebex.senssuncloudv2.http.servermodel.FeedbackUploadFileRSO;
import com.drarebex.senssuncloudv2.ui.activity.found.TopicBean;
import com.drarebex.senssuncloudv3.bean.ActivitiesRSO;
import com.drarebex.senssuncloudv3.bean.AdvertBean;
import com.drarebex.senssuncloudv3.bean.AgeReportBean;
import com.drarebex.senssuncloudv3.bean.BabyDataBean;
import com.drarebex.senssuncloudv3.bean.BatchIdBean;
import com.drarebex.senssuncloudv3.bean.ClockInBean;
import com.drarebex.senssuncloudv3.bean.CollectionBean;
import com.drarebex.senssuncloudv3.bean.CycleSportListBean;
import com.drarebex.senssuncloudv3.bean.DeviceUserInfo;
import com.drarebex.senssuncloudv3.bean.FoundHealthDiet;
import com.drarebex.senssuncloudv3.bean.MealPlanClassify;
import com.drarebex.senssuncloudv3.bean.MealPlanData;
import com.drarebex.senssuncloudv3.bean.MealUserData;
import com.drarebex.senssuncloudv3.bean.RecordResponse;
import com.drarebex.senssuncloudv3.bean.SameAgeStandard;
import com.drarebex.senssuncloudv3.bean.SensorTypeBean;
import com.drarebex.senssuncloudv3.bean.SportAndMealInfo;
import com.drarebex.senssuncloudv3.bean.SportPlanClassify;
import com.drarebex.senssuncloudv3.bean.SportPlanData;
import com.drarebex.senssuncloudv3.bean.SportUserData;
import com.drarebex.senssuncloudv3.bean.SportVideo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit implements this interface at runtime from the annotations. Any QueryMap or FieldMap
 * argument must be non-null and hold no null keys or values, or Retrofit throws
 * IllegalArgumentException when the call is built.
 */
public interface UserService {


    /**
     * @discription 修改密码
     **/
    @POST("v1/user/updatePassword")
    Observable<Object> updatePasswordUrl(@QueryMap Map<String, String> params);


    /**
     * @discription 修改用户信息
     **/
    @FormUrlEncoded
    @POST("v1/user/updateUser")
    Observable<Object> updateUserUrl(@FieldMap Map<String, String> params);


    /**
     * @discription 设置用户目标值
     **/
    @FormUrlEncoded
    @POST("v1/user/setUserTarget")
    Observable<Object> setUserTargetUrl(@FieldMap Map<String, String> params);


    /**
     * @discription 获取用户目标值
     **/
    @FormUrlEncoded
    @POST("v1/user/getUserTargets")
    Observable<Object> getUserTargetsUrl(@FieldMap Map<String, String> params);

    /**
     * @discription 获取设置
     **/
    @GET("v1/user/settings")
    Observable<Object> settingsUrlGet(@Query(value = "data", encoded = true) String data);


    /**
     * @discription 推送设置接口
     **/
    @FormUrlEncoded
    @POST("v1/user/settings")
    Observable<Object> settingsUrlPost(@FieldMap Map<String, String> params);

    /**
     * page_index	页码
     * page_size    页数
     * sort         asc(升序), desc(降序)
     * begin_time	开始时间.  UTC 时间 精确到毫秒
     * end_time     结束时间(开区间) UTC 时间 精确到毫秒
     **/
    @GET("v1/user/sensor/{sensorStr}/datapoints")
    Observable<List<BatchIdBean>> sensorDatapointsUrl(@Path("sensorStr") String sensorStr, @Query("page_index") String page_index,
                                                      @Query("page_size") String page_size, @Query("sort") String sort,
                                                      @Query("begin_time") String begin_time, @Query("end_time") String end_time);

    /**
     * 返回传感器的数据列表 返回值内 data_type 是数据类型数组
     *
     * @return List<SensorTypeBean>
     */
    @GET("v1/user/datapoints/{batchId}")
    Observable<List<SensorTypeBean>> ViewDataPointsUrl(@Path("batchId") String batchId);

    /**
     * 删除一条测量数据
     */
    @DELETE("v1/user/datapoints/{batchId}")
    Observable<Object> DelDataPointsUrl(@Path("batchId") String batchId);


    /**
     * Uses PUT with the batch id in the path and the changes as query parameters. Batch id b1 with
     * a map {k=v} becomes v1/user/datapoints/b1?k=v.
     */
    @PUT("v1/user/datapoints/{batchId}")
    Observable<Object> EditDataPointsUrl(@Path("batchId") String batchId, @QueryMap Map<String, String> params);

    /**
     * The device id fills the path and every measurement value rides in the query string, so all
     * values must already be strings in the map.
     */
    @POST("v1/user/device/{deviceId}/datapoints/batch")
    Observable<Object> dataPointsbatchsUrl(@Path("deviceId") String deviceId, @QueryMap Map<String, String> params);

    /**
     * 首页弹窗活动
     *
     * @return ActivitiesRSO
     */
    @GET("v1/app/banner/homePopover")
    Observable<ActivitiesRSO> activities();
    /**
     * 返回用户信息
     *
     * @return UserVo
     */
    @GET("v1/user/getUserInfo")
    Observable<UserVo> getUserInfoUrl();



    /**
     * Retrofit ignores annotation order, so FormUrlEncoded placed after POST still turns the map
     * into a url-encoded body.
     */
    @POST("v1/appclient/jiankang/save")
    @FormUrlEncoded
    Observable<Object> appClientSave(@FieldMap Map<String, String> params);


    /**
     * Whatever keys the caller supplies are sent in the URL query rather than in a body, as
     * registerByPhone does just below.
     */
    @POST("v1/user/resetPasswordByPhone")
    Observable<Object> resetPasswordByPhone(@QueryMap Map<String, String> params);

    @POST("v1/user/registerByPhone")
    Observable<Object> registerByPhone(@QueryMap Map<String, String> params);
    /**
     * Phone and code are posted as form fields. A null argument is left out of the body rather
     * than sent as an empty value.
     */
    @POST("v1/user/loginByCode")
    @FormUrlEncoded
    Observable<Object> loginByCode(@Field("phone") String phoneNum,@Field("code") String code);

    /**
     * Posts the token under the field name youToken together with an os value. The reply stays an
     * untyped Object.
     */
    @POST("v1/user/loginByYm")
    @FormUrlEncoded
    Observable<Object> loginByYm(@Field("youToken") String youToken,@Field("os") String os);
    /**
     * 创建用户
     */

    @POST("v1/user/register")
    Observable<Object> registerUrl(@QueryMap Map<String, String> params);

    /**
     * The device id is percent-encoded into one path segment, so a '/' inside it becomes %2F
     * instead of adding a segment.
     */
    @GET("v1/user/device/{device_id}/reset ")
    Observable<SportPlanData> resetWifiScale(@Path("device_id") String deviceId);
    /**
     * 用户登录
     */

    @POST("v1/user/login")
    Observable<Object> loginUrl(@QueryMap Map<String, String> params);


    @GET("v1/user/logout")
    Observable<Object> loginOutUrl();

    /**
     * 返回设备包含的传感器列表
     */
    @GET("v1/user/devices/sensors")
    Observable<Object> devicesSensorsListUrl();

    /**
     * 删除设备
     */
    @POST("v1/device/delDevice")
    Observable<Object> delDeviceUrl(@Query("deviceId") String deviceId);

    /**
     * 第三方登录
     */

    @POST("v1/user/third_bind_or_login")
    Observable<Object> wxLoginUrl(@QueryMap Map<String, String> params);

    /**
     * 按传感器类型获取用户历史数据
     */
    @POST("v1/user/userHisWithSessorTypes")
    Observable<Object> userHisWithSessorTypesUrl(@QueryMap Map<String, String> params);


    /**
     * Same endpoint and parameters as userHisWithSessorTypesUrl above. Only the reply handling
     * differs: here it is parsed into RecordResponse instead of an untyped Object, so the same map
     * works with either.
     */
    @POST("v1/user/userHisWithSessorTypes")
    Observable<RecordResponse> userHisWithSessorTypesUrl2(@QueryMap Map<String, String> params);

    /**
     * 修改头像
     */
    @Multipart
    @POST("v1/user/favicon")
    Observable<Object> faviconUrl(@Part MultipartBody.Part img);

    /**
     * Posts one caller-built multipart part to the generic image upload path. The reply stays
     * untyped, unlike the feedback image upload further down.
     */
    @Multipart
    @POST("v1/file/image/upload")
    Observable<Object> uploadImageUrl(@Part MultipartBody.Part img);


    /**
     * 普通发帖
     */
    @Multipart
    @POST("appcommunity/dynamic/appSave.htm")
    Observable<Object> fabuUrl(@Part List<MultipartBody.Part> img);


    /**
     * 获取话题列表
     * appcommunity/getDynamicClassifyList.htm
     */

    @GET("appcommunity/getDynamicClassifyList.htm")
    Observable<List<TopicBean>> getClassUrl();


    /**
     * 重置密码
     */
    @POST("v1/user/resetPassword")
    Observable<Object> resetPassword(@QueryMap Map<String, String> params);

    /**
     * 发送PASSWORD 邮箱
     */

    @GET("v1/user/sendEmailCode")
    Observable<Object> sendEmailCodeUrl(@Query("email") String email);


    // 邮箱获取验证码
    @GET("v1/user/authcode")
    Observable<Object> getCodeUrl(@QueryMap Map<String, String> params);

    /**
     * 重置密码
     */
    @POST("v1/user/resetPasswordByEmailCode")

    Observable<Object> resetPasswordByEmailCodeUrl(@QueryMap Map<String, String> params);


    /**
     * 邮箱注册
     */

    @POST("v1/user/registerByEmailCode")
    Observable<Object> registerByEmailUrl(@QueryMap Map<String, String> params);


    /**
     * 是否已存在用户名
     */
    @POST("v1/user/checkExist")

    Observable<Object> getCheckExist(@QueryMap Map<String, String> params);

    /**
     * 获取设备的绑定用户列表
     */
    @GET("v1/user/device/{data}/getBinds")
    Observable<List<DeviceUserInfo>> getBinds(@Path("data") String data);

    // 增加收藏
    @POST("v1/favorite/click")
    @Headers("Content-type:application/x-www-form-urlencoded;charset=UTF-8")
    @FormUrlEncoded
    Observable<Object> addCollection(@FieldMap Map<String, String> params);

    // 获取收藏列表
    @POST("v1/favorite/list")
    Observable<CollectionBean> getCollectionList(@QueryMap Map<String, String> params);

    /**
     * Unlike addCollection, which posts its map as a form body, this method puts every entry in
     * the URL query.
     */
    @POST("v1/favorite/exists")
    Observable<Object> checkIsInCollectionList(@QueryMap Map<String, String> params);

    // 获取所有sport
    @POST("v1/sport/list")
    Observable<SportAndMealInfo> getSportList(@QueryMap Map<String, String> params);

    // 获取所有meal
    @POST("v1/meals/list")
    Observable<SportAndMealInfo> getMealsList(@QueryMap Map<String, String> params);

    /**
     * 获取设备的全部PIN
     */
    @FormUrlEncoded
    @POST("v1/device/getAllPin")
    Observable<Object> getAllPin(@Field("deviceId") String deviceId);


    /**
     * Form-posts phone and code. bindPhone further down uses a different path and adds a loginType
     * field.
     */
    @FormUrlEncoded
    @POST("v1/user/bindPhoneByCode")
    Observable<Object> bindPhoneByCode(@Field("phone") String phone, @Field("code")String code);

    // 获取所有的cycleSport
    @POST("v1/cycleSport/list")
    Observable<CycleSportListBean> getMyCycleSport(@Query("pageNumber") String index, @Query("pageSize") String size);

    // 获取所有的mySports
    @POST("v1/userSport/list")
    Observable<SportUserData> getMySports(@QueryMap Map<String, String> params);

    // 获取所有的myMeals
    @POST("v1/userMeals/list")
    Observable<MealUserData> getMyMeals(@QueryMap Map<String, String> params);

    // 获取sportlist
    @POST("v1/sportClassify/list")
    Observable<SportPlanClassify> getSportsClassifyList(@QueryMap Map<String, String> params);

    /**
     * Hits v1/sport/list, the same endpoint as getSportList, but parses the reply as
     * SportPlanData. The caller picks the response shape by choosing the method.
     */
    @POST("v1/sport/list")
    Observable<SportPlanData> getSportsClassifyDetail(@QueryMap Map<String, String> params);

    // 获取mealsList
    @POST("v1/mealsClassify/list")
    Observable<MealPlanClassify> getMealsClassifyList(@QueryMap Map<String, String> params);

    /**
     * The same pairing applies to meals: v1/meals/list is read by getMealsList as SportAndMealInfo
     * and here as MealPlanData.
     */
    @POST("v1/meals/list")
    Observable<MealPlanData> getMealsClassifyDetail(@QueryMap Map<String, String> params);

    // add mysport
    @POST("v1/userSport/insert")
    Observable<Object> insertSport(@QueryMap Map<String, String> params);

    // add myMeal
    @POST("v1/userMeals/insert")
    Observable<Object> insertMeal(@QueryMap Map<String, String> params);

    // update mysport
    @POST("v1/userSport/update")
    Observable<Object> updateSport(@QueryMap Map<String, String> params);

    // update myMeal
    @POST("v1/userMeals/update")
    Observable<Object> updateMeal(@QueryMap Map<String, String> params);

    //del sport
    @GET("v1/userSport/delete")
    Observable<Object> delSport(@QueryMap Map<String, String> params);

    //del myMeal
    @GET("v1/userMeals/delete")
    Observable<Object> delMyMeals(@QueryMap Map<String, String> params);

    //获取视频运动详情
    @GET("v1/sportVideo/detail")
    Observable<SportVideo> getSportVideoDetail(@QueryMap Map<String, String> params);

    // 获取banner广告
    @GET("v1/app/banner/findByType")
    Observable<AdvertBean> getAdvert(@Query("type") String type);

    //查询签到列表
    @POST("v1/sign/list")
    Observable<ClockInBean> getClockInList(@QueryMap Map<String, String> params);

    //签到
    @GET("v1/sign/action")
    Observable<Object> setClockIn();

    //查询当天用户是否签到
    @GET("v1/sign/done")
    Observable<Object> getClockInToday();

    //查询当前连续签到的天数
    @GET("v1/sign/days")
    Observable<Object> getContinuousClockInData();


    //获取同龄人标准(参数 int age 年龄  int sex 性别)
    @GET("/v1/standard/getStandardInfo")
    Observable<SameAgeStandard> sameAgeStandard(@Query("age") int age, @Query("sex") int sex);

    //获取标准数据的来源和参考
    @GET("/v1/standard/getSource")
    Observable<AgeReportBean> ageReport();

    //查询健康饮食详情
    @GET("v1/healthyDiet/detail")
    Observable<FoundHealthDiet> getHealthDietDetail(@QueryMap Map<String, String> params);

    /**
     * A query-map POST whose reply parses into BabyDataBean. uploadBabyWeight below writes records
     * through a form body instead.
     */
    @POST("v1/babyValue/list")
    Observable<BabyDataBean> getBabyWeightList(@QueryMap Map<String, String> params);


    // 获取验证码
    @FormUrlEncoded
    @POST("v1/user/sendVerifyCode")
    Observable<Object> sendVerifyCode(@FieldMap Map<String, String> params);

    /**
     * Passes the market value as a single query parameter. A null market is omitted from the URL
     * rather than sent as an empty value.
     */
    @GET("v1/feedBack/showTips")
    Observable<Object> criticizeFunction(@Query("market") String market);

    /**
     * Takes no parameters and returns an untyped Object.
     */
    @GET("v1/feedBack/claim")
    Observable<Object> criticizeConfirm();

    // 新增宝宝体重记录
    @POST("v1/babyValue/save")
    @FormUrlEncoded
    Observable<Object> uploadBabyWeight(@FieldMap Map<String, String> params);

    //获取体脂秤测量时长
    @GET("v1/app/getMeasureTime")
    Observable<Object> getAcFatStandardSTime();


    /**
     * 绑定手机
     */
    @POST("v1/user/bindPhone")
    @FormUrlEncoded
    Observable<Object> bindPhone(@Field("phone") String phone, @Field("code") String code, @Field("loginType") String loginType);
    //注销用户接口 deleteUserByCode
    @POST("v1/user/deleteUserByCode")
    @FormUrlEncoded
    Observable<Object> cancelAccount(@Field("code") String code);

    /**
     * 检测手机号是否已绑定其他账号
     */
    @POST("v1/user/checkPhoneIsBind")
    @FormUrlEncoded
    Observable<Object> checkPhoneIsBind(@Field("phone") String phone, @Field("loginType") String loginType);

    /**
     * WiFi秤定时
     */
    @GET("v1/clock/list")
    Observable<Object> wifiClockList(@QueryMap Map<String, String> params);
    /**
     * WiFi秤设置定时
     */
    @POST("v1/clock/setting")
    Observable<Object> wifiClockSett(@QueryMap Map<String, String> params);
    /**
     * WiFi秤删除定时
     */
    @GET("v1/clock/delete")
    Observable<Object> wifiClockDel(@QueryMap Map<String, String> params);

    /**
     * banner点击统计
     */
    @GET("v1/app/banner/count")
    Observable<Object> uploadEvent(@Query("bannerId") String bannerId,
                                   @Query("type") int type);


    /**
     * FaceBook登录
     */
    @POST("v1/facebookAuth/registerOrLoginByToken")
    @FormUrlEncoded
    Observable<Object> FackBookLoginUrl(@Field("accessToken") String accessToken);

    /**
     * Google登录
     */
    @POST("v1/googleAuth/registerByGoogle")
    @FormUrlEncoded
    Observable<Object> GoogleLoginUrl(@Field("code") String code);


    /**
     * The whole FeedbackDto goes to the configured converter and is written as the request body. A
     * null dto makes Retrofit throw instead of sending.
     */
    @POST("v1/feedBack/addFeedBack")
    Observable<Object> feedback(@Body FeedbackDto dto);

    /**
     * Unlike uploadImageUrl, this method parses the reply into FeedbackUploadFileRSO.
     */
    @Multipart
    @POST("v1/feedBack/image/upload")
    Observable<FeedbackUploadFileRSO> uploadFeedbackImageUrl(@Part MultipartBody.Part image);


    /**
     * Sends three string query values and asks for the body as a String, so no bean mapping
     * happens. How that String is produced depends on the converters registered with Retrofit.
     */
    @GET("scigraphica/rankingList/percentTop.do")
    Observable<String> percentTop(@Query("dataPointType") String dataPointType,
                                  @Query("value") String value,
                                  @Query("date") String date);


    /**
     * Posts a single code form field, as GoogleLoginUrl does, but to its own login path.
     */
    @FormUrlEncoded
    @POST("v1/user/wexinLogin")
    Observable<Object> weChatLogin(@Field("code") String code);


    /**
     * Returns a list of TMallBean, the same bean that ScaleService.getTmallDataByMac returns for
     * one MAC. The filters come from query-map entries.
     */
    @POST("tmallGenieData/getListByTime")
    Observable<List<TMallBean>> getListByTime( @QueryMap Map<String, String> params);

    // 身体围度
    @POST("v1/bodygirth/add")
    Observable<Object> addBodyRange(@QueryMap Map<String, String> params);

    /**
     * Deletes through a GET with the map in the query string. SubUserService deletes sub-user
     * girth records with a form POST instead.
     */
    @GET("v1/bodygirth/delete")
    Observable<Object> delBodyRange(@QueryMap Map<String, String> params);

    /**
     * Lists body-girth history for the account itself. SubUserService.subBodyHistorylist is the
     * sub-user variant and adds the sub-user id to the path.
     */
    @GET("v1/bodygirth/historylist")
    Observable<Object> getBodyRangeHistoryList(@QueryMap Map<String, String> params);

}
