/*
 * Wraps the Umeng analytics SDK (UMConfigure and MobclickAgent) in a lazily created singleton so
 * screens can report custom events and manual page views. preInit and init store the Context that
 * each MobclickAgent.onEvent call here passes on, so the event methods belong after one of them;
 * until then the context field is null. init turns SDK logging off and switches page collection to
 * manual mode, which is why pages are reported through onPageStart and onPageEnd with the enum's
 * display label. Events are named either by the fixed string constants or by an SStatisticsEvent
 * constant's name.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class SStatisticsManage {

    private final String TAG="SStatisticsManage";

    private static SStatisticsManage statisticsManage;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SStatisticsManage getInstance() {
        if (statisticsManage == null) {
            statisticsManage = new SStatisticsManage();
        }
        return statisticsManage;
    }

    private Context context;

    /**
     * Keeps the context for later events, then hands the key and channel to Umeng's
     * pre-initialisation step.
     */
    public void preInit(Context context,String appKey, String channel) {
        this.context = context;
        UMConfigure.preInit(context, appKey, channel);
    }

    /**
     * Replaces any context stored by preInit and passes DEVICE_TYPE_PHONE with an empty final
     * argument. In manual page mode the SDK does not record pages on its own, so screens must call
     * onPageStart and onPageEnd.
     */
    public void init(Context context, String appKey, String channel) {
        this.context = context;
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }


    private static final String HEALTH_DATA_REPORT = "healthDataReport";

    /**
     * 同龄
     */
    private static final String SAME_AGE_SHOW = "sameAgeShow";

    public void sameAgeShow() {
        MobclickAgent.onEvent(context, SAME_AGE_SHOW);
    }

    /**
     * 健康数据展示
     */
    public void healthDataReport() {
        MobclickAgent.onEvent(context, HEALTH_DATA_REPORT);
    }

    private static final String WEIGHT_REPORT = "weightReport";

    public void weightReport() {
        MobclickAgent.onEvent(context, WEIGHT_REPORT);
    }

    private static final String WEIGHT_REPORT_SHARE = "weightReportShare";

    public void weightReportShare() {
        MobclickAgent.onEvent(context, WEIGHT_REPORT_SHARE);
    }

    /**
     * Pages tracked in manual mode. The SDK receives the Chinese content label, not the constant's
     * name, so renaming a constant leaves reports unchanged while editing a label changes the
     * reported page.
     */
    public enum SStatisticsPage{
        Home("首页"),
        MeasurementPage("测量页"),
        Measuring("测量中"),
        MeasurementResults("测量结果页"),
        HistoryChart("历史图表页"),
        History("历史记录页"),
        Me("我的"),
        SystemSettings("系统设置"),
        WeightUnit("体重单位"),
        AddDevice("添加设备入口页"),
        AddDeviceGuide("添加设备引导页"),
        SearchDevice("搜索设备页");

        String content;

        SStatisticsPage(String content) {
            this.content = content;
        }
    }

    /**
     * Logs at error level, then opens the page under its label. It is meant to be paired with
     * onPageEnd on the same constant so both calls carry one page name.
     */
    public void onPageStart(SStatisticsPage sStatisticsPage) {
        Log.e(TAG, "onPageStart: "+sStatisticsPage+","+sStatisticsPage.content );
        MobclickAgent.onPageStart(sStatisticsPage.content);
    }

    public void onPageEnd(SStatisticsPage sStatisticsPage) {
        Log.e(TAG, "onPageEnd: "+sStatisticsPage+","+sStatisticsPage.content );
        MobclickAgent.onPageEnd(sStatisticsPage.content);
    }

    /**
     * Sends a "dashboard_menu" event whose only attribute is device_type, set to className.
     */
    private void sendEvent(Context context,String className){
        Map<String, Object> map = new HashMap<>();
        map.put("device_type", className);
        MobclickAgent.onEventObject(context, "dashboard_menu", map);
    }

    /**
     * Each constant is reported verbatim through name(), so renaming one changes the event id.
     * weightReport and weightReportShare match the string constants above, so both paths report
     * the same id.
     */
    public enum SStatisticsEvent {
        user_loginAuthCode,
        user_loginWechat,
        user_registerProfileInput,
        user_registerSuccess,
        scale_add,
        scale_bindSearch,
        scale_bindSuccess,
        scale_bindFail,
        scale_measuring,
        scale_measureSuccess,
        weightReport,
        weightReportShare,
        scale_reportShareSuccess,
        scale_holdBaby,
        scale_holdBabyMeasureSuccess,
        scale_chart,
        scale_chartFullScreen,
        scale_deleteWeightData,
        home_unitSwitch,
        home_firstStartUp,
        home_show,
        other_setWeightLossGoals,
        user_targetWeight,
        user_targetFat,
        user_targetBmi,
        other_exportData,
        other_appleHealthOpen,
        user_accountCancellation,
        criticize_show,
        criticize_appStore,
        criticize_feedback,
        criticize_nextTime
    }


    /**
     * Uses the context saved by init or preInit, and logs under the literal tag "TAG" rather than
     * the TAG field.
     */
    public void sendEvent(SStatisticsEvent sStatisticsEvent){
        Log.e("TAG", "sendEvent: "+sStatisticsEvent.name() );
        MobclickAgent.onEvent(context,sStatisticsEvent.name());
    }
}
