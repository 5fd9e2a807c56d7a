/*
 * Sends the phone's clock, its 12/24-hour setting, saved alarms and the current user's body data
 * to a band, through one of two protocol singletons. Each entry point first loads the stored
 * sport-scale sensor, the current user and the user target, and stops without sending anything if
 * any of them is missing. The alarm list is read from preferences under the sensor's device id as
 * a Base64 string that Utils decodes. Alarm slots 0 to 7 are each written. The YC path runs after
 * a five second delay and also sends long-sit, step target, heart-rate, do-not-disturb,
 * dominant-hand, raise-to-wake and notice settings.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;

import com.alibaba.fastjson.JSON;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.util.LocalConfig.PreferencesUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.Alarm;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.DoNotDisturb;
import drarebex.blelib.model.LongSit;
import drarebex.blelib.model.Unit;

public class SmartBand {

    /**
     * Runs at once on the calling thread and sends nothing unless the sensor, the user and the
     * target are all found.
     */
    public static void CZJKInit(Context context){

        DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(context, BleDevice.DeviceType.SportScale.TypeIndex);
        UserVo userVo = MyApp.getCurrentUser(context);
        UserTarget target = UserTargetRepository.getUserTargetForUserId(context);

        if(deviceSensor == null || userVo == null || target==null)
            return;

        int tmpUnit = 0;

        // The second Unit argument is 1 when the phone uses a 12-hour clock and 0 for 24-hour; the
        // first argument is always 0 here.
        if(!DateFormat.is24HourFormat(context)){
            tmpUnit =1 ;
        }else {
            tmpUnit = 0;
        }

        CZJKProtocolUtils.getInstance().setUnit(new Unit(0,tmpUnit));

        Calendar calendar=Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added to get 1 to 12.
        int month=calendar.get(Calendar.MONTH)+1;
        int day=calendar.get(Calendar.DATE);
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int minuts=calendar.get(Calendar.MINUTE);
        int m=calendar.get(Calendar.SECOND);
        int year=calendar.get(Calendar.YEAR);
        // Turns Calendar's Sunday=1 to Saturday=7 into Monday=0 to Sunday=6: Monday (2) becomes 0,
        // and Sunday (1) becomes -1, which is remapped to 6 below.
        int theWhatDayInWeek=calendar.get(Calendar.DAY_OF_WEEK)-2;
        if (theWhatDayInWeek==-1) {
            theWhatDayInWeek = 6;
        }
        // The year is sent as its offset from 2000, not as the full year.
        CZJKProtocolUtils.getInstance().setTime(year-2000, month, day, hour, minuts, m, theWhatDayInWeek);

        // The default is an empty list serialized the same way, so a device with no saved alarms
        // still decodes to an empty list.
        String data = (String)PreferencesUtils.readConfig(context,"alarmslist",deviceSensor.getDeviceId(),
                Utils.SceneList2String(new ArrayList<Alarm>()), 5);
        ArrayList<Alarm> list;
        Alarm alarm = null;
        // The same string is decoded twice; when decoding yields null, an empty list is used
        // instead.
        if(Utils.String2SceneList(data)==null){
            list= new ArrayList<>();
        }else{
            list = Utils.String2SceneList(data);
        }

        // Every slot from 0 to 7 is written, whether or not a saved alarm has that id; if two
        // saved alarms share an id, the first one in the list is sent.
        for (int i=0; i< 8; i++){
            boolean hasAlarm = false;
            for(Alarm mAlarm : list) {
                if (mAlarm.getAlarmId() == i) {
                    hasAlarm = true;
                    alarm = mAlarm;
                    break;
                }
            }

            if(hasAlarm) {
                CZJKProtocolUtils.getInstance().setAlarm(alarm);
            }else{
                // An empty slot is filled with an 08:00 alarm whose repeat mask is eight zeros;
                // the last argument is 2 here but 0 on the YC path.
                alarm = new Alarm(i,"","08:00","00000000",2);
                CZJKProtocolUtils.getInstance().setAlarm(alarm);
            }
        }


        int height;
        int weight;
        int gender;
        int age;
        int steplength;

        // BigDecimal.intValue drops the fraction, so a height of 170.9 is sent as 170.
        height = new BigDecimal(userVo.getHeightNoNull()).intValue();
        weight = new BigDecimal(userVo.getWeightNoNull()).intValue();
        // Sex code 2 becomes protocol gender 0, and every other code becomes 1.
        gender = (userVo.getSex() == 2) ? 0 : 1;
        age = userVo.getDistanceAge();

        // Height times 0.413 for gender 0 or 0.415 otherwise, truncated: a height of 170 gives
        // 70.21 for gender 0 and 70.55 for gender 1, and both become 70.
        steplength = (int) (height * ((gender == 0)?0.413:0.415));

        CZJKProtocolUtils.getInstance().setUserInfo(age,height,weight,gender,steplength);

    }

    /**
     * The Handler is bound to the calling thread's Looper, so this must be called on a thread that
     * has one; all settings go out five seconds later, and the context is held until then.
     */
    public static void NewYcInit(final Context mContext, final boolean firstBind){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!firstBind) {
                    //绑定成功后先不要同步手机系统信息
                    YCProtocolUtils.getInstance().setPhoneSystem();
                }

                DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
                UserVo userVo = MyApp.getCurrentUser(mContext);
                UserTarget target = UserTargetRepository.getUserTargetForUserId(mContext);

                if (deviceSensor == null || userVo == null || target == null)
                    return;

                int tmpUnit = 0;
                //设置单位,时间制式跟随系统的12/24小时设置
                if (!DateFormat.is24HourFormat(mContext)) {
                    tmpUnit = 1;
                } else {
                    tmpUnit = 0;
                }

                YCProtocolUtils.getInstance().setUnit(new Unit(0, tmpUnit));

                //日期时间设置
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minuts = calendar.get(Calendar.MINUTE);
                int m = calendar.get(Calendar.SECOND);
                // Unlike the CZJK path, no day of the week is sent here.
                YCProtocolUtils.getInstance().setTime(year - 2000, month, day, hour, minuts, m);


                String data = (String) PreferencesUtils.readConfig(mContext, "alarmslist", deviceSensor.getDeviceId(),
                        Utils.SceneList2String(new ArrayList<Alarm>()), 5);
                ArrayList<Alarm> list;
                Alarm alarm = null;
                if (Utils.String2SceneList(data) == null) {
                    list = new ArrayList<>();
                } else {
                    list = Utils.String2SceneList(data);
                }

                for (int i = 0; i < 8; i++) {
                    boolean hasAlarm = false;
                    for (Alarm mAlarm : list) {
                        if (mAlarm.getAlarmId() == i) {
                            hasAlarm = true;
                            alarm = mAlarm;
                            break;
                        }
                    }

                    if (hasAlarm) {
                        YCProtocolUtils.getInstance().setAlarm(alarm);
                    } else {
                        alarm = new Alarm(i, "", "08:00", "00000000", 0);
                        YCProtocolUtils.getInstance().setAlarm(alarm);
                    }
                }

                int height;
                int weight;
                int gender;
                int age;
                int steplength;

                height = new BigDecimal(userVo.getHeightNoNull()).intValue();
                age = userVo.getDistanceAge();
                weight = new BigDecimal(userVo.getWeightNoNull()).intValue();
                gender = (userVo.getSex() == 2) ? 0 : 1;
                steplength = (int) (height * ((gender == 0) ? 0.413 : 0.415));
                YCProtocolUtils.getInstance().setUserInfo(age, height, weight, gender, steplength);

                //长久坐
                if ((boolean) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckLongSit", false, 2)) {
                    LongSit longSit;
                    String sLongSit = (String) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckLongSitMsg", null, 5);

                    // When the reminder is on but no JSON was saved, a default LongSit is sent
                    // unchanged.
                    if (sLongSit != null) {
                        longSit = JSON.parseObject(sLongSit, LongSit.class);
                    } else {
                        longSit = new LongSit();
                    }

                    YCProtocolUtils.getInstance().setLongSit(longSit);
                } else {
                    // When the reminder is off, a default LongSit is still sent, with its repeat
                    // mask set to eight zeros.
                    LongSit longSit = new LongSit();
                    longSit.setRepeat("00000000");
                    YCProtocolUtils.getInstance().setLongSit(longSit);
                }

                //设置目标步数
                YCProtocolUtils.getInstance().setTarget(0, new BigDecimal(target.getTargetSteps()).intValue());

                //心率自动检测开关
                if ((boolean) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckHeartAuto", true, 2)) {
                    // Automatic heart-rate checking counts as on when the preference was never
                    // saved.
                    YCProtocolUtils.getInstance().setHeartRateAuto(true);
                } else {
                    YCProtocolUtils.getInstance().setHeartRateAuto(false);
                }

                //勿扰时段设置
                DoNotDisturb doNotDisturb;
                String sDoNotDisturb = (String) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckNotDisturb", null, 5);
                // A missing saved value falls back to a default DoNotDisturb, so the band is
                // always sent one.
                if (sDoNotDisturb != null) {
                    doNotDisturb = JSON.parseObject(sDoNotDisturb, DoNotDisturb.class);
                } else {
                    doNotDisturb = new DoNotDisturb();
                }

                YCProtocolUtils.getInstance().setDoNotDisturb(doNotDisturb);

                //惯用手设置
                if ((boolean) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckDominantHand", true, 2)) {
                    // The dominant-hand preference defaults to true, which sends 0; false sends 1.
                    YCProtocolUtils.getInstance().setHandChange(0);
                } else {
                    YCProtocolUtils.getInstance().setHandChange(1);
                }

                //抬手点亮
                boolean uphand = (boolean) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckUpHandGestrue", true, 2);
                // Raise-to-wake is sent as on when the preference was never saved.
                YCProtocolUtils.getInstance().setUPHandGesture(uphand);

                //消息提醒开关
               YCProtocolUtils.getInstance().setNoticeSwitch(true,"11111111","11111111",0);

            }
        },5000);

    }
}
