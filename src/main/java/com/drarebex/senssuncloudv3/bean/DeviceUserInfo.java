/*
 * Four read-only text fields, with weight held as text. The image name and the category name feed
 * the scale's user list.
 */
package com.drarebex.senssuncloudv3.bean;

/**
 * One user bound to a device, as UserService.getBinds answers: name, weight (kg), and the picture
 * and name that the Wi-Fi scale's user list shows (UsersWifiScaleActivity).
 */
public class DeviceUserInfo {
    private String name;
    private String weight;
    private String imageName;
    private String classifyName;

    public String getName() {
        return name;
    }

    public String getWeight() {
        return weight;
    }

    public String getImageName() {
        return imageName;
    }

    public String getClassifyName() {
        return classifyName;
    }
}
