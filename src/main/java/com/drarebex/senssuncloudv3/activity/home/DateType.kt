package com.drarebex.senssuncloudv3.activity.home

/**
 * Hour,Day,Week,Month,Year
 */

enum class DateType {
    /**
     * Chart grouping granularity, from finest to coarsest.
     */
    Hour, //小时
    Day,  //天
    Week, //周
    Month, //月
    Year;  //年
}
