/*
 * Names two population groups; NORMAL has ordinal 0, ATHLETE 1.
 */
package com.zenretor.bhbodycompositionbia270;

public enum BhPeopleType {

	NORMAL,			//普通成人
	ATHLETE,		//常锻炼者
}
