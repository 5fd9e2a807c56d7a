/*
 * Holds a list of banners. Each banner has an id, an image name, a link and a flag read through
 * isShow; list is null when the reply carries none.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

/**
 * Reply of UserService.getAdvert: the banners of one place.
 */
public class AdvertBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String bannerId;
        private String imageName;
        private String linkUrl;
        private boolean isShow;

        public String getBannerId() {
            return bannerId;
        }

        public String getImageName() {
            return imageName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public boolean isShow() {
            return isShow;
        }
    }
}
