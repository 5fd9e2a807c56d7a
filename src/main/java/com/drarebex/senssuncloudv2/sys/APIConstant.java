/*
 * Holds the app's server endpoints as string constants: base hosts, relative REST paths, and a few
 * keys and identifiers, with no methods or logic. Callers join a base such as BASE with one of the
 * relative paths, then replace any brace placeholders like {a} or {deviceId} before sending the
 * request. Most fields are final compile-time constants. BASE, ClientId, the three copied client
 * IDs, imageUrl and DCcalcSwithTime are plain static fields, so they are shared mutable state that
 * any code can reassign at runtime.
 */
package com.drarebex.senssuncloudv2.sys;

public class APIConstant {
    public static final int UPLOAD_EVENT_SHOW = 0;
    /**
     * This evaluates to 1 at compile time, so the two event codes stay distinct as long as CLICK
     * is defined relative to SHOW.
     */
    public static final int UPLOAD_EVENT_CLICK = UPLOAD_EVENT_SHOW + 1;
    public static final String BASE_FORMAL_TEST1= "https://devtunnel.example/xiangshan-api/";//测试地址
    /**
     * Not final, so callers read it at runtime instead of having it inlined. Reassigning it
     * changes every URL built from it afterwards, while SS_CLOUD keeps the initial value.
     */
    public static String BASE = "http://api.cloud.example/";
    /**
     * Must stay declared above the three *_ID fields. Static initializers run in textual order, so
     * moving it below them would leave those fields null.
     */
    public static String ClientId = "9154";
    public static final String SS_CLOUD = "http://api.cloud.example/";

    /**
     * It has a leading slash and no trailing slash, so it is appended to a directory path that
     * lacks a trailing separator, giving a path ending in /webcache.
     */
    public static final String APP_CACAHE_DIRNAME = "/webcache";

    /**
     * Copied from ClientId once, during class initialization. Assigning ClientId later does not
     * update this field or the two below, because each holds its own String reference.
     */
    public static String SS_MOVING_ID = ClientId;
    public static String SS_CLOUD_ID = ClientId;
    public static String SS_LIFE_ID = ClientId;
    /**
     * Ends with the fileName query parameter, so a file name is appended directly. Names
     * containing spaces, '&' or other reserved characters need URL-encoding first.
     */
    public static String imageUrl = "http://www.vendor.example/file/getFile.htm?fileName=";
    /**
     * A storage key rather than an endpoint path.
     */
    public static final String LAST_LOCATION = "last_location";
    public static final String TEST = "wxarticle/chapters/json";
    public static final String TEST2 = "user/login";
    public static final String appClientSave = "v1/appclient/jiankang/save";

    public static final String FactoryCode = "0001-0002-0003-4717-2654-1728-01A8-8003";
    public static final String OS = "2";
    public static final String PCB = "3";
    public static final String appId = "10004";
    /**
     * A plain date string whose month and day are not zero-padded. A parser must accept
     * single-digit fields (pattern yyyy-M-d, not yyyy-MM-dd), and because the field is non-final
     * it may be replaced at runtime.
     */
    public static String DCcalcSwithTime = "2021-1-1";
    /**
     * This field and the other static final String fields are compile-time constants that javac
     * copies into each caller. Editing one therefore requires recompiling every class that uses
     * it.
     */
    public static final String WWWBaseUrl = "https://www.vendor.example/";

