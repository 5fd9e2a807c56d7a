/*
 * Maps each measurement kind to the string key under which its value is stored in a record.
 * EntityComparator and MovingDetailAdapter pass these keys to RecordControl.getValue to read
 * weight, BMI, fat rate or the unit from a ScaleRecord. Keys are matched as text, so every digit,
 * leading zeros included, is part of the key.
 */
package com.drarebex.dbgreendao.util;

/*
 * 对秤缓存的数据的下标的定义
 *
 */
public class ConstantSensorType {

    public static final String SensorType_20k100k_Json_Encrypt_Impedance = "52";  //20K-100K阻抗数据
    /**
     * Has the same value, "53", as WEIGHT_DATA_EXTEND, so both names address one entry of a
     * record.
     */
    public static final String SensorType_history_person_info = "53";

    public static final String CHANNEL_NUMBER = "10";
    /**
     * Basic keys are two-digit strings; "01" and "1" are different keys, so the leading zero must
     * stay.
     */
    public static final String HEIGHT = "01";
    /**
     * This is the default sensor type of MovingDetailAdapter and the sort key of ScaleRecordComp3,
     * which parses the entry with Float.valueOf, so the entry must hold decimal text.
     */
    public static final String WEIGHT = "02";
    /**
     * MovingDetailAdapter shows this entry with a percent sign only when it exists and parses to a
     * value above zero.
     */
    public static final String FAT_RATE = "03";
    public static final String WATER_RATE = "04";
    public static final String BODY_AGE = "05";
    /**
     * In MovingDetailAdapter title rows, BMI is the one non-weight type shown without a percent
     * sign.
     */
    public static final String BMI = "06";
    public static final String STEP_COUNT = "07";
    public static final String FLOOR_COUNT = "08";
    /**
     * The threshold keys 36 to 38 pair with the minute keys 33 to 35 in the same order: burn-fat,
     * aerobic, limit.
     */
    public static final String BURNFAT_THRESHOLD = "36";   // 燃脂阈值
    public static final String AEROBIC_THRESHOLD = "37";  // 有氧阈值
    public static final String LIMIT_THRESHOLD = "38";       // 极限阈值
    public static final String BURNFAT_MINUTE = "33";   // 燃脂分钟
    public static final String AEROBIC_MINUTE = "34";  // 有氧分钟
    public static final String LIMIT_MINUTE = "35";     // 极限分钟
    public static final String HEALTH_SCORE = "39";     // 健康评分

    public static final String MUSCLE_RATE =  "11";  // 肌肉率
    public static final String BONE = "12"; // 骨量
    public static final String BMR = "13";  // 基础代谢
    public static final String ACTIVITY = "14"; // 运动量
    public static final String WATER_MEASURE = "16"; //  水分-新版
    public static final String SPORTS_MILEAGE = "09"; //  运动里程
    public static final String HEART_RATE = "17"; // 心率
    public static final String BODY_IMPEDANCE = "18"; // 体阻抗

    public static final String WEIGHT_DATA_EXTEND = "53";// 体重秤扩展数据
    /**
     * Most detail-table keys are a summary key with a digit appended; for example SLEEP_TIME "23"
     * becomes "231" and SPORT_TIME "15" becomes "151". At three digits they never equal a
     * two-digit key.
     */
    public static final String SLEEP_TIME_DETAILS = "231" ;// 睡眠时间表(类型及时间)
    public static final String SPORT_TIME_DETAILS = "151" ;// 运动心率-时间表(时间时间)
    /**
     * Built on SPORTS_MILEAGE "09", so it is "091", not "91".
     */
    public static final String SPORT_MILEAGE_DETAILS = "091" ;// 运动里程表(时间里程)
    public static final String DETAILS_STEP = "071" ;// 运动步数表(时间步数)
    public static final String SPORT_METABOLISH_DETAILS = "221" ;// 运动代谢表(时间代谢)



    //  体重秤数据的附加项
    public static final String WEIGHT_DIVISION = "45";       // 体重单位
    /**
     * Scale add-on measures use the four-digit keys 1001 to 1006, apart from every shorter key.
     */
    public static final String WEIGHT_AGE = "1006"; // 年龄
    public static final String WEIGHT_PROTEIN = "1002";   // 蛋白质
    public static final String WEIGHT_BONE_MUSCLE = "1001";   // 骨骼肌
    public static final String WEIGHT_VISCERAL_FAT = "1003";  // 内脏脂肪
    public static final String WEIGHT_SUB_FAT = "1004";  // 皮下脂肪
    public static final String WEIGHT_LEAN_BODY_WEIGHT = "1005";  // 去脂体重
    public static final String WEIGHT_BABY = "65"; // 宝宝秤的体重

    public static final String OTHER = "0";// 其他（此项用来存储日期，或者未知的数据)

    public static final String HEART_RATE_VARIABILIEY = "44"; //心率变异指数
    public static final String LEFTHAND_TO_LEFTFOOT_IMPEDANCE = "47";    //左手到左脚阻抗
    public static final String LEFTHAND_TO_RIGHTFOOLT_IMPEDANCE = "48"; //左手到右脚阻抗
    public static final String RIGHTHAND_TO_LEFTFOOT_IMPEDANCE = "50";  //右手到左脚阻抗
    public static final String RIGHTHAND_TO_RIGHTFOOT_IMPEDANCE = "51";//右手到右脚阻抗

    public static final String LEFTHAND_TO_RINGHTHAND_IMPEDANCE = "46";  //左右手阻抗
    public static final String AMR = "21"; // 运动代谢率
    public static final String BLOOD_PRESSURE_RECORD_DATE = "004"; // 血压时间
    public static final String DEEP_SLEEP_TIME = "19"; // 深度睡眠时间
    public static final String SHALLOW_SLEEP_TIME = "20"; // 浅睡时间
    public static final String SLEEP_TIME = "23"; // 睡眠时间
    public static final String SLEEP_START_TIME = "24"; // 睡眠开始时间
    public static final String SLEEP_END_TIME = "25"; // 睡眠结束时间
    public static final String SPORT_TIME = "15"; // 运动时间

    public static final String DEEP_SLEEP_TIME_DETAIL = "191";
    public static final String SHALLOW_SLEEP_TIME_DETAIL = "201";
    /**
     * Ends in 2 rather than 1, which keeps it distinct from SLEEP_TIME_DETAILS "231".
     */
    public static final String SLEEP_TIME_DETAIL_TYPE = "232";
    public static final String SPORT_METABOLIC_RATE = "22"; // 运动代谢率
    public static final String SYSTOLIC_BLOOD_PRESSURE = "30"; // 收缩压
    public static final String DIASTOLIC_BLOOD_PRESSURE = "31"; // 舒张压

    /**
     * Record-date keys are zero-padded three-digit strings: 001 to 003 here and 004 for blood
     * pressure above.
     */
    public static final String DETAIL_SPORT_RECORD_DATE = "001";
    public static final String DETAIL_SLEEP_RECORD_DATE = "002";
    public static final String DETAIL_HEART_RATE_RECORED_DATE = "003";
    public static final String DETAIL_HEART_RATE = "171";
    public static final String DETAIL_BLOOD_PRESSURE_SYSTOLIC = "301"; // 详细收缩压
    public static final String DETAIL_BLOOD_PRESSURE_DIASTOLIC = "311"; // 详细舒张压
    public static final String FOOD_ENERGY = "26"; // 食物热量
    public static final String FOOD_WEIGHT = "27"; // 食物重量
    public static final String FOOD_MEALS = "28"; // 几餐食物
    public static final String FOOD_ID = "29"; // 食物ID
}
