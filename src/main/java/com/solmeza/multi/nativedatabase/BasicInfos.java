package com.solmeza.multi.nativedatabase;

/**
 * The band's basic information (ProtocalCallBack.onDeviceInfo); no caller reads a member.
 */
public class BasicInfos {
}
