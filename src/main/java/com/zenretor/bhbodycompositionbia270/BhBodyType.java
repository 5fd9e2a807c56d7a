package com.zenretor.bhbodycompositionbia270;

/**
 * 人体类型
 *
 */
public enum BhBodyType {
	/**
	 * Ordinals run from 0 to 8 in this order. Code that treats them as ints depends on that order.
	 */
	THIN,               //苗条
	THIN_MUSCLE,        //苗条+肌肉型
	MUSCULAR,           //肌肉欠多
	OBESE_FAT,          //虚胖型
	FAT_MUSCLE,         //偏胖+肌肉型
	MUSCLE_FAT,         //肌肉+偏胖型
	LACK_EXERCISE,      //缺乏运动
	STANDARD,           //标准
	STANDARD_MUSCLE,    //标准+肌肉型
}
