package com.drarebex.senssuncloudv3.bean;

/**
 * Reply type of UserService.getMyCycleSport, which no screen calls; nothing is read from it.
 */
public class CycleSportListBean {
}
