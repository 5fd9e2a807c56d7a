/*
 * Holds an errorCode, an errorMsg and a list of MealsSportBeanInfo entries as public fields.
 */
package com.drarebex.senssuncloudv3.bean;

import com.drarebex.dbgreendao.model.MealsSportBeanInfo;

import java.util.List;

public class SportAndMealInfo {

    public int errorCode;
    public String errorMsg;

    public List<MealsSportBeanInfo> data;

}
