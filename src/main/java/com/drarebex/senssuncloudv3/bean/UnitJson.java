/*
 * Pairs a settingKey with a settingValue as package-private strings with no accessors.
 */
package com.drarebex.senssuncloudv3.bean;

public class UnitJson {
    String settingKey;//配置表键值
    String settingValue;//配置表值
}
