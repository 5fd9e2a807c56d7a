// Stand-in for the Baidu location and map search SDK, which is not served here: only the members this app calls.
package com.baidu.location;

/** How LocationClient locates: the provider mode, GPS use, repeat interval and address lookup. */
public class LocationClientOption {

    public enum LocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

    LocationMode mode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean openGps;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** Milliseconds between fixes; below 1000 a single fix is made. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Fixes come from the platform in WGS84 whatever is asked for: no conversion is made here. */
    public void setCoorType(String coorType) {
    }

    /**
     * This setter and those below are ignored here, while in the SDK they change notification,
     * location describe, POI and simulated GPS handling.
     */
    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
