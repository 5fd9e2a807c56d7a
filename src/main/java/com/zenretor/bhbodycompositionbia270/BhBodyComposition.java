/*
 * Carries one body-composition calculation across JNI. The caller first fills the personal inputs
 * and ten encoded impedance readings, at 20 kHz and 100 kHz for each arm, each leg and the trunk.
 * It then calls the native getBodyComposition on the same object. Every other public field is a
 * result slot: decoded impedances, segmental muscle and fat, calorie figures and Min/Max range
 * pairs. All state is public mutable fields of a single instance, so one instance should not be
 * shared between threads while a calculation runs.
 */
package com.zenretor.bhbodycompositionbia270;

public class BhBodyComposition
{
    static	{
        // Runs once, when the class is initialized, so the first construction loads the native
        // library. If the library cannot be found, UnsatisfiedLinkError is thrown at that point,
        // and later uses of the class fail with NoClassDefFoundError.
        System.loadLibrary("bhBodyCompositionBody220");
    }
	
	//入口参数
	
	public int bhAge;                                               //年龄
	/**
	 * Coded as an int rather than BhSex, but the codes match BhSex ordinals:
	 * BhSex.FEMALE.ordinal() is 0 and BhSex.MALE.ordinal() is 1, so ordinal() can fill this field
	 * directly.
	 */
	public int bhSex;                                               //性别 0:Female 1:Male
	public float bhHeightCm;                                        //身高
	public float bhWeightKg;                                        //体重

    /**
     * Impedances arrive encoded as 64-bit longs and have float decoded counterparts further down,
     * e.g. bhZ20KhzRightArmDeCode. The ten encoded inputs pair one-to-one with the ten decoded
     * outputs by frequency and segment.
     */
    public long  bhZ20KhzRightArmEnCode;                            //20kHz右臂阻抗编码
    public long  bhZ20KhzLeftArmEnCode;                             //20kHz左臂阻抗编码
    public long  bhZ20KhzRightLegEnCode;                            //20kHz右腿阻抗编码
    public long  bhZ20KhzLeftLegEnCode;                             //20kHz左腿阻抗编码
    public long  bhZ20KhzTrunkEnCode;                               //20kHz躯干阻抗编码

    public long  bhZ100KhzRightArmEnCode;                           //100kHz右臂阻抗编码
    public long  bhZ100KhzLeftArmEnCode;                            //100kHz左臂阻抗编码
    public long  bhZ100KhzRightLegEnCode;                           //100kHz右腿阻抗编码
    public long  bhZ100KhzLeftLegEnCode;                            //100kHz左腿阻抗编码
    public long  bhZ100KhzTrunkEnCode;                              //100kHz躯干阻抗编码

	//返回参数
	
	public float bhBodyFatKg;                                       //体脂肪Kg

	public float bhBodyFatRate;                                     //体脂肪率
	
	public float bhMuscleKg;                                        //肌肉（含器官）

	public float bhWaterKg;                                         //身体水分

	/**
	 * Stored as an int, whereas bhVFALListMin and bhVFALListMax are floats, so comparing this
	 * value against them widens it to float; bhBMR and its bounds behave the same way.
	 */
	public int bhVFAL;                                              //内脏脂肪等级

	public float bhProteinKg;                                       //蛋白质

	public float bhMineralKg;                                       //无机盐
	
	public int bhBodyAge;                                           //身体年龄

	public float bhIdealWeightKg;                                   //理想体重

	public float bhBMI;                                             //BMI指数

	public int bhBMR;                                               //基础代谢

	public int bhBodyScore;                                         //人体得分

	public float bhSkeletalMuscleKg;                                //骨骼肌

	public float bhObesity;                                         //肥胖度

	public float bhCellMassKg;                                      //细胞群

	public float bhBoneKg;                                          //骨量

	public float bhBodyFatFreeMassKg;                                //去脂体重

	public float bhBodyFatSubCutRate;                                //皮下脂肪率

	public float bhBodyFatSubCutKg;                                  //皮下脂肪量

	public float bhMuscleKgLeftArm;                                  //左上肢肌肉量

    public float bhMuscleKgRightArm;                                 //右上肢肌肉量

    public float bhMuscleKgLeftLeg;                                  //左下肢肌肉量

    public float bhMuscleKgRightLeg;                                 //右下肢肌肉量

    public float bhMuscleKgTrunk;                                    //躯干肌肉量

    public float bhBodyFatRateLeftArm;                               //左上肢脂肪率

    public float bhBodyFatRateRightArm;                              //右上肢脂肪率

    public float bhBodyFatRateLeftLeg;                               //左下肢脂肪率

    public float bhBodyFatRateRightLeg;                              //右下肢脂肪率

    public float bhBodyFatRateTrunk;                                 //躯干脂肪率

    public float bhBodyFatKgLeftArm;                                 //左上肢脂肪量

    public float bhBodyFatKgRightArm;                                //右上肢脂肪量

    public float bhBodyFatKgLeftLeg;                                 //左下肢脂肪量

    public float bhBodyFatKgRightLeg;                                //右下肢脂肪量

    public float bhBodyFatKgTrunk;                                   //躯干脂肪量

    public float bhWHR;                                              //腰臀围

