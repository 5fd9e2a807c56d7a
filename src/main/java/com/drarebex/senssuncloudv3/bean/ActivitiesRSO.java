/*
 * Carries the pop-up's image name, its size, a button offset and a link. data is null when there
 * is no pop-up, so callers check it before use.
 */
package com.drarebex.senssuncloudv3.bean;

/**
 * Reply of UserService.activities: the home pop-up, or no data when there is none. Sizes are
 * numbers in text.
 */
public class ActivitiesRSO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Width, height and offset are kept as text, and the reader parses them into numbers.
         */
        private String imageWidth;
        private String imageHeight;
        private String buttonOffset;
        private String imageName;
        private String url;

        public String getImageWidth() {
            return imageWidth;
        }

        public String getImageHeight() {
            return imageHeight;
        }

        public String getButtonOffset() {
            return buttonOffset;
        }

        public String getImageName() {
            return imageName;
        }

        public String getUrl() {
            return url;
        }
    }
}
