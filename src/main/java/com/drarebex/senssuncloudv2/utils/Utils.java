/*
 * Holds helpers that turn a list into a Base64 string of Java-serialized bytes and back, read
 * manifest meta-data, classify plan names, and format or compare dates. SceneList2String and
 * String2SceneList are a matched pair. Stored alarm lists are encoded by the first and decoded by
 * the second. The decoder returns null when the stream header or the object cannot be read.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.util.LOG;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * 将list对象序列化后以Base64字符串形式返回
     *
     * @param mList 要序列化的list
     */
    public static String SceneList2String(ArrayList mList) {
        //实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);//然后将得到的字符数据装载到ObjectOutputStream
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            //writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
            oos.writeObject(mList);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //最后，用Base64.encode将字节文件转换成Base64编码，保存在String中
        String sScene = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
        try {
            //关闭
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sScene;
    }

    public static ArrayList String2SceneList(String sScene) {
        ArrayList mList = null;
        // Expects the Base64 form written by SceneList2String.
        byte[] mBytScene = Base64.decode(sScene.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(mBytScene);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bis);
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When the stream header could not be read, ois is still null and null is returned.
        if (ois == null) {
            return mList;
        }
        try {
                /*
                 * readObject 方法负责从流中读取并重建对象。
                 * 之后，读取器可以通过类型转换将它们转换成适当的类型，并调用它们的方法。
                 */
            mList = (ArrayList) ois.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            ois.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mList;
    }


    /**
     * Returns null when either argument is null, when the package is not found, when there is no
     * meta-data bundle, or when the key is missing or its value is not a string.
     */
    static public String getMetaValue(Context context, String metaKey) {
        String metaValue = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (null != ai) {
                bundle = ai.metaData;
            }
            if (null != bundle) {
                metaValue = bundle.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LOG.e(TAG, "error " + e.getMessage());
        }
        return metaValue;
    }

    /**
     * 通过plan_name吧类型设定
     *
     * @param plan_name 计划名称
     */
    public static int getPlanType(String plan_name) {
        int type;
        // Only the three meal names map to MEALS, and every other name maps to OTHER; switching on
        // a null name throws NullPointerException.
        switch (plan_name) {
            case "早餐":
            case "午餐":
            case "晚餐":
                type = MealAndSportPlan.MEALS;
                break;
            default:
                type = MealAndSportPlan.OTHER;
                break;
        }
        return type;
    }


    public static String getFormatDate(String format, Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String formatDate = simpleDateFormat.format(date);
        return formatDate;
    }


    public static int diffDate(String date1, String date2) {
        int days = 0;
        long day = 0L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates are parsed in UTC, so each day is exactly 24 hours and a daylight-saving
        // shift cannot cut the whole-day division short. A second date four days after the first
        // gives 4, and swapping the arguments gives -4.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        java.util.Date d1 = null;
        java.util.Date d2 = null;
        try {
            d1 = format.parse(date1);
            d2 = format.parse(date2);
            day = (d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000);//毫秒差换算成天数
            days = (int) day;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }


}
