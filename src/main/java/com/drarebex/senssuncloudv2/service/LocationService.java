package com.drarebex.senssuncloudv2.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Locates the phone for a screen through one Baidu LocationClient: the screen registers its
 * listeners, sets the option to run with (the default one or its own) and starts it; every fix goes
 * to the listeners that are registered then.
 */
public class LocationService {

    private final LocationClient client;
    private LocationClientOption option;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /** Takes effect at the next start; a running client is stopped for it. */
    public void setLocationOption(LocationClientOption option) {
        if (option == null) {
            return;
        }
        if (client.isStarted()) {
            client.stop();
        }
        this.option = option;
        client.setLocOption(option);
    }

    /** High accuracy with GPS, the address with the fix, one fix every 3 s. */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        return option;
    }

    /** The option last set, else the default one. */
    public LocationClientOption getOption() {
        return option != null ? option : getDefaultLocationClientOption();
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
