/*
 * Holds a sensor type string and a mutable index that defaults to 1.
 */
package com.drarebex.senssuncloudv2.service.history

data class DataReq(val sensorType: String, var index: Int = 1)
