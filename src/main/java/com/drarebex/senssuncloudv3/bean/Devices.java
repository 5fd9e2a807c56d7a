/*
 * One mutable text field, set after discovery and read back when the record's ID is parsed.
 */
package com.drarebex.senssuncloudv3.bean;

/**
 * A device found by mDNS (fastjson); allInfo holds its TXT record, with "ID=...Seed" in it.
 */
public class Devices {
    private String allInfo;

    public String getAllInfo() {
        return allInfo;
    }

    public void setAllInfo(String allInfo) {
        this.allInfo = allInfo;
    }
}
