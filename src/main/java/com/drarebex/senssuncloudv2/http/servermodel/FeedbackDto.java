/*
 * Has only setters: callers fill it, and Gson writes it out using the field names as JSON keys.
 */
package com.drarebex.senssuncloudv2.http.servermodel;

import java.util.List;

/**
 * Body of UserService.feedback: the text, contact e-mail, uploaded image file names, problem type
 * and app version.
 */
public class FeedbackDto {
    private String content;
    private String email;
    private List<String> imageList;
    /**
     * Gson leaves out null strings but always sends typeId, as 0 when it was never set.
     */
    private int typeId;
    private String typeName;
    private String version;

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