    public static final String getTmallDataByMac = "tmallGenieData/getTmallDataByMac";
    public static final String getListByTime = "tmallGenieData/getListByTime";
    public static final String deviceListUrl = "v1/user/devices";
    /**
     * Holds the same path as deviceListUrl. The two are independent constants, so editing one
     * leaves the other unchanged.
     */
    public static final String bandDeviceUrl = "v1/user/devices";
    public static final String kSSTestMediaURL = "http://webtest.vendor.example/";
    public static final String kSSMediaURL = "https://www.vendor.example/";
    /**
     * This path and testdietImageUrl end with '/', so a file name is appended without adding a
     * separator.
     */
    public static final String videoURL = "productimage/video/";
    /**
     * An absolute URL that already includes the host, so unlike the relative paths it must not be
     * joined with a base.
     */
    public static final String testdietImageUrl = "http://www.vendor.example/productimage/diet/";
    /**
     * A relative path to join with BASE. The {data} device segment must be replaced before the
     * request is made.
     */
    public static final String getBinds = "v1/user/device/{data}/getBinds";
    public static final String delDeviceUrl = "v1/user/device/{data}";
    public static final String dataPointsUrl = "v1/user/device/{a}/datapoints";
    /**
     * View, delete and edit data points share this exact path, so the string alone does not tell
     * the three operations apart.
     */
    public static final String ViewDataPointsUrl = "v1/user/datapoints/{batchId}";
    public static final String DelDataPointsUrl = "v1/user/datapoints/{batchId}";
    public static final String EditDataPointsUrl = "v1/user/datapoints/{batchId}";
    public static final String advert = "v1/app/banner/findByType";//获取广告
    public static final String uploadEvent = "v1/app/banner/count";//上传广告的点击事件
    public static final String percentTop = "scigraphica/rankingList/percentTop.do";
    public static final String loginUrl = "v1/user/login";
    public static final String wxLoginUrl = "v1/user/third_bind_or_login";
    public static final String GoogleLoginUrl = "v1/googleAuth/registerByGoogle";
    public static final String FackBookLoginUrl = "v1/facebookAuth/registerOrLoginByToken";
    public static final String loginOutUrl = "v1/user/logout";
    public static final String registerByEmailUrl = "v1/user/registerByEmailCode";
    public static final String sendEmailCodeUrl = "v1/user/sendEmailCode";
    public static final String registerUrl = "v1/user/register";
    public static final String getCodeUrl = "v1/user/authcode";
    public static final String bindPhoneByCode = "v1/user/bindPhoneByCode";
    public static final String loginByCode = "v1/user/loginByCode";
    public static final String updatePasswordUrl = "v1/user/updatePassword";
    public static final String resetPasswordByEmailCodeUrl = "v1/user/resetPasswordByEmailCode";
    public static final String getUserInfoUrl = "v1/user/getUserInfo";
    /**
     * Same prefix as getAppVersionUrl, with both placeholder segments already filled, so it needs
     * no substitution.
     */
    public static final String imgWelcomeUrl = "v1/user/getAppVersionInfo/appAdvert/4";
    public static final String imgWelcomeUrl2 = "v1/user/downloadApp/appAdvert/4";
    public static final String getUserTargetsUrl = "v1/user/getUserTargets";
    public static final String updateUserUrl = "v1/user/updateUser";
    public static final String faviconUrl = "v1/user/favicon";
    public static final String setUserTargetUrl = "v1/user/setUserTarget";
    public static final String getSubuserTargetsUrl = "v1/user/subuser/{a}/getUserTargets";
    public static final String setSubuserTargetUrl = "v1/user/subuser/{a}/setUserTarget";
    public static final String getSubusersListUrl = "v1/user/subuser/list";
    public static final String createSubuserUrl = "v1/user/subuser";
    public static final String getPinUrl = "v1/user/subuser/device/getPin";
    public static final String deviceSensorsUrl = "v1/user/device/{data}/sensors";
    public static final String deleteSubuserUrl = "v1/user/delSubUser/{a}";
    public static final String editSubuserUrl = "v1/user/subuser/{a}";
    public static final String editDataPointsbatchsSubuserUrl = "v1/user/subuser/{a}/datapoints/{b}";
    public static final String deleteSubuserDataPoints = "v1/user/subuser/{a}/datapoints/{b}";
    public static final String setMaxBinUrl = "v1/user/subuser/device/setMaxBind";
    public static final String devicesSensorsListUrl = "v1/user/devices/sensors";
    public static final String Check_His_Data = "v1/datastreams/devices";
    /**
     * Ends with '/', unlike Check_His_Data, so a device segment can be appended directly.
     * Appending an id to Check_His_Data needs an explicit '/'.
     */
    public static final String update_1DataUrl = "v1/datastreams/devices/";

