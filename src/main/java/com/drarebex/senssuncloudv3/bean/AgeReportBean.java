/*
 * Two read-only text fields, the report's title and its link.
 */
package com.drarebex.senssuncloudv3.bean;

/**
 * Reply of UserService.ageReport: title and link of the report the same-age standards come from.
 */
public class AgeReportBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
