/*
 * Declares an empty public class with no fields or methods.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting;

public class test {}