    /**
     * Contains two path placeholders plus a query string with the numbered placeholder {2}, and
     * all three must be replaced. Because '?' is already present, any further query parameters
     * must be joined with '&'.
     */
    public static final String sensorTypeDatapointsUrl = "v1/user/sensor/{a}/{b}/datapoints?firstDay={2}";
    public static final String sensorDatapointsUrl = "v1/user/sensor/{sensorStr}/datapoints";
    public static final String sensorStatisticsUrl = "v1/user/sensor/statistics";
    public static final String userHisWithSessorTypesUrl = "v1/user/userHisWithSessorTypes";
    public static final String settingsUrl = "v1/user/settings";
    public static final String getAppVersionUrl = "v1/user/getAppVersionInfo/{a}/{b}";
    public static final String getAppUpdateAppUrl = "v1/user/downloadApp/{a}/2";
    public static final String feedbackUrl = "v1/feedBack/addFeedBack";
    public static final String criticizeConfirmUrl = "v1/feedBack/claim";
    public static final String criticizeFunctionUrl = "v1/feedBack/showTips";
    public static final String loginByYm = "v1/user/loginByYm";
    public static final String uploadZipUrl = "v1/file/uploadfile";
    public static final String uploadImageUrl = "v1/file/image/upload";
    public static final String uploadFeedbackImageUrl = "v1/feedBack/image/upload";
    public static final String viewBindCountUrl = "v1/user/device/{deviceId}/viewBindCount";
    public static final String getSubuserDataPoints = "v1/user/subuser/datapoints";
    /**
     * Starts with '/', unlike most paths here. Under standard relative-URL resolution a leading
     * slash replaces the base's whole path, so against a base with its own path segment, such as
     * BASE_FORMAL_TEST1, that segment is dropped. Plain string concatenation with BASE would
     * instead produce a double slash.
     */
    public static final String getSubuserBatchIdDataPoints = "/v1/user/subuser/datapoints/{a}";
    public static final String getSubuserIdDataPoints = "/v1/user/subuser/{a}/datapoints/{b}";
    /**
     * {a} fills the subuser segment and {b} the device segment. The timeGroup variant below
     * differs only in its last segment.
     */
    public static final String dataPointsbatchsSubuserUrl = "v1/user/subuser/{a}/device/{b}/datapoints/batch/clientGroup";
    public static final String dataPointsbatchsTimeSubuserUrl = "v1/user/subuser/{a}/device/{b}/datapoints/batch/timeGroup";
    public static final String dataPointsbatchsUrl = "v1/user/device/{deviceId}/datapoints/batch";
    public static final String cancelAccount = "v1/user/deleteUserByCode";
    public static final String getCollectionList = "v1/favorite/list";
    public static final String addCollection = "v1/favorite/click";
    public static final String checkIsInCollectionList = "v1/favorite/exists";

    public static final String getAcFatStandardSTime = "v1/app/getMeasureTime"; //获取体脂控制阈值
    /**
     * This path and the next two also begin with '/', so they resolve against a base the same way
     * getSubuserBatchIdDataPoints does.
     */
    public static final String setAcFatStandardSTimeUpdate = "/v1/app/updateTime"; //设置体脂控制阈值
    public static final String sameAgeStandard = "/v1/standard/getStandardInfo";//达标人群
    public static final String ageReport = "/v1/standard/getSource";//数据来源


    // 新版干维接口
    public static final String uploadBabyWeight = "v1/babyValue/save";//Post提交宝宝体重
    public static final String getBabyWeightList = "v1/babyValue/list"; //获取宝宝体重历史列表
    public static final String checkPhoneIsBind = "v1/user/checkPhoneIsBind";//是否绑定手机
    public static final String registerByPhone = "v1/user/registerByPhone";//注册接口
    public static final String resetPasswordByPhone = "v1/user/resetPasswordByPhone";//重置密码
    public static final String bindPhone = "v1/user/bindPhone";//绑定手机号码
    public static final String getCheckExist = "v1/user/checkExist";//验证账号是否存在
    public static final String sendVerifyCode = "v1/user/sendVerifyCode";//发生验证码
    public static final String resetPassword = "v1/user/resetPassword";//重置密码
    public static final String resetWifiScale = "v1/user/device/{device_id}/reset ";//WIFI秤恢复出厂设置
    public static final String bindDevice = "v1/device/bindDevice";//绑定设备
    public static final String delDevice = "v1/device/delDevice";//解绑

    public static final String claim = "v1/user/claim"; //登陆用户领取设备
    /**
     * Same path as wxLoginUrl. The constants are independent, so both need editing if the endpoint
     * moves.
     */
    public static final String thirdLogin = "v1/user/third_bind_or_login"; //绑定第三方
    public static final String checkWXBind = "v1/user/is_third_openid_binded"; //查询第三方登录是否绑定和登录
    public static final String subImage = "v1/user/subImage";//子用户头像地址

