package com.example.jnipack;

/**
 * Holds the output of Myndk.getResultEightElectrodeHRDecode. Units follow the note on each field:
 * rates in %, masses in kg, BMR and AMR in kcal. The activity reads the fields other than result
 * only when result is non-negative, so their values are not relied on after a failed decode.
 */
public class EightElectrodeResult {
    /*算法版本号*/
    public String algVersion;

    /**
     * Status of the decode. Zero or positive counts as success. A negative value is shown as
     * "errorCode:" followed by the number, and the body-composition fields are then left
     * undisplayed.
     */
    public int result;

    /*去脂体重--身体细胞量  单位Kg*/
    public float bhCellMassKg;
    /*去脂体重--细胞外液量  单位Kg*/
    public float bhWaterECWKg;
    /*去脂体重--细胞内液量  单位Kg*/
    public float bhWaterICWKg;

    /*BMI 单位Kg/M2*/
    public float bhBMI;
    /*PBF  脂肪率 单位% */
    public float bhBodyFatRate;
    /*TBW  水份 单位Kg*/
    public float bhWaterKg;
    /*TBW  全身水份率 单位% */
    public float bhWaterRate;
    /*SMM  骨骼肌量 单位Kg*/
    public float bhSkeletalMuscleKg;
    /*SMM  骨骼肌率 单位%*/
    public float bhSkeletalMuscleRate;
    /*BMR  基础代谢 单位kcal*/
    public int bhBMR;
    /*AMR  运动平时代谢 单位kcal*/
    public int bhAMR;
    /*BFM  体重去脂体重 单位Kg*/
    public float bhBodyFatFreeMassKg;
    /*VFAL  内脏脂肪面积比 无单位*/
    public int bhVFAL;
    /*BFM  脂肪量 单位Kg*/
    public float bhBodyFatKg;
    /*BMS  骨量 单位Kg*/
    public float bhBoneKg;
    /*BMS  骨率 单位%*/
    public float bhBoneRate;
    /*DCI  身体得分*/
    public int bhDCI;
    /*PRO  蛋白质量 单位Kg*/
    public float bhProteinKg;
    /*PRO  蛋白质率 单位%*/
    public float bhProteinRate;
    /*MINERL  无机盐量 单位Kg*/
    public float bhMineralKg;
    /*根据算法自身组分和体重math并输出的体重0.1kg精度*/
    public float bhWeightKgCon;
    /*根据算法自身组分和体重math并输出的身体脂肪0.1kg精度*/
    public float bhBodyFatKgCon;
    /*根据算法自身组分和体重math并输出的肌肉0.1kg精度*/
    public float bhMuscleKgCon;
    /*体型;0侦破或侦胖、1标准、2运动员*/
    public int bhBodyType;
    /*BFMK  皮下脂肪量  单位Kg*/
    public float bhBodyFatSubCutKg;
    /*BFM皮下脂肪率  单位%*/
    public float bhBodyFatSubCutRate;
    /*MISI 	骨骼肌指数  单位Kg/M2*/
    public float bhSMI;
    /*WHR  腰臀比  无单位*/
    public float bhWHR;
    /*Obesity 肥胖级别；0正常、1肥胖*/
    public int bhObesity;
    /*MuscleGrade  肌肉级别*/
    public float bhMuscleStorageLevel;
    /*IW  理想体重：kg*/
    public float bhIdealWeightKg;

    /*体内年龄  周岁*/
    public int bhBodyAge;

    /*BodyLevel  健康指数  0-100分*/
    public int bhBodyScore;

    /*CardioRate  心脏指数： 单位%*/
    public float bhCI;


    /*BFMKRightArm  右上肢脂肪量 公斤*/
    public float bhBodyFatKgRightArm;

    /*BFMKLeftArm  左上肢脂肪量 公斤*/
    public float bhBodyFatKgLeftArm;

    /*BFMKTrunk  躯干脂肪量 公斤*/
    public float bhBodyFatKgTrunk;

    /*BFMKRightLeg  右下肢脂肪量 公斤*/
    public float bhBodyFatKgRightLeg;

    /*BFMKLeftLeg  左下肢脂肪量 公斤*/
    public float bhBodyFatKgLeftLeg;

    /*BFMRateRightArm  右上肢脂肪率*/
    public float bhBodyFatRateRightArm;

    /*BFMRateLeftArm  左上肢脂肪量率*/
    public float bhBodyFatRateLeftArm;

    /*BFMRateTrunk  躯干脂肪率*/
    public float bhBodyFatRateTrunk;

    /*BFMRateRightLeg  右下肢脂肪率*/
    public float bhBodyFatRateRightLeg;

    /*BFMRateLeftLeg  左下肢脂肪量率*/
    public float bhBodyFatRateLeftLeg;

    /*MMKRightArm  右上肢肌肉量 公斤*/
    public float bhMuscleKgRightArm;

    /*MMKLeftArm  左上肢肌肉量 公斤*/
    public float bhMuscleKgLeftArm;

    /*MMKTrunk  躯干肌肉量 公斤*/
    public float bhMuscleKgTrunk;

    /*MMKRightLeg  右下肢肌肉量 公斤*/
    public float bhMuscleKgRightLeg;

    /*MMKLeftLeg  左下肢肌肉量 公斤*/
    public float bhMuscleKgLeftLeg;

    /*BFMMandardRatioRightArm  右上肢脂肪标准比*/
    public float bhBodyFatRightArmStandardRatio;

    /*BFMMandardRatioLeftArm  左上肢脂肪标准比*/
    public float bhBodyFatLeftArmStandardRatio;

    /*BFMMandardRatioTrunk  躯干脂肪标准比*/
    public float bhBodyFatTrunkStandardRatio;

    /*BFMMandardRatioRightLeg  右下肢脂肪标准比*/
    public float bhBodyFatRightLegStandardRatio;

    /*BFMMandardRatioLeftLeg  左下肢脂肪标准比*/
    public float bhBodyFatLeftLegStandardRatio;

    /*MMMandardRatioRightArm  右上肢肌肉标准比*/
    public float bhMuscleRightArmStandardRatio;

    /*MMMandardRatioLeftArm  左上肢肌肉标准比*/
    public float bhMuscleLeftArmStandardRatio;

    /*MMMandardRatioTrunk  躯干肌肉标准比*/
    public float bhMuscleTrunkStandardRatio;

    /*MMMandardRatioRightLeg  右下肢肌肉标准比*/
    public float bhMuscleRightLegStandardRatio;

    /*MMMandardRatioLeftLeg  左下肢肌肉标准比*/
    public float bhMuscleLeftLegStandardRatio;

    /*肌肉量 单位Kg*/
    public float bhMuscleKg;
    /*肌肉率 单位% */
    public float bhMuscleRate;
}
