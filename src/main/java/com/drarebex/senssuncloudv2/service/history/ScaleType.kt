/*
 * Maps each scale kind to a fixed integer code held in type.
 */
package com.drarebex.senssuncloudv2.service.history

enum class ScaleType(val type: Int) {
    /**
     * The codes are not contiguous: they run 1, 2, then 21 through 25.
     */
    WeightType(1), SportType(2), StepsScaleType(21), SleepScaleType(22), HeartScaleType(23), WeightWifiType(24), HRVScaleType(25)
}