	/**
	 * Float counterparts of the long encoded inputs above, in the same segment order: right arm,
	 * left arm, right leg, left leg, trunk.
	 */
	public float bhZ20KhzRightArmDeCode;                            //20kHz右臂阻抗解码

	public float bhZ20KhzLeftArmDeCode;                             //20kHz左臂阻抗解码

    public float bhZ20KhzRightLegDeCode;                            //20kHz右腿阻抗解码

    public float bhZ20KhzLeftLegDeCode;                             //20kHz左腿阻抗解码

    public float bhZ20KhzTrunkDeCode;                               //20kHz躯干阻抗解码

    public float bhZ100KhzRightArmDeCode;                            //100kHz右臂阻抗解码

    public float bhZ100KhzLeftArmDeCode;                             //100kHz左臂阻抗解码

    public float bhZ100KhzRightLegDeCode;                            //100kHz右腿阻抗解码

    public float bhZ100KhzLeftLegDeCode;                             //100kHz左腿阻抗解码

    public float bhZ100KhzTrunkDeCode;                               //100kHz躯干阻抗解码

    public float bhWaterICWKg;                                       //细胞内液体水分

    public float bhWaterECWKg;                                       //细胞外液体水分

    public float bhMuscleRate;                                       //肌肉率

    public float bhWeightKgCon;                                      //体重控制量

    public float bhMuscleKgCon;                                      //肌肉量控制量

    public float bhBodyFatKgCon;                                     //脂肪量控制量

    /**
     * Calorie figures are whole ints. The set continues after the range block with bhSwim through
     * bhTaekwondo, with bhAerobic and bhDCI placed among them.
     */
    public int bhWalking;                                            //步行运动所消耗的卡路里

    public int bhBadminton;                                          //羽毛球运动所消耗的卡路里

    public int bhBasketball;                                         //篮球运动所消耗的卡路里

    public int bhGateBall;                                           //门球运动所消耗的卡路里

    public int bhGolf;                                               //高尔夫运动所消耗的卡路里

    public int bhMountainClimbing;                                   //爬山运动所消耗的卡路里

    /**
     * Nineteen Min/Max pairs, each named after a result field, e.g. bhBMIListMin and bhBMIListMax
     * after bhBMI. All are float, even where the named result is an int.
     */
    public float bhVFALListMin;
    public float bhVFALListMax;
    public float bhBMRListMin;
    public float bhBMRListMax;
    public float bhBMIListMin;
    public float bhBMIListMax;
    public float bhWHRListMin;
    public float bhWHRListMax;
    public float bhBodyFatKgListMin;
    public float bhBodyFatKgListMax;
    public float bhBodyFatRateListMin;
    public float bhBodyFatRateListMax;
    public float bhObesityListMin;
    public float bhObesityListMax;
    public float bhBodyFatFreeMassKgListMin;
    public float bhBodyFatFreeMassKgListMax;
    public float bhMuscleKgListMin;
    public float bhMuscleKgListMax;
    public float bhSkeletalMuscleKgListMin;
    public float bhSkeletalMuscleKgListMax;
    public float bhWaterKgListMin;
    public float bhWaterKgListMax;
    public float bhWaterICWKgListMin;
    public float bhWaterICWKgListMax;
    public float bhWaterECWKgListMin;
    public float bhWaterECWKgListMax;
    public float bhProteinKgListMin;
    public float bhProteinKgListMax;
    public float bhMineralKgListMin;
    public float bhMineralKgListMax;
    public float bhBoneKgListMin;
    public float bhBoneKgListMax;
    public float bhCellMassKgListMin;
    public float bhCellMassKgListMax;
    public float bhBodyFatSubCutRateListMin;
    public float bhBodyFatSubCutRateListMax;
    public float bhWeightKgListMin;
    public float bhWeightKgListMax;

    public int bhAerobic;//Aerobic指标

    public int bhSwim;                                               //游泳运动所消耗的卡路里

    public int bhTableTennis;                                        //乒乓球运动所消耗的卡路里

    public int bhRopeJumping;                                        //跳绳运动所消耗的卡路里

    public int bhRacketBall;                                         //壁球运动所消耗的卡路里

    public int bhFootball;                                           //足球运动所消耗的卡路里

    public int bhJogging;                                            //慢跑运动所消耗的卡路里

    public int bhTennis;                                             //网球运动所消耗的卡路里

    public int bhOrientalFencing;                                    //击剑运动所消耗的卡路里

    public int bhSquash;                                             //壁球运动所消耗的卡路里

    public int bhBicycle;                                            //自行车运动所消耗的卡路里

    public int bhDCI;                                                //每日所需热量

    public int bhTaekwondo;                                          //跆拳道所消耗的卡路里

    public int bhBodyType;                                          //体型

    /**
     * Leaves every field at its Java default, so each input has to be assigned before
     * getBodyComposition is called. The Java side performs no range checks on those values.
     */
    public BhBodyComposition()
    {

    }

    /**
     * As an instance native method it receives this object through JNI, so the native side can
     * read and write the public fields directly. If it looks fields up by name and type signature,
     * renaming a field or changing its type (e.g. long to int) makes that lookup fail at run time.
     * The meaning of the returned int is defined natively.
     */
    public native int getBodyComposition();

    /**
     * Also an instance method, so an object must be constructed to read the version. Construction
     * has already loaded the library.
     */
    public native String getSDKVersion();
		
}
