package com.drarebex.senssuncloudv3.bean;

/**
 * One user bound to a device, as UserService.getBinds answers: name and weight (kg).
 */
public class DeviceUserInfo {
    private String name;
    private String weight;

    public String getName() {
        return name;
    }

    public String getWeight() {
        return weight;
    }
}
