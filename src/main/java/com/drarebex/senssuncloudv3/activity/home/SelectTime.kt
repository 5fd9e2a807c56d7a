/*
 * Holds a start and end time pair as Long values.
 */
package com.drarebex.senssuncloudv3.activity.home

data class SelectTime(
    val startTime: Long, val endTime: Long
)
