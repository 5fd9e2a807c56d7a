package com.zenretor.bhbodycompositionbia270;

/**
 * 性别
 *
 */
public enum BhSex {
	/**
	 * FEMALE is 0 and MALE is 1, matching bhSex in BhBodyComposition.
	 */
	FEMALE,     //女
	MALE,       //男
}
