package com.example.jnipack;

/**
 * Plain holder of reference bands for the eight-electrode metrics. Most metrics have a Min and Max
 * pair, and a few also have a Standard line between them. VFAL, BMR, AMR, obesity and heart rate
 * are int; the rest are float.
 */
public class EightElectrodeStandard {
    /**
     * Error code for the whole set. The four-electrode counterpart treats a negative value as
     * failure and shows none of the other fields, so check this before reading any band.
     */
    public int result;       //错误代码
    public int bhVFALListMin;       //内脏脂肪重量下限
    public int bhVFALListMax;       //内脏脂肪重量上限
    public int bhVFALListStandard;       //内脏脂肪重量标准线
    public float bhWaterKgListMin;       //身体总水量下限
    public float bhWaterKgListMax;       //身体总水量上限
    public float bhWaterICWKgListMin;       //细胞内水量下限
    public float bhWaterICWKgListMax;       //细胞内水量上限
    public float bhWaterECWKgListMin;       //细胞外水量下限
    public float bhWaterECWKgListMax;       //细胞外水量上限
    public float bhBoneKgListMin;       //骨骼重量下限
    public float bhBoneKgListMax;       //骨骼重量上限
    public float bhMuscleKgListMin;       //肌肉重量下限
    public float bhMuscleKgListMax;       //肌肉重量上限
    public float bhSkeletalMuscleKgListMin;       //骨骼肌重量下限
    public float bhSkeletalMuscleKgListMax;       //骨骼肌重量上限
    public float bhCellMassKgListMin;       //细胞量下限
    public float bhCellMassKgListMax;       //细胞量上限
    /**
     * Muscle storage has three bounds, Min, Standard and Max, like VFAL. A display needs all three
     * to split the range into bands.
     */
    public float bhMuscleStorageLevelListMin;       //肌肉储存量下限
    public float bhMuscleStorageLevelListMax;       //肌肉储存量上限
    public float bhMuscleStorageLevelListStandard;       //肌肉储存量标准线
    public float bhBodyFatKgListMin;       //脂肪重量下限
    public float bhBodyFatKgListMax;       //脂肪重量上限
    public float bhBodyFatFreeMassKgListMin;       //去脂体重下限
    public float bhBodyFatFreeMassKgListMax;       //去脂体重上限
    public float bhProteinKgListMin;       //蛋白质量下限
    public float bhProteinKgListMax;       //蛋白质量上限
    public float bhMineralKgListMin;       //无机盐量下限
    public float bhMineralKgListMax;       //无机盐量上限
    public int bhBMRListMin;       //代谢下限
    public int bhBMRListMax;       //代谢上限
    public int bhAMRListMin;       //活动代谢下限
    public int bhAMRListMax;       //活动代谢上限
    public int bhObesityListMin;       //肥胖度下限
    public int bhObesityListMax;       //肥胖度上限

    /**
     * Weight and BMI each carry Min, Standard and Max. Shown this way, Min to Standard is the
     * normal band and Standard to Max is the next band up.
     */
    public float bhWeightKgListMin;       //体重标准下限
    public float bhWeightKgListMax;       //体重标准上限
    public float bhWeightKgListStandard;       //体重标准线
    public float bhBMIListMax;       //BMI标准上限
    public float bhBMIListStandard;       //BMI标准线
    public float bhBMIListMin;       //BMI标准下限
    public float bhBodyFatRateListMin;       //脂肪率标准下限
    public float bhBodyFatRateListMax;       //脂肪率标准上限
    public float bhSkeletalMuscleRateListMin;       //骨骼肌肉率下限
    public float bhSkeletalMuscleRateListMax;       //骨骼肌肉率上限
    public float bhMuscleRateListMin;       //肌肉率下限
    public float bhMuscleRateListMax;       //肌肉率上限
    public float bhWaterRateListMin;       //身体总水分率下限
    public float bhWaterRateListMax;       //身体总水分率上限
    public float bhBoneRateListMin;       //骨质率下限
    public float bhBoneRateListMax;       //骨质率上限
    public float bhProteinRateListMin;       //蛋白质率下限
    public float bhProteinRateListMax;       //蛋白质率上限
    public float bhBodyFatSubCutRateListMin;       //皮下脂肪率下限
    public float bhBodyFatSubCutRateListMax;       //皮下脂肪率上限
    public float bhBodyFatSubCutKgListMin;       //皮下脂肪量下限
    public float bhBodyFatSubCutKgListMax;       //皮下脂肪量上限
    public float bhWHRListMin;       //腰臀比下限
    public float bhWHRListMax;       //腰臀比上限
    public float bhCIListMin;       //向心性肥胖下限
    public float bhCIListMax;       //向心性肥胖上限

    public int bhHeartRateListMin;       //心率下限
    public int bhHeartRateListMax;       //心率上限
}
