package com.zenretor.bhbodycompositionbia270;

/**
 * NONE has ordinal 0 and the rest follow in declaration order. Append new values at the end.
 */
public enum BhErrorType {
    NONE,				//无错误
    AGE,				//年龄超出范围
    HEIGHT,				//身高超出范围
    WEIGHT,				//体重超出范围
    SEX,				//性别超出范围
    PEOPLE_TYPE,		//人群类型超出范围
    IMPEDANCE_TWO_LEGS,	//双下肢脚掌电极接触阻抗异常
    IMPEDANCE_TWO_ARMS,	//双上肢额头电极接触阻抗异常
    IMPEDANCE_LEFT_BODY,//左侧半身测量阻抗异常
    IMPEDANCE_LEFT_ARM,	//左上肢项目测量阻抗异常
    IMPEDANCE_RIGHT_ARM,//右上肢项目测量阻抗异常
    IMPEDANCE_LEFT_LEG,	//左下肢项目测量阻抗异常
    IMPEDANCE_RIGHT_LEG,//右下肢项目测量阻抗异常
    IMPEDANCE_TRUNK,	//躯干项目测量阻抗异常
}