    // 体脂测量提醒
    public static final String wifiClockList = "v1/clock/list"; //用户闹钟列表
    public static final String wifiClockSett = "v1/clock/setting"; //管理用户闹钟
    public static final String wifiClockDel = "v1/clock/delete"; //删除用户闹钟
    public static final String weChatLogin = "v1/user/wexinLogin"; //微信登录
    //体维度
    public static final String addBodyRange = "v1/bodygirth/add";//新增体围
    public static final String getBodyRangeHistoryList = "v1/bodygirth/historylist";//体围历史
    public static final String delBodyRange = "v1/bodygirth/delete";//删除体围
    /**
     * {subuserId} must be filled in here and in the add path below. The delete path has no
     * placeholder, so the subuser must be identified some other way.
     */
    public static final String subBodyHistorylist = "v1/user/subuser/{subuserId}/bodygirth/historylist"; //子用户体围历史
    public static final String subAddBodyggirth = "v1/user/subuser/{subuserId}/bodygirth/add"; //为子用户新增数据
    public static final String subdeleteBody = "v1/user/subuser/bodygirth/delete"; //为子类删除数据

    //饮食搭配
    public static final String getHealthDiet = "v1/healthyDiet/list "; //获取饮食推荐列表
    public static final String getHealthDietDetail = "v1/healthyDiet/detail"; //获取饮食搭配详情

    //活动
    public static final String activitiesUrl = "v1/app/banner/homePopover";

    //第三方新接口
    /**
     * 我的饮食组
     */
    public static final String getMyMeals = "v1/userMeals/list"; // 获取我的饮食组
    public static final String insertMeal = "v1/userMeals/insert"; // 增加饮食组
    public static final String updateMeal = "v1/userMeals/update"; // 修改饮食组
    public static final String delMyMeals = "v1/userMeals/delete"; // 删除我的饮食组
    public static final String getMealsClassifyList = "v1/mealsClassify/list"; //获取饮食分类组
    public static final String getMealsClassifyDetail = "v1/meals/list"; //获取饮食分类详情

    /**
     * 运动
     */
    public static final String insertSport = "v1/userSport/insert"; //增加运动
    public static final String updateSport = "v1/userSport/update"; //修改运动
    public static final String delSport = "v1/userSport/delete"; //删除我的运动组
    public static final String getMySports = "v1/userSport/list"; // 获取我的运动组
    public static final String getSportsClassifyList = "v1/sportClassify/list"; //获取运动分类组
    public static final String getSportsClassifyDetail = "v1/sport/list"; //获取运动分类详情
    public static final String getMyCycleSport = "v1/cycleSport/list";//查询循环运动

    /**
     * 计划
     */
    public static final String insertPlan = "v1/mealPlan/insert"; //新增执行计划
    public static final String getPlanList = "v1/mealPlan/list"; //查询执行计划
    public static final String detailPlan = "v1/mealPlan/detail"; //详情查询执行计划
    public static final String deletePlan = "v1/mealPlan/delete"; //删除执行计划
    public static final String progressPlan = "v1/mealPlan/progress"; //推送饮食计划的进度
    public static final String mealPlanUpload = "v1/mealPlan/upload"; //提交成功时判断饮食计划是否完成

    /**
     * 运动视频
     */
    public static final String getSportVideo = "v1/sportVideo/list"; //获取运动视频列表
    public static final String getSportVideoDetail = "v1/sportVideo/detail"; //获视频详情

    /**
     * 个人中心
     */
    public static final String getClockInList = "v1/sign/list"; //获取打卡列表
    public static final String getContinuousClockInData = "v1/sign/days"; //获取连续打卡数据
    public static final String getClockInToday = "v1/sign/done"; //判断今日是否打卡
    public static final String setClockIn = "v1/sign/action"; //设置打卡


    //新子用户接口
    /**
     * 绑定
     */
    public static final String batchDatapoints = "v1/user/datapoints/{a}";
    public static final String subuserClaim = "v1/user/subuser/{a}/claim"; //ID与子取关系id为派发子用户数据提供关系
    /**
     * Identical string to getSubuserTargetsUrl.
     */
    public static final String getSubUserTargets = "v1/user/subuser/{a}/getUserTargets"; // 查看子用户个人资料
    public static final String getUnclaim = "v1/user/unclaim"; //取消设备与user的绑定

    /**
     * 预留类型
     */
    public static final String getAllPin = "v1/device/getAllPin"; //加载可以预留设备类型列表


    /**
     * Unlike the v1 paths, these two have no version prefix and end in .htm.
     */
    public static final String getClassUrl = "appcommunity/getDynamicClassifyList.htm";
    public static final String fabuUrl = "appcommunity/dynamic/appSave.htm";

}
