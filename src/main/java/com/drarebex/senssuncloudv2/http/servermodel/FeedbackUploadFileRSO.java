/*
 * Gson sets filename from the reply; it is null when the key is absent.
 */
package com.drarebex.senssuncloudv2.http.servermodel;

/**
 * Reply of UserService.uploadFeedbackImageUrl: the stored image's file name.
 */
public class FeedbackUploadFileRSO {
    private String filename;

    public String getFilename() {
        return filename;
    }
}
