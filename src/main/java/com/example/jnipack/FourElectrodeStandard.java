package com.example.jnipack;

/**
 * Reference bands for the four-electrode metrics. FourElectrodeActivity reads these only when
 * result is non-negative.
 */
public class FourElectrodeStandard {
    public int result;       //错误代码
    public int bhVFALListMin;       //内脏脂肪重量下限
    public int bhVFALListMax;       //内脏脂肪重量上限
    public int bhVFALListStandard;       //内脏脂肪重量标准线
    public float bhBodyFatFreeMassKgListMin;       //去脂体重下限
    public float bhBodyFatFreeMassKgListMax;       //去脂体重上限
    /**
     * The activity uses this as the lower bound of the fat-free mass 标准 band, in place of the Min
     * field.
     */
    public float bhBodyFatFreeMassKgListStandard;       //去脂体重标准线
    public int bhBMRLevelListMin;       //代谢下限
    public int bhBMRLevelListMax;       //代谢上限
    public float bhMineralKgListMin;       //无机盐量下限
    public float bhMineralKgListMax;       //无机盐量上限
    public float bhMuscleStorageLevelListMin;       //肌肉储存量下限
    public float bhMuscleStorageLevelListMax;       //肌肉储存量上限
    public float bhMuscleStorageLevelListStandard;       //肌肉储存量标准线
    public float bhWeightKgListMin;       //体重标准下限
    public float bhWeightKgListMax;       //体重标准上限
    public float bhWeightKgListStandard;       //体重标准线
    public float bhBMIListMax;       //BMI标准上限
    public float bhBMIListStandard;       //BMI标准线
    public float bhBMIListMin;       //BMI标准下限
    /**
     * Below Min. FourElectrodeActivity shows Thin to Min as a separate 苗条 band, so the bands stay
     * in order only while Thin is at most Min.
     */
    public float bhBodyFatRateListThin;  //脂肪率标准苗条下限
    public float bhBodyFatRateListMin;       //脂肪率标准下限
    public float bhBodyFatRateListStandard;       //脂肪率标准线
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
    public float bhCIListMin;       //向心性肥胖下限
    public float bhCIListMax;       //向心性肥胖上限

    public int bhHeartRateListMin;       //心率下限
    public int bhHeartRateListMax;       //心率上限
}
